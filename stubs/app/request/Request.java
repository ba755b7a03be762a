package app.request;

import android.os.Parcelable;

/** Stand-in for the Play services sign-in-intent request record (library internals): a Parcelable. */
public interface Request extends Parcelable {
}
