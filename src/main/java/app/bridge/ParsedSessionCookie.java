/*
 * Value object holding a session cookie's name, value and an optional max-age in seconds. Equality
 * and hashing cover all three fields. ShellStateContinuation keeps one of these across a
 * suspension of verifyMagicLink.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

public final class ParsedSessionCookie {
    public final String name;
    public final String value;
    /**
     * May be null. A null is equal only to another null and adds 0 to the hash.
     */
    public final Long maxAgeSeconds;

    public ParsedSessionCookie(String name, String value, Long maxAgeSeconds) {
        // Name and value must not be null, and the constructor throws otherwise.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        this.name = name;
        this.value = value;
        this.maxAgeSeconds = maxAgeSeconds;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParsedSessionCookie)) {
            return false;
        }
        ParsedSessionCookie other = (ParsedSessionCookie) obj;
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, other.value)) {
            return false;
        }
        return Intrinsics.areEqual(this.maxAgeSeconds, other.maxAgeSeconds);
    }

    public final int hashCode() {
        // Computes (name.hashCode() * 31 + value.hashCode()) * 31 plus the max-age hash, so equal
        // cookies always hash alike.
        int hash = (this.value.hashCode() + (this.name.hashCode() * 31)) * 31;
        return hash + (this.maxAgeSeconds == null ? 0 : this.maxAgeSeconds.hashCode());
    }

    public final String toString() {
        // The cookie value appears in the text exactly as stored.
        return "ParsedSessionCookie(name=" + this.name + ", value=" + this.value + ", maxAgeSeconds=" + this.maxAgeSeconds + ")";
    }
}
