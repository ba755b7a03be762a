package app.client;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.billing.PurchaseListener;
import app.compat.RequestParams;
import app.contacts.sync2.SagaClient;
import app.scheduler.BridgeCallback;

import com.google.android.gms.internal.play_billing.x0_2;
import com.google.android.gms.internal.play_billing.z_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for the Play Billing client (its obfuscated internals can't be mapped onto the billing
 * artifact): answers "unpaid". Connects with code 0, finds no purchases and no product, and launch
 * returns code 3 ("unavailable"). Only tests set the static answers to other values; a launched
 * purchase flow then ends with the purchases a test set, or as cancelled by the user.
 */
public class Connection {
    public static int setupCode = 0;
    public static List purchases = z_2.g;
    public static boolean productFound = false;
    public static int launchCode = 3;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean connected;
    /** Purchase updates (g1.b_2 sets it): where a launched purchase flow's outcome goes. */
    protected PurchaseListener listener;

    public Executor getExecutor() {
        return handler::post;
    }

    public boolean isReady() {
        return connected;
    }

    public void connect(CompletionListener listener) {
        handler.post(() -> {
            connected = setupCode == 0;
            listener.onComplete(new ConnectionResult(setupCode));
        });
    }

    /** Runs the query on the executor; onTimeout runs instead if it has not finished in time. */
    public static Object submitWithTimeout(ConnectionQuery query, long timeoutMs, x0_2 onTimeout, Handler handler, Executor executor) {
        FutureTask<Object> task = new FutureTask<>(query);
        executor.execute(task);
        handler.postDelayed(() -> {
            if (task.cancel(true)) onTimeout.run();
        }, timeoutMs);
        return task;
    }

    public ConnectionResult errorResult() {
        return new ConnectionResult(6);
    }

    public void logResult(int event, int operation, ConnectionResult result) {
        Log.w("BillingClient", "operation " + operation + " event " + event + " code " + result.code);
    }

    public void queryProducts(SagaClient params, BridgeCallback callback) {
        List products = productFound ? Collections.singletonList(new ProductEntry()) : Collections.emptyList();
        handler.post(() -> callback.onProductDetailsResponse(new ConnectionResult(0), products));
    }

    public ConnectionResult launch(Activity activity, RequestParams params) {
        if (launchCode == 0) {
            handler.post(() -> listener.onPurchasesUpdated(new ConnectionResult(purchases.isEmpty() ? 1 : 0), purchases));
        }
        return new ConnectionResult(launchCode);
    }
}
