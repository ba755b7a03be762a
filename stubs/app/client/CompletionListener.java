package app.client;

/** Stand-in for the billing setup listener (BillingClientStateListener). */
public interface CompletionListener {
    void onComplete(ConnectionResult result);

    void onCallback();
}
