package app.loader;

import androidx.lifecycle.ViewModel;

import m.l_2;

import app.parcel.c0_2;

import app.contacts.sync2.LoaderTask;

public class LoaderViewModel extends ViewModel {
    public static final c0_2 defaultState = new c0_2(1);
    public final l_2 observers = new l_2();
    public boolean hasCleared = false;

    /**
     * Tears down every observer: calls a(), detaches its result, then unregisters it. Throws if
     * the task has no listener or belongs to another observer.
     */
    @Override
    public final void onCleared() {
        l_2 entries = this.observers;
        // Count is read once before the loop.
        int size = entries.e;
        for (int i = 0; i < size; i++) {
            LoaderInfo loaderObserver = (LoaderInfo) entries.d[i];
            LoaderTask loaderTask = loaderObserver.loader;
            loaderTask.a();
            loaderTask.c = true;
            g1.c0_2 result = loaderObserver.result;
            if (result != null) {
                loaderObserver.removeObserver(result);
            }
            LoaderInfo listener = loaderTask.a;
            if (listener == null) {
                throw new IllegalStateException("No listener register");
            }
            if (listener != loaderObserver) {
                throw new IllegalArgumentException("Attempting to unregister the wrong listener");
            }
            loaderTask.a = null;
            if (result != null) {
                boolean delivered = result.d;
            }
            loaderTask.d = true;
            loaderTask.b = false;
            loaderTask.c = false;
            loaderTask.e = false;
        }
        // Nulling each slot releases the observers; count zero leaves the container empty.
        int count = entries.e;
        Object[] values = entries.d;
        for (int j = 0; j < count; j++) {
            values[j] = null;
        }
        entries.e = 0;
    }
}
