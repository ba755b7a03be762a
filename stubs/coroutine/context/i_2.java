package coroutine.context;

/** Thin stand-in under the obfuscated name coroutine.context.i_2: a coroutine context lookup (CoroutineContext.get named c). */
public interface i_2 {
    Object c(Object key);
}
