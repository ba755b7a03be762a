/*
 * Writes the invocation record as one SafeParcel object with fields 1 to 9, numbered in
 * constructor parameter order. methodKey, the two status codes, serviceId and latencyMillis are
 * 4-byte fields, the two times are 8-byte fields, and the two strings go through writeString.
 */
package play.account;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable record of one method call's key, status codes, times, calling module and entry
 * point, service id and latency, written as numbered fields.
 */
public final class MethodInvocation extends AbstractSafeParcelable
{

    public static final Parcelable.Creator<MethodInvocation> CREATOR = new ParcelableCreator(12);
    public final long endTimeMillis;
    public final int methodKey;
    public final int resultStatusCode;
    public final int connectionResultStatusCode;
    public final String callingModuleId;
    public final long startTimeMillis;
    public final String callingEntryPoint;
    public final int serviceId;
    public final int latencyMillis;

    /**
     * Values are stored as given. latencyMillis is not derived from, or checked against,
     * endTimeMillis minus startTimeMillis, so a call from 1000 to 1250 may carry any latency.
     */
    public MethodInvocation(int methodKey, int resultStatusCode, int connectionResultStatusCode, long startTimeMillis, long endTimeMillis, String callingModuleId, String callingEntryPoint, int serviceId, 
            int latencyMillis)
    {
        this.methodKey = methodKey;
        this.resultStatusCode = resultStatusCode;
        this.connectionResultStatusCode = connectionResultStatusCode;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.callingModuleId = callingModuleId;
        this.callingEntryPoint = callingEntryPoint;
        this.serviceId = serviceId;
        this.latencyMillis = latencyMillis;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The flags argument is reused to hold the header position, so nothing below may rely on
        // the flags.
        flags = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(methodKey);
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(resultStatusCode);
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(connectionResultStatusCode);
        // The declared size 8 must match the 8 bytes that writeLong writes, because the header
        // size tells the reader how far the field extends.
        SafeParcelWriter.writeHeader(parcel, 4, 8);
        parcel.writeLong(startTimeMillis);
        SafeParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(endTimeMillis);
        SafeParcelWriter.writeString(parcel, 6, callingModuleId);
        SafeParcelWriter.writeString(parcel, 7, callingEntryPoint);
        SafeParcelWriter.writeHeader(parcel, 8, 4);
        parcel.writeInt(serviceId);
        SafeParcelWriter.writeHeader(parcel, 9, 4);
        parcel.writeInt(latencyMillis);
        // Closes the object opened at the start, using the position held in flags.
        SafeParcelWriter.finishObjectHeader(parcel, flags);
    }
}
