package app.results;

/** Stand-in for a credentials controller response value (library internals): type only. */
public class Response {
}
