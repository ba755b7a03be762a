package app.coroutines;

/** Stand-in for kotlinx IncompleteStateBox (library internals): holds the state. */
public final class IncompleteStateBox {
    public Incomplete state;
}
