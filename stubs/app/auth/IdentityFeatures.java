package app.auth;

import com.google.android.gms.common.Feature;

/** Stand-in for the Play services Identity API feature list (library internals): no features are known here. */
public final class IdentityFeatures {
    public static final Feature[] ALL = new Feature[0];
}
