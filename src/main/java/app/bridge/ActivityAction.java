/*
 * Holds a MainActivity for a Kotlin lambda of arity four, the value super(4) passes; no invoke
 * body appears here.
 */
package app.bridge;

import com.fenlarex.shell.MainActivity;

import kotlin.Function;
import kotlin.jvm.internal.Lambda;

public final class ActivityAction extends Lambda implements Function {
    public final MainActivity activity;

    public ActivityAction(MainActivity activity) {
        super(4);
        this.activity = activity;
    }
}
