package r5;

/** Stand-in for kotlinx ScopeCoroutine (library internals): E completes at once with the proposed state. */
public class q_2 {
    public Object E(Object proposedUpdate) {
        return proposedUpdate;
    }
}
