package n5;

/** Stand-in for kotlinx AbstractCoroutine (library internals): its context field e. */
public abstract class a_2 {
    public coroutine.context.i_2 e;
}
