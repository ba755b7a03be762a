package t4;

/** Thin stand-in under the obfuscated name t4.c_2: the failure marker of a result (kotlin.Result.Failure is final). */
public final class c_2 {
    public final Throwable c;

    public c_2(Throwable exception) {
        this.c = exception;
    }
}
