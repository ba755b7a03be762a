package androidx.appcompat.widget;

import java.util.concurrent.CopyOnWriteArrayList;

import app.fragment.MenuProviderEntry;

/** Stand-in for appcompat's Toolbar (appcompat is not on the class path): its menu host I with the provider list e. */
public class Toolbar {
    public final MenuHost I = new MenuHost();

    public static final class MenuHost {
        public final CopyOnWriteArrayList<MenuProviderEntry> e = new CopyOnWriteArrayList<>();
    }
}
