/*
 * Parcelable root telemetry settings: a version, two flags and two batch limits. writeToParcel
 * writes them as SafeParcel fields 1 to 5, between beginObjectHeader and finishObjectHeader. Each
 * field is declared with size 4 and written as one int.
 */
package play.account;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class RootTelemetryConfiguration extends AbstractSafeParcelable
{

    public static final Parcelable.Creator<RootTelemetryConfiguration> CREATOR = new ParcelableCreator(15);
    public final boolean methodInvocationTelemetryEnabled;
    public final boolean methodTimingTelemetryEnabled;
    public final int batchPeriodMillis;
    public final int maxMethodInvocationsInBatch;
    public final int version;

    /**
     * Values are stored without range checks. ResultDispatcher.defaultSettings builds one with
     * every value 0 or false.
     */
    public RootTelemetryConfiguration(int version, boolean methodInvocationTelemetryEnabled, boolean methodTimingTelemetryEnabled, int batchPeriodMillis, int maxMethodInvocationsInBatch)
    {
        this.version = version;
        this.methodInvocationTelemetryEnabled = methodInvocationTelemetryEnabled;
        this.methodTimingTelemetryEnabled = methodTimingTelemetryEnabled;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxMethodInvocationsInBatch = maxMethodInvocationsInBatch;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The flags argument is reused to hold the header position.
        flags = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        // Booleans are written as the int 1 or 0, so a true flag is read back as 1 from a 4-byte
        // field.
        parcel.writeInt(methodInvocationTelemetryEnabled ? 1 : 0);
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(methodTimingTelemetryEnabled ? 1 : 0);
        SafeParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(batchPeriodMillis);
        SafeParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(maxMethodInvocationsInBatch);
        // The position kept in flags lets finishObjectHeader write the object's total size. Each
        // of the five fields is one header int plus one value int, so the size comes to 40 bytes.
        SafeParcelWriter.finishObjectHeader(parcel, flags);
    }
}
