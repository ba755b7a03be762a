package com.google.android.gms.common.api;

import app.tasks2.Defaults;

/** Stand-in for the Play services Api (library internals): only its ApiOptions marker and the NoOptions value that Defaults holds. */
public final class Api {
    /** The options of an Api: marker. */
    public interface ApiOptions {
        /** The "no options" value. */
        final class NoOptions implements Defaults {
        }
    }
}
