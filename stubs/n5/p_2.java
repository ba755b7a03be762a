package n5;

/** Stand-in for kotlinx CoroutineDispatcher (library internals): a type only. */
public abstract class p_2 {
}
