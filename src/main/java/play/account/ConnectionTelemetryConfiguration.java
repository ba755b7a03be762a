/*
 * Parcelable telemetry settings for one connection. It wraps a RootTelemetryConfiguration together
 * with allow and disallow lists of method keys and a logging limit. writeToParcel emits one
 * SafeParcel object: an object header, numbered fields 1 to 6, then finishObjectHeader, which
 * fills in the total size at the position the first call returned.
 */
package play.account;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ConnectionTelemetryConfiguration extends AbstractSafeParcelable
{

    public static final Parcelable.Creator<ConnectionTelemetryConfiguration> CREATOR = new ParcelableCreator(17);
    public final boolean methodInvocationTelemetryEnabled;
    public final boolean methodTimingTelemetryEnabled;
    /**
     * The constructor stores both arrays as given, without copying, and either one may be null.
     */
    public final int methodInvocationMethodKeyAllowlist[];
    public final int maxMethodInvocationsLogged;
    public final int methodInvocationMethodKeyDisallowlist[];
    public final RootTelemetryConfiguration rootTelemetryConfiguration;

    public ConnectionTelemetryConfiguration(RootTelemetryConfiguration rootTelemetryConfiguration, boolean methodInvocationTelemetryEnabled, boolean methodTimingTelemetryEnabled, int methodInvocationMethodKeyAllowlist[], int maxMethodInvocationsLogged, int methodInvocationMethodKeyDisallowlist[])
    {
        this.rootTelemetryConfiguration = rootTelemetryConfiguration;
        this.methodInvocationTelemetryEnabled = methodInvocationTelemetryEnabled;
        this.methodTimingTelemetryEnabled = methodTimingTelemetryEnabled;
        this.methodInvocationMethodKeyAllowlist = methodInvocationMethodKeyAllowlist;
        this.maxMethodInvocationsLogged = maxMethodInvocationsLogged;
        this.methodInvocationMethodKeyDisallowlist = methodInvocationMethodKeyDisallowlist;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeParcelable(parcel, 1, rootTelemetryConfiguration, flags);
        // Each boolean is declared as a 4-byte field and written as the int 1 or 0.
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(methodInvocationTelemetryEnabled ? 1 : 0);
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(methodTimingTelemetryEnabled ? 1 : 0);
        int keys[] = methodInvocationMethodKeyAllowlist;
        // A null allowlist writes nothing for field 4. A non-null one gets its own header: for {3,
        // 7}, writeIntArray writes the length 2 and then 3 and 7, and finishObjectHeader records
        // the resulting 12-byte size.
        if (keys != null)
        {
            int allowlistHeader = SafeParcelWriter.beginObjectHeader(parcel, 4);
            parcel.writeIntArray(keys);
            SafeParcelWriter.finishObjectHeader(parcel, allowlistHeader);
        }
        // maxMethodInvocationsLogged keeps field number 5 whether or not field 4 was written.
        SafeParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(maxMethodInvocationsLogged);
        keys = methodInvocationMethodKeyDisallowlist;
        // The disallowlist follows the same rule at field 6.
        if (keys != null)
        {
            int disallowlistHeader = SafeParcelWriter.beginObjectHeader(parcel, 6);
            parcel.writeIntArray(keys);
            SafeParcelWriter.finishObjectHeader(parcel, disallowlistHeader);
        }
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
