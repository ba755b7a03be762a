package app.parcel;

/** Stand-in for the loader library's ViewModelProvider.Factory: its constructor only. */
public final class c0_2 {
    public c0_2(int kind) {
    }
}
