package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import g1.c0_2;

import androidx.core.util.DebugUtils;

import app.contacts.sync2.LoaderTask;

public final class LoaderInfo extends MutableLiveData {
    public final LoaderTask loader;
    public LifecycleOwner observer;
    public c0_2 result;

    /**
     * Each LoaderTask accepts one registered observer; constructing a second observer for the same
     * task throws before anything is overwritten.
     */
    public LoaderInfo(LoaderTask loader) {
        this.loader = loader;
        if (loader.a != null) {
            throw new IllegalStateException("There is already a listener registered");
        }
        loader.a = this;
    }

    /**
     * Flags are reset and leftover permits on task.i drained before a() runs, so earlier releases
     * don't carry into the fresh y0.a_2 run; c() comes last.
     */
    @Override
    public final void onActive() {
        LoaderTask task = this.loader;
        task.b = true;
        task.d = false;
        task.c = false;
        task.i.drainPermits();
        task.a();
        task.g = new y0.a_2(task);
        task.c();
    }

    @Override
    public final void onInactive() {
        this.loader.b = false;
    }

    /**
     * Dropping both references makes rebind() a no-op until they are set again.
     */
    @Override
    public final void removeObserver(Observer removed) {
        super.removeObserver(removed);
        this.observer = null;
        this.result = null;
    }

    /**
     * Does nothing unless both observer and result are set; removes the result, then re-adds it
     * with the same observer.
     */
    public final void rebind() {
        LifecycleOwner currentObserver = this.observer;
        c0_2 currentResult = this.result;
        if (currentObserver == null || currentResult == null) {
            return;
        }
        super.removeObserver(currentResult);
        observe(currentObserver, currentResult);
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
