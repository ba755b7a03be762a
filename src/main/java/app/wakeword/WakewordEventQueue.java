/*
 * Holds a process-wide, thread-safe queue of pending events in a static field.
 */
package app.wakeword;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class WakewordEventQueue {
    public static final ConcurrentLinkedQueue pendingEvents = new ConcurrentLinkedQueue();
}
