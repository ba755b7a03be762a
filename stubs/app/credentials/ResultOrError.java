package app.credentials;

/** Stand-in for a credentials controller outcome (library internals): marker of a result or an error, which Dispatcher.dispatch tells apart. */
public interface ResultOrError {
}
