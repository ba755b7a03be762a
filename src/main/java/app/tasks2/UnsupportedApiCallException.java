package app.tasks2;

import com.google.android.gms.common.Feature;

public final class UnsupportedApiCallException extends UnsupportedOperationException {
    public final Feature feature;

    public UnsupportedApiCallException(Feature feature) {
        this.feature = feature;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        // String.valueOf turns a null feature into "Missing null".
        return "Missing " + String.valueOf(this.feature);
    }
}
