package app.bridge3;

import com.fenlarex.shell.MainActivity;

import app.bridge.DownloadTask;
import app.bridge.MultiStepCoroutine;
import app.bridge.ShareTextTask;

import app.lookup.PermissionKeys;

import app.permissions.PermissionType;

import app.sync.SyncStatus;

import calendar.CalendarJob;
import calendar.CalendarSync;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one bridge call picked by kind, with argument as the raw request. Every branch answers with
 * a JSON string, either {"ok":true,"payload":...} or {"ok":false,"error":{"code","message"}}.
 * INVALID_ARGUMENT marks a rejected request and FAILED marks an exception caught in the branch.
 */
public final class BridgeHandler extends Lambda implements Function0 {
	public final int kind;

	public final String argument;

	public final BridgeHost host;

	public BridgeHandler(String argument, BridgeHost host, int kind) {
		super(0);
		this.kind = kind;
		this.argument = argument;
		this.host = host;
	}

	/**
	 * Sets the same fields as the other constructor; only the parameter order differs.
	 */
	public BridgeHandler(BridgeHost host, String argument, int kind) {
		super(0);
		this.kind = kind;
		this.host = host;
		this.argument = argument;
	}

	@Override
	public final Object invoke() {
		// A JSONException from building a reply is rethrown unchecked. Branches without their own
		// catch let host exceptions reach the caller instead of returning an error reply.
		try {
			switch (this.kind) {
			case 0:
				String key = this.argument != null ? StringsKt.trim(this.argument).toString() : null;
				// A null argument is looked up as "", so find always gets a non-null key.
				if (key == null) {
					key = "";
				}
				PermissionType.Companion.getClass();
				PermissionType permission = PermissionKeys.find(key);
				// Reports only the current grant state; nothing is requested here.
				return permission == null ? new JSONObject().put("ok", false).put("error", new JSONObject().put("code", "INVALID_ARGUMENT").put("message", "Unknown permission key")).toString() : new JSONObject().put("ok", true).put("payload", new JSONObject().put("permission", permission.key).put("granted", this.host.permissions.isGranted(permission))).toString();
			case 1:
				try {
					// A null argument parses as an empty object, so it fails the checks below
					// rather than the parser. Malformed JSON is caught below and answered as
					// FAILED.
					JSONObject request = new JSONObject(this.argument != null ? this.argument : "{}");
					String url = StringsKt.trim(request.optString("url", "")).toString();
					String dataUrl = StringsKt.trim(request.optString("dataUrl", "")).toString();
					if (StringsKt.isBlank(dataUrl)) {
						dataUrl = null;
					}
					String trimmedFileName = StringsKt.trim(request.optString("fileName", "")).toString();
					String fileName = StringsKt.isBlank(trimmedFileName) ? null : trimmedFileName;
					String trimmedMimeType = StringsKt.trim(request.optString("mimeType", "")).toString();
					String mimeType = StringsKt.isBlank(trimmedMimeType) ? null : trimmedMimeType;
					// Either source is enough. When both are set, both are handed to DownloadTask.
					if (StringsKt.isBlank(url) && dataUrl == null) {
						return new JSONObject().put("ok", false).put("error", new JSONObject().put("code", "INVALID_ARGUMENT").put("message", "Download requires a url or dataUrl.")).toString();
					}
					String downloadUrl = StringsKt.isBlank(url) ? null : url;
					MainActivity activity = this.host.downloadAction.activity;
					// The task is posted to the UI thread, so "queued" only means it was posted,
					// not that the download finished.
					activity.runOnUiThread(new DownloadTask(dataUrl, mimeType, activity, downloadUrl, fileName));
					return new JSONObject().put("ok", true).put("payload", new JSONObject().put("queued", true)).toString();
				} catch (Throwable error) {
					String message = error.getMessage();
					return new JSONObject().put("ok", false).put("error", new JSONObject().put("code", "FAILED").put("message", "Download bridge failed: ".concat(message == null ? "unknown" : message))).toString();
				}
			case 2:
				// The reply is sent as soon as start returns and does not carry the login result.
				this.host.googleLogin.invoke(this.argument);
				return new JSONObject().put("ok", true).put("payload", new JSONObject().put("requestId", "google-login").put("message", "Request started")).toString();
			case 3:
				try {
					JSONObject request = new JSONObject(this.argument != null ? this.argument : "{}");
					String trimmedLabel = StringsKt.trim(request.optString("label", "")).toString();
					String label = StringsKt.isBlank(trimmedLabel) ? null : trimmedLabel;
					String addressText = StringsKt.trim(request.optString("addressText", "")).toString();
					if (StringsKt.isBlank(addressText)) {
						addressText = null;
					}
					String trimmedChooserTitle = StringsKt.trim(request.optString("chooserTitle", "")).toString();
					String chooserTitle = StringsKt.isBlank(trimmedChooserTitle) ? null : trimmedChooserTitle;
					// A key whose value is JSON null counts as absent.
					boolean hasLat = request.has("lat") && !request.isNull("lat");
					boolean hasLon = request.has("lon") && !request.isNull("lon");
					// Coordinates are all or nothing, so one without the other is rejected.
					if (hasLat != hasLon) {
						return new JSONObject().put("ok", false).put("error", new JSONObject().put("code", "INVALID_ARGUMENT").put("message", "Latitude and longitude must both be set.")).toString();
					}
					// optDouble gives NaN for a value that is not a number, and that NaN is passed
					// on.
					Double lat = hasLat ? Double.valueOf(request.optDouble("lat")) : null;
					Double lon = hasLon ? Double.valueOf(request.optDouble("lon")) : null;
					// hasLat equals hasLon here, so checking lat alone covers both coordinates.
					if (lat == null && addressText == null) {
						return new JSONObject().put("ok", false).put("error", new JSONObject().put("code", "INVALID_ARGUMENT").put("message", "Location requires coordinates or an address.")).toString();
					}
					this.host.navigator.launch(label, addressText, lat, lon, chooserTitle);
					return new JSONObject().put("ok", true).put("payload", new JSONObject().put("opened", true)).toString();
				} catch (Throwable error) {
					String message = error.getMessage();
					return new JSONObject().put("ok", false).put("error", new JSONObject().put("code", "FAILED").put("message", "Navigation bridge failed: ".concat(message == null ? "unknown" : message))).toString();
				}
			case 4:
				// The reply is sent as soon as start returns and does not carry the billing
				// result.
				this.host.billing.invoke(this.argument);
				return new JSONObject().put("ok", true).put("payload", new JSONObject().put("requestId", "billing").put("message", "Request started")).toString();
			case 5:
				// The key is resolved outside the try, so only the request call itself can produce
				// a FAILED reply.
				String requestKey = this.argument != null ? StringsKt.trim(this.argument).toString() : null;
				if (requestKey == null) {
					requestKey = "";
				}
				PermissionType.Companion.getClass();
				PermissionType requested = PermissionKeys.find(requestKey);
				if (requested == null) {
					return new JSONObject().put("ok", false).put("error", new JSONObject().put("code", "INVALID_ARGUMENT").put("message", "Unknown permission key")).toString();
				}
				try {
					this.host.permissions.request(requested);
					return new JSONObject().put("ok", true).put("payload", new JSONObject().put("requestId", requested.key).put("message", "Permission request started")).toString();
				} catch (Throwable error) {
					String message = error.getMessage();
					return new JSONObject().put("ok", false).put("error", new JSONObject().put("code", "FAILED").put("message", "Permission request failed: ".concat(message == null ? "unknown" : message))).toString();
				}
			case 6:
				try {
					JSONObject request = new JSONObject(this.argument != null ? this.argument : "{}");
					String preference = StringsKt.trim(request.optString("preference", "")).toString();
					if (StringsKt.isBlank(preference)) {
						preference = null;
					}
					String resolved = StringsKt.trim(request.optString("resolved", "")).toString();
					if (StringsKt.isBlank(resolved)) {
						resolved = null;
					}
					// Either value may be null, and both are passed on as they are.
					this.host.themeStore.invoke(preference, resolved);
					return new JSONObject().put("ok", true).put("payload", new JSONObject().put("updated", true)).toString();
				} catch (Throwable error) {
					String message = error.getMessage();
					return new JSONObject().put("ok", false).put("error", new JSONObject().put("code", "FAILED").put("message", "Theme bridge failed: ".concat(message == null ? "unknown" : message))).toString();
				}
			case 7:
				try {
					JSONObject request = new JSONObject(this.argument != null ? this.argument : "{}");
					String trimmedDataUrl = StringsKt.trim(request.optString("dataUrl", "")).toString();
					String dataUrl = StringsKt.isBlank(trimmedDataUrl) ? null : trimmedDataUrl;
					String trimmedFileName = StringsKt.trim(request.optString("fileName", "")).toString();
					String fileName = StringsKt.isBlank(trimmedFileName) ? null : trimmedFileName;
					String trimmedMimeType = StringsKt.trim(request.optString("mimeType", "")).toString();
					String mimeType = StringsKt.isBlank(trimmedMimeType) ? null : trimmedMimeType;
					String trimmedTitle = StringsKt.trim(request.optString("title", "")).toString();
					String title = StringsKt.isBlank(trimmedTitle) ? null : trimmedTitle;
					String trimmedText = StringsKt.trim(request.optString("text", "")).toString();
					String text = StringsKt.isBlank(trimmedText) ? null : trimmedText;
					// Only dataUrl is required; the other fields reach shareFile as null when
					// missing.
					if (dataUrl == null) {
						return new JSONObject().put("ok", false).put("error", new JSONObject().put("code", "INVALID_ARGUMENT").put("message", "File share requires dataUrl.")).toString();
					}
					this.host.fileSharer.launch(dataUrl, fileName, mimeType, title, text);
					return new JSONObject().put("ok", true).put("payload", new JSONObject().put("opened", true)).toString();
				} catch (Throwable error) {
					String message = error.getMessage();
					return new JSONObject().put("ok", false).put("error", new JSONObject().put("code", "FAILED").put("message", "File share bridge failed: ".concat(message == null ? "unknown" : message))).toString();
				}
			case 8:
				try {
					JSONObject request = new JSONObject(this.argument != null ? this.argument : "{}");
					String trimmedTitle = StringsKt.trim(request.optString("title", "")).toString();
					String title = StringsKt.isBlank(trimmedTitle) ? null : trimmedTitle;
					String text = StringsKt.trim(request.optString("text", "")).toString();
					if (StringsKt.isBlank(text)) {
						text = null;
					}
					String trimmedUrl = StringsKt.trim(request.optString("url", "")).toString();
					String url = StringsKt.isBlank(trimmedUrl) ? null : trimmedUrl;
					// A title alone is not enough; text or url must be present.
					if (text == null && url == null) {
						return new JSONObject().put("ok", false).put("error", new JSONObject().put("code", "INVALID_ARGUMENT").put("message", "Share requires text or url.")).toString();
					}
					MainActivity activity = this.host.shareAction.activity;
					// The task is posted to the UI thread, so "opened" only means the task was
					// posted.
					activity.runOnUiThread(new ShareTextTask(activity, title, text, url));
					return new JSONObject().put("ok", true).put("payload", new JSONObject().put("opened", true)).toString();
				} catch (Throwable error) {
					String message = error.getMessage();
					return new JSONObject().put("ok", false).put("error", new JSONObject().put("code", "FAILED").put("message", "Share bridge failed: ".concat(message == null ? "unknown" : message))).toString();
				}
			case 9:
				CalendarSync ingestSync = this.host.calendar;
				// The state is set before the job is launched, so IN_PROGRESS is never written
				// after the job has started.
				ingestSync.status.publish(SyncStatus.IN_PROGRESS);
				BuildersKt.launch(ingestSync.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MultiStepCoroutine(ingestSync, this.argument, null, 4));
				return new JSONObject().put("ok", true).put("payload", new JSONObject().put("requestId", "calendar.ingest").put("message", "Calendar ingest started")).toString();
			// Every kind outside 0 to 9 lands here and starts a calendar publish.
			default:
				CalendarSync publishSync = this.host.calendar;
				publishSync.getClass();
				// The state is set before launching, for the same reason as the ingest branch.
				publishSync.status.publish(SyncStatus.IN_PROGRESS);
				BuildersKt.launch(publishSync.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CalendarJob(publishSync, this.argument, null, 0));
				return new JSONObject().put("ok", true).put("payload", new JSONObject().put("requestId", "calendar.publish").put("message", "Calendar publish started")).toString();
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
