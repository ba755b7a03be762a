package androidx.appcompat.widget;

import java.util.concurrent.CopyOnWriteArrayList;

import app.fragment.MenuProviderEntry;

/** Stand-in for appcompat's Toolbar (appcompat is not on the class path): its menu host helper with the provider list. */
public class Toolbar {
    public final MenuHostHelper menuHostHelper = new MenuHostHelper();

    /** Stand-in for androidx.core's MenuHostHelper (its provider list is private). */
    public static final class MenuHostHelper {
        public final CopyOnWriteArrayList<MenuProviderEntry> menuProviders = new CopyOnWriteArrayList<>();
    }
}
