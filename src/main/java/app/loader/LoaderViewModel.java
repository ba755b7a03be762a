/*
 * Keeps each LoaderInfo in a SparseArrayCompat and, when the view model is cleared, cancels,
 * detaches and resets every loader before emptying the container.
 */
package app.loader;

import androidx.lifecycle.ViewModel;
import androidx.loader.app.LoaderManagerImpl.LoaderObserver;
import androidx.loader.content.AsyncTaskLoader;

import app.collection.SparseArrayCompat;

public class LoaderViewModel extends ViewModel {
    public static final LoaderViewModelFactory FACTORY = new LoaderViewModelFactory(1);
    /**
     * Slots 0 to size-1 of values must hold LoaderInfo objects; onCleared casts each one, so any
     * other type there throws ClassCastException.
     */
    public final SparseArrayCompat loaders = new SparseArrayCompat();
    public boolean creatingLoader = false;

    /**
     * Tears down every loader: calls cancelLoad(), detaches its observer, then unregisters its
     * LoaderInfo. Throws if the loader has no listener or belongs to another LoaderInfo.
     */
    @Override
    public final void onCleared() {
        // The size is read once; nothing in the loop body changes it.
        int size = this.loaders.size;
        for (int i = 0; i < size; i++) {
            LoaderInfo info = (LoaderInfo) this.loaders.values[i];
            AsyncTaskLoader loader = info.loader;
            loader.cancelLoad();
            // abandoned is true only until the flag reset below, after which the loader ends with
            // reset true and started, abandoned and contentChanged false.
            loader.abandoned = true;
            LoaderObserver observer = info.observer;
            if (observer != null) {
                // removeObserver also nulls info.observer and info.lifecycleOwner, so the local
                // copy is what the later null check uses.
                info.removeObserver(observer);
            }
            LoaderInfo listener = loader.listener;
            if (listener == null) {
                throw new IllegalStateException("No listener register");
            }
            if (listener != info) {
                throw new IllegalArgumentException("Attempting to unregister the wrong listener");
            }
            loader.listener = null;
            if (observer != null) {
                boolean delivered = observer.deliveredData;
            }
            loader.reset = true;
            loader.started = false;
            loader.abandoned = false;
            loader.contentChanged = false;
        }
        // Nulling each slot releases the LoaderInfos; count zero leaves the container empty.
        int count = this.loaders.size;
        Object[] values = this.loaders.values;
        for (int j = 0; j < count; j++) {
            values[j] = null;
        }
        this.loaders.size = 0;
    }
}
