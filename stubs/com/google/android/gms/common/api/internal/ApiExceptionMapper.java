package com.google.android.gms.common.api.internal;

/** Stand-in for the Play services ApiExceptionMapper: type with the int constructor the app calls. */
public final class ApiExceptionMapper {
    public ApiExceptionMapper(int kind) {
    }
}
