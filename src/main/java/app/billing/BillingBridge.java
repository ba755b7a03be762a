/*
 * Sends billing results to a JS channel as JSON strings. The constructor builds the billing client
 * with a PurchaseListener that wraps this bridge, so later billing callbacks come back through
 * that listener into sendPurchases or sendUnavailable. Any JSONException raised while building a
 * message is rethrown unchecked.
 */
package app.billing;

import android.app.Activity;

import androidx.lifecycle.i0_2;

import app.bridge.JsBridgeHandler;

import g1.a_2;
import g1.b_2;
import g1.k_2;
import g1.y_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports billing results to the JS channel.
 *
 * Outbound (to JS):
 *  { "type": "purchases", "items": [{ "token": "...", "pending": bool }] }
 *  { "type": "unavailable" }
 *  { "type": "cancelled" }
 */
public final class BillingBridge {

    public final b_2 billingClient;
    public final Activity activity;
    public final JsBridgeHandler channel;
    /**
     * Only handleCallback assigns this field within the class, setting it to false.
     */
    public boolean connecting;

    public final ArrayList pendingActions = new ArrayList<>();

    public BillingBridge(Activity activity, JsBridgeHandler channel) {
        this.activity = activity;
        this.channel = channel;

        // Setup billing client
        a_2 builder = new a_2(activity);
        // The listener holds a back-reference to this bridge, which is the path callbacks use to
        // reach the JS channel.
        builder.c = new PurchaseListener(this);
        builder.a = new i0_2(6);
        builder.d = true;
        
        if (builder.c == null)
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        if (builder.a == null)
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        i0_2 pendingPurchasesParams;
        PurchaseListener listener;

        builder.a.getClass();
        if (builder.c != null) {
            pendingPurchasesParams = builder.a;
            listener = builder.c;
            // builder.a() picks the concrete class, y_2 or b_2, and the result is stored in the
            // b_2-typed field either way.
            this.billingClient = builder.a() ? new y_2(pendingPurchasesParams, activity, listener, builder)
                             : new b_2(pendingPurchasesParams, activity, listener, builder);
        } else {
            pendingPurchasesParams = builder.a;
            this.billingClient = builder.a() ? new y_2(pendingPurchasesParams, activity, builder)
                             : new b_2(pendingPurchasesParams, activity, builder);
        }
    }

    public final void sendPurchases(List list) {
        try {
            JSONArray items = new JSONArray();
            List filtered = new ArrayList<>();
            // Product ids come from the purchase JSON: a productIds array when that key is
            // present, otherwise a single productId. With neither key, or with a productIds value
            // that is not an array, the list stays empty and the purchase is dropped.
            for (Object item : list) {
                k_2 purchase = (k_2) item;
                // Keep only purchases that include the voice product
                ArrayList productIds = new ArrayList<>();
                JSONObject json = purchase.c;
                if (json.has("productIds")) {
                    JSONArray ids = json.optJSONArray("productIds");
                    if (ids != null) {
                        for (int i = 0; i < ids.length(); i++) productIds.add(ids.optString(i));
                    }
                } else if (json.has("productId")) {
                    productIds.add(json.optString("productId"));
                }
                if (productIds.contains("saga_chat_voice")) filtered.add(item);
            }
            for (Object item : filtered) {
                k_2 purchase = (k_2) item;
                // The token falls back from token to purchaseToken and then to an empty string.
                // pending is true only when purchaseState is 4, and a missing state counts as 1.
                // For example, {purchaseToken:"t", purchaseState:4} gives {token:"t",
                // pending:true}.
                items.put(new JSONObject()
                        .put("token", purchase.c.optString("token", purchase.c.optString("purchaseToken")))
                        .put("pending", purchase.c.optInt("purchaseState", 1) == 4));
            }
            // When every purchase is filtered out, a purchases message is still sent, with an
            // empty items array.
            channel.invoke(new JSONObject().put("type", "purchases").put("items", items).toString());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void sendUnavailable() {
        try {
            channel.invoke(new JSONObject().put("type", "unavailable").toString());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // The billing service disconnected: the next request starts a new connection.
    public final void handleCallback() {
        connecting = false;
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged.
        throw (T) thrown;
    }
}
