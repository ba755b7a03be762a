package c3;

import android.content.Intent;
import android.os.Bundle;

import app.saga.fragment.l_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play services lifecycle-callback registry (obfuscated c3.a_2): a is the stage
 * (1 created; the fragments set 2-5), b the helpers by key; the helper is kept under
 * "ConnectionlessLifecycleHelper", the key the fragments read.
 */
public final class a_2 {
    public int a;
    public final Map b = new HashMap();

    public void c(l_2 helper) {
        b.put("ConnectionlessLifecycleHelper", helper);
    }

    public void d(Bundle bundle) {
        a = 1;
    }

    public void e(int requestCode, int resultCode, Intent data) {
    }

    public void f(Bundle bundle) {
    }
}
