package f5;

import kotlin.jvm.functions.Function2;

/** Thin stand-in under the obfuscated name f5.p_2: kotlin Function2 with invoke named c. */
public interface p_2 extends Function2 {
    Object c(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return c(first, second);
    }
}
