package app.parcelutil;

/** Stand-in for a Play services parcel helper (library internals): only its class-init marker is read. */
public final class ParcelCodec {
    public static final int INIT_MARKER = 0;
}
