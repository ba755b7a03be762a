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
import app.bridge.NativeCallHandler;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/** Runs one of several small actions, chosen by the tag, on a target and an argument. */
public final class DispatchTask implements Runnable {
    /**
     * tag picks the action in run(); target and argument are cast to the types that action
     * expects, so a mismatched pair throws ClassCastException.
     */
    public final int tag;
    public final Object target;
    public final Object argument;

    public DispatchTask(Object target, int tag, Object argument) {
        this.tag = tag;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int opcode = this.tag;
        Object sec = this.argument;
        Object body = this.target;
        switch (opcode) {
            case 0:
                SerialExecutor self = (SerialExecutor) body;
                Runnable slice = (Runnable) sec;
                // The finally makes scheduleNext run even when the task throws; without it current
                // would stay set and the executor would run nothing more.
                try {
                    slice.run();
                } finally {
                    self.scheduleNext();
                }
                return;
            case 1:
                ((Callback) body).complete(((g5.h_2) sec).c);
                return;
            case 2:
                Callback self2 = (Callback) body;
                Throwable bucket = (Exception) sec;
                self2.complete(new ErrorResult(bucket.getMessage()));
                return;
            case 3:
                MainActivity self3 = (MainActivity) body;
                String code = (String) sec;
                int i = MainActivity.unsetCode;
                // With no webView the script is never evaluated and this case ends by throwing.
                Intrinsics.checkNotNullParameter(self3, "this$0");
                Intrinsics.checkNotNullParameter(code, "$script");
                WebView webView = self3.webView;
                if (webView != null) {
                    webView.evaluateJavascript(code, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            case 4:
                ((Callback) body).complete(sec);
                return;
            case 5:
                JobService self4 = (JobInfoSchedulerService) body;
                JobParameters handle = (JobParameters) sec;
                int i2 = JobInfoSchedulerService.c;
                // Passing false tells the JobScheduler not to reschedule this job.
                self4.jobFinished(handle, false);
                return;
            case 6:
                ResultHolder self5 = (ResultHolder) body;
                Response fallback = (Response) sec;
                self5.getCallback().onResult(fallback);
                return;
            case 7:
                ResultHolder self6 = (ResultHolder) body;
                g5.h_2 suffix = (g5.h_2) sec;
                self6.getCallback().onError(suffix.c);
                return;
            case 8:
                ResultHolder self7 = (ResultHolder) body;
                Failure error = (Failure) sec;
                self7.getCallback().onError(error);
                return;
            case 9:
                GoogleSignInBridge self8 = (GoogleSignInBridge) body;
                String raw = (String) sec;
                Intrinsics.checkNotNullParameter(raw, "$raw");
                // The signInInProgress flag lets one sign-in run at a time; calls made while it
                // runs are ignored.
                if (!self8.signInInProgress) {
                    self8.signInInProgress = true;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(self8.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MultiStepCoroutine(raw, self8, null, 2));
                    return;
                }
                return;
            case 10:
                String jsonStr = (String) body;
                BillingBridge billingBridge = (BillingBridge) sec;
                Intrinsics.checkNotNullParameter(jsonStr, "$raw");
                Activity activity = billingBridge.activity;
                try {
                    JSONObject o = new JSONObject(jsonStr);
                    // Only an action of "manage" opens the subscription page; any other action,
                    // even a missing one, is treated as a purchase.
                    if (Intrinsics.areEqual(o.optString("action"), "manage")) {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions?sku=saga_chat_voice&package=" + activity.getPackageName())));
                    } else {
                        PurchaseTask request = new PurchaseTask(billingBridge, 5, o);
                        Connection conn = billingBridge.billingClient;
                        // Not connected yet: queue the request and start connecting once.
                        if (!conn.connected ? !conn.isReady() : false) {
                            ArrayList pending = billingBridge.pendingActions;
                            pending.add(request);
                            // Only the first queued request starts a connection; later ones wait
                            // on the same attempt.
                            if (!billingBridge.connecting) {
                                billingBridge.connecting = true;
                                conn.connect(new TaggedHolder(15, billingBridge));
                                return;
                            }
                            return;
                        }
                        // Runs at once when the connection is either connected or ready.
                        request.invoke();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    billingBridge.sendUnavailable();
                    return;
                }
            case 11:
                BillingBridge billingBridge2 = (BillingBridge) body;
                RequestParams params = (RequestParams) sec;
                Activity activity2 = billingBridge2.activity;
                // Any nonzero launch code reports failure; code 0 needs no further action here.
                if (billingBridge2.billingClient.launch(activity2, params).code != 0) {
                    billingBridge2.sendUnavailable();
                    return;
                }
                return;
            case 12:
                BillingBridge billingBridge3 = (BillingBridge) body;
                ConnectionResult connectionResult = (ConnectionResult) sec;
                Intrinsics.checkNotNullParameter(connectionResult, "$result");
                // Cleared first so a request arriving after this result can start a new
                // connection.
                billingBridge3.connecting = false;
                ArrayList pending2 = billingBridge3.pendingActions;
                Iterable arr = CollectionsKt.toList(pending2);
                // The list is emptied before the actions run, so they run from arr and new
                // requests they queue are kept.
                pending2.clear();
                // Code 0 runs every queued action; any other code drops them all and reports one
                // failure, not one per action.
                if (connectionResult.code == 0) {
                    Iterator it = arr.iterator();
                    while (it.hasNext()) {
                        ((kotlin.jvm.functions.Function0) it.next()).invoke();
                    }
                    return;
                }
                billingBridge3.sendUnavailable();
                return;
            case 13:
                Dispatcher self9 = (Dispatcher) body;
                Response response = (Response) sec;
                self9.getCallback().onResult(response);
                return;
            case 14:
                Dispatcher self10 = (Dispatcher) body;
                g5.h_2 result = (g5.h_2) sec;
                self10.getCallback().onError(result.c);
                return;
            case 15:
                Dispatcher self11 = (Dispatcher) body;
                Failure fail = (Failure) sec;
                self11.getCallback().onError(fail);
                return;
            case 16:
                Dispatcher self12 = (Dispatcher) body;
                Event event = (Event) sec;
                self12.getCallback().onError(event);
                return;
            case 17:
                ((ResourcesCompat.FontCallback) body).onFontRetrieved((Typeface) sec);
                return;
            default:
                PermissionMediator request2 = (PermissionMediator) body;
                PermissionType permission = (PermissionType) sec;
                Map requests = (LinkedHashMap) request2.pendingRequests;
                NativeCallHandler nativeCallHandler = request2.handler;
                Activity activity3 = request2.activity;
                // A finishing or destroyed activity cannot show the prompt, so the request is
                // answered as denied.
                if (activity3.isFinishing() || activity3.isDestroyed()) {
                    nativeCallHandler.invoke(permission, false);
                    return;
                } else if (request2.isGranted(permission)) {
                    nativeCallHandler.invoke(permission, true);
                    return;
                } else {
                    AtomicInteger counter = request2.requestCounter;
                    // The counter value serves as the request code and the map key, so each
                    // prompt's result can be matched to its permission.
                    int nextInt = counter.incrementAndGet();
                    requests.put(Integer.valueOf(nextInt), permission);
                    try {
                        // FineLocation requests the coarse location permission string; every other
                        // type requests its own permission string.
                        ActivityCompat.requestPermissions(activity3, permission == PermissionType.FineLocation ? new String[]{"android.permission.ACCESS_COARSE_LOCATION"} : new String[]{permission.permission}, nextInt);
                        return;
                    } catch (Throwable th) {
                        // If the request throws, its map entry is removed and the permission is
                        // answered as denied, so no entry is left waiting for a result.
                        requests.remove(Integer.valueOf(nextInt));
                        nativeCallHandler.invoke(permission, false);
                        return;
                    }
                }
        }
    }
}
