package app.compat;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class PrecomputedTextParams {
    /**
     * The builder starts from the given paint's text settings.
     */
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }
}
