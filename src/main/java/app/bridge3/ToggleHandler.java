package app.bridge3;

import app.imports.ImportStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies value to the setting picked by kind and echoes it back in the reply. Every kind above 3
 * goes to the preview toggle.
 */
public final class ToggleHandler extends Lambda implements Function0 {
	public final int kind;

	public final BridgeHost host;

	public final boolean value;

	public ToggleHandler(BridgeHost host, boolean value, int kind) {
		super(0);
		this.kind = kind;
		this.host = host;
		this.value = value;
	}

	@Override
	public final Object invoke() {
		try {
			switch (this.kind) {
			case 0:
				boolean cancel = this.value;
				// Only true clears the pending import. False makes no call, but the reply is the
				// same.
				if (cancel) {
					((ImportStore) this.host.importHolder.value).clearPendingImport();
				} else {
					this.host.importHolder.getClass();
				}
				return new JSONObject().put("ok", true).put("payload", new JSONObject().put("cancelled", true)).toString();
			case 1:
				this.host.pushToggle.invoke(this.value);
				// The reply always reports available as true.
				return new JSONObject().put("ok", true).put("payload", new JSONObject().put("enabled", this.value).put("available", true)).toString();
			case 2:
				this.host.syncToggle.invoke(this.value);
				return new JSONObject().put("ok", true).put("payload", new JSONObject().put("enabled", this.value)).toString();
			case 3:
				this.host.debugToggle.invoke(this.value);
				return new JSONObject().put("ok", true).put("payload", new JSONObject().put("debugEnabled", this.value)).toString();
			default:
				this.host.previewToggle.invoke(this.value);
				return new JSONObject().put("ok", true).put("payload", new JSONObject().put("enabled", this.value).put("available", true)).toString();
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
