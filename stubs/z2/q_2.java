package z2;

import java.util.Objects;

/** Stand-in for Play services Objects/Preconditions helpers (obfuscated z2.q_2): i = equal, f = checkNotNull. */
public final class q_2 {
    public static boolean i(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static <T> T f(T value) {
        return Objects.requireNonNull(value);
    }
}
