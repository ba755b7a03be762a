package app.bridge3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers app info from constants fixed in the code; nothing is read at runtime. It holds no
 * state, so one shared instance is enough.
 */
public final class AppInfoHandler extends Lambda implements Function0 {
	public static final AppInfoHandler instance = new AppInfoHandler(0);

	public AppInfoHandler(int arity) {
		super(arity);
	}

	@Override
	public final Object invoke() {
		try {
			return new JSONObject().put("ok", true).put("payload", new JSONObject().put("platform", "android").put("packageName", "com.example.app").put("versionName", "0.1.12").put("versionCode", 13).put("buildType", "release").put("buildTime", "2026-11-30T09:58:47.5036680Z").put("commit", "73f7741d")).toString();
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
