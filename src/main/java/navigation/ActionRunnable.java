package navigation;

import app.adapters.LambdaAdapter;
import app.agesignals.AgeSignalsClient;
import app.agesignals.ClientHolder;
import app.bridge2.ShareLambda;
import app.bridge2.StatusReporter;
import app.bridge2.StatusUnavailableListener;
import app.compat.RequestParams;

/**
 * Runnable chosen by kind; only kind 4 is built (BridgeProviderSupplier kind 8): it starts the
 * age-signals request for a StatusReporter, whose answer goes to the page as "age-signals".
 */
public final class ActionRunnable implements Runnable {
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        StatusReporter reporter = (StatusReporter) target;
        // One request at a time: sendStatus clears the flag when the answer is sent.
        if (reporter.sent) return;
        reporter.sent = true;
        ClientHolder holder = new ClientHolder(new AgeSignalsClient());
        RequestParams task = ((AgeSignalsClient) holder.client).requestAccess();
        task.addOnSuccessListener(new LambdaAdapter(9, new ShareLambda(holder, 0, reporter)));
        task.addOnFailureListener(new StatusUnavailableListener(reporter, 1));
    }
}
