package g1;

import android.app.Activity;

import androidx.lifecycle.i0_2;

import app.billing.PurchaseListener;

/** Stand-in under the obfuscated name g1.a_2 (the billing client builder): holds the options BillingBridge sets. */
public final class a_2 {
    public PurchaseListener c;
    public i0_2 a;
    public boolean d;

    public a_2(Activity activity) {
    }

    /** Whether the alternative client g1.y_2 is built; here it never is. */
    public boolean a() {
        return false;
    }
}
