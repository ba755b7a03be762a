/*
 * Hosts the coroutine bodies for three background tasks: forwarding an activity's event stream
 * into a snapshot handler, clearing stored credentials, and running a microphone loop that scores
 * 16 kHz mono PCM frames for a wake word. The wake-word path owns one AudioRecord and one detector
 * per session. It mirrors its progress into controller fields such as the active flag, session id,
 * frame count, last RMS, score, streak and error, and reports each phase through emitEvent.
 * Cleanup in a finally block releases the microphone before any chime or callback runs.
 */
package app.bridge

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.ToneGenerator
import android.os.SystemClock
import android.util.Log
import scripts.GoogleSignInBridge
import app.compat.TaggedHolder
import app.wakeword.WakewordController
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import com.fenlarex.shell.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Runs one of three jobs chosen by kind. The receiver must be a MainActivity for 0, a
 * GoogleSignInBridge for 1 and a WakewordController otherwise, or the cast throws
 * ClassCastException.
 */
internal class BackgroundJob(
    private val receiver: Any?,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any {

    /**
     * Delegates to the extension run so this function-typed class can be launched as a coroutine
     * block; the scope only serves as receiver.
     */
    override suspend fun invoke(p1: CoroutineScope): Any = p1.run()

    suspend fun CoroutineScope.run(): Any {
        // Any kind other than 0 or 1, including negative values, selects the wake-word loop.
        return when (kind) {
            0 -> collectActivityEvents()
            1 -> clearCredentials()
            else -> listenForWakeword()
        }
    }

    /**
     * The return type is Nothing because collect on a SharedFlow never returns normally; it ends
     * only by cancellation or an exception from the handler. A new TaggedHolder with tag 13 is
     * built for each event.
     */
    private suspend fun collectActivityEvents(): Nothing {
        val activity = receiver as MainActivity
        activity.bus.events.collect { TaggedHolder(13, activity).onSnapshot(it) }
    }

    private suspend fun clearCredentials() {
        // The cast sits inside the try, so every Exception here, including a failed cast, is
        // swallowed and the job returns Unit.
        try {
            CredentialManager.create((receiver as GoogleSignInBridge).activity).clearCredentialState(ClearCredentialStateRequest())
        } catch (e: Exception) {
            // Failures are ignored.
        }
    }

    private suspend fun listenForWakeword() {
        val controller = receiver as WakewordController
        // A zero or negative result is an error code, and the method returns without touching any
        // controller field.
        val minBuffer =
            AudioRecord.getMinBufferSize(
                16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
            )
        if (minBuffer <= 0) {
            Log.w(TAG, "AudioRecord min buffer lookup failed")
            return
        }
        // The buffer is at least 5120 bytes, which is 2560 16-bit samples, or two 1280-sample
        // frames.
        val bufferSize = max(minBuffer, 5120)
        val record = AudioRecord(
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
            16000,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize,
        )
        // On a failed init the error is stored and emitted, and the unused record is released
        // before returning, so audioRecord is never set.
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            Log.w(TAG, "AudioRecord did not initialize for wakeword detection")
            val error = "audio_record_not_initialized"
            controller.lastError = error
            val payload = controller.statusJson().put("message", error)
            controller.emitEvent("error", payload, true)
            record.release()
            return
        }
        // The record is published before the detector is built; each later exit path resets it to
        // null.
        controller.audioRecord = record

        // Engine construction failures of any Throwable type are caught before startRecording, so
        // the record is released without ever having been started.
        val wakewordDetector = try {
            app.wakeword.WakewordDetector(controller.context)
        } catch (e: Throwable) {
            Log.e(TAG, "Failed to initialize wakeword engine", e)
            val error = e.message ?: "wakeword_engine_init_failed"
            controller.lastError = error
            val payload = controller.statusJson().put("message", error)
            controller.emitEvent("error", payload, true)
            record.release()
            controller.audioRecord = null
            return
        }
        // triggerScore carries a detection out of the try so the chime and callback can run after
        // cleanup; streak counts consecutive qualifying frames.
        var triggerScore: Float? = null
        var streak = 0
        try {
            record.startRecording()
            controller.detectorActive = true
            // The frame counter resets with each new session id, so the startup window below
            // counts from this session's first frame.
            controller.detectorSessionId += 1
            controller.processedFrameCount = 0L
            controller.emitEvent("listening", controller.statusJson(), false)
            // 1280 samples at 16 kHz, i.e. 80 ms per frame
            val frame = ShortArray(1280)
            while (true) {
                // Every stop condition is rechecked before each blocking read, so a change takes
                // effect after at most one more read.
                val shouldContinue = controller.scope.isActive
                if (!shouldContinue || !controller.enabled || !controller.foreground || !controller.hasRecordPermission()) break
                val read = record.read(frame, 0, frame.size)
                // Error or empty reads are retried at once without counting a frame.
                if (read <= 0) continue
                controller.processedFrameCount += 1
                // For example, 1280 samples all equal to 200 give sqrt(1280 * 40000 / 1280) = 200.
                // Each sample is squared as an Int before widening, which cannot overflow because
                // 32768 squared still fits in an Int.
                val rms = if (read > 0) sqrt(frame.take(read).sumOf { (it * it).toDouble() } / read).toFloat() else 0f
                controller.lastRms = rms
                // A scoring failure is reported and becomes a null score. The loop continues, and
                // the streak resets on a quiet frame or is otherwise held.
                val score =
                    try {
                        wakewordDetector.feedPcm(frame, read)
                    } catch (e: Throwable) {
                        Log.e(TAG, "Wakeword scoring failed", e)
                        val error = e.message ?: "wakeword_scoring_failed"
                        controller.lastError = error
                        controller.emitEvent("error", controller.statusJson().put("message", error), true)
                        null
                    }
                if (score != null) {
                    controller.lastScore = score
                    controller.lastScoreAtMs = SystemClock.elapsedRealtime()
                    if (controller.debugEnabled) {
                        val now = SystemClock.elapsedRealtime()
                        // Debug scores are only reported when they rise noticeably or after a pause
                        if (score >= 0.12f &&
                            (
                                score >= controller.recentScore + 0.04f ||
                                    now - controller.recentScoreAtMs >= 1_500L
                                )
                        ) {
                            // For example, after 0.20 is reported, a score of 0.22 is suppressed
                            // until 1.5 s pass, while 0.25 is reported at once.
                            controller.recentScore = score
                            controller.recentScoreAtMs = now
                            controller.emitEvent(
                                "score",
                                controller.statusJson()
                                    .put("score", score.toDouble())
                                    .put("threshold", 0.5),
                                false,
                            )
                        }
                    }
                }
                // Candidates during the first frames after start are ignored
                if (controller.processedFrameCount <= 16L) {
                    // The streak itself is left untouched in this window, so frame 17 is the first
                    // that can raise it.
                    controller.lastConfirmationFrames = 0
                    if (score != null && score >= 0.5f) {
                        controller.emitEvent(
                            "startup_candidate_ignored",
                            controller.statusJson()
                                .put("score", score.toDouble())
                                .put("rms", rms.toDouble())
                                .put("ignoredUntilFrame", 16L)
                                .put("currentFrame", controller.processedFrameCount),
                            false,
                        )
                    }
                    continue
                }
                // Frames below RMS 140 are treated as too quiet, whatever their score.
                val signalRelevant = rms >= 140f
                // && binds tighter than ||. On loud frames, scores of 0.5 or more raise the
                // streak, scores below 0.35 reset it, and scores from 0.35 to under 0.5 hold it.
                // For example, loud frames scoring 0.6, 0.4, 0.6 give 1, 1, 2.
                streak =
                    when {
                        score != null && score >= 0.5f && signalRelevant -> streak + 1
                        score != null && score < 0.35f || !signalRelevant -> 0
                        else -> streak
                    }
                controller.lastConfirmationFrames = streak
                // A high score on a quiet frame only produces this event; the loop keeps running.
                if (score != null && score >= 0.5f && !signalRelevant) {
                    controller.emitEvent(
                        "candidate_rejected",
                        controller.statusJson()
                            .put("score", score.toDouble())
                            .put("rms", rms.toDouble())
                            .put("minRms", 140.0)
                            .put("reason", "low_signal_energy"),
                        false,
                    )
                }
                // The when just raised the streak, so one frame suffices. The 2.5 s cooldown uses
                // a field on the controller, so it spans sessions.
                if (score != null &&
                    score >= 0.5f &&
                    signalRelevant &&
                    streak >= 1 &&
                    SystemClock.elapsedRealtime() - controller.lastTriggerAtMs >= 2_500L
                ) {
                    controller.lastTriggerAtMs = SystemClock.elapsedRealtime()
                    triggerScore = score
                    // With enabled cleared, a later session stops at its first check unless the
                    // controller is enabled again.
                    controller.enabled = false
                    controller.emitEvent(
                        "detected",
                        controller.statusJson()
                            .put("score", score.toDouble())
                            .put("rms", rms.toDouble())
                            .put("confirmationFrames", streak)
                            .put("threshold", 0.5),
                        true,
                    )
                    break
                }
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Wakeword controller loop failed", e)
            val error = e.message ?: "wakeword_detector_loop_failed"
            controller.lastError = error
            controller.emitEvent("error", controller.statusJson().put("message", error), true)
        } finally {
            controller.detectorActive = false
            // Errors from stop are ignored so that release, detector close and the stopped event
            // still run.
            try {
                record.stop()
            } catch (ignored: Throwable) {
            }
            record.release()
            controller.audioRecord = null
            wakewordDetector.close()
            controller.emitEvent("stopped", controller.statusJson(), false)
        }
        // The chime and callback run only after the microphone is released, and are skipped if the
        // controller's scope was cancelled. The !! throws if that scope has no Job.
        if (triggerScore != null) {
            val job = controller.scope.coroutineContext[Job]!!
            if (!job.isCancelled) {
                try {
                    // This plays a 140 ms acknowledgement tone at volume 85. The 160 ms sleep
                    // blocks the thread so the tone ends before release, and chime failures are
                    // only logged, so the callback still runs.
                    ToneGenerator(AudioManager.STREAM_NOTIFICATION, 85).run {
                        try {
                            startTone(ToneGenerator.TONE_PROP_ACK, 140)
                            SystemClock.sleep(160)
                        } finally {
                            release()
                        }
                    }
                } catch (e: Throwable) {
                    Log.w(TAG, "Failed to play wakeword chime", e)
                }
                // The callback runs on the main thread with the score. A value that is not a
                // one-argument function fails the cast.
                withContext(Dispatchers.Main) {
                    (controller.wakeCallback as (Any?) -> Any?)(triggerScore)
                }
            }
        }
    }

    private companion object {
        const val TAG = "SagaWakeword"
    }
}
