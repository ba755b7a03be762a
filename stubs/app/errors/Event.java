package app.errors;

/** Stand-in for a credentials controller exception (library internals): type only. */
public class Event extends Exception {
}
