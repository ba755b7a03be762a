package w4;

/** Stand-in for kotlin's continuation of createCoroutineUnintercepted (library internals): inert. */
public final class c_2 extends x4.a_2 {
    public c_2(n5.a_2 completion, coroutine.context.i_2 context) {
    }
}
