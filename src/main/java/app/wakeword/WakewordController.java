/*
 * Runs a wake-word detector as a coroutine job only while the controller is enabled, in the
 * foreground and holding microphone permission. setEnabled and setForeground store their flag,
 * emit an event and call updateDetection, which either launches a BackgroundJob on the supervisor
 * scope or emits stopping and calls stopDetector. Status fields are volatile so writes from any
 * thread are visible to statusJson. close stops the detector and cancels the scope, so jobs
 * launched afterwards start already cancelled.
 */
package app.wakeword;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.bridge.BackgroundJob;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class WakewordController implements AutoCloseable {
    /**
     * When true, emitEvent hands every event to eventCallback; when false, only forced events
     * reach it.
     */
    public volatile boolean debugEnabled;
    /**
     * Null after stopDetector; updateDetection checks isActive on it so a second detector is not
     * launched.
     */
    public Job detectJob;
    public volatile boolean enabled;
    public volatile boolean foreground;
    public long lastTriggerAtMs;
    public final Context context;
    public final Lambda eventCallback;
    /**
     * SupervisorJob keeps one failing child from cancelling the scope, and Dispatchers.Default
     * runs jobs off the main thread.
     */
    public final CoroutineScope scope;
    public final Lambda wakeCallback;
    /**
     * stopDetector(true) waits up to 400 ms for this to become null; if it is never cleared, the
     * wait runs until its deadline.
     */
    public volatile AudioRecord audioRecord;
    public volatile boolean detectorActive;
    public volatile float lastScore;
    public volatile long lastScoreAtMs;
    public volatile float lastRms;
    public volatile int lastConfirmationFrames;
    public volatile long lastEventAtMs;
    public volatile long processedFrameCount;
    public volatile long detectorSessionId;
    public float recentScore;
    public long recentScoreAtMs;
    public volatile String lastError = "";
    public volatile String lastEvent = "idle";

    public WakewordController(ContextWrapper context, Function1 wakeCallback, Function1 eventCallback) {
        this.wakeCallback = (Lambda) wakeCallback;
        this.eventCallback = (Lambda) eventCallback;
        // Only the application context is kept, so the wrapper passed in is not retained after
        // construction.
        this.context = context.getApplicationContext();
        this.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
    }

    public final void emitEvent(String event, JSONObject payload, boolean force) throws JSONException {
        // Copying through the string form leaves the caller's payload untouched; an event or ts
        // key already in the payload is overwritten.
        JSONObject message = new JSONObject(payload.toString()).put("event", event).put("ts", System.currentTimeMillis());
        this.lastEvent = event;
        // Reads back the ts just stored, so lastEventAtMs matches the message timestamp.
        this.lastEventAtMs = message.optLong("ts", System.currentTimeMillis());
        // Forced events reach the callback even with debug off; the log line below is written for
        // every event.
        if (force || this.debugEnabled) {
            ((Function1) this.eventCallback).invoke(message);
        }
        Log.i("SampleWakeword", message.toString());
    }

    public final boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(this.context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
    }

    public final void setForeground(boolean foreground) {
        try {
            this.foreground = foreground;
            JSONObject payload = new JSONObject().put("foreground", foreground);
            Intrinsics.checkNotNullExpressionValue(payload, "put(...)");
            emitEvent("foreground", payload, false);
            // false means a stop caused by leaving the foreground returns without waiting for the
            // recorder.
            updateDetection(false);
        } catch (Throwable error) {
            // A checked JSONException passes through as it is, because the throw inside
            // rethrowUnchecked never returns.
            throw rethrowUnchecked(error);
        }
    }

    @Override
    public void close() {
        // close does not block waiting for the recorder to be cleared.
        stopDetector(false);
        CoroutineScopeKt.cancel(this.scope, (CancellationException) null);
    }

    public final void updateDetection(boolean restart) throws JSONException {
        // All three conditions must hold; for example, enabled and foreground but with permission
        // denied takes the stop branch and emits stopping.
        if (this.enabled && this.foreground && hasRecordPermission()) {
            Job job = this.detectJob;
            // A job that is still active means detection is already running, so repeated calls
            // emit nothing and launch nothing.
            if (job != null && job.isActive()) {
                return;
            }
            emitEvent("starting", statusJson(), false);
            // The job receives this controller; keeping its reference lets stopDetector cancel it
            // later.
            this.detectJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new BackgroundJob(this, null, 2));
            return;
        }
        // Reached even when no detector was running, so stopping is emitted on every call that
        // fails the conditions.
        emitEvent("stopping", statusJson(), false);
        stopDetector(restart);
    }

    public final void setDebug(boolean debugEnabled) {
        try {
            this.debugEnabled = debugEnabled;
            JSONObject payload = new JSONObject().put("debugEnabled", debugEnabled);
            Intrinsics.checkNotNullExpressionValue(payload, "put(...)");
            emitEvent("debug", payload, true);
        } catch (Throwable error) {
            throw rethrowUnchecked(error);
        }
    }

    public final void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
            JSONObject payload = new JSONObject().put("enabled", enabled).put("foreground", this.foreground).put("permissionGranted", hasRecordPermission());
            Intrinsics.checkNotNullExpressionValue(payload, "put(...)");
            emitEvent("enabled", payload, false);
            // Disabling passes true, so stopDetector waits for the recorder to clear; enabling
            // passes false, which only matters when the other conditions fail.
            updateDetection(!enabled);
        } catch (Throwable error) {
            throw rethrowUnchecked(error);
        }
    }

    public final JSONObject statusJson() throws JSONException {
        // audioSource and threshold are constants, not fields; the 0.5f threshold is widened to
        // double, so the JSON holds 0.5.
        JSONObject status = new JSONObject().put("enabled", this.enabled).put("debugEnabled", this.debugEnabled).put("foreground", this.foreground).put("permissionGranted", hasRecordPermission()).put("detectorActive", this.detectorActive).put("lastScore", this.lastScore).put("lastScoreAtMs", this.lastScoreAtMs).put("lastRms", this.lastRms).put("lastConfirmationFrames", this.lastConfirmationFrames).put("lastTriggerAtMs", this.lastTriggerAtMs).put("lastEvent", this.lastEvent).put("lastEventAtMs", this.lastEventAtMs).put("processedFrameCount", this.processedFrameCount).put("detectorSessionId", this.detectorSessionId).put("audioSource", "VOICE_RECOGNITION").put("threshold", (double) 0.5f).put("lastError", this.lastError);
        Intrinsics.checkNotNullExpressionValue(status, "put(...)");
        return status;
    }

    public final void stopDetector(boolean wait) {
        Job job = this.detectJob;
        if (job != null) {
            // cancel only requests cancellation; the job can still be finishing when this method
            // returns.
            job.cancel((CancellationException) null);
        }
        // Cleared at once, so updateDetection can launch a new job without waiting for the old one
        // to end.
        this.detectJob = null;
        try {
            AudioRecord record = this.audioRecord;
            if (record != null) {
                // Errors from stop(), such as IllegalStateException on an uninitialized recorder,
                // are swallowed so that the wait below still runs.
                record.stop();
            }
        } catch (Throwable ignored) {
            // failures while stopping the recorder are ignored
        }
        if (wait) {
            // Polls every 10 ms for at most 400 ms; if the field clears after 35 ms, the loop
            // exits at the next check, about 40 ms in.
            long deadline = SystemClock.elapsedRealtime() + 400;
            while (this.audioRecord != null && SystemClock.elapsedRealtime() < deadline) {
                SystemClock.sleep(10L);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler accepts the checked
        // throwable; the cast is erased and never checked.
        throw (T) thrown;
    }
}
