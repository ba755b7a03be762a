package play.account;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the Play services connection info record (library internals, obfuscated there):
 * ParcelableCreator code 16, fields Bundle 1, Feature[] 2, int 3, ConnectionTelemetryConfiguration 4.
 */
public final class ConnectionInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ParcelableCreator(16);
    public Bundle extras;
    public Feature[] features;
    public int intValue;
    public ConnectionTelemetryConfiguration telemetryConfiguration;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeBundle(parcel, 1, extras);
        SafeParcelWriter.writeTypedArray(parcel, 2, features, flags);
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(intValue);
        SafeParcelWriter.writeParcelable(parcel, 4, telemetryConfiguration, flags);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
