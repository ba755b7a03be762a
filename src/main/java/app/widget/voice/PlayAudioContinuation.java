/*
 * Resume state for the service's playAudio. invokeSuspend stores the value it is resumed with in
 * result, sets the top bit of label while keeping its lower bits, and re-enters playAudio with a
 * null first argument and this object as its continuation.
 */
package app.widget.voice;

import android.media.MediaPlayer;

import com.fenlarex.shell.widget.WidgetVoiceForegroundService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlayAudioContinuation extends ContinuationImpl
{
    public MediaPlayer mediaPlayer;
    public WidgetVoiceForegroundService foregroundService;
    public int label;
    public Object result;
    public final WidgetVoiceForegroundService service;

    public PlayAudioContinuation(WidgetVoiceForegroundService service, ContinuationImpl continuation)
    {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // Mark the continuation as resumed
        label = 0x80000000 | label;
        return service.playAudio(null, this);
    }
}
