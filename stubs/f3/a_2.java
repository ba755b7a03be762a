package f3;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Thin stand-in under the obfuscated name f3.a_2: CloseableKt.closeFinally, and the EmojiCompat loader callback's failure hook M. */
public abstract class a_2 {
    public static void j(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public abstract void M(Throwable throwable);
}
