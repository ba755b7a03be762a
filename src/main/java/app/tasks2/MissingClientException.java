package app.tasks2;

public final class MissingClientException extends UnsupportedOperationException {
    public final com.google.android.gms.common.Feature client;

    public MissingClientException(com.google.android.gms.common.Feature client) {
        this.client = client;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        // String.valueOf turns a null client into "Missing null".
        return "Missing " + String.valueOf(this.client);
    }
}
