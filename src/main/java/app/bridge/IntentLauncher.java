/*
 * Wraps MainActivity for a five-argument Kotlin lambda, the arity super(5) passes, and posts each
 * launch call to the UI thread as an IntentLaunchTask.
 */
package app.bridge;

import com.fenlarex.shell.MainActivity;

import kotlin.Function;
import kotlin.jvm.internal.Lambda;

public final class IntentLauncher extends Lambda implements Function {
    public final int kind;
    public final MainActivity activity;

    public IntentLauncher(MainActivity activity, int kind) {
        super(5);
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 casts first and second to String and builds the share task, moving title ahead of
     * them to fit that constructor; any other kind casts them to Double for the map task. A wrong
     * type throws ClassCastException on the calling thread before anything is posted.
     */
    public final void launch(String label, String query, Object first, Object second, String title) {
        switch (this.kind) {
            case 0: {
                this.activity.runOnUiThread(new IntentLaunchTask(this.activity, label, query, (String) first, (String) second, title));
                return;
            }
            default: {
                this.activity.runOnUiThread(new IntentLaunchTask(this.activity, label, query, (Double) first, (Double) second, title));
                return;
            }
        }
    }
}
