package app.coroutines;

/** Stand-in for kotlinx Incomplete (library internals): a type only. */
public interface Incomplete {
}
