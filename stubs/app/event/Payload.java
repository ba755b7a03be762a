package app.event;

import app.credentials.ResultOrError;

/** Stand-in for a credentials controller result value (library internals): the result kind of ResultOrError. */
public class Payload implements ResultOrError {
}
