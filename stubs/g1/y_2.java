package g1;

import android.app.Activity;

import androidx.lifecycle.i0_2;

import app.billing.PurchaseListener;

/** Stand-in under the obfuscated name g1.y_2 (the alternative billing client): same as g1.b_2. */
public final class y_2 extends b_2 {
    public y_2(i0_2 pendingPurchases, Activity activity, PurchaseListener listener, a_2 builder) {
        super(pendingPurchases, activity, listener, builder);
    }

    public y_2(i0_2 pendingPurchases, Activity activity, a_2 builder) {
        super(pendingPurchases, activity, builder);
    }
}
