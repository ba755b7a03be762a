package com.google.android.gms.common.api;

/** Stand-in for the Play services ResolvableApiException: an ApiException whose Status has a resolution. */
public final class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }
}
