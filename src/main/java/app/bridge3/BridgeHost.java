package app.bridge3;

import android.webkit.JavascriptInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import app.bridge.ActivityAction;
import app.bridge.ActivityFunction;
import app.bridge.BridgeProviderSupplier;
import app.bridge.IntentLauncher;
import app.bridge.JsBridgeHandler;
import app.bridge.NativeCallHandler;
import app.compat.TaggedHolder;
import app.contacts.ContactImporter;
import app.contacts.sync.SyncManager;
import app.contacts.sync2.SagaClient;
import app.imports.ImportStore;
import app.permissions.PermissionMediator;
import app.sync.SyncController;

import calendar.CalendarSync;

import com.fenlarex.shell.MainActivity;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * The page's JS interface (window.SagaShell). Each method runs one bridge3 command and returns its
 * JSON reply; the fields are the parts those commands call, all filled here from the activity.
 */
public final class BridgeHost {
    public final Function0 onCookieChanged;
    public final Function0 onSessionCleared;
    public final Function0 restoreSession;
    public final Function0 configPayload;
    public final Function0 statusPayload;
    public final Function0 detailsPayload;
    public final Function0 onReady;
    public final Function0 openAction;
    public final Function0 ageSignalsRequest;
    public final JsBridgeHandler pushToggle;
    public final JsBridgeHandler syncToggle;
    public final JsBridgeHandler debugToggle;
    public final JsBridgeHandler previewToggle;
    public final JsBridgeHandler googleLogin;
    public final JsBridgeHandler billing;
    public final NativeCallHandler themeStore;
    public final NativeCallHandler nativeCallHandler;
    public final IntentLauncher navigator;
    public final IntentLauncher fileSharer;
    public final ActivityAction downloadAction;
    public final ActivityFunction shareAction;
    public final PermissionMediator permissions;
    public final SagaClient session;
    public final CoroutineScope scope;
    public final SyncController syncController;
    public final CalendarSync calendar;
    public final SyncManager syncManager;
    public final TaggedHolder importHolder;
    public final ContactImporter contactImporter;

    public BridgeHost(MainActivity activity) {
        onCookieChanged = new BridgeProviderSupplier(activity, 6);
        onSessionCleared = new BridgeProviderSupplier(activity, 7);
        restoreSession = new BridgeProviderSupplier(activity, 10);
        configPayload = new BridgeProviderSupplier(activity, 2);
        statusPayload = new BridgeProviderSupplier(activity, 3);
        detailsPayload = new BridgeProviderSupplier(activity, 4);
        onReady = new BridgeProviderSupplier(activity, 5);
        openAction = new BridgeProviderSupplier(activity, 11);
        ageSignalsRequest = new BridgeProviderSupplier(activity, 8);
        pushToggle = new JsBridgeHandler(activity, 3);
        syncToggle = new JsBridgeHandler(activity, 2);
        debugToggle = new JsBridgeHandler(activity, 4);
        previewToggle = new JsBridgeHandler(activity, 5);
        googleLogin = new JsBridgeHandler(activity, 7);
        billing = new JsBridgeHandler(activity, 6);
        themeStore = new NativeCallHandler(activity, 0);
        nativeCallHandler = new NativeCallHandler(activity, 1);
        navigator = new IntentLauncher(activity, 1);
        fileSharer = new IntentLauncher(activity, 0);
        downloadAction = new ActivityAction(activity);
        shareAction = new ActivityFunction(activity);
        permissions = activity.permissionMediator;
        session = activity.sessionStore;
        scope = LifecycleOwnerKt.getLifecycleScope(activity);
        syncController = activity.bus;
        calendar = new CalendarSync(activity, scope, syncController);
        syncManager = new SyncManager(activity, syncController);
        ImportStore importStore = new ImportStore(activity);
        // Kind 25 is the TaggedHolder form that holds an ImportStore.
        importHolder = new TaggedHolder(25, importStore);
        contactImporter = new ContactImporter(activity, importStore);
    }

    @JavascriptInterface
    public String getAppInfo() {
        return (String) AppInfoHandler.instance.invoke();
    }

    @JavascriptInterface
    public String getPermissionStatus(String key) {
        return (String) new BridgeHandler(key, this, 0).invoke();
    }

    @JavascriptInterface
    public String download(String request) {
        return (String) new BridgeHandler(request, this, 1).invoke();
    }

    @JavascriptInterface
    public String startGoogleLogin(String request) {
        return (String) new BridgeHandler(request, this, 2).invoke();
    }

    @JavascriptInterface
    public String openLocation(String request) {
        return (String) new BridgeHandler(request, this, 3).invoke();
    }

    @JavascriptInterface
    public String startBilling(String request) {
        return (String) new BridgeHandler(request, this, 4).invoke();
    }

    @JavascriptInterface
    public String requestPermission(String key) {
        return (String) new BridgeHandler(key, this, 5).invoke();
    }

    @JavascriptInterface
    public String updateTheme(String request) {
        return (String) new BridgeHandler(request, this, 6).invoke();
    }

    @JavascriptInterface
    public String shareFile(String request) {
        return (String) new BridgeHandler(request, this, 7).invoke();
    }

    @JavascriptInterface
    public String shareText(String request) {
        return (String) new BridgeHandler(request, this, 8).invoke();
    }

    @JavascriptInterface
    public String ingestCalendar(String vaultId) {
        return (String) new BridgeHandler(vaultId, this, 9).invoke();
    }

    @JavascriptInterface
    public String publishCalendar(String vaultId) {
        return (String) new BridgeHandler(vaultId, this, 10).invoke();
    }

    @JavascriptInterface
    public String clearSession() {
        return (String) new JsonResponseTask(this, 0).invoke();
    }

    @JavascriptInterface
    public String restoreSession() {
        return (String) new JsonResponseTask(this, 1).invoke();
    }

    @JavascriptInterface
    public String getCalendarSyncStatus() {
        return (String) new JsonResponseTask(this, 2).invoke();
    }

    @JavascriptInterface
    public String getContactsSyncStatus() {
        return (String) new JsonResponseTask(this, 3).invoke();
    }

    @JavascriptInterface
    public String getWakewordStatus() {
        return (String) new JsonResponseTask(this, 4).invoke();
    }

    @JavascriptInterface
    public String getChatLocationStatus() {
        return (String) new JsonResponseTask(this, 5).invoke();
    }

    @JavascriptInterface
    public String getSyncState() {
        return (String) new JsonResponseTask(this, 6).invoke();
    }

    @JavascriptInterface
    public String getCurrentLocation() {
        return (String) new JsonResponseTask(this, 7).invoke();
    }

    @JavascriptInterface
    public String pageReady() {
        return (String) new JsonResponseTask(this, 8).invoke();
    }

    @JavascriptInterface
    public String openAppSettings() {
        return (String) new JsonResponseTask(this, 9).invoke();
    }

    @JavascriptInterface
    public String getPendingImport() {
        return (String) new JsonResponseTask(this, 10).invoke();
    }

    @JavascriptInterface
    public String requestAgeSignals() {
        return (String) new JsonResponseTask(this, 11).invoke();
    }

    @JavascriptInterface
    public String persistSession(String cookie, long maxAgeMs) {
        return (String) new PersistTask(maxAgeMs, this, cookie).invoke();
    }

    @JavascriptInterface
    public String confirmImport(String source, String vaultId) {
        return (String) new RequestHandler(this, source, vaultId, 0).invoke();
    }

    @JavascriptInterface
    public String scheduleContactsPublish(String vaultId, String aliasId) {
        return (String) new RequestHandler(this, vaultId, aliasId, 1).invoke();
    }

    @JavascriptInterface
    public String bootstrapContacts(String vaultId, String aliasId) {
        return (String) new RequestHandler(this, vaultId, aliasId, 2).invoke();
    }

    @JavascriptInterface
    public String publishContacts(String vaultId, String aliasId) {
        return (String) new RequestHandler(this, vaultId, aliasId, 3).invoke();
    }

    @JavascriptInterface
    public String cancelPendingImport(boolean cancel) {
        return (String) new ToggleHandler(this, cancel, 0).invoke();
    }

    @JavascriptInterface
    public String setWakewordEnabled(boolean enabled) {
        return (String) new ToggleHandler(this, enabled, 1).invoke();
    }

    @JavascriptInterface
    public String setFullscreen(boolean enabled) {
        return (String) new ToggleHandler(this, enabled, 2).invoke();
    }

    @JavascriptInterface
    public String setWakewordDebug(boolean enabled) {
        return (String) new ToggleHandler(this, enabled, 3).invoke();
    }

    @JavascriptInterface
    public String setChatLocationEnabled(boolean enabled) {
        return (String) new ToggleHandler(this, enabled, 4).invoke();
    }
}
