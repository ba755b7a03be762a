package t4;

/** Thin stand-in under the obfuscated name t4.Result: the kotlin.Result box (box-impl cannot be named from Java). */
public final class Result {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }
}
