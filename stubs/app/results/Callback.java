package app.results;

/** Stand-in for a credentials controller result callback (library internals). */
public interface Callback {
    void complete(Object result);
}
