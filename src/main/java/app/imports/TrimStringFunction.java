package app.imports;

import f5.Function1;
import g5.Intrinsics;
import g5.Lambda;
import m5.d_2;

public final class TrimStringFunction extends Lambda implements Function1<String, String> {
    /**
     * Shared instances that differ only in variant, which invoke never reads.
     */
    public static final TrimStringFunction TRIM = new TrimStringFunction(1, 0);
    public static final TrimStringFunction TRIM_COPY = new TrimStringFunction(1, 1);

    // Both variants behave the same way.
    public final int variant;

    /**
     * Both shared instances pass arity 1, matching invoke's single String argument.
     */
    public TrimStringFunction(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final String invoke(String line) {
        Intrinsics.e(line, "it");
        line = d_2.C0(line).toString();
        return line;
    }
}
