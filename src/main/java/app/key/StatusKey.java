/*
 * Immutable value pairing a Tink key status with a numeric key id, a key type and a prefix string.
 * Equality and hashing cover all four fields, so instances can act as map or set keys.
 */
package app.key;

import java.util.Objects;

import com.google.crypto.tink.KeyStatus;

public final class StatusKey {
    public final KeyStatus status;
    public final int keyId;
    public final String keyType;
    public final String keyPrefix;

    public StatusKey(KeyStatus status, int keyId, String keyType, String keyPrefix) {
        this.status = status;
        this.keyId = keyId;
        this.keyType = keyType;
        this.keyPrefix = keyPrefix;
    }

    /**
     * The status is compared by reference and the two strings by content. keyType is dereferenced
     * here, so it must be non-null on this side.
     */
    public final boolean equals(Object object) {
        if (!(object instanceof StatusKey)) return false;
        StatusKey other = (StatusKey) object;
        return status == other.status
                && keyId == other.keyId
                && keyType.equals(other.keyType)
                && keyPrefix.equals(other.keyPrefix);
    }

    /**
     * Hashes exactly the fields equals compares, so equal keys always share a hash.
     */
    public final int hashCode() {
        return Objects.hash(status, Integer.valueOf(keyId), keyType, keyPrefix);
    }

    public final String toString() {
        return "(status=" + status + ", keyId=" + keyId
                + ", keyType='" + keyType + "', keyPrefix='" + keyPrefix + "')";
    }
}
