package app.errors;

import app.credentials.ResultOrError;

/** Stand-in for a credentials controller error value (library internals): the error kind of ResultOrError. */
public class ErrorInfo implements ResultOrError {
}
