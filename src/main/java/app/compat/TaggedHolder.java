package app.compat;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.AndroidException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.internal.ViewModelProviderImpl;

import app.auth.SignInClient;
import app.auth.AuthConfig;
import app.auth.AuthParcels;
import app.auth.ServiceProxy;
import app.auth.StatusCallbackStub;
import app.auth.TaskCallbackStub;
import app.billing.BillingBridge;
import app.binder.BaseProxy;
import app.bridge3.BridgeHost;
import app.calendar.EventRecord;
import app.client.CompletionListener;
import app.client.ConnectionResult;
import kotlinx.coroutines.CancellableContinuation;

import app.contacts.sync2.SagaClient;
import app.credentials.CredentialCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;
import dagger.internal.Factory;
import app.fragment.MenuProviderEntry;
import app.crypto.EngineFactoryPolicy;
import kotlin.Result.Failure;
import kotlin.io.CloseableKt;
import app.imports.ImportStore;
import app.listener.ValueListener;
import app.oneway.OneWayClient;
import app.parcelutil.ParcelCodec;
import app.payload.Payload;
import app.provider.Provider;
import app.request.Request;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import kotlin.jvm.internal.Intrinsics;
import app.runtime.KotlinClassRef;
import app.runtime.KotlinClasses;
import app.support.AppUtils;
import app.support.SharedBase;
import app.sync.SyncState;
import app.tasks.DispatchTask;
import kotlin.text.StringsKt;
import com.fenlarex.shell.MainActivity;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serving many roles: kind picks the role and fixes the runtime type of value, so each
 * method assumes the kind that its constructor set. Calling a method meant for another kind fails
 * with ClassCastException.
 */
public final class TaggedHolder implements ContentInfoProvider, RemoteCall, CredentialCallback, MenuBuilder.Callback, ActionMenuView.OnMenuItemClickListener, EngineFactoryPolicy, ValueListener, CompletionListener, Factory, ActivityResultCallback {
    // Selects which role this instance plays and how value is interpreted.
    public final int kind;
    public Object value;

    public TaggedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * The Calendar provider accepts sync-only columns such as sync_data1 only through a URI
     * flagged as a sync adapter and naming the account. Every write in syncEvents therefore goes
     * through this URI.
     */
    public static Uri eventsUriForAccount(Account account) {
        Uri uri = CalendarContract.Events.CONTENT_URI.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", account.name).appendQueryParameter("account_type", account.type).build();
        Intrinsics.checkNotNullExpressionValue(uri, "build(...)");
        return uri;
    }

    /**
     * Formats only when args are given, so a format without args is used literally even if it
     * holds a '%'. A format that does not match its args is logged and the args are appended raw
     * instead of throwing. Example: prefix "P", "onError(%d)", args {5} gives "P : onError(5)".
     */
    public static String formatLogMessage(String prefix, String format, Object... args) {
        if (args.length > 0) {
            try {
                format = String.format(Locale.US, format, args);
            } catch (IllegalFormatException e) {
                Log.e("PlayCore", "Unable to format " + format, e);
                format = format + " [" + TextUtils.join(", ", args) + "]";
            }
        }
        return prefix + " : " + format;
    }

    /**
     * value is a stack of Long scopes. An empty stack reports scope 0.
     */
    public final long currentScope() {
        ArrayDeque stack = (ArrayDeque) this.value;
        if (stack.isEmpty()) {
            return 0L;
        }
        return ((Long) stack.peek()).longValue();
    }

    @Override
    public final ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }

    @Override
    public final void accept(Object client, Object sinkObject) {
        try {
            switch (this.kind) {
                case 2: {
                    GmsClient gmsClient = (OneWayClient) client;
                    TaskCompletionSource sink = (TaskCompletionSource) sinkObject;
                    BaseProxy proxy = (ServiceProxy) gmsClient.getService();
                    Payload payload = (Payload) this.value;
                    // Writes a presence int (0 or 1) before the payload so the receiver can tell
                    // null from an empty payload.
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(proxy.descriptor);
                    int marker = ParcelCodec.INIT_MARKER;
                    if (payload == null) {
                        parcel.writeInt(0);
                    } else {
                        parcel.writeInt(1);
                        payload.writeToParcel(parcel, 0);
                    }
                    try {
                        // Flag 1 makes this a one-way call with no reply parcel. The parcel is
                        // recycled even if transact throws.
                        proxy.remote.transact(1, parcel, null, 1);
                    } finally {
                        parcel.recycle();
                    }
                    // A one-way call returns nothing, so the sink completes with null as soon as
                    // the call is sent.
                    sink.setResult(null);
                    return;
                }
                case 16: {
                    AuthConfig config = (AuthConfig) this.value;
                    GmsClient gmsClient = (SignInClient) client;
                    TaskCompletionSource sink = (TaskCompletionSource) sinkObject;
                    StatusCallbackStub callback = new StatusCallbackStub(sink);
                    BaseProxy proxy = (ServiceProxy) gmsClient.getService();
                    String requestKey = config.requestKey;
                    Parcel parcel = proxy.obtainAndWriteInterfaceToken();
                    int marker = AuthParcels.INIT_MARKER;
                    parcel.writeStrongBinder(callback);
                    parcel.writeString(requestKey);
                    // Transaction code 2 carries the callback binder and the request key. The
                    // result arrives later through the callback, not here.
                    proxy.transactAndReadExceptionReturnVoid(parcel, 2);
                    return;
                }
                default: {
                    GmsClient gmsClient = (SignInClient) client;
                    TaskCompletionSource sink = (TaskCompletionSource) sinkObject;
                    TaskCallbackStub callback = new TaskCallbackStub(sink, 2);
                    BaseProxy proxy = (ServiceProxy) gmsClient.getService();
                    Request request = (Request) this.value;
                    Parcel parcel = proxy.obtainAndWriteInterfaceToken();
                    int marker = AuthParcels.INIT_MARKER;
                    parcel.writeStrongBinder(callback);
                    AuthParcels.writeParcelable(parcel, request);
                    // Transaction code 3 carries the callback and the Request stored by the
                    // (AuthConfig, Request) constructor.
                    proxy.transactAndReadExceptionReturnVoid(parcel, 3);
                    return;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void onActivityResult(Object resultObject) {
        ActivityResult result = (ActivityResult) resultObject;
        FragmentManager registry = (FragmentManager) this.value;
        FragmentManager.LaunchedFragmentInfo launched = registry.launchedFragments.pollFirst();
        if (launched == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = launched.who;
        int requestCode = launched.requestCode;
        Fragment fragment = registry.fragmentStore.findFragmentByWho(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onActivityResult(requestCode, result.getResultCode(), result.getData());
    }

    @Override
    public final void onComplete(ConnectionResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        BillingBridge billingBridge = (BillingBridge) this.value;
        billingBridge.activity.runOnUiThread(new DispatchTask(billingBridge, 12, result));
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        ActionMenuView.OnMenuItemClickListener listener = ((ActionMenuView) this.value).onMenuItemClickListener;
        if (listener != null) {
            for (MenuProviderEntry entry : ((Toolbar) ((TaggedHolder) listener).value).menuHostHelper.menuProviders) {
                if (entry.manager.dispatchOptionsItemSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onError(Object errorObject) {
        GetCredentialException error = (GetCredentialException) errorObject;
        Intrinsics.checkNotNullParameter(error, "e");
        CancellableContinuation continuation = (CancellableContinuation) this.value;
        if (continuation.isActive()) {
            continuation.resumeWith(AppUtils.failure(error));
        }
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
        SagaClient sagaClient = ((ActionMenuView) this.value).menuBuilderCallback;
        if (sagaClient != null) {
            sagaClient.onMenuModeChange(menu);
        }
    }

    @Override
    public final Object getInstance(String name) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((androidx.lifecycle.i0_2) this.value).c(name, null);
    }

    @Override
    public final Object get() {
        String packageName = ((Context) ((Provider) this.value).get()).getPackageName();
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo) this.value;
    }

    @Override
    public final void onSnapshot(Object snapshotObject) {
        SyncState snapshot = (SyncState) snapshotObject;
        BridgeHost bridgeHost = ((MainActivity) this.value).bridge;
        if (bridgeHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bridge");
            throw null;
        }
        Intrinsics.checkNotNullParameter(snapshot, "snapshot");
        String json = SharedBase.stateToJson(snapshot).toString();
        Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
        bridgeHost.nativeCallHandler.invoke("sync.state", json);
    }

    @Override
    public final int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public final void onCallback() {
        ((BillingBridge) this.value).handleCallback();
    }

    /**
     * Replaces any earlier pending action. apply() persists asynchronously, so a read right after
     * sees the new value in memory.
     */
    public final void storePendingAction(String vaultId, String aliasId, String defaultLevel) throws JSONException {
        JSONObject action = new JSONObject().put("type", "bootstrap").put("vaultId", vaultId).put("aliasId", aliasId).put("defaultLevel", defaultLevel);
        ((SharedPreferences) this.value).edit().putString("pending_action", action.toString()).apply();
    }

    /**
     * The key depends only on the class name, so one model instance per class is kept in a store.
     * Example: a class not in the map, com.example.FooModel, gets
     * "androidx.lifecycle.ViewModelProvider.DefaultKey:com.example.FooModel".
     */
    public final ViewModel createViewModel(Class modelClass) {
        KotlinClassRef classRef = KotlinClasses.forClass(modelClass);
        ViewModelProviderImpl resolver = (ViewModelProviderImpl) this.value;
        HashMap map = KotlinClassRef.classNames;
        Class javaClass = classRef.javaClass;
        boolean anonymous = javaClass.isAnonymousClass();
        String canonicalName = null;
        if (!anonymous && !javaClass.isLocalClass()) {
            if (javaClass.isArray()) {
                Class<?> componentType = javaClass.getComponentType();
                // Primitive arrays take their mapped component name plus "Array". Any other array
                // falls back to "kotlin.Array".
                if (componentType.isPrimitive()) {
                    String simpleName = (String) map.get(componentType.getName());
                    if (simpleName != null) {
                        simpleName = simpleName.concat("Array");
                    }
                    canonicalName = simpleName;
                }
                if (canonicalName == null) {
                    canonicalName = "kotlin.Array";
                }
            } else {
                canonicalName = (String) map.get(javaClass.getName());
                if (canonicalName == null) {
                    canonicalName = javaClass.getCanonicalName();
                }
            }
        }
        // Local and anonymous classes get no name and are rejected. So is any class whose
        // canonical name is null.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        return resolver.getViewModel(classRef, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
    }

    @Override
    public final void onResult(Object responseObject) {
        GetCredentialResponse response = (GetCredentialResponse) responseObject;
        Intrinsics.checkNotNullParameter(response, "result");
        CancellableContinuation continuation = (CancellableContinuation) this.value;
        if (continuation.isActive()) {
            continuation.resumeWith(response);
        }
    }

    public final void flushQueue() {
        ((FragmentHostCallback) this.value).fragmentManager.execPendingActions();
    }

    /**
     * Returns null both when nothing is stored and when the stored text fails to parse. The stored
     * value is left in place either way.
     */
    public final JSONObject getPendingAction() {
        String stored = ((SharedPreferences) this.value).getString("pending_action", null);
        if (stored == null) {
            return null;
        }
        Object parsed;
        try {
            parsed = new JSONObject(stored);
        } catch (Throwable e) {
            parsed = AppUtils.failure(e);
        }
        if (parsed instanceof Failure) {
            parsed = null;
        }
        return (JSONObject) parsed;
    }

    public final void storePublishTarget(String vaultId, String aliasId) {
        try {
            Intrinsics.checkNotNullParameter(vaultId, "vaultId");
            // Locale.ROOT keeps lowercasing the same on every device locale. Example: "  ABC "
            // becomes "abc". A blank id stores nothing and keeps the earlier target.
            String normalizedVaultId = StringsKt.trim(vaultId).toString().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(normalizedVaultId, "toLowerCase(...)");
            if (StringsKt.isBlank(normalizedVaultId)) {
                return;
            }
            String trimmedAlias = null;
            if (aliasId != null) {
                String trimmed = StringsKt.trim(aliasId).toString();
                if (trimmed != null && !StringsKt.isBlank(trimmed)) {
                    trimmedAlias = trimmed;
                }
            }
            // A blank or null alias becomes null, and put() with null removes the key, so aliasId
            // is absent from the JSON.
            JSONObject target = new JSONObject().put("vaultId", normalizedVaultId).put("aliasId", trimmedAlias);
            ((SharedPreferences) this.value).edit().putString("publish_target", target.toString()).apply();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Matches each record to at most one event by calendar id and syncId. If several rows share a
     * syncId, only the first is updated or deleted.
     */
    public final void syncEvents(Account account, long calendarId, List records) throws IOException {
        ContentResolver contentResolver = (ContentResolver) this.value;
        Intrinsics.checkNotNullParameter(records, "records");
        Iterator it = records.iterator();
        while (it.hasNext()) {
            EventRecord record = (EventRecord) it.next();
            String syncId = record.syncId;
            String timezone = record.timezone;
            int allDay = record.allDay ? 1 : 0;
            long end = record.end;
            long start = record.start;
            String title = record.title;
            Uri uri = CalendarContract.Events.CONTENT_URI;
            String[] projection = {"_id"};
            String[] selectionArgs = new String[2];
            selectionArgs[0] = String.valueOf(calendarId);
            selectionArgs[1] = syncId;
            Cursor cursor = ((ContentResolver) this.value).query(uri, projection, "calendar_id=? AND sync_data1=?", selectionArgs, null);
            Long existingId = null;
            // The cursor is closed on both the normal and the throwing path.
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        existingId = Long.valueOf(cursor.getLong(0));
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(cursor, th);
                    throw th;
                }
                cursor.close();
            }
            // Deleting a record that was never stored is a no-op.
            if (record.deleted) {
                if (existingId != null) {
                    long id = existingId.longValue();
                    Intrinsics.checkNotNullExpressionValue(uri, "CONTENT_URI");
                    contentResolver.delete(eventsUriForAccount(account), "_id=?", new String[]{String.valueOf(id)});
                }
            } else if (existingId == null) {
                // Only inserts set calendar_id and sync_data1. Updates leave those two columns
                // unchanged.
                ContentValues contentValues = new ContentValues();
                contentValues.put("calendar_id", Long.valueOf(calendarId));
                contentValues.put("title", title);
                contentValues.put("dtstart", Long.valueOf(start));
                contentValues.put("dtend", Long.valueOf(end));
                contentValues.put("allDay", Integer.valueOf(allDay));
                // A record without a timezone is stored as UTC.
                if (timezone == null) {
                    timezone = "UTC";
                }
                contentValues.put("eventTimezone", timezone);
                contentValues.put("sync_data1", record.syncId);
                Intrinsics.checkNotNullExpressionValue(uri, "CONTENT_URI");
                contentResolver.insert(eventsUriForAccount(account), contentValues);
            } else {
                long id = existingId.longValue();
                ContentValues contentValues = new ContentValues();
                contentValues.put("title", title);
                contentValues.put("dtstart", Long.valueOf(start));
                contentValues.put("dtend", Long.valueOf(end));
                contentValues.put("allDay", Integer.valueOf(allDay));
                if (timezone == null) {
                    timezone = "UTC";
                }
                contentValues.put("eventTimezone", timezone);
                Intrinsics.checkNotNullExpressionValue(uri, "CONTENT_URI");
                contentResolver.update(eventsUriForAccount(account), contentValues, "_id=?", new String[]{String.valueOf(id)});
            }
        }
    }

    public final void logOnError(Object... args) {
        // The check skips formatting work when the level is off. value is the prefix built by the
        // String constructor.
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            Log.e("PlayCore", formatLogMessage((String) this.value, "onError(%d)", args));
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "ContentInfoCompat{" + this.value + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Throws if any scope is still open, reporting the depth and the innermost scope.
     */
    public final void checkStackEmpty() throws IOException {
        ArrayDeque stack = (ArrayDeque) this.value;
        if (!stack.isEmpty()) {
            throw new IOException("data item not completed, stackSize: " + stack.size() + " scope: " + currentScope());
        }
    }

    public final void logError(AndroidException exception, String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            Log.e("PlayCore", formatLogMessage((String) this.value, format, args), exception);
        }
    }

    public final void logInfo(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", formatLogMessage((String) this.value, format, args));
        }
    }

    public final void logWarning(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.WARN)) {
            Log.w("PlayCore", formatLogMessage((String) this.value, format, args));
        }
    }

    /**
     * Fails only when the current scope is -1 or -2 and differs from expected. Example: expected 3
     * with scope -1 throws; scope 5 or an empty stack (0) passes.
     */
    public final void checkScope(long expected) throws IOException {
        long scope = currentScope();
        if (scope == expected) {
            return;
        }
        if (scope != -1 && scope != -2) {
            return;
        }
        throw new IOException("expected non-string scope or scope " + expected + " but found " + scope);
    }

    /**
     * value stays null; only methods that ignore value suit this kind.
     */
    public TaggedHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * config is not kept; only the request is stored, and accept's default branch reads it.
     */
    public TaggedHolder(AuthConfig config, Request request) {
        this.kind = 17;
        this.value = request;
    }

    /**
     * Example: uid 10123, pid 4567, prefix "Tag" gives "UID: [10123]  PID: [4567] Tag".
     */
    public TaggedHolder(String prefix) {
        this.kind = 26;
        this.value = ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ").concat(prefix);
    }

    public TaggedHolder(MainActivity mainActivity, int kind) {
        this.kind = kind;
        switch (kind) {
            case 22:
                // Kinds 22 and 23 hold an AccountManager and private preferences. Every other kind
                // holds the ContentResolver.
                this.value = AccountManager.get(mainActivity);
                break;
            case 23:
                this.value = mainActivity.getSharedPreferences("saga_contacts_queue", Context.MODE_PRIVATE);
                break;
            default:
                ContentResolver contentResolver = mainActivity.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                this.value = contentResolver;
                break;
        }
    }

    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 24:
                this.value = new ArrayDeque(16);
                break;
            default:
                // Access-order map: iteration runs from least to most recently accessed entry.
                this.value = new LinkedHashMap(0, 0.75f, true);
                break;
        }
    }

    public TaggedHolder(ViewModelStore store, ViewModelProvider.Factory factory) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(store, "store");
        CreationExtras.Empty extras = CreationExtras.Empty.INSTANCE;
        Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
        this.value = new ViewModelProviderImpl(store, factory, extras);
    }

    public TaggedHolder(EditText editText) {
        this.kind = 25;
        this.value = new ImportStore(editText);
    }

    public TaggedHolder(ContentInfo contentInfo) {
        this.kind = 0;
        // Forces a NullPointerException here so a null ContentInfo never gets stored.
        contentInfo.getClass();
        this.value = contentInfo;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so any throwable passes unchecked. It
        // never returns; the return type only lets callers write "throw rethrow(th)".
        throw (T) thrown;
    }
}
