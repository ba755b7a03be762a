package app.errors;

import app.requests.Request;

/** Stand-in for a credentials controller error value (library internals): a Request. */
public class ErrorInfo implements Request {
}
