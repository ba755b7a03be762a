package app.compat;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

/** Thin stand-in under the obfuscated name app.compat.o0_2: ViewPropertyAnimatorCompat (b cancel, a alpha, d setListener). */
public final class o0_2 {
    private final ViewPropertyAnimatorCompat animator;

    o0_2(ViewPropertyAnimatorCompat animator) {
        this.animator = animator;
    }

    public void b() {
        animator.cancel();
    }

    public void a(float alpha) {
        animator.alpha(alpha);
    }

    public void d(ViewPropertyAnimatorListener listener) {
        animator.setListener(listener);
    }
}
