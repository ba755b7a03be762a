package app.event;

import app.requests.Request;

/** Stand-in for a credentials controller result value (library internals): a Request. */
public class Payload implements Request {
}
