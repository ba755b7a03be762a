package app.coroutines;

/** Stand-in for kotlinx ScopeCoroutine (library internals): makeCompletingOnce completes at once with the proposed state. */
public class ScopeCoroutine {
    /** The state makeCompletingOnce answers while children are still running. */
    public static final Object COMPLETING_WAITING_CHILDREN = new Object();

    public Object makeCompletingOnce(Object proposedUpdate) {
        return proposedUpdate;
    }
}
