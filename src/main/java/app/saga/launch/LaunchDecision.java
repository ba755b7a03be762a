/*
 * Holds the URL to open and whether launching needs an auth continuation. equals, hashCode and
 * toString each cover both fields, so two decisions match exactly when their URLs are equal and
 * their flags agree.
 */
package app.saga.launch;

import java.util.Objects;

public final class LaunchDecision {
    public final boolean requiresAuthContinuation;
    public final String webUrl;

    public LaunchDecision(String webUrl, boolean requiresAuthContinuation) {
        this.webUrl = webUrl;
        this.requiresAuthContinuation = requiresAuthContinuation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LaunchDecision)) {
            return false;
        }
        LaunchDecision other = (LaunchDecision) obj;
        return Objects.equals(this.webUrl, other.webUrl) && this.requiresAuthContinuation == other.requiresAuthContinuation;
    }

    @Override
    public final int hashCode() {
        // The flag contributes Boolean.hashCode, which is 1231 for true and 1237 for false. For
        // example, "a" with true gives 97*31+1231 = 4238.
        return (this.webUrl.hashCode() * 31) + Boolean.hashCode(this.requiresAuthContinuation);
    }

    @Override
    public final String toString() {
        return "LaunchDecision(webUrl=" + this.webUrl + ", requiresAuthContinuation=" + this.requiresAuthContinuation + ")";
    }
}
