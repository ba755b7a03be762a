package app.client;

import app.billing.PurchaseListener;

import java.util.concurrent.Callable;

/** Stand-in for the billing purchases query: answers code 0 with Connection.purchases (none unless a test sets them). */
public final class ConnectionQuery implements Callable<Object> {
    private final PurchaseListener listener;

    public ConnectionQuery(Connection connection, PurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.onQueryPurchasesResponse(new ConnectionResult(0), Connection.purchases);
        return null;
    }
}
