package androidx.lifecycle.viewmodel.internal;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.runtime.KotlinClassRef;

/** Stand-in for lifecycle-viewmodel's ViewModelProviderImpl (internal; not in the lifecycle version on the class path): the stored model for a key, else a new one from the factory. */
public final class ViewModelProviderImpl {
    private final ViewModelStore store;
    private final ViewModelProvider.Factory factory;

    public ViewModelProviderImpl(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        this.store = store;
        this.factory = factory;
    }

    public ViewModel getViewModel(KotlinClassRef modelClass, String key) {
        ViewModel model = store.get(key);
        if (modelClass.javaClass.isInstance(model)) {
            return model;
        }
        model = factory.create(modelClass.javaClass);
        store.put(key, model);
        return model;
    }
}
