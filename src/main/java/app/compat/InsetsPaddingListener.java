package app.compat;

import android.view.View;

import androidx.core.graphics.Insets;
import kotlin.jvm.internal.Intrinsics;
import com.fenlarex.shell.MainActivity;

public final class InsetsPaddingListener implements WindowInsetsListener {
    public final int kind;

    public InsetsPaddingListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        int unsetCode = MainActivity.unsetCode;
        Intrinsics.checkNotNullParameter(view, "view");
        Insets systemInsets = insets.impl.getInsets(143);
        Intrinsics.checkNotNullExpressionValue(systemInsets, "getInsets(...)");
        view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
        return InsetsCompat.CONSUMED;
    }
}
