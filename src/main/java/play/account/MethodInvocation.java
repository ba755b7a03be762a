package play.account;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable record of version numbers, times, priority, state and codes, written as numbered
 * fields.
 */
public final class MethodInvocation extends AbstractSafeParcelable
{

    public static final Parcelable.Creator<MethodInvocation> CREATOR = new ParcelableCreator(12);
    public final long endTime;
    public final int majorVersion;
    public final int minorVersion;
    public final int patchVersion;
    public final String priority;
    public final long startTime;
    public final String state;
    public final int statusCode;
    public final int detailCode;

    public MethodInvocation(int majorVersion, int minorVersion, int patchVersion, long startTime, long endTime, String priority, String state, int statusCode, 
            int detailCode)
    {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.patchVersion = patchVersion;
        this.startTime = startTime;
        this.endTime = endTime;
        this.priority = priority;
        this.state = state;
        this.statusCode = statusCode;
        this.detailCode = detailCode;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // The flags argument i is reused to hold the header position, so nothing below may rely on
        // the flags.
        i = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        // Fields 1 to 9 follow constructor order and must keep these numbers.
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(majorVersion);
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(minorVersion);
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(patchVersion);
        // Longs take size-8 headers and ints take size 4. Each header size must match the value
        // written after it.
        SafeParcelWriter.writeHeader(parcel, 4, 8);
        parcel.writeLong(startTime);
        SafeParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(endTime);
        // Strings write their own header, so no size is given here.
        SafeParcelWriter.writeString(parcel, 6, priority);
        SafeParcelWriter.writeString(parcel, 7, state);
        SafeParcelWriter.writeHeader(parcel, 8, 4);
        parcel.writeInt(statusCode);
        SafeParcelWriter.writeHeader(parcel, 9, 4);
        parcel.writeInt(detailCode);
        SafeParcelWriter.finishObjectHeader(parcel, i);
    }
}
