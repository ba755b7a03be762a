package app.tasks2;

public final class UnsupportedApiCallException extends UnsupportedOperationException {
    public final info.TaskInfo feature;

    public UnsupportedApiCallException(info.TaskInfo feature) {
        this.feature = feature;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        // String.valueOf turns a null feature into "Missing null".
        return "Missing " + String.valueOf(this.feature);
    }
}
