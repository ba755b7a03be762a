package com.google.android.gms.common.api;

/** Stand-in for the Play services ApiException: carries the failed Status. */
public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(status.statusCode + ": " + status.statusMessage);
        this.status = status;
    }
}
