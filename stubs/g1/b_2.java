package g1;

import android.app.Activity;

import androidx.lifecycle.i0_2;

import app.billing.PurchaseListener;
import app.client.Connection;

/** Stand-in under the obfuscated name g1.b_2 (the billing client): app.client.Connection answers "unpaid". */
public class b_2 extends Connection {
    public b_2(i0_2 pendingPurchases, Activity activity, PurchaseListener listener, a_2 builder) {
        this.listener = listener;
    }

    public b_2(i0_2 pendingPurchases, Activity activity, a_2 builder) {
    }
}
