package app.compat;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ViewContentReceiver {
    public static String[] getReceiveContentMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    /**
     * A null remainder means the view took everything. Getting the same object back means it took
     * nothing, so the original wrapper is reused.
     */
    public static ReceivedContent performReceiveContent(View view, ReceivedContent content) {
        ContentInfo contentInfo = content.provider.getContentInfo();
        Objects.requireNonNull(contentInfo);
        ContentInfo remaining = view.performReceiveContent(contentInfo);
        if (remaining == null) {
            return null;
        }
        if (remaining == contentInfo) {
            return content;
        }
        return new ReceivedContent(new TaggedHolder(remaining));
    }
}
