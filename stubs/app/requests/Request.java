package app.requests;

/** Stand-in for the credentials controller request type (library internals): marker. */
public interface Request {
}
