package app.compat;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Gives read access to a wrapped ContentInfo and its clip, flags and source.
 */
public interface ContentInfoProvider {
    ClipData getClip();

    int getFlags();

    ContentInfo getContentInfo();

    int getSource();
}
