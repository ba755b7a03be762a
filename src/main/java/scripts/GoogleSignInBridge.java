package scripts;

import app.bridge.JsBridgeHandler;

import com.fenlarex.shell.MainActivity;

/**
 * Google sign-in bridge: the activity and the page callback (JsBridgeHandler kind 1). The flow
 * itself is signInWithGoogle in MultiStepCoroutine.kt.
 */
public final class GoogleSignInBridge {
    public final MainActivity activity;
    public final JsBridgeHandler bridge;
    // Set when a sign-in starts (tasks/DispatchTask tag 9) and cleared when it ends.
    public boolean signInInProgress;

    public GoogleSignInBridge(MainActivity activity, JsBridgeHandler bridge) {
        this.activity = activity;
        this.bridge = bridge;
    }
}
