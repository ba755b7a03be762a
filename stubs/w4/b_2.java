package w4;

/** Stand-in for kotlin's restricted continuation of createCoroutineUnintercepted (library internals): inert. */
public final class b_2 extends x4.a_2 {
    public b_2(n5.a_2 completion) {
    }
}
