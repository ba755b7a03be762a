package app.scheduler;

import app.billing.BillingBridge;
import app.client.ConnectionResult;
import app.compat.RequestParams;
import app.tasks.DispatchTask;

import java.util.List;

import org.json.JSONObject;

/**
 * Product-details answer for a purchase request: opens the purchase sheet on the UI thread, or
 * reports "unavailable" when the query failed or found no product.
 */
public final class BridgeCallback {
    public final BillingBridge billing;

    public BridgeCallback(BillingBridge billing, int kind, JSONObject request) {
        this.billing = billing;
    }

    public final void onProductDetailsResponse(ConnectionResult result, List products) {
        if (result.code != 0 || products.isEmpty()) {
            billing.sendUnavailable();
            return;
        }
        billing.activity.runOnUiThread(new DispatchTask(billing, 11, new RequestParams()));
    }
}
