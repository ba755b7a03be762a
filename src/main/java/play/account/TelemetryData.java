package play.account;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * Parcelable telemetry record pairing a configuration version with a list of method invocations.
 */
public final class TelemetryData extends AbstractSafeParcelable
{

    public static final Parcelable.Creator<TelemetryData> CREATOR = new ParcelableCreator(11);
    public final int telemetryConfigVersion;
    /**
     * methodInvocations is mutable, unlike telemetryConfigVersion, and can be replaced after construction.
     */
    public List methodInvocations;

    public TelemetryData(int telemetryConfigVersion, List methodInvocations)
    {
        this.telemetryConfigVersion = telemetryConfigVersion;
        this.methodInvocations = methodInvocations;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        flags = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(telemetryConfigVersion);
        // Field 1 holds the version and field 2 the list. These numbers must stay stable.
        SafeParcelWriter.writeTypedList(parcel, 2, methodInvocations);
        SafeParcelWriter.finishObjectHeader(parcel, flags);
    }
}
