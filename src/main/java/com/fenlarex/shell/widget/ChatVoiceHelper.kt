package com.fenlarex.shell.widget

import app.imports.VoiceWorkCoroutine
import app.widget.voice.ChatRespondCoroutine
import app.widget.voice.RuntimePreferences
import org.json.JSONObject
import java.io.File
import java.util.Locale

/**
 * Server calls of the widget voice turn. The chat and speech requests are ChatRespondCoroutine
 * (which logs both turns) and VoiceWorkCoroutine's speak kind, run to their result on the caller's
 * thread; the settings come through the service's connection helpers.
 */
object ChatVoiceHelper {
    class VoiceSettings(val voice: String?, val preferences: RuntimePreferences) {
        val language: String get() = preferences.language
    }

    /** GET /v1/voice/settings; keys left out fall back to the device locale and no voice. */
    fun loadVoiceSettings(service: WidgetVoiceForegroundService, cookie: String): VoiceSettings {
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

    /** ChatRespondCoroutine's chat request: logs the user turn, asks for the reply, logs it. */
    fun forwardVoiceToSaga(
        service: WidgetVoiceForegroundService,
        transcript: String,
        requestId: String,
        cookie: String,
        settings: VoiceSettings,
    ): String = ChatRespondCoroutine(
        service, transcript, requestId, cookie, settings.preferences, null,
    ).invoke(null, null) as String

    /** VoiceWorkCoroutine's speech request (speak kind): the reply's audio in a cache file. */
    fun synthesizeWithError(service: WidgetVoiceForegroundService, text: String, cookie: String, voice: String?): File =
        VoiceWorkCoroutine(service, text, cookie, voice, null, 2)
            .invoke(null, null) as File

    private fun JSONObject.text(key: String): String? =
        if (isNull(key)) null else optString(key).ifBlank { null }
}
