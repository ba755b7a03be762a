package com.google.android.gms.common.internal;

/** Stand-in for the Play services ClientSettings (library internals): type only. */
public final class ClientSettings {
}
