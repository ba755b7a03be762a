package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import androidx.loader.app.LoaderManagerImpl.LoaderObserver;

import androidx.core.util.DebugUtils;

import androidx.loader.content.AsyncTaskLoader;

public final class LoaderInfo extends MutableLiveData {
    public final AsyncTaskLoader loader;
    public LifecycleOwner lifecycleOwner;
    public LoaderObserver observer;

    /**
     * Each loader accepts one registered listener; constructing a second LoaderInfo for the same
     * loader throws before anything is overwritten.
     */
    public LoaderInfo(AsyncTaskLoader loader) {
        this.loader = loader;
        if (loader.listener != null) {
            throw new IllegalStateException("There is already a listener registered");
        }
        loader.listener = this;
    }

    /**
     * Flags are reset and leftover permits on loader.semaphore drained before cancelLoad() runs,
     * so earlier releases don't carry into the fresh LoadTask run; executePendingTask() comes last.
     */
    @Override
    public final void onActive() {
        loader.started = true;
        loader.reset = false;
        loader.abandoned = false;
        loader.semaphore.drainPermits();
        loader.cancelLoad();
        loader.task = new AsyncTaskLoader.LoadTask(loader);
        loader.executePendingTask();
    }

    @Override
    public final void onInactive() {
        this.loader.started = false;
    }

    /**
     * Dropping both references makes rebind() a no-op until they are set again.
     */
    @Override
    public final void removeObserver(Observer removed) {
        super.removeObserver(removed);
        this.lifecycleOwner = null;
        this.observer = null;
    }

    /**
     * Does nothing unless both lifecycleOwner and observer are set; removes the observer, then
     * re-adds it with the same owner.
     */
    public final void rebind() {
        LifecycleOwner currentOwner = this.lifecycleOwner;
        LoaderObserver currentObserver = this.observer;
        if (currentOwner == null || currentObserver == null) {
            return;
        }
        super.removeObserver(currentObserver);
        observe(currentOwner, currentObserver);
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(64);
        stringBuilder.append("LoaderInfo{");
        stringBuilder.append(Integer.toHexString(System.identityHashCode(this)));
        stringBuilder.append(" #0 : ");
        DebugUtils.buildShortClassTag(this.loader, stringBuilder);
        stringBuilder.append("}}");
        return stringBuilder.toString();
    }
}
