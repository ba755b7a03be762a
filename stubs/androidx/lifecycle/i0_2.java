package androidx.lifecycle;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/** Stand-in for three merged library bits under androidx.lifecycle.i0_2: billing pending-purchases params (ctor), a wall clock (e), a cipher engine (c). */
public final class i0_2 {
    public i0_2(int kind) {
    }

    public long e() {
        return System.currentTimeMillis();
    }

    public Object c(String transformation, Object provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(transformation);
    }
}
