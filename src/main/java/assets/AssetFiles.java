package assets;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a bundled asset to a file of the same path under the app's files dir. */
public final class AssetFiles {
    private AssetFiles() {
    }

    /** Copies on every call, so an updated app never keeps an older copy. */
    public static File copyAssetToFile(Context context, String assetPath) throws IOException {
        File file = new File(context.getFilesDir(), assetPath);
        file.getParentFile().mkdirs();
        try (InputStream input = context.getAssets().open(assetPath);
             OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, read);
            }
        }
        return file;
    }
}
