/*
 * Receives billing callbacks for one BillingBridge and turns each result into a JS message. Code 0
 * forwards the purchases to sendPurchases, and any other code sends a cancelled or unavailable
 * message.
 */
package app.billing;

import app.client.ConnectionResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import u4.n_2;

public final class PurchaseListener {
    public final BillingBridge handler;

    public PurchaseListener(BillingBridge billingBridge) {
        this.handler = billingBridge;
    }

    public void onPurchasesUpdated(ConnectionResult result, List list) {
        try {
            if (result.code == 0) {
                // On success, a null list is replaced by n_2.c before filtering.
                if (list == null) list = n_2.c;
                handler.sendPurchases(list);
            } else {
                // Code 1 is reported as cancelled, and every other nonzero code as unavailable.
                handler.channel.invoke(new JSONObject().
                        put("type", result.code == 1 ? "cancelled" : "unavailable").toString());
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public void onQueryPurchasesResponse(ConnectionResult result, List purchases) {
        // Unlike onPurchasesUpdated, a failed query never reports cancelled.
        if (result.code == 0) {
            handler.sendPurchases(purchases);
            return;
        }
        handler.sendUnavailable();
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
