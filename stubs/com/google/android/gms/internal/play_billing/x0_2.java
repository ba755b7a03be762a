package com.google.android.gms.internal.play_billing;

import app.billing.PurchaseListener;
import app.client.ConnectionResult;

/**
 * Stand-in for a merged play_billing runnable. Only kind 1 is built (PurchaseTask): the purchases
 * query timed out, so the listener gets code -3 and no purchases.
 */
public final class x0_2 implements Runnable {
    private final Object listener;

    public x0_2(Object connection, int kind, Object listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((PurchaseListener) listener).onQueryPurchasesResponse(new ConnectionResult(-3), z_2.g);
    }
}
