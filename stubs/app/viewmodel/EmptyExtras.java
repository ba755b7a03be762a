package app.viewmodel;

/** Stand-in for androidx CreationExtras.Empty: no extras. */
public final class EmptyExtras {
    public static final EmptyExtras INSTANCE = new EmptyExtras();
}
