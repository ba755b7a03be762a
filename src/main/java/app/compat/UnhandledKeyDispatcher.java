package app.compat;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

import nl.fulla.app.R;

public final class UnhandledKeyDispatcher {
    public static final ArrayList sInstances = new ArrayList();
    public WeakHashMap pendingViews;
    public SparseArray tags;
    public WeakReference rootView;

    /**
     * Searches depth-first, and only among views in pendingViews. Children are tried last to
     * first, so the child drawn on top is checked first.
     */
    public final View findUnhandledKeyTarget(View view) {
        WeakHashMap pending = this.pendingViews;
        if (pending != null && pending.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int childIndex = viewGroup.getChildCount() - 1; childIndex >= 0; childIndex--) {
                    View target = findUnhandledKeyTarget(viewGroup.getChildAt(childIndex));
                    if (target != null) {
                        return target;
                    }
                }
            }
            ArrayList listeners = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (listeners != null) {
                int last = listeners.size() - 1;
                if (last >= 0) {
                    listeners.get(last).getClass();
                    throw new ClassCastException();
                }
            }
        }
        return null;
    }
}
