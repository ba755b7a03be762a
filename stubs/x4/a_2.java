package x4;

/** Stand-in for kotlin's BaseContinuationImpl (library internals): a type only. */
public abstract class a_2 {
}
