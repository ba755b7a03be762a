package app.bridge3;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.bridge.MultiStepCoroutine;

import app.contacts.sync.SyncManager;

import app.tasks.DispatchTask;

import app.results.Callback;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The receiver and arguments are untyped, and kind decides what they must be. Kinds 0 to 3 cast
 * the receiver to BridgeHost and both arguments to String. Any other kind expects an Executor, a
 * Callback and any object. A mismatch fails with ClassCastException.
 */
public final class RequestHandler extends Lambda implements Function0 {
	public final int kind;

	public final Object receiver;

	public final Object firstArgument;

	public final Object secondArgument;

	public RequestHandler(Object receiver, Object firstArgument, Object secondArgument, int kind) {
		super(0);
		this.kind = kind;
		this.receiver = receiver;
		this.firstArgument = firstArgument;
		this.secondArgument = secondArgument;
	}

	@Override
	public final Object invoke() {
		try {
			switch (this.kind) {
			case 0:
				BuildersKt.launch(((BridgeHost)this.receiver).scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MultiStepCoroutine((BridgeHost)this.receiver, (String)this.firstArgument, (String)this.secondArgument, null));
				return new JSONObject().put("ok", true).put("payload", new JSONObject().put("requestId", "open.confirm").put("message", "Import started")).toString();
			case 1:
				SyncManager syncManager = ((BridgeHost)this.receiver).syncManager;
				String vaultId = (String)this.firstArgument;
				String aliasId = (String)this.secondArgument;
				syncManager.getClass();
				// The pair is saved before the permission check, so it is kept even when
				// publishing has to wait.
				syncManager.vaultCache.storePublishTarget(vaultId, aliasId);
				// Publish right away only when contacts may already be written.
				if (ContextCompat.checkSelfPermission(syncManager.activity, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
					syncManager.startVaultSync(vaultId, aliasId);
				}
				// The reply says "scheduled" whether or not the sync started above.
				return new JSONObject().put("ok", true).put("payload", new JSONObject().put("requestId", "contacts.publish.schedule").put("message", "Contacts publish scheduled")).toString();
			case 2:
				((BridgeHost)this.receiver).syncManager.startSync((String)this.firstArgument, (String)this.secondArgument, "interest");
				return new JSONObject().put("ok", true).put("payload", new JSONObject().put("requestId", "contacts.bootstrap").put("message", "Bootstrap import started")).toString();
			case 3:
				((BridgeHost)this.receiver).syncManager.startVaultSync((String)this.firstArgument, (String)this.secondArgument);
				return new JSONObject().put("ok", true).put("payload", new JSONObject().put("requestId", "contacts.publish").put("message", "Contacts publish started")).toString();
			// Unlike the other kinds, this one returns Unit.INSTANCE rather than a JSON string.
			default:
				((Executor)this.receiver).execute(new DispatchTask((Callback)this.firstArgument, 4, this.secondArgument));
				return Unit.INSTANCE;
			}
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
