/*
 * Builds bridge objects and answers status queries for the given activity, with the kind fixed at
 * construction choosing one branch of a switch on each invoke. Some branches return JSON built
 * from the "saga_wakeword" and "saga_chat_location" preferences that JsBridgeHandler kinds 3 to 5
 * write. Others schedule work on the UI thread or launch a coroutine and return Unit at once,
 * without waiting for that work. The activity's wakewordController, permissionMediator and
 * sessionStore must be set before the kinds that read them run, or an uninitialized-property
 * exception is thrown. Any throwable, including a checked JSONException, leaves invoke unchanged
 * through rethrowUnchecked.
 */
package app.bridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.fenlarex.shell.MainActivity;
import com.fenlarex.shell.widget.FullaChatWidgetProvider;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONObject;

import app.permissions.PermissionType;
import app.billing.BillingBridge;
import app.bridge2.StatusReporter;
import app.contacts.sync2.SagaClient;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import navigation.ActionRunnable;
import app.permissions.PermissionMediator;
import scripts.GoogleSignInBridge;
import app.support.AppUtils;
import app.support.LocationWaiter;
import app.wakeword.WakewordController;

/**
 * Zero-argument callback. The kind decides what invoke returns: a bridge object, a JSONObject, a
 * Boolean, the current URL or Unit.
 */
public final class BridgeProviderSupplier extends Lambda implements Function0 {
    /**
     * Values 0 to 11 select a case. Any other value falls to the default branch, which builds a
     * BillingBridge.
     */
    public final int kind;
    public final MainActivity activity;

    public BridgeProviderSupplier(MainActivity mainActivity, int kind) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // Function0
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    // The StatusReporter gets a JsBridgeHandler of kind 0, so the payloads it
                    // passes on reach the page as "age-signals" native events.
                    return new StatusReporter(activity, new JsBridgeHandler(activity, 0));
                case 1:
                    // A kind-1 handler turns sign-in payloads into "google-login" native events.
                    return new GoogleSignInBridge(activity, new JsBridgeHandler(activity, 1));
                case 2:
                    // Adds two keys to the object that statusJson returns. "available" is always
                    // true here. "preferenceEnabled" is the stored "enabled" flag, which is false
                    // when it was never written.
                    WakewordController wakewordController = activity.wakewordController;
                    if (wakewordController != null) {
                        JSONObject wakewordStatus = wakewordController.statusJson().put("available", true).put("preferenceEnabled", activity.getApplicationContext().getSharedPreferences("saga_wakeword", Context.MODE_PRIVATE).getBoolean("enabled", false));
                        Intrinsics.checkNotNullExpressionValue(wakewordStatus, "put(...)");
                        return wakewordStatus;
                    }
                    // A null controller means the activity has not set it yet. The helper throws,
                    // so the throw null that follows is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("wakewordController");
                    throw null;
                case 3:
                    // Reports the location preference that JsBridgeHandler kind 5 writes, together
                    // with the current FineLocation grant. For example, a user who enabled the
                    // toggle but denied permission gets preferenceEnabled true and
                    // permissionGranted false.
                    JSONObject locationStatus = new JSONObject().put("available", true);
                    Intrinsics.checkNotNullParameter(activity, "context");
                    JSONObject withPreference = locationStatus.put("preferenceEnabled", activity.getSharedPreferences("saga_chat_location", Context.MODE_PRIVATE).getBoolean("enabled", false));
                    PermissionMediator permissionMediator = activity.permissionMediator;
                    if (permissionMediator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("permissionMediator");
                        throw null;
                    }
                    JSONObject withPermission = withPreference.put("permissionGranted", permissionMediator.isGranted(PermissionType.FineLocation));
                    Intrinsics.checkNotNullExpressionValue(withPermission, "put(...)");
                    return withPermission;
                case 4:
                    // This can block the calling thread for up to 1200 ms. getCurrentLocation
                    // needs API 30.
                    Location savedLocation = AppUtils.getSavedLocation(activity);
                    // Without a saved location, waits briefly for a fresh fix from an enabled provider.
                    if (savedLocation == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && activity.getSharedPreferences("saga_chat_location", Context.MODE_PRIVATE).getBoolean("enabled", false) && ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                        // getSystemService may return null, and then the saved location, null
                        // here, is reported as is.
                        LocationManager locationManager = activity.getSystemService(LocationManager.class);
                        if (locationManager != null) {
                            // The candidate list holds only "network". The loop keeps the first
                            // provider that reports itself enabled.
                            Iterator it = AppUtils.singletonListOf("network").iterator();
                            String enabledProvider = null;
                            while (it.hasNext()) {
                                String provider = (String) it.next();
                                Object providerEnabled;
                                try {
                                    // The result is held as an Object so that a thrown error can
                                    // be stored in its place as a Failure.
                                    providerEnabled = locationManager.isProviderEnabled(provider);
                                } catch (Throwable th) {
                                    providerEnabled = AppUtils.failure(th);
                                }
                                // A provider whose check threw counts as disabled, which also
                                // keeps the Boolean cast below from failing.
                                if (providerEnabled instanceof Failure) {
                                    providerEnabled = Boolean.FALSE;
                                }
                                if ((Boolean) providerEnabled) {
                                    enabledProvider = provider;
                                    break;
                                }
                            }
                            // With no enabled provider, no request is made and savedLocation stays
                            // null.
                            if (enabledProvider != null) {
                                CancellationSignal cancellationSignal = new CancellationSignal();
                                ExecutorService executor = Executors.newSingleThreadExecutor();
                                CountDownLatch latch = new CountDownLatch(1);
                                // The fix is read from locationRef after the wait. It stays null
                                // if nothing arrives in time.
                                AtomicReference locationRef = new AtomicReference<>(null);
                                // Stays true unless the request or the wait throws. On a throw,
                                // the request is cancelled and the executor stopped, but no
                                // location is read.
                                boolean completed = true;
                                try {
                                    locationManager.getCurrentLocation(enabledProvider, cancellationSignal, executor, new LocationWaiter(locationRef, latch));
                                    // On timeout, await returns false rather than throwing. A slow
                                    // fix therefore still takes the completed path and reads
                                    // whatever locationRef holds, possibly null.
                                    latch.await(1200L, TimeUnit.MILLISECONDS);
                                } catch (Throwable th) {
                                    cancellationSignal.cancel();
                                    executor.shutdownNow();
                                    completed = false;
                                }
                                if (completed) {
                                    // The request is cancelled and the executor shut down on both
                                    // paths, so no thread or pending request outlives this call.
                                    cancellationSignal.cancel();
                                    executor.shutdownNow();
                                    savedLocation = (Location) locationRef.get();
                                }
                            }
                        }
                    }
                    // JSONObject.put with a null value stores no key. With no location the result
                    // is just {"available":true,"hasLocation":false}, with no lat, lon,
                    // accuracyMeters or time keys.
                    JSONObject locationJson = new JSONObject().put("available", true).put("hasLocation", savedLocation != null).put("lat", savedLocation != null ? Double.valueOf(savedLocation.getLatitude()) : null).put("lon", savedLocation != null ? Double.valueOf(savedLocation.getLongitude()) : null).put("accuracyMeters", savedLocation != null ? Float.valueOf(savedLocation.getAccuracy()) : null).put("time", savedLocation != null ? Long.valueOf(savedLocation.getTime()) : null);
                    Intrinsics.checkNotNullExpressionValue(locationJson, "put(...)");
                    return locationJson;
                case 5:
                    // Posts ShellActionRunnable kind 3, which flushes deferred events and starts
                    // any pending widget or shared-image work. Returns before that runs.
                    activity.runOnUiThread(new ShellActionRunnable(activity, 3));
                    return Unit.INSTANCE;
                case 6:
                    // Runs on the calling thread, unlike the posted kinds.
                    FullaChatWidgetProvider.refreshAll(activity);
                    return Unit.INSTANCE;
                case 7:
                    // The sign-in bridge is created on first use. The coroutine runs in the
                    // lifecycle scope of the bridge's activity, so it is cancelled when that
                    // lifecycle is destroyed.
                    GoogleSignInBridge googleSignIn = (GoogleSignInBridge) activity.lazyGoogleSignIn.getValue();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(googleSignIn.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new BackgroundJob(googleSignIn, null, 1));
                    return Unit.INSTANCE;
                case 8:
                    StatusReporter statusReporter = (StatusReporter) activity.lazyStatusReporter.getValue();
                    // Runs on the UI thread of the reporter's own activity. This call returns Unit
                    // without waiting.
                    statusReporter.activity.runOnUiThread(new ActionRunnable(4, statusReporter));
                    return Unit.INSTANCE;
                case 9:
                    // Returns whatever currentUrl holds at the moment of the call.
                    return activity.currentUrl.get();
                case 10:
                    // The cookie is applied before the check. The result is true only when
                    // loadSession returns a non-null session.
                    activity.applySessionCookie();
                    SagaClient sessionStore = activity.sessionStore;
                    if (sessionStore != null) {
                        return Boolean.valueOf(sessionStore.loadSession() != null);
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("sessionStore");
                    throw null;
                case 11:
                    // Posts ShellActionRunnable kind 4, which opens this app's system settings
                    // page in a new task.
                    activity.runOnUiThread(new ShellActionRunnable(activity, 4));
                    return Unit.INSTANCE;
                default:
                    // Kind 11 is outside JsBridgeHandler's numbered cases, so that handler falls
                    // to its default branch and sends billing payloads as "billing" native events.
                    return new BillingBridge(activity, new JsBridgeHandler(activity, 11));
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns. The throw here only lets the branch end without a
            // return value.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased at run time.
        // The original throwable therefore propagates with its own type.
        throw (T) thrown;
    }
}
