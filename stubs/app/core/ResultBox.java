package app.core;

/** Stand-in for the kotlin.Result box, whose constructor Java can't call. */
public final class ResultBox {
    public final Object value;

    public ResultBox(Object value) {
        this.value = value;
    }
}
