package app.gms;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play services lifecycle-callback registry of the lifecycle fragments (library
 * internals): state is the stage (1 created; the fragments set 2-5), callbackMap the helpers by key;
 * the helper is kept under "ConnectionlessLifecycleHelper", the key the fragments read.
 */
public final class LifecycleCallbackRegistry {
    public int state;
    public final Map callbackMap = new HashMap();

    public void addCallback(LifecycleCallback helper) {
        callbackMap.put("ConnectionlessLifecycleHelper", helper);
    }

    public void onCreate(Bundle bundle) {
        state = 1;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle bundle) {
    }
}
