package g1;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/** Thin stand-in under the obfuscated name g1.g0_2: ByteStreamsKt.readBytes/copyTo; g answers no EmojiCompat font config. */
public final class g0_2 {
    public static byte[] H(InputStream input) {
        return ByteStreamsKt.readBytes(input);
    }

    public static long f(InputStream input, OutputStream output) {
        return ByteStreamsKt.copyTo(input, output, 8192);
    }

    public static p0.t_2 g(Context context) {
        return null;
    }
}
