/*
 * Resume state for the service's runVoiceFlow. invokeSuspend stores its argument in resumedValue,
 * sets the top bit of label while keeping the lower bits, and calls runVoiceFlow again with this
 * object. The fields argument, result and foregroundService are not touched here.
 */
package app.widget.voice;

import com.fenlarex.shell.widget.WidgetVoiceForegroundService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunVoiceFlowContinuation extends ContinuationImpl
{
    public Object argument;
    public WidgetVoiceForegroundService foregroundService;
    public int label;
    public Object result;
    public Object resumedValue;
    public final WidgetVoiceForegroundService service;

    public RunVoiceFlowContinuation(WidgetVoiceForegroundService service, ContinuationImpl continuation)
    {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        resumedValue = obj;
        // Mark the continuation as resumed
        label = 0x80000000 | label;
        return service.runVoiceFlow(this);
    }
}
