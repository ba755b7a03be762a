package app.coroutines;

/** Stand-in for kotlin's BaseContinuationImpl (library internals): a type only. */
public abstract class BaseContinuationImpl {
}
