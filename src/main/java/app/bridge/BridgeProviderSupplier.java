package app.bridge;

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
 * Zero-argument bridge supplier chosen by kind. Kinds 0, 1 and the default build bridge objects; 2
 * to 4 return status JSON; 9 returns the current URL; 10 checks the session; the rest post work
 * and return Unit.
 */
public final class BridgeProviderSupplier extends Lambda implements Function0 {
    public final int kind;
    public final MainActivity activity;

    public BridgeProviderSupplier(MainActivity mainActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // Function0
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            MainActivity mainActivity = this.activity;
            switch (this.kind) {
                case 0:
                    return new StatusReporter(mainActivity, new JsBridgeHandler(mainActivity, 0));
                case 1:
                    return new GoogleSignInBridge(mainActivity, new JsBridgeHandler(mainActivity, 1));
                case 2:
                    WakewordController wakewordDetector2 = mainActivity.wakewordController;
                    if (wakewordDetector2 != null) {
                        // preferenceEnabled is false when the preference was never set.
                        JSONObject jSONObjectPut = wakewordDetector2.statusJson().put("available", true).put("preferenceEnabled", mainActivity.getApplicationContext().getSharedPreferences("saga_wakeword", 0).getBoolean("enabled", false));
                        Intrinsics.checkNotNullExpressionValue(jSONObjectPut, "put(...)");
                        return jSONObjectPut;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("wakewordController");
                    throw null;
                case 3:
                    JSONObject jSONObjectPut2 = new JSONObject().put("available", true);
                    Intrinsics.checkNotNullParameter(mainActivity, "context");
                    // The preference and the permission are reported independently.
                    // preferenceEnabled can be true while permissionGranted is false.
                    JSONObject jSONObjectPut3 = jSONObjectPut2.put("preferenceEnabled", mainActivity.getSharedPreferences("saga_chat_location", 0).getBoolean("enabled", false));
                    PermissionMediator permissionMediator = mainActivity.permissionMediator;
                    if (permissionMediator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("permissionMediator");
                        throw null;
                    }
                    JSONObject jSONObjectPut4 = jSONObjectPut3.put("permissionGranted", permissionMediator.isGranted(PermissionType.FineLocation));
                    Intrinsics.checkNotNullExpressionValue(jSONObjectPut4, "put(...)");
                    return jSONObjectPut4;
                case 4:
                    // This can block the calling thread for up to 1200 ms. getCurrentLocation
                    // needs API 30. A permission check result of 0 means granted.
                    Location savedLocation = AppUtils.getSavedLocation(mainActivity);
                    // Without a saved location, waits briefly for a fresh fix from an enabled provider.
                    if (savedLocation == null && Build.VERSION.SDK_INT >= 30 && mainActivity.getSharedPreferences("saga_chat_location", 0).getBoolean("enabled", false) && ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        LocationManager locationManager = mainActivity.getSystemService(LocationManager.class);
                        if (locationManager != null) {
                            // Only the "network" provider is tried. A provider whose enabled check
                            // throws counts as disabled.
                            Iterator it = AppUtils.singletonListOf("network").iterator();
                            String str = null;
                            while (it.hasNext()) {
                                String provider = (String) it.next();
                                Object objEnabled;
                                try {
                                    objEnabled = locationManager.isProviderEnabled(provider);
                                } catch (Throwable th) {
                                    objEnabled = AppUtils.failure(th);
                                }
                                if (objEnabled instanceof Failure) {
                                    objEnabled = Boolean.FALSE;
                                }
                                if ((Boolean) objEnabled) {
                                    str = provider;
                                    break;
                                }
                            }
                            if (str != null) {
                                CancellationSignal cancellationSignal = new CancellationSignal();
                                ExecutorService executorServiceNewSingleThreadExecutor = Executors.newSingleThreadExecutor();
                                // The latch and the reference are shared with LocationWaiter.
                                CountDownLatch countDownLatch = new CountDownLatch(1);
                                AtomicReference atomicReference = new AtomicReference<>(null);
                                boolean completed = true;
                                try {
                                    locationManager.getCurrentLocation(str, cancellationSignal, executorServiceNewSingleThreadExecutor, new LocationWaiter(atomicReference, countDownLatch));
                                    // The await result is ignored. On timeout the reference keeps
                                    // whatever it holds, possibly null.
                                    countDownLatch.await(1200L, TimeUnit.MILLISECONDS);
                                } catch (Throwable th) {
                                    // On failure, savedLocation stays null.
                                    cancellationSignal.cancel();
                                    executorServiceNewSingleThreadExecutor.shutdownNow();
                                    completed = false;
                                }
                                if (completed) {
                                    // Cancels after a timeout as well, so a late fix is dropped
                                    // and the executor thread does not linger.
                                    cancellationSignal.cancel();
                                    executorServiceNewSingleThreadExecutor.shutdownNow();
                                    savedLocation = (Location) atomicReference.get();
                                }
                            }
                        }
                    }
                    Location location = savedLocation;
                    // JSONObject.put with null removes the key. Without a location, only available
                    // and hasLocation (false) appear.
                    JSONObject jSONObjectPut5 = new JSONObject().put("available", true).put("hasLocation", location != null).put("lat", location != null ? Double.valueOf(location.getLatitude()) : null).put("lon", location != null ? Double.valueOf(location.getLongitude()) : null).put("accuracyMeters", location != null ? Float.valueOf(location.getAccuracy()) : null).put("time", location != null ? Long.valueOf(location.getTime()) : null);
                    Intrinsics.checkNotNullExpressionValue(jSONObjectPut5, "put(...)");
                    return jSONObjectPut5;
                case 5:
                    mainActivity.runOnUiThread(new ShellActionRunnable(mainActivity, 3));
                    return unit;
                case 6:
                    int i = FullaChatWidgetProvider.DEFAULT_REQUEST_CODE;
                    FullaChatWidgetProvider.refreshAll(mainActivity);
                    return unit;
                case 7:
                    GoogleSignInBridge googleSignIn = (GoogleSignInBridge) mainActivity.lazyGoogleSignIn.getValue();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(googleSignIn.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new BackgroundJob(googleSignIn, null, 1));
                    return unit;
                case 8:
                    StatusReporter statusReporter = (StatusReporter) mainActivity.lazyBootstrap.getValue();
                    statusReporter.activity.runOnUiThread(new ActionRunnable(4, statusReporter));
                    return unit;
                case 9:
                    // May return null.
                    return mainActivity.currentUrl.get();
                case 10:
                    int i2 = MainActivity.unsetCode;
                    // The session cookie is applied before checking. The result is true only when
                    // loadSession returns non-null.
                    mainActivity.applySessionCookie();
                    SagaClient sagaClient = mainActivity.sessionStore;
                    if (sagaClient != null) {
                        return Boolean.valueOf(sagaClient.loadSession() != null);
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("sessionStore");
                    throw null;
                case 11:
                    mainActivity.runOnUiThread(new ShellActionRunnable(mainActivity, 4));
                    return unit;
                default:
                    return new BillingBridge(mainActivity, new JsBridgeHandler(mainActivity, 11));
            }
        } catch (Throwable thrown) {
            // Rethrows the original exception unchanged, keeping its type.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so any Throwable passes through. The RuntimeException
        // return type only lets callers write "throw".
        throw (T) thrown;
    }
}
