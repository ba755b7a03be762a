package app.bridge;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.fenlarex.shell.MainActivity;

import java.io.InputStream;
import java.util.Base64;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Reads a picked attachment into a JSON payload holding its name, MIME type and a base64 data URL.
 */
public final class ReadAttachment extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Copied into every new instance so create can rebuild the task with a fresh continuation.
     */
    public final MainActivity activity;
    public final Uri uri;
    public final boolean auto;

    public ReadAttachment(MainActivity activity, Uri uri, boolean auto, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.uri = uri;
        this.auto = auto;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReadAttachment) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Builds a new instance instead of reusing this one, so each start has its own
        // continuation.
        return new ReadAttachment(this.activity, this.uri, this.auto, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            app.support.AppUtils.throwOnFailure(result);
            ContentResolver contentResolver = this.activity.getContentResolver();
            // getType can return null. The generic binary type then keeps the data URL well
            // formed.
            String type = contentResolver.getType(this.uri);
            if (type == null) {
                type = "application/octet-stream";
            }
            // file: URIs are not queried for a name. Their last path segment is used, and if that
            // is null the fallback name below applies.
            boolean isFile = Intrinsics.areEqual(this.uri.getScheme(), "file");
            String name;
            if (isFile) {
                name = this.uri.getLastPathSegment();
            } else {
                Cursor cursor = null;
                try {
                    // Only the display name column is read. A null cursor, no row, a null value or
                    // a value rejected by the StringsKt.isBlank check all leave the name unset.
                    cursor = this.activity.getContentResolver().query(this.uri, new String[]{"_display_name"}, null, null, null);
                    String displayName;
                    if (cursor == null || !cursor.moveToFirst() || (displayName = cursor.getString(0)) == null
                            || (name = StringsKt.trim(displayName).toString()) == null
                            || StringsKt.isBlank(name)) {
                        name = null;
                    }
                } catch (Exception e) {
                    // A failing query is not fatal. The fallback name is used instead.
                    name = null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if (name == null) {
                // Types that start with "image/" get a .jpg name, whatever their subtype.
                if (StringsKt.startsWith(type, "image/", false)) {
                    name = "saga-photo.jpg";
                } else {
                    name = "saga-attachment";
                }
            }
            InputStream stream = this.activity.getContentResolver().openInputStream(this.uri);
            byte[] bytes;
            if (stream != null) {
                try {
                    bytes = ByteStreamsKt.readBytes(stream);
                } catch (Throwable e) {
                    // On a read error the stream and error go to CloseableKt.closeFinally and the
                    // error is rethrown. close() below runs only after a successful read.
                    CloseableKt.closeFinally(stream, e);
                    throw e;
                }
                stream.close();
            } else {
                bytes = new byte[0];
            }
            // A null stream and an empty file both return null, never a payload with empty data.
            if (bytes.length == 0) {
                return null;
            }
            // Example: type image/png and bytes {1,2,3} give data:image/png;base64,AQID.
            String dataUrl = "data:" + type + ";base64," + Base64.getEncoder().encodeToString(bytes);
            return new JSONObject().put("name", name).put("type", type).put("data_url", dataUrl)
                    .put("auto_send", this.auto);
        } catch (Throwable thrown) {
            // Checked exceptions leave invokeSuspend as they are, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
