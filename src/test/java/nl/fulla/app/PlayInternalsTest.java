package nl.fulla.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.*;
import android.os.*;
import app.adapters.LambdaAdapter;
import app.auth.*;
import app.compat.TaggedHolder;
import app.gms.ConnectionListener;
import app.parcel.*;
import app.saga.fragment.*;
import app.tasks2.StatusPendingResult;
import com.google.android.gms.auth.api.signin.*;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.*;
import com.google.android.gms.common.api.*;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.tasks.TaskCompletionSource;
import kotlin.jvm.functions.Function1;
import play.account.*;
import play.account.ConnectionInfo;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's copies of Play services internals: safe-parcel records, binder calls, bound service, lifecycle fragment. */
@RunWith(RobolectricTestRunner.class)
public class PlayInternalsTest {
    static final String GMS = "com.google.android.gms";
    final Application app = RuntimeEnvironment.getApplication();
    final Looper main = Looper.getMainLooper();

    static List<Object> l(Object... items) {
        return Arrays.asList(items);
    }

    /** Writes the record and reads it back through its creator, which must read exactly what was written. */
    @SuppressWarnings("unchecked")
    static <T> T trip(Parcelable record, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        int end = parcel.dataPosition();
        parcel.setDataPosition(0);
        Object read = creator.createFromParcel(parcel);
        assertEquals(end, parcel.dataPosition());
        // newArray and createFromParcel pick the same type for a code
        assertSame(read.getClass(), creator.newArray(1).getClass().getComponentType());
        return (T) read;
    }

    @Test
    public void safeParcelRecordsComeBackWithTheirFields() {
        RootTelemetryConfiguration s = trip(new RootTelemetryConfiguration(3, true, false, 4, 5), RootTelemetryConfiguration.CREATOR);
        assertEquals(l(3, true, false, 4, 5), l(s.version, s.methodInvocationTelemetryEnabled, s.methodTimingTelemetryEnabled, s.batchPeriodMillis, s.maxMethodInvocationsInBatch));
        ConnectionTelemetryConfiguration c = trip(new ConnectionTelemetryConfiguration(s, false, true, new int[]{1, 2}, 7, null), ConnectionTelemetryConfiguration.CREATOR);
        assertEquals(l(4, false, true, 2, 7, null), l(c.rootTelemetryConfiguration.batchPeriodMillis, c.methodInvocationTelemetryEnabled, c.methodTimingTelemetryEnabled,
                c.methodInvocationMethodKeyAllowlist[1], c.maxMethodInvocationsLogged, c.methodInvocationMethodKeyDisallowlist));
        TelemetryData list = trip(new TelemetryData(2, new ArrayList<>(l(new MethodInvocation(1, 2, 3, 4, 5_000_000_000L, "p", null, 8, 9), new MethodInvocation(0, 0, 0, 0, 0, null, "s", 0, 0)))), TelemetryData.CREATOR);
        MethodInvocation i = (MethodInvocation) list.methodInvocations.get(0);
        assertEquals(l(2, 1, 2, 3, 4L, 5_000_000_000L, "p", null, 8, 9, "s"), l(list.telemetryConfigVersion, i.methodKey, i.resultStatusCode, i.connectionResultStatusCode,
                i.startTimeMillis, i.endTimeMillis, i.callingModuleId, i.callingEntryPoint, i.serviceId, i.latencyMillis,
                ((MethodInvocation) list.methodInvocations.get(1)).callingEntryPoint));
        ResolveAccountRequest in = trip(new ResolveAccountRequest(1, new Account("a@b.c", "com.google"), 3, new GoogleSignInAccount()), ResolveAccountRequest.CREATOR);
        assertEquals(l(1, "a@b.c", 3, true), l(in.version, in.account.name, in.sessionId, in.signInAccount != null));

        Bundle extras = new Bundle();
        extras.putString("k", "v");
        IBinder binder = new Binder();
        Feature feature = new Feature("feature", 2, 123456789012L, true);
        GetServiceRequest r = trip(new GetServiceRequest(1, 2, 3, GMS, binder, new Scope[]{new Scope(1, "email")}, extras, new Account("n", "t"),
                new Feature[]{feature}, new Feature[0], true, 13, false, "tag"), GetServiceRequest.CREATOR);
        assertEquals(l(1, 2, 3, GMS, binder, "email", "v", "n", "feature", 0, true, 13, false, "tag"), l(r.version, r.serviceId, r.clientVersion, r.callingPackage, r.accountAccessor,
                r.scopes[0].uri, r.extraArgs.getString("k"), r.clientRequestedAccount.name, r.defaultFeatures[0].name, r.apiFeatures.length, r.firstFlag, r.fourthInt,
                r.secondFlag, r.attributionTag));
        // absent fields read as the reader's defaults; any code past the table reads a GetServiceRequest
        r = trip(new GetServiceRequest(0, 0, 0, null, null, null, null, null, null, null, false, 0, false, null), new ParcelableCreator(-1));
        assertEquals(l(null, GetServiceRequest.emptyScopes, GetServiceRequest.emptyFeatures, true), l(r.accountAccessor, r.scopes, r.apiFeatures, r.extraArgs.isEmpty()));

        // the records the creator reads for Play services
        IntPairBundle sync = trip(new IntPairBundle(5, 6, extras), IntPairBundle.CREATOR);
        assertEquals(l(5, 6, "v"), l(sync.firstInt, sync.secondInt, sync.bundle.getString("k")));
        assertEquals("v", ((BundleHolder) trip(new BundleHolder(extras), BundleHolder.CREATOR)).bundle.getString("k"));
        assertEquals("act", ((IntentResult) trip(new IntentResult(1, 2, new Intent("act")), IntentResult.CREATOR)).intent.getAction());
        StringListResult strings = trip(new StringListResult(new ArrayList<>(Arrays.asList("a", "b")), "s"), StringListResult.CREATOR);
        assertEquals(l(l("a", "b"), "s", null), l(strings.list, strings.str, ((StringListResult) trip(new StringListResult(null, null), StringListResult.CREATOR)).list));
        SignInResponse p = trip(new SignInResponse(9, new ConnectionResult(1, 4, null, "x", 7), new ResolveAccountResponse(3, binder, null, true, false)), SignInResponse.CREATOR);
        assertEquals(l(9, 4, "x", 7, binder, true, false), l(p.version, p.connectionResult.errorCode, p.connectionResult.message, p.connectionResult.extra,
                p.resolveAccountResponse.accountAccessor, p.resolveAccountResponse.saveDefaultAccount, p.resolveAccountResponse.fromCrossClientAuth));
        Status status = trip(new Status(8, "m", null, new ConnectionResult(4, null, null)), Status.CREATOR);
        assertEquals(l(8, "m", 4, null), l(status.statusCode, status.statusMessage, status.connectionResult.errorCode, status.connectionResult.extra));
        ConnectionInfo e = new ConnectionInfo();
        e.features = new Feature[]{feature};
        e.intValue = 4;
        e.telemetryConfiguration = c;
        e = trip(e, ConnectionInfo.CREATOR);
        assertEquals(l(123456789012L, 4, 7, null), l(e.features[0].version, e.intValue, e.telemetryConfiguration.maxMethodInvocationsLogged, e.extras));
        assertEquals("pkg", ((SignInConfiguration) trip(new SignInConfiguration("pkg", new GoogleSignInOptions()), new ParcelableCreator(2))).consumerPkgName);
        Parcel raw = Parcel.obtain();
        raw.writeStrongBinder(binder);
        raw.setDataPosition(0);
        assertSame(binder, ((BinderHolder) trip(new BinderHolder(raw), BinderHolder.CREATOR)).binder);

        // unknown ids are skipped; a long left out reads as -1
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 9, 8);
        parcel.writeLong(5);
        SafeParcelWriter.writeString(parcel, 1, "only");
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        Feature partial = Feature.CREATOR.createFromParcel(parcel);
        assertEquals(l("only", -1L), l(partial.name, partial.version));
        // a parcel cut short is refused, not read past its end
        parcel.setDataSize(parcel.dataSize() - 4);
        parcel.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> Feature.CREATOR.createFromParcel(parcel));
    }

    /** Play services' side of a service: answers the call through the callback binder it carries. */
    static final class PlayService extends Binder {
        final String descriptor;
        final List<Object> calls = new ArrayList<>();
        Status answer = new Status(0, null, null, null);
        PendingIntent intent;

        PlayService(String descriptor) { this.descriptor = descriptor; }

        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface(descriptor);
            calls.add(code + "/" + flags);
            if (reply != null) reply.writeNoException();
            IBinder callback = code == 1 ? null : data.readStrongBinder();
            calls.add(code == 2 ? data.readString() : data.readInt() == 1 ? data.readString() : null);
            if (callback == null) return true;
            Parcel back = Parcel.obtain();
            back.writeInterfaceToken(code == 2 ? "com.google.android.gms.common.api.internal.IStatusCallback" : "com.google.android.gms.auth.api.identity.internal.IGetSignInIntentCallback");
            back.writeInt(1);
            answer.writeToParcel(back, 0);
            if (code == 3) {
                back.writeInt(1);
                intent.writeToParcel(back, 0);
            }
            return callback.transact(1, back, Parcel.obtain(), 0);
        }
    }

    static final class Callbacks implements ConnectionListener {
        final List<Object> events = new ArrayList<>();

        public void onConnected() { events.add("connected"); }
        public void onConnectionSuspended(int cause) { events.add("suspended"); }
        public void onConnectionFailed(ConnectionResult result) { events.add("failed " + result.errorCode); }
    }

    static final class Text implements app.request.Request, app.payload.Payload {
        final String text;
        Text(String text) { this.text = text; }
        public int describeContents() { return 0; }
        public void writeToParcel(Parcel parcel, int flags) { parcel.writeString(text); }
    }

    /** Serves the start action and lets the bind progress callback report success, so the client binds. */
    void connect(GmsClient client, PlayService service) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(client.getStartServiceAction()).setPackage(GMS), new ComponentName(GMS, client.getStartServiceAction()), service);
        new ResultDispatcher(client).onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
        shadowOf(main).idle();
    }

    /** A task completion source and what its task completed with. */
    static final class Sink extends ArrayList<Object> {
        final TaskCompletionSource source = new TaskCompletionSource();

        Sink() {
            source.task.addOnSuccessListener(new LambdaAdapter(9, (Function1<Object, Object>) result -> add("ok " + result)));
            source.task.addOnFailureListener(this::add);
        }
    }

    @Test
    public void identityAndTelemetryCallsAreAnsweredThroughTheirBinders() throws RemoteException {
        PlayService signIn = new PlayService("com.google.android.gms.auth.api.identity.internal.ISignInService");
        Callbacks callbacks = new Callbacks();
        SignInClient client = new SignInClient(app, main, null, callbacks, callbacks);
        connect(client, signIn);
        assertEquals(l("connected"), callbacks.events);

        // kind 16: request key and IStatusCallback; the status completes the task
        Sink sink = new Sink();
        new TaggedHolder(16, new AuthConfig("key-1")).accept(client, sink.source);
        assertEquals(l(l("2/0", "key-1"), l("ok null")), l(signIn.calls, sink));
        signIn.answer = new Status(8, "internal", null, null);
        new TaggedHolder(16, new AuthConfig("key-2")).accept(client, (sink = new Sink()).source);
        assertEquals(8, ((ApiException) sink.get(0)).status.statusCode);

        // kind 17: the request and the sign-in intent callback; the intent completes the task
        signIn.calls.clear();
        signIn.answer = new Status(0, null, null, null);
        signIn.intent = PendingIntent.getActivity(app, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
        new TaggedHolder(new AuthConfig("unused"), new Text("request")).accept(client, (sink = new Sink()).source);
        assertEquals(l(l("3/0", "request"), l("ok " + signIn.intent)), l(signIn.calls, sink));

        // kind 2: the telemetry payload goes one-way and the task completes at once
        PlayService telemetry = new PlayService("telemetry.IClientTelemetryService");
        app.oneway.OneWayClient oneWay = new app.oneway.OneWayClient(app, main, telemetry.descriptor, "telemetry.START");
        connect(oneWay, telemetry);
        new TaggedHolder(2, new Text("payload")).accept(oneWay, (sink = new Sink()).source);
        assertEquals(l(l("1/" + IBinder.FLAG_ONEWAY, "payload"), l("ok null")), l(telemetry.calls, sink));

        // a failed connection reaches the client's failure listener
        Callbacks failing = new Callbacks();
        new ResultDispatcher(new CredentialSavingClient(app, main, null, failing, failing)).onReportServiceBinding(new ConnectionResult(7, null, null));
        assertEquals(l("failed 7"), failing.events);

        // an account accessor without descriptor answers the proxy's call
        AbstractAccountAccessor accessor = new AbstractAccountAccessor() {
            public Account getAccount() { return new Account("me", "com.google"); }
        };
        assertEquals("me", new AccountAccessorProxy(accessor).getAccount().name);
    }

    @Test
    public void boundServiceConnectionSharesOneBinding() {
        ConnectionManager manager = new ConnectionManager(app, main, 5000);
        ConnectionRequest request = new ConnectionRequest("svc.START", GMS);
        BoundServiceConnection connection = new BoundServiceConnection(manager, request);
        // nothing answers the intent: the builder's result, no bind
        assertEquals(l(1, 2), l(connection.bind("tag", null).errorCode, connection.state));

        ComponentName name = new ComponentName(GMS, "svc");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter("svc.START"));
        IBinder binder = new Binder();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("svc.START").setPackage(GMS), name, binder);
        List<Object> seen = new ArrayList<>();
        connection.connections.put("listener", new ServiceConnection() {
            public void onServiceConnected(ComponentName n, IBinder b) { seen.add(b); }
            public void onServiceDisconnected(ComponentName n) { seen.add("gone"); }
        });
        assertSame(ConnectionResult.RESULT_SUCCESS, connection.bind("tag", null));
        assertEquals(3, connection.state);
        shadowOf(main).idle();
        // connected: listeners told, the bind timeout cancelled
        assertEquals(l(l(binder), 1, binder, false), l(seen, connection.state, connection.binder, manager.handler.hasMessages(1, request)));
        connection.onBindingDied(name);
        assertEquals(l(l(binder, "gone"), 2, null), l(seen, connection.state, connection.binder));

        shadowOf(app).declareComponentUnbindable(name);
        assertEquals(l(16, 2), l(connection.bind("tag", null).errorCode, connection.state));
    }

    static final class Helper extends LifecycleCallback {
        int startOrResumeCalls;

        public void onStartOrResume() { startOrResumeCalls++; }
    }

    @Test
    public void lifecycleFragmentPassesTheStagesToItsHelperAndPendingResultsTimeOut() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        LifecycleFrameworkFragment fragment = new LifecycleFrameworkFragment();
        Helper helper = new Helper();
        fragment.addCallback(helper);
        controller.get().getFragmentManager().beginTransaction().add(fragment, "LifecycleFragmentImpl").commitNow();
        assertEquals(l(helper, controller.get(), 3, 2, true), l(fragment.getCallbackOrNull(), fragment.getLifecycleActivity(), fragment.lifecycleCallbacks.state, helper.startOrResumeCalls, helper.started));
        controller.pause().stop();
        assertEquals(l(4, false), l(fragment.lifecycleCallbacks.state, helper.started));
        controller.start();
        assertEquals(l(2, true), l(fragment.lifecycleCallbacks.state, helper.started));
        controller.resume().pause().stop().destroy();
        assertEquals(5, fragment.lifecycleCallbacks.state);

        Status fixed = new Status(13, "cancelled", null, null);
        StatusPendingResult result = new StatusPendingResult(fixed);
        new PendingResultCallbackHandler(main, 0).obtainMessage(2, result).sendToTarget();
        shadowOf(main).idle();
        assertSame(fixed, result.result);
    }
}
