/*
 * Runs one voice exchange, started from a home-screen widget, inside a foreground service: it
 * records a short clip, uploads it for transcription, forwards the transcript to the chat backend,
 * then synthesizes the reply and plays it. onStartCommand accepts only the widget start action and
 * puts the service in the foreground with a silent notification. It then launches runVoiceFlow on
 * a main-thread scope and stops itself when that flow returns. Network and file work moves to
 * Dispatchers.IO. Each phase change is written to private shared preferences and followed by a
 * widget refresh, and onDestroy resets the phase to Idle.
 */
package com.fenlarex.shell.widget

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.fenlarex.shell.MainActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.fulla.app.BuildConfig
import nl.fulla.app.R
import app.contacts.sync2.SagaClient
import java.io.BufferedOutputStream
import java.io.File
import java.io.InputStreamReader
import java.io.BufferedReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.UUID
import org.json.JSONObject

class WidgetVoiceForegroundService : Service() {
    /**
     * SupervisorJob keeps the scope usable if one launched flow fails, and Main.immediate runs
     * coroutines at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Holds the player that is currently playing so onDestroy can release it even in the middle of
     * a reply.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Uppercase codes, compared against the uppercased settings language in transcribe.
     */
    private val supportedLanguages = setOf("EN", "NL", "DE", "FR", "ES", "IT")

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        scope.cancel()
        // Written after the scope is cancelled, so a flow that was cut off in Listening or
        // Speaking still leaves the widget showing Idle.
        sharedPrefs().edit().putString(KEY_PHASE, "Idle").apply()
        FullaChatWidgetProvider.refreshAll(this)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or any other action ends this start without ever entering the foreground.
        if (intent?.action != "com.fenlarex.shell.widget.START_WIDGET_VOICE") {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        startForeground(4204, buildNotification())
        scope.launch {
            runVoiceFlow()
            // stopSelf(startId) only stops the service if no newer start has arrived, so an
            // overlapping widget tap keeps the service alive.
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    suspend fun runVoiceFlow() {
        // These early returns sit outside the try, so the finally block does not run and the Error
        // phase stays until onDestroy writes Idle.
        val session = SagaClient(this, 24).loadSession() ?: run {
            showErrorPhase()
            delay(1500)
            return
        }
        // A service cannot ask for the permission, so a missing microphone grant is reported
        // through the Error phase.
        if (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showErrorPhase()
            delay(1500)
            return
        }

        try {
            setPhase("Listening")
            val audioFile = recordClip()
            setPhase("Thinking")
            // Builds the session as a single name=value pair, which is what openConnection sends
            // in the Cookie header.
            val cookie = "${session.name}=${session.value}"
            val settings = withContext(Dispatchers.IO) {
                ChatVoiceHelper.loadVoiceSettings(this@WidgetVoiceForegroundService, cookie)
            }
            val transcript = withContext(Dispatchers.IO) {
                transcribe(audioFile, cookie, settings.language)
            }

            // A blank transcript gets a spoken no-speech message instead of a chat request, and
            // the finally block still resets the phase to Idle.
            if (transcript.isBlank()) {
                val noSpeech = getString(R.string.widget_voice_no_speech)
                speak(noSpeech, cookie, settings.voice)
                return
            }

            // A fresh id is made for each exchange and handed to the forwarding call.
            val requestId = UUID.randomUUID().toString()
            val reply = withContext(Dispatchers.IO) {
                ChatVoiceHelper.forwardVoiceToSaga(
                    this@WidgetVoiceForegroundService,
                    transcript,
                    requestId,
                    cookie,
                    settings,
                )
            }.trim()
            if (reply.isNotBlank()) {
                speak(reply, cookie, settings.voice)
            }
        } catch (_: Exception) {
            showErrorPhase()
            delay(1500)
        } finally {
            setPhase("Idle")
        }
    }

    /**
     * Records 3 seconds; stopRecording supplies the resulting file. A cancel during
     * the clip stops the recorder early, so the microphone is released.
     */
    private suspend fun recordClip(): File = withContext(Dispatchers.IO) {
        // The value of the last expression, stopRecording(), becomes the returned file.
        val recorder = VoiceRecorder(this@WidgetVoiceForegroundService)
        recorder.startRecording()
        try {
            delay(3_000)
        } catch (e: CancellationException) {
            recorder.stopRecording()
            throw e
        }
        recorder.stopRecording()
    }

    /**
     * Plays a file to the end by polling isPlaying every 100 ms. Any earlier player is released
     * first, so the field only ever holds one live player.
     */
    suspend fun playAudio(file: File) {
        val player = MediaPlayer()
        mediaPlayer?.release()
        mediaPlayer = player
        player.setDataSource(file.absolutePath)
        // Synchronous prepare on the calling thread, which is fine for a local file.
        player.prepare()
        player.start()
        while (player.isPlaying) {
            delay(100)
        }
        player.release()
        // Clears the field only if no later playAudio call has already replaced this player.
        if (mediaPlayer === player) {
            mediaPlayer = null
        }
    }

    suspend fun speak(text: String, cookie: String, voice: String?) {
        setPhase("Speaking")
        val audio = withContext(Dispatchers.IO) {
            ChatVoiceHelper.synthesizeWithError(
                this@WidgetVoiceForegroundService,
                text,
                cookie,
                voice,
            )
        }
        // Playback and the mediaPlayer field are only touched on the main thread.
        withContext(Dispatchers.Main) {
            playAudio(audio)
        }
    }

    /**
     * Sends a multipart body made of a language field, then the audio part, then the closing
     * boundary. For example, settings language "nl" becomes "NL" and is sent as is, while "pt"
     * becomes "PT", is not in the set, and is sent as "EN".
     */
    private fun transcribe(file: File, cookie: String, language: String): String {
        val connection = openPostConnection("/api/voice/transcribe", cookie)
        val boundary = "----widget-voice-${UUID.randomUUID()}"
        // Replaces the JSON content type that openPostConnection set.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        connection.doOutput = true
        // Fall back to English when the language is not one the transcriber accepts
        val languageCode = language.uppercase()
        BufferedOutputStream(connection.outputStream).use { output ->
            writeFormField(
                output,
                boundary,
                "language",
                if (languageCode in supportedLanguages) languageCode else "EN",
            )
            writeAudioPart(output, boundary, file)
            // The final delimiter with the trailing "--" ends the multipart body.
            output.write("--$boundary--\r\n".toByteArray(StandardCharsets.UTF_8))
        }
        // A response without a transcript field yields an empty string, which runVoiceFlow treats
        // as no speech.
        return readJsonResponse(connection).optString("transcript", "").trim()
    }

    /**
     * Writes one text part: the boundary line, a Content-Disposition header, a blank line, the
     * value, then CRLF.
     */
    fun writeFormField(
        output: BufferedOutputStream,
        boundary: String,
        name: String,
        value: String,
    ) {
        output.write("--$boundary\r\n".toByteArray(StandardCharsets.UTF_8))
        output.write(
            "Content-Disposition: form-data; name=\"$name\"\r\n\r\n".toByteArray(StandardCharsets.UTF_8),
        )
        output.write(value.toByteArray(StandardCharsets.UTF_8))
        output.write("\r\n".toByteArray(StandardCharsets.UTF_8))
    }

    /**
     * Streams the raw file bytes under a fixed filename and the audio/mp4 type, and closes the
     * part with CRLF.
     */
    fun writeAudioPart(
        output: BufferedOutputStream,
        boundary: String,
        file: File,
    ) {
        output.write("--$boundary\r\n".toByteArray(StandardCharsets.UTF_8))
        output.write(
            "Content-Disposition: form-data; name=\"audio\"; filename=\"widget-voice.m4a\"\r\n".toByteArray(StandardCharsets.UTF_8),
        )
        output.write("Content-Type: audio/mp4\r\n\r\n".toByteArray(StandardCharsets.UTF_8))
        file.inputStream().use { input ->
            input.copyTo(output)
        }
        output.write("\r\n".toByteArray(StandardCharsets.UTF_8))
    }

    /**
     * Blank content returns before any connection is opened, and runCatching swallows every
     * failure, including non-2xx responses thrown by readJsonResponse.
     */
    fun postChatLog(role: String, content: String, requestId: String, cookie: String) {
        if (content.isBlank()) return
        runCatching {
            val body = JSONObject()
                .put("role", role)
                .put("content", content)
                .put("request_id", requestId)
            val connection = openPostConnection("/v1/chat/logs", cookie)
            connection.outputStream.use { output ->
                output.write(body.toString().toByteArray(StandardCharsets.UTF_8))
            }
            readJsonResponse(connection)
        }
    }

    fun openPostConnection(path: String, cookie: String): HttpURLConnection {
        val connection = openConnection(path, "POST", cookie)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = true
        return connection
    }

    /**
     * Allows 15 s to connect and up to 120 s to read.
     */
    fun openConnection(path: String, method: String, cookie: String): HttpURLConnection {
        val connection = (URL(apiBaseUrl() + path).openConnection() as HttpURLConnection)
        connection.requestMethod = method
        connection.connectTimeout = 15_000
        connection.readTimeout = 120_000
        connection.setRequestProperty("Cookie", cookie)
        connection.setRequestProperty("Accept", "application/json")
        return connection
    }

    /**
     * Reads the body from inputStream on 2xx and from errorStream otherwise. A null stream gives
     * an empty body. A non-2xx code throws with the code and body, and a blank 2xx body parses as
     * an empty object, so a 204 returns {}.
     */
    fun readJsonResponse(connection: HttpURLConnection): JSONObject {
        val body = (if (connection.responseCode in 200..299) {
            connection.inputStream
        } else {
            connection.errorStream
        })?.let { stream ->
            BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8)).use(
                BufferedReader::readText,
            )
        }.orEmpty()
        if (connection.responseCode !in 200..299) {
            throw IllegalStateException("Request failed: ${connection.responseCode} $body")
        }
        return JSONObject(if (body.isBlank()) "{}" else body)
    }

    /**
     * Trailing slashes are trimmed because callers' paths begin with "/", which avoids a double
     * slash.
     */
    private fun apiBaseUrl(): String =
        BuildConfig.API_BASE_URL.trimEnd('/')

    private fun sharedPrefs() =
        getSharedPreferences("saga_widget_voice_state", MODE_PRIVATE)

    private fun setPhase(phase: String) {
        sharedPrefs().edit().putString(KEY_PHASE, phase).apply()
        FullaChatWidgetProvider.refreshAll(this)
    }

    private fun showErrorPhase() {
        sharedPrefs().edit().putString(KEY_PHASE, "Error").apply()
        FullaChatWidgetProvider.refreshAll(this)
    }

    private fun buildNotification(): Notification {
        val openIntent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse("fulla://app/chat")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // Opens the chat deep link in MainActivity. FLAG_IMMUTABLE is used because the intent is
        // never filled in, and UPDATE_CURRENT refreshes any existing PendingIntent with request
        // code 140.
        val pending = PendingIntent.getActivity(
            this,
            140,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_saga_wakeword)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.widget_voice_notification_listening))
            .setOngoing(true)
            .setSilent(true)
            .setContentIntent(pending)
            .build()
    }

    /**
     * Called on every onCreate. Creating a channel that already exists does not reset the user's
     * settings, and IMPORTANCE_LOW keeps it soundless.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            getString(R.string.widget_voice_notification_channel),
            NotificationManager.IMPORTANCE_LOW,
        )
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "saga_widget_voice"
        /**
         * The phases written under this key are Idle, Listening, Thinking, Speaking and Error.
         */
        private const val KEY_PHASE = "phase"
    }
}
