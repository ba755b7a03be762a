package assets;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import kotlin.io.ByteStreamsKt;
import kotlin.io.ConstantsKt;

/** Copies a bundled asset to a file of the same path under the app's files dir. */
public final class AssetFiles {
    /** The files already copied in this process. */
    private static final Set<String> copied = new HashSet<>();

    private AssetFiles() {
    }

    /**
     * Copies once per process; an updated app runs in a new process, so it never keeps an older
     * copy.
     */
    public static synchronized File copyAssetToFile(Context context, String assetPath) throws IOException {
        File file = new File(context.getFilesDir(), assetPath);
        if (copied.contains(file.getPath())) {
            return file;
        }
        file.getParentFile().mkdirs();
        try (InputStream input = context.getAssets().open(assetPath);
             OutputStream output = new FileOutputStream(file)) {
            ByteStreamsKt.copyTo(input, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
        }
        copied.add(file.getPath());
        return file;
    }
}
