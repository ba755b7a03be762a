package com.google.android.gms.common.api;

/** Stand-in for the Play services Result: marker; Status is one. */
public interface Result {
}
