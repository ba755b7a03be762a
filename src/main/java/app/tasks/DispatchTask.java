/*
 * Wraps a target object, an argument and an integer tag in a Runnable so that many small callbacks
 * can share one class. run() switches on the tag and casts the target and argument to the types
 * that branch expects, so a tag paired with the wrong objects fails with a ClassCastException. The
 * branches step a SerialExecutor queue, complete result callbacks, run script in a web view,
 * finish a scheduled job, start sign-in, drive billing requests and connection results, deliver a
 * font, and request a runtime permission.
 */
package app.tasks;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import app.permissions.PermissionType;
import app.bridge.MultiStepCoroutine;
import app.billing.BillingBridge;
import app.cancel.Dispatcher;
import app.compat.RequestParams;
import app.compat.TaggedHolder;
import app.client.Connection;
import app.client.ConnectionResult;
import app.errors.ErrorResult;
import app.errors.Event;
import app.errors.Failure;
import app.permissions.PermissionMediator;
import app.purchase.PurchaseTask;
import app.holder.ResultHolder;
import app.results.Callback;
import app.results.Response;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import scripts.GoogleSignInBridge;

import com.fenlarex.shell.MainActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Iterator;

import org.json.JSONObject;

/** Runs one of several small actions, chosen by the tag, on a target and an argument. */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); any value other than 0 to 17, including negatives, falls
     * through to the permission branch.
     */
    public final int tag;
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, tag, argument, which differs from the field order.
     */
    public DispatchTask(Object target, int tag, Object argument) {
        this.tag = tag;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.tag) {
            case 0:
                SerialExecutor executor = (SerialExecutor) this.target;
                Runnable task = (Runnable) this.argument;
                try {
                    task.run();
                } finally {
                    executor.scheduleNext();
                }
                return;
            case 1:
                ((Callback) this.target).complete(((g5.h_2) this.argument).c);
                return;
            case 2:
                ((Callback) this.target).complete(new ErrorResult(((Exception) this.argument).getMessage()));
                return;
            case 3:
                MainActivity mainActivity = (MainActivity) this.target;
                String script = (String) this.argument;
                int i = MainActivity.unsetCode;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(script, "$script");
                WebView webView = mainActivity.webView;
                // If the view has not been assigned yet, the branch throws Kotlin's
                // uninitialized-property exception rather than silently dropping the script.
                if (webView != null) {
                    webView.evaluateJavascript(script, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            case 4:
                ((Callback) this.target).complete(this.argument);
                return;
            case 5:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                int i2 = JobInfoSchedulerService.c;
                // Passing false tells the job scheduler the work is done and should not be
                // rescheduled.
                jobService.jobFinished(jobParameters, false);
                return;
            case 6:
                ((ResultHolder) this.target).getCallback().onResult((Response) this.argument);
                return;
            case 7:
                ((ResultHolder) this.target).getCallback().onError(((g5.h_2) this.argument).c);
                return;
            case 8:
                ((ResultHolder) this.target).getCallback().onError((Failure) this.argument);
                return;
            case 9:
                GoogleSignInBridge signInBridge = (GoogleSignInBridge) this.target;
                String raw = (String) this.argument;
                Intrinsics.checkNotNullParameter(raw, "$raw");
                // The signInInProgress flag lets one sign-in run at a time; calls made while it
                // runs are ignored.
                if (!signInBridge.signInInProgress) {
                    signInBridge.signInInProgress = true;
                    // The coroutine runs in the activity's lifecycle scope, so it is cancelled if
                    // the activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(signInBridge.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MultiStepCoroutine(raw, signInBridge, null, 2));
                    return;
                }
                return;
            case 10:
                // In this branch the JSON text is the target and the bridge is the argument, the
                // reverse of the other billing branches.
                String json = (String) this.target;
                BillingBridge billingBridge = (BillingBridge) this.argument;
                Intrinsics.checkNotNullParameter(json, "$raw");
                Activity activity = billingBridge.activity;
                try {
                    JSONObject request = new JSONObject(json);
                    // optString gives an empty string when "action" is missing, so any request
                    // without "manage" takes the purchase path.
                    if (Intrinsics.areEqual(request.optString("action"), "manage")) {
                        // Opens the store's subscription-management page for this app's package in
                        // a VIEW intent instead of starting a purchase.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions?sku=saga_chat_voice&package=" + activity.getPackageName())));
                    } else {
                        PurchaseTask purchase = new PurchaseTask(billingBridge, 5, request);
                        Connection conn = billingBridge.billingClient;
                        // Not connected yet: queue the request and start connecting once.
                        if (!conn.connected ? !conn.isReady() : false) {
                            billingBridge.pendingActions.add(purchase);
                            if (!billingBridge.connecting) {
                                billingBridge.connecting = true;
                                conn.connect(new TaggedHolder(15, billingBridge));
                                return;
                            }
                            return;
                        }
                        // The client is connected or reports ready, so the purchase runs at once
                        // without queueing.
                        purchase.invoke();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    billingBridge.sendUnavailable();
                    return;
                }
            case 11:
                BillingBridge launchBridge = (BillingBridge) this.target;
                RequestParams params = (RequestParams) this.argument;
                // A result code of 0 means the purchase flow launched; any other code is reported
                // as unavailable.
                if (launchBridge.billingClient.launch(launchBridge.activity, params).code != 0) {
                    launchBridge.sendUnavailable();
                    return;
                }
                return;
            case 12:
                BillingBridge resultBridge = (BillingBridge) this.target;
                ConnectionResult connectionResult = (ConnectionResult) this.argument;
                Intrinsics.checkNotNullParameter(connectionResult, "$result");
                // Cleared first so that a request arriving after this result can start a fresh
                // connection.
                resultBridge.connecting = false;
                Iterable actions = CollectionsKt.toList(resultBridge.pendingActions);
                // The list is emptied before the actions run, so they run from actions and new
                // requests they queue are kept.
                resultBridge.pendingActions.clear();
                // On a failed connection the queued actions are dropped, since the list is already
                // cleared, and one unavailable notice is sent for all of them.
                if (connectionResult.code == 0) {
                    Iterator it = actions.iterator();
                    while (it.hasNext()) {
                        ((kotlin.jvm.functions.Function0) it.next()).invoke();
                    }
                    return;
                }
                resultBridge.sendUnavailable();
                return;
            case 13:
                ((Dispatcher) this.target).getCallback().onResult((Response) this.argument);
                return;
            case 14:
                ((Dispatcher) this.target).getCallback().onError(((g5.h_2) this.argument).c);
                return;
            case 15:
                ((Dispatcher) this.target).getCallback().onError((Failure) this.argument);
                return;
            case 16:
                ((Dispatcher) this.target).getCallback().onError((Event) this.argument);
                return;
            case 17:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            default:
                PermissionMediator mediator = (PermissionMediator) this.target;
                PermissionType permission = (PermissionType) this.argument;
                // A finishing or destroyed activity cannot show the system dialog, so the
                // permission is reported as denied without asking.
                if (mediator.activity.isFinishing() || mediator.activity.isDestroyed()) {
                    mediator.handler.invoke(permission, false);
                    return;
                } else if (mediator.isGranted(permission)) {
                    mediator.handler.invoke(permission, true);
                    return;
                } else {
                    // Each request gets a new code from the counter and is stored under it so the
                    // later permission result can be matched back to this permission.
                    int requestCode = mediator.requestCounter.incrementAndGet();
                    mediator.pendingRequests.put(Integer.valueOf(requestCode), permission);
                    try {
                        ActivityCompat.requestPermissions(mediator.activity, permission == PermissionType.FineLocation ? new String[]{"android.permission.ACCESS_COARSE_LOCATION"} : new String[]{permission.permission}, requestCode);
                        return;
                    } catch (Throwable th) {
                        // If the request call throws, the mapping is removed and a denial
                        // reported, so the handler still hears back exactly once.
                        mediator.pendingRequests.remove(Integer.valueOf(requestCode));
                        mediator.handler.invoke(permission, false);
                        return;
                    }
                }
        }
    }
}
