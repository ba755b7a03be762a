package f5;

import kotlin.jvm.functions.Function0;

/** Thin stand-in under the obfuscated name f5.a_2: kotlin Function0 with invoke named a. */
public interface a_2 extends Function0 {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
