package bundles;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;
import common.LoadCallback;
import safeparcel.AbstractSafeParcelable;

/** Stand-in for a Play services SafeParcelable record (library internals): ParcelableCreator code 3, field Bundle 1. */
public final class BundleHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BundleHolder> CREATOR = new ParcelableCreator(3);
    public final Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = LoadCallback.beginObjectHeader(parcel, 20293);
        LoadCallback.writeBundle(parcel, 1, bundle);
        LoadCallback.finishObjectHeader(parcel, header);
    }
}
