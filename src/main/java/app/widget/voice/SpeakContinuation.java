/*
 * Resume state for the service's speak. invokeSuspend stores the value it is resumed with in
 * argument, sets the top bit of label, and calls speak again with three null arguments and this
 * object as the continuation.
 */
package app.widget.voice;

import com.fenlarex.shell.widget.WidgetVoiceForegroundService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SpeakContinuation extends ContinuationImpl
{
    public Object argument;
    public int label;
    public WidgetVoiceForegroundService owner;
    public final WidgetVoiceForegroundService service;

    public SpeakContinuation(WidgetVoiceForegroundService service, ContinuationImpl continuation)
    {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        argument = obj;
        // Mark the continuation as resumed
        label = 0x80000000 | label;
        return service.speak(null, null, null, this);
    }
}
