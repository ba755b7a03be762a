/*
 * Immutable value describing one stored incoming import: its random token, file type, the absolute
 * path of the saved copy, the SHA-256 hex fingerprint of its bytes, and the source Uri as text.
 * Two instances are compared field by field.
 */
package app.imports;

import kotlin.jvm.internal.Intrinsics;

public final class PendingImport {
    public final String token;
    public final ImportFileType fileType;
    public final String localPath;
    public final String fingerprint;
    public final String sourceUri;

    public PendingImport(final String token, final ImportFileType fileType, final String localPath, final String fingerprint, final String sourceUri) {
        // Only fileType is null-checked here; the other four arguments are stored as given.
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        this.token = token;
        this.fileType = fileType;
        this.localPath = localPath;
        this.fingerprint = fingerprint;
        this.sourceUri = sourceUri;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingImport)) {
            return false;
        }
        PendingImport that = (PendingImport) other;
        // areEqual compares the nullable strings, while fileType, an enum constant, is compared by
        // identity.
        return Intrinsics.areEqual(this.token, that.token) && this.fileType == that.fileType && Intrinsics.areEqual(this.localPath, that.localPath) && Intrinsics.areEqual(this.fingerprint, that.fingerprint) && Intrinsics.areEqual(this.sourceUri, that.sourceUri);
    }

    @Override
    public final int hashCode() {
        // Folds the same five fields, in the same order as equals, as h*31 + next, with int
        // overflow wrapping.
        int result = this.token.hashCode();
        result = result * 31 + this.fileType.hashCode();
        result = result * 31 + this.localPath.hashCode();
        result = result * 31 + this.fingerprint.hashCode();
        return result * 31 + this.sourceUri.hashCode();
    }

    @Override
    public final String toString() {
        return "PendingImport(token=" + this.token + ", fileType=" + this.fileType + ", localPath=" + this.localPath + ", fingerprint=" + this.fingerprint + ", sourceUri=" + this.sourceUri + ")";
    }
}
