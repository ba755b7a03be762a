/*
 * Sends one spoken user message to the chat respond endpoint and returns the assistant's reply
 * text, logging both turns through the service. invoke builds a fresh copy through create and runs
 * invokeSuspend with Unit. invokeSuspend never suspends: it logs the user turn, builds the JSON
 * body, opens the POST connection, sets headers, writes the body, reads the JSON reply and logs
 * the assistant text. All inputs are kept in final fields, so create can rebuild the coroutine
 * with the same values any number of times.
 */
package app.widget.voice;

import android.location.Location;

import app.support.AppUtils;

import com.fenlarex.shell.widget.WidgetVoiceForegroundService;

import kotlin.io.CloseableKt;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ChatRespondCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final String cookie;
    public final String message;
    /**
     * Supplies language for both the body and the X-Saga-Language header, locale for
     * Accept-Language, and the optional dateFormat.
     */
    public final RuntimePreferences preferences;
    public final String requestId;
    public final WidgetVoiceForegroundService service;

    public ChatRespondCoroutine(WidgetVoiceForegroundService service, String message, String requestId, String cookie, RuntimePreferences preferences, Continuation continuation)
    {
        super(2, continuation);
        this.service = service;
        this.message = message;
        this.requestId = requestId;
        this.cookie = cookie;
        this.preferences = preferences;
    }

    @Override
    public final Object invoke(Object scope, Object continuation)
    {
        // Casts scope to CoroutineScope, so any other object throws ClassCastException before a
        // request starts.
        return ((ChatRespondCoroutine)create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation)
    {
        return new ChatRespondCoroutine(service, message, requestId, cookie, preferences, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        try
        {
            AppUtils.throwOnFailure(obj);
            // The user turn is logged before the request, so it stays logged even when the request
            // or the reply fails.
            service.postChatLog("user", message, requestId, cookie);
            // The body's conversation_id is always "android-widget". The cookie field goes to
            // openPostConnection and postChatLog instead. The timezone is the device default
            // ID.
            JSONObject json = (new JSONObject()).put("message", message).put("request_id", requestId).put("spoken", true).put("conversation_id", "android-widget").put("timezone", TimeZone.getDefault().getID()).put("language", preferences.language);
            String dateFormat = preferences.dateFormat;
            if (dateFormat != null)
            {
                json.put("date_format", dateFormat);
            }
            HttpURLConnection connection = service.openPostConnection("/v1/ai/chat/respond", cookie);
            // Headers must be set before getOutputStream connects, because HttpURLConnection
            // rejects request properties once connected.
            connection.setRequestProperty("X-Saga-Language", preferences.language);
            connection.setRequestProperty("Accept-Language", preferences.locale);
            Location location = AppUtils.getSavedLocation(service);
            if (location != null)
            {
                // Coordinates are sent as String.valueOf of the double, so a latitude of 48.5 goes
                // out as "48.5".
                connection.setRequestProperty("X-Saga-Device-Lat", String.valueOf(location.getLatitude()));
                connection.setRequestProperty("X-Saga-Device-Lon", String.valueOf(location.getLongitude()));
            }
            OutputStream outputStream = connection.getOutputStream();
            try
            {
                String body = json.toString();
                Intrinsics.checkNotNullExpressionValue(body, "toString(...)");
                Charset charset = StandardCharsets.UTF_8;
                Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                byte bytes[] = body.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                outputStream.write(bytes);
            }
            catch (Throwable throwable)
            {
                // If the conversion or write fails, closeFinally closes the stream with that
                // failure attached and the original throwable propagates. On success the stream is
                // closed by the close call below instead.
                try
                {
                    throw throwable;
                }
                finally
                {
                    CloseableKt.closeFinally(outputStream, throwable);
                }
            }
            outputStream.close();
            // The body is fully written and the stream closed before the response is read.
            json = service.readJsonResponse(connection);
            // A reply without assistant_text yields an empty string, which is still logged and
            // returned.
            String assistantText = json.optString("assistant_text", "");
            Intrinsics.checkNotNullExpressionValue(assistantText, "optString(...)");
            service.postChatLog("assistant", assistantText, requestId, cookie);
            return assistantText;
        }
        catch (Throwable throwable)
        {
            // rethrow lets checked exceptions such as IOException leave invokeSuspend, which
            // declares none.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type is never produced and only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
