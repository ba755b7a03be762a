/*
 * A Kotlin no-argument lambda whose kind chooses both what invoke does and the runtime types it
 * expects in target and argument. Kind 0 calls a function with a field of its result argument.
 * Kinds 1 to 4 hand the argument to a ResultHolder's executor. Kinds 6 and up hand it to a
 * Dispatcher's executor. Kind 5 starts a billing restore or subscription-product query. Except for
 * kind 0 and kind 5's synchronous setup, the work runs later on the target's executor.
 */
package app.purchase;

import android.os.Handler;
import android.os.Looper;

import app.billing.BillingBridge;
import app.billing.PurchaseListener;
import app.cancel.DispatchRunnable;
import app.cancel.Dispatcher;
import app.client.Connection;
import app.client.ConnectionQuery;
import app.client.ConnectionResult;
import app.client.ProductEntry;
import app.compat.TaggedHolder;
import app.contacts.sync2.SagaClient;
import app.errors.Event;
import app.errors.Failure;
import app.event.Payload;
import app.holder.HolderRunnable;
import app.holder.ResultHolder;
import app.results.Response;
import app.scheduler.BridgeCallback;
import app.support.AppUtils;
import app.tasks.DispatchTask;

import com.google.android.gms.internal.play_billing.s_2;
import com.google.android.gms.internal.play_billing.v_2;
import com.google.android.gms.internal.play_billing.x0_2;
import com.google.android.gms.internal.play_billing.z_2;

import g5.h_2;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class PurchaseTask extends Lambda implements Function0 {

    /**
     * Must match the types stored in target and argument, since each branch casts them unchecked;
     * a mismatch throws ClassCastException at invoke time.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Fixes kind to 0; invoke then passes the result's c field to the function.
     */
    public PurchaseTask(Function1 function, h_2 result) {
        super(0);
        this.kind = 0;
        this.target = (Lambda) function;
        this.argument = result;
    }

    /**
     * The caller pairs kind with a target and argument of the types that branch casts to.
     */
    public PurchaseTask(Object target, int kind, Object argument) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Always returns Unit; results reach callers only through the queued tasks or listeners.
     */
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ((Function1) ((Lambda) this.target)).invoke(((h_2) this.argument).c);
                break;
            // Kinds 1 to 4 wrap the argument in a task for the same holder, using codes 6, 7 and 8
            // or a HolderRunnable, so the holder handles it on its own executor.
            case 1:
                ResultHolder holder1 = (ResultHolder) this.target;
                Executor executor1 = holder1.getExecutor();
                executor1.execute(new DispatchTask(holder1, 6, (Response) this.argument));
                break;
            case 2:
                ResultHolder holder2 = (ResultHolder) this.target;
                Executor executor2 = holder2.getExecutor();
                executor2.execute(new DispatchTask(holder2, 7, (h_2) this.argument));
                break;
            case 3:
                ResultHolder holder3 = (ResultHolder) this.target;
                Executor executor3 = holder3.getExecutor();
                executor3.execute(new HolderRunnable(holder3, (Payload) this.argument, 1));
                break;
            case 4:
                ResultHolder holder4 = (ResultHolder) this.target;
                Executor executor4 = holder4.getExecutor();
                executor4.execute(new DispatchTask(holder4, 8, (Failure) this.argument));
                break;
            case 5:
                BillingBridge billing = (BillingBridge) this.target;
                JSONObject json = (JSONObject) this.argument;
                Connection connection = billing.billingClient;
                // Only an action of exactly "restore" takes this path; any other value, or a
                // missing key, falls through to the subscription product query.
                if (Intrinsics.areEqual(json.optString("action"), "restore")) {
                    PurchaseListener listener = new PurchaseListener(billing);
                    // The timeout handler is tied to the calling thread's looper when there is
                    // one, otherwise to the connection's own handler.
                    Handler handler = Looper.myLooper() == null ? connection.handler : new Handler(Looper.myLooper());
                    // A null result means the query could not be submitted; report the failure directly
                    if (Connection.submitWithTimeout(new ConnectionQuery(connection, listener), 30000L,
                            new x0_2(connection, 1, listener), handler, connection.getExecutor()) == null) {
                        // The error result is logged and then delivered to the same listener, so a
                        // restore that cannot be submitted still reports back.
                        ConnectionResult result = connection.errorResult();
                        connection.logResult(25, 9, result);
                        s_2 s2 = v_2.d;
                        listener.onQueryPurchasesResponse(result, z_2.g);
                    }
                } else {
                    // Builds a product query from a one-element list before sending it.
                    TaggedHolder holder = new TaggedHolder(7, false);
                    List<ProductEntry> subProducts = AppUtils.singletonListOf(new ProductEntry());
                    if (subProducts.isEmpty())
                        throw new IllegalArgumentException("Product list cannot be empty.");

                    HashSet<String> productTypes = new HashSet<String>();
                    for (ProductEntry product : subProducts) {
                        // Every entry adds the same type, so the set never holds more than one
                        // element.
                        productTypes.add("subs");
                    }
                    if (productTypes.size() > 1)
                        throw new IllegalArgumentException("All products should be of the same product type.");

                    // The holder's value must be non-null before it is wrapped for the query.
                    holder.value = v_2.o(subProducts);
                    if (holder.value == null)
                        throw new IllegalArgumentException("Product list must be set to a non empty list.");

                    SagaClient sagaClient = new SagaClient(holder);
                    // The reply goes to a BridgeCallback carrying the billing bridge, code 3 and
                    // the original JSON request.
                    connection.queryProducts(sagaClient, new BridgeCallback(billing, 3, json));
                }
                break;
            // Kinds 6 to 9 mirror kinds 1 to 4 for a Dispatcher, with codes 13, 14 and 15 or a
            // DispatchRunnable.
            case 6:
                Dispatcher dispatcher1 = (Dispatcher) this.target;
                Executor executor5 = dispatcher1.getExecutor();
                executor5.execute(new DispatchTask(dispatcher1, 13, (Response) this.argument));
                break;
            case 7:
                Dispatcher dispatcher2 = (Dispatcher) this.target;
                Executor executor6 = dispatcher2.getExecutor();
                executor6.execute(new DispatchTask(dispatcher2, 14, (h_2) this.argument));
                break;
            case 8:
                Dispatcher dispatcher3 = (Dispatcher) this.target;
                Executor executor7 = dispatcher3.getExecutor();
                executor7.execute(new DispatchRunnable(dispatcher3, (Payload) this.argument, 1));
                break;
            case 9:
                Dispatcher dispatcher4 = (Dispatcher) this.target;
                Executor executor8 = dispatcher4.getExecutor();
                executor8.execute(new DispatchTask(dispatcher4, 15, (Failure) this.argument));
                break;
            // Any kind outside 0 to 9 lands here and forwards an Event with code 16.
            default:
                Dispatcher dispatcher5 = (Dispatcher) this.target;
                Executor executor9 = dispatcher5.getExecutor();
                executor9.execute(new DispatchTask(dispatcher5, 16, (Event) this.argument));
        }
        return unit;
    }


}
