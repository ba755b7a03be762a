package n5;

/** Stand-in for kotlinx IncompleteStateBox (library internals): holds the state a. */
public final class n0_2 {
    public m0_2 a;
}
