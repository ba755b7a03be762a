package app.widget.voice;

import com.fenlarex.shell.widget.WidgetVoiceForegroundService;

import coroutine.base.BaseContinuation;

/**
 * Holds speak's argument and owner while that call is suspended.
 */
public final class VoiceServiceDContinuation extends BaseContinuation
{
    public Object argument;
    public int label;
    public WidgetVoiceForegroundService owner;
    public final WidgetVoiceForegroundService service;

    public VoiceServiceDContinuation(WidgetVoiceForegroundService widgetVoiceForegroundService, BaseContinuation continuation)
    {
        super(continuation);
        service = widgetVoiceForegroundService;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        argument = obj;
        // Mark the continuation as resumed
        label = 0x80000000 | label;
        int i = WidgetVoiceForegroundService.defaultFlags;
        // Re-enters speak with null inputs and this continuation.
        return service.speak(null, null, null, this);
    }
}
