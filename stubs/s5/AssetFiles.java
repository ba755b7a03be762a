package s5;

import androidx.core.util.DebugUtils;

import kotlin.coroutines.CoroutineContext;

/** Thin stand-in under the obfuscated name s5.AssetFiles: CoroutineContext.plus (k) and DebugUtils.buildShortClassTag (b). */
public final class AssetFiles {
    public static CoroutineContext k(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }

    public static void b(Object object, StringBuilder builder) {
        DebugUtils.buildShortClassTag(object, builder);
    }
}
