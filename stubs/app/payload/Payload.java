package app.payload;

import android.os.Parcelable;

/** Stand-in for the Play services telemetry data record (library internals): a Parcelable. */
public interface Payload extends Parcelable {
}
