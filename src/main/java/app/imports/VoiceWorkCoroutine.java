/*
 * Runs one of three blocking jobs as a coroutine body, chosen by variant. Variant 0 saves imported
 * bytes to app storage and records them as the pending import. Variant 1 posts recorded audio as
 * multipart form data for transcription. Variant 2 posts reply text for speech synthesis and saves
 * the returned audio to a cache file. create copies the captured arguments into a fresh instance
 * bound to the caller's continuation, and invoke then runs invokeSuspend once; no step suspends,
 * so each job returns its result or throws directly.
 */
package app.imports;

import android.content.Context;
import android.net.Uri;

import app.widget.voice.RuntimePreferences;

import com.fenlarex.shell.widget.WidgetVoiceForegroundService;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.jvm.functions.Function2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

import app.support.AppUtils;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

// variant 0 stores an incoming import file, 1 transcribes audio, 2 fetches a spoken reply.
public final class VoiceWorkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The four slots change meaning with variant: 0 holder, file type, source Uri, bytes; 1
     * service, audio file, session cookie, preferences; 2 service, reply text, session cookie,
     * voice (null: the server's default).
     */
    public final int variant;
    /**
     * Holds an IncomingFileImporter for variant 0 and a WidgetVoiceForegroundService otherwise.
     */
    public final Object receiver;
    public final Object firstArgument;
    /**
     * Typed Comparable so one field can hold either a Uri (variant 0) or a String cookie (variants
     * 1 and 2), since both implement Comparable.
     */
    public final Comparable secondArgument;
    public final Object thirdArgument;

    public VoiceWorkCoroutine(
            Object receiver,
            Object firstArgument,
            Comparable secondArgument,
            Object thirdArgument,
            Continuation completion,
            int variant) {
        // Arity 2 matches the two-argument invoke.
        super(2, completion);
        this.variant = variant;
        this.receiver = receiver;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
        this.thirdArgument = thirdArgument;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is cast, but create ignores it; the new instance starts with Unit as
        // its initial result.
        return ((VoiceWorkCoroutine) create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Any variant other than 0 or 1 builds the speech-reply job.
        switch (variant) {
            case 0:
                return new VoiceWorkCoroutine(
                        (IncomingFileImporter) receiver, (ImportFileType) firstArgument, (Uri) secondArgument, (byte[]) thirdArgument, completion, 0);
            case 1:
                return new VoiceWorkCoroutine(
                        (WidgetVoiceForegroundService) receiver, (File) firstArgument, (String) secondArgument,
                        (RuntimePreferences) thirdArgument, completion, 1);
            default:
                return new VoiceWorkCoroutine(
                        (WidgetVoiceForegroundService) receiver, (String) firstArgument, (String) secondArgument, (String) thirdArgument,
                        completion, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (variant) {
                case 0: {
                    // Rethrows if the value passed in is a failure; on the normal start from
                    // invoke it is Unit.
                    AppUtils.throwOnFailure(result);
                    ImportStore host = ((IncomingFileImporter) receiver).host;
                    ImportFileType fileType = (ImportFileType) firstArgument;
                    String sourceUri = ((Uri) secondArgument).toString();
                    byte[] bytes = (byte[]) thirdArgument;
                    // The same random UUID both names the stored file and identifies the pending
                    // import.
                    String token = UUID.randomUUID().toString();
                    // SHA-256 gives 32 bytes, which the loop below renders as 64 lowercase hex
                    // characters.
                    byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
                    StringBuilder builder = new StringBuilder();
                    for (byte b : digest) {
                        // %02x pads to two digits and prints a negative byte as its unsigned
                        // value, so 10 gives 0a and -1 gives ff.
                        builder.append(String.format("%02x", b));
                    }
                    String fingerprint = builder.toString();
                    File importDir = new File(host.activity.getFilesDir(), "incoming_imports");
                    // The result is ignored: an existing directory is fine, and a failed creation
                    // surfaces as an exception from the FileOutputStream below.
                    importDir.mkdirs();
                    // For example, a vCard is saved as the token plus .vcf; every type other than
                    // VCARD, here only ICALENDAR, gets .ics.
                    File importFile = new File(importDir,
                            token + "." + (fileType == ImportFileType.VCARD ? "vcf" : "ics"));
                    FileOutputStream output = new FileOutputStream(importFile);
                    // On a write failure the exception is handed to CloseableKt.closeFinally with the
                    // stream and then rethrown; close is reached only on success.
                    try {
                        output.write(bytes);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(output, e);
                        }
                    }
                    // Reached only after a complete write, so the preferences entry below is never
                    // written for a file whose write failed.
                    output.close();
                    String localPath = importFile.getAbsolutePath();
                    PendingImport pending = new PendingImport(token, fileType, localPath, fingerprint, sourceUri);
                    // Stores the same five values as the returned PendingImport, with the type
                    // written as its enum name, such as VCARD.
                    JSONObject json = new JSONObject()
                            .put("token", token)
                            .put("fileType", fileType.name())
                            .put("localPath", localPath)
                            .put("fingerprint", fingerprint)
                            .put("sourceUri", sourceUri);
                    // There is a single key, so saving a new import replaces any earlier pending
                    // one; apply updates memory at once and writes to disk in the background.
                    host.prefs.edit().putString("pending_import", json.toString()).apply();
                    return pending;
                }
                case 1: {
                    AppUtils.throwOnFailure(result);
                    File audioFile = (File) firstArgument;
                    String cookie = (String) secondArgument;
                    RuntimePreferences preferences = (RuntimePreferences) thirdArgument;
                    // Locale.ROOT keeps the case mapping independent of the device locale, so EN
                    // becomes en everywhere.
                    String language = preferences.language.toLowerCase(Locale.ROOT);
                    String locale = preferences.locale;
                    // The random suffix makes it unlikely that the boundary text occurs inside the
                    // audio bytes.
                    String boundary = "SagaBoundary" + UUID.randomUUID();
                    HttpURLConnection connection =
                            ((WidgetVoiceForegroundService) receiver).openConnection("/v1/stt/transcribe", "POST", cookie);
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    // This must be set before getOutputStream so that the connection sends a
                    // request body.
                    connection.setDoOutput(true);
                    BufferedOutputStream output = new BufferedOutputStream(connection.getOutputStream());
                    try {
                        ((WidgetVoiceForegroundService) receiver).writeFormField(output, boundary, "language", language);
                        ((WidgetVoiceForegroundService) receiver).writeFormField(output, boundary, "locale", locale);
                        ((WidgetVoiceForegroundService) receiver).writeAudioPart(output, boundary, audioFile);
                        // The final delimiter, the boundary followed by two hyphens, ends the
                        // multipart body after the two text fields and the audio part.
                        output.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(output, e);
                        }
                    }
                    // Closing flushes the buffered bytes, which must happen before the response is
                    // read.
                    output.close();
                    // A reply without a text field yields an empty string.
                    return ((WidgetVoiceForegroundService) receiver).readJsonResponse(connection).optString("text", "");
                }
                default: {
                    AppUtils.throwOnFailure(result);
                    // The service doubles as the Context whose cache directory receives the reply
                    // file.
                    Context context = (WidgetVoiceForegroundService) receiver;
                    String text = (String) firstArgument;
                    String cookie = (String) secondArgument;
                    String voice = (String) thirdArgument;
                    // org.json removes a key that is put with a null value, so a null voice omits
                    // voice_id and the request carries only text and format.
                    JSONObject json = new JSONObject()
                            .put("text", text)
                            .put("voice_id", voice)
                            .put("format", "mp3");
                    HttpURLConnection connection =
                            ((WidgetVoiceForegroundService) receiver).openPostConnection("/v1/tts/speak", cookie);
                    OutputStream output = connection.getOutputStream();
                    try {
                        output.write(json.toString().getBytes(StandardCharsets.UTF_8));
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(output, e);
                        }
                    }
                    output.close();
                    // Any status outside 200 to 299 aborts before a file is created; for example,
                    // 401 throws with the message "TTS failed: 401".
                    int responseCode = connection.getResponseCode();
                    if (200 > responseCode || responseCode >= 300) {
                        throw new IllegalStateException("TTS failed: " + connection.getResponseCode());
                    }
                    // createTempFile inserts a unique part between prefix and suffix, so
                    // concurrent replies do not overwrite each other.
                    File replyFile = File.createTempFile("saga-widget-reply-", ".mp3", context.getCacheDir());
                    InputStream input = connection.getInputStream();
                    try {
                        FileOutputStream fileOutput = new FileOutputStream(replyFile);
                        try {
                            // Copies the whole response body in 8 KiB chunks until the end of the
                            // stream.
                            ByteStreamsKt.copyTo(input, fileOutput, ConstantsKt.DEFAULT_BUFFER_SIZE);
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(fileOutput, e);
                            }
                        }
                        fileOutput.close();
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(input, e);
                        }
                    }
                    input.close();
                    return replyFile;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException or JSONException leave unchanged; rethrow never
            // returns, and the throw only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast performs no check and the original Throwable propagates
        // unchanged.
        throw (T) thrown;
    }
}
