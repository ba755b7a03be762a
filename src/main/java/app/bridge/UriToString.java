/*
 * A one-argument Kotlin lambda that turns a Uri into its string form; INSTANCE is a shared copy.
 */
package app.bridge;

import android.net.Uri;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UriToString extends Lambda implements Function1 {
    public static final UriToString INSTANCE = new UriToString(1);

    public UriToString(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object object) {
        // A non-Uri argument throws ClassCastException, and null throws NullPointerException.
        return ((Uri) object).toString();
    }
}
