package com.fenlarex.shell.widget

import android.content.Context
import app.support.AppUtils
import app.widget.voice.RuntimePreferences
import org.json.JSONObject
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.TimeZone

/**
 * Server calls of the widget voice turn, made through the voice service's own connection helpers
 * (API base URL, session cookie, JSON accept, timeouts). The chat request is the one
 * ChatRespondCoroutine sends, without its chat logging (the service logs both turns itself); the
 * speech request is VoiceWorkCoroutine's, with the user's voice as voice_id.
 */
object ChatVoiceHelper {
    class VoiceSettings(val voice: String?, val preferences: RuntimePreferences) {
        val language: String get() = preferences.language
    }

    /** GET /v1/voice/settings; keys left out fall back to the device locale and no voice. */
    fun loadVoiceSettings(context: Context, cookie: String): VoiceSettings {
        val service = context as WidgetVoiceForegroundService
        val json = service.readJsonResponse(service.openConnection("/v1/voice/settings", "GET", cookie))
        val device = Locale.getDefault()
        return VoiceSettings(
            json.text("voice"),
            RuntimePreferences(
                json.text("language") ?: device.language,
                json.text("locale") ?: device.toLanguageTag(),
                json.text("date_format"),
            ),
        )
    }

    /** POST /v1/ai/chat/respond; answers the assistant text ("" when the reply has none). */
    fun forwardVoiceToSaga(
        context: Context,
        transcript: String,
        requestId: String,
        cookie: String,
        settings: VoiceSettings,
    ): String {
        val service = context as WidgetVoiceForegroundService
        val preferences = settings.preferences
        // A null date format leaves date_format out of the body.
        val body = JSONObject().put("message", transcript).put("request_id", requestId).put("spoken", true)
            .put("conversation_id", "android-widget").put("timezone", TimeZone.getDefault().id)
            .put("language", preferences.language).put("date_format", preferences.dateFormat)
        val connection = service.openPostConnection("/v1/ai/chat/respond", cookie)
        connection.setRequestProperty("X-Saga-Language", preferences.language)
        connection.setRequestProperty("Accept-Language", preferences.locale)
        AppUtils.getSavedLocation(service)?.let {
            connection.setRequestProperty("X-Saga-Device-Lat", it.latitude.toString())
            connection.setRequestProperty("X-Saga-Device-Lon", it.longitude.toString())
        }
        connection.outputStream.use { it.write(body.toString().toByteArray(StandardCharsets.UTF_8)) }
        return service.readJsonResponse(connection).optString("assistant_text", "")
    }

    /** POST /v1/tts/speak; the mp3 reply goes to a cache file. A non-2xx reply throws. */
    fun synthesizeWithError(context: Context, text: String, cookie: String, voice: String?): File {
        val service = context as WidgetVoiceForegroundService
        // A null voice leaves voice_id out, so the server picks its default.
        val body = JSONObject().put("text", text).put("voice_id", voice).put("format", "mp3")
        val connection = service.openPostConnection("/v1/tts/speak", cookie)
        connection.outputStream.use { it.write(body.toString().toByteArray(StandardCharsets.UTF_8)) }
        if (connection.responseCode !in 200..299) {
            throw IllegalStateException("TTS failed: ${connection.responseCode}")
        }
        val file = File(service.cacheDir, "widget-voice-reply.mp3")
        connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    private fun JSONObject.text(key: String): String? =
        if (isNull(key)) null else optString(key).ifBlank { null }
}
