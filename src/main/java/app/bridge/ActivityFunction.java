/*
 * Holds a MainActivity for a Kotlin lambda of arity three, the value super(3) passes; no invoke
 * body appears here.
 */
package app.bridge;

import com.fenlarex.shell.MainActivity;

import kotlin.Function;
import kotlin.jvm.internal.Lambda;

public final class ActivityFunction extends Lambda implements Function {
    public final MainActivity activity;

    public ActivityFunction(MainActivity activity) {
        super(3);
        this.activity = activity;
    }
}
