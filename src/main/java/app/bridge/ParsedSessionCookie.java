package app.bridge;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parsed cookie value type. maxAgeSeconds may be null. In equals, null matches only null, and in
 * hashCode it contributes 0.
 */
public final class ParsedSessionCookie {
    public final String name;
    public final String value;
    public final Long maxAgeSeconds;

    public ParsedSessionCookie(String str, String str2, Long l) {
        Intrinsics.checkNotNullParameter(str, "name");
        Intrinsics.checkNotNullParameter(str2, "value");
        this.name = str;
        this.value = str2;
        this.maxAgeSeconds = l;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParsedSessionCookie)) {
            return false;
        }
        ParsedSessionCookie parsedSessionCookie = (ParsedSessionCookie) obj;
        if (!Intrinsics.areEqual(this.name, parsedSessionCookie.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, parsedSessionCookie.value)) {
            return false;
        }
        return Intrinsics.areEqual(this.maxAgeSeconds, parsedSessionCookie.maxAgeSeconds);
    }

    public final int hashCode() {
        // Keeps the hashCode consistent with equals by folding in name, value and maxAgeSeconds
        // with factor 31. For example, with a null maxAgeSeconds the result is (name.hashCode()*31
        // + value.hashCode())*31.
        int iHashCode = (this.value.hashCode() + (this.name.hashCode() * 31)) * 31;
        Long l = this.maxAgeSeconds;
        return iHashCode + (l == null ? 0 : l.hashCode());
    }

    public final String toString() {
        return "ParsedSessionCookie(name=" + this.name + ", value=" + this.value + ", maxAgeSeconds=" + this.maxAgeSeconds + ")";
    }
}
