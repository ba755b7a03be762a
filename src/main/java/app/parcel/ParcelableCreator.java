/*
 * Converts between Parcels and a set of Play services sign-in, connection and telemetry objects,
 * using the safe-parcel field format. Each creator instance is bound to a type code at
 * construction, and newArray and createFromParcel both switch on that code. Each reading branch
 * except code 0 follows the same steps: it validates the object header to get an end bound, then
 * loops over field headers and dispatches on the field id. It skips ids it does not know, checks
 * the end, and builds the result from locals that hold defaults for absent fields. The static
 * writeServiceRequest writes the field layout that the default reading branch consumes.
 */
package app.parcel;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import play.account.ConnectionInfo;
import play.account.ConnectionTelemetryConfiguration;
import play.account.MethodInvocation;
import play.account.ResolveAccountRequest;
import play.account.ResolveAccountResponse;
import play.account.RootTelemetryConfiguration;
import play.account.SignInResponse;
import play.account.TelemetryData;

import java.util.ArrayList;

/**
 * Implements the raw Parcelable.Creator, so newArray returns Object[] and createFromParcel returns
 * Object. Callers cast to the class that matches the type code they passed in.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * Fixed in the constructor and read by both newArray and createFromParcel, so an instance
     * creates arrays and objects of one class for its whole life. Code 7, for example, gives
     * ConnectionResult from both methods.
     */
    public final int type;

    /**
     * Array elements start as null, as for any new Java reference array, and the Parcel fills
     * them. A size of 0 gives an empty array, and a negative size throws
     * NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // The type codes here must stay paired with those in createFromParcel. Any value outside 0
        // to 17, including a negative one, falls to GetServiceRequest in both methods.
        switch (this.type) {
            case 0:
                // BinderHolder is the one class whose fields are not read in this file; case 0 of
                // createFromParcel hands the parcel to its constructor.
                return new BinderHolder[size];
            case 1:
                return new IntPairBundle[size];
            case 2:
                return new SignInConfiguration[size];
            case 3:
                return new BundleHolder[size];
            case 4:
                return new IntentResult[size];
            case 5:
                return new StringListResult[size];
            case 6:
                return new SignInResponse[size];
            case 7:
                return new ConnectionResult[size];
            case 8:
                return new Feature[size];
            case 9:
                return new Scope[size];
            case 10:
                return new Status[size];
            case 11:
                return new TelemetryData[size];
            case 12:
                return new MethodInvocation[size];
            case 13:
                return new ResolveAccountRequest[size];
            case 14:
                return new ResolveAccountResponse[size];
            case 15:
                return new RootTelemetryConfiguration[size];
            case 16:
                return new ConnectionInfo[size];
            case 17:
                return new ConnectionTelemetryConfiguration[size];
            default:
                return new GetServiceRequest[size];
        }
    }

    /**
     * No range check is made here. Any code above 17 or below 0 selects GetServiceRequest.
     */
    public ParcelableCreator(int type) {
        this.type = type;
    }

    // Writes the request as a header-framed object with field ids 1 to 15 (9 is not used).
    public static void writeServiceRequest(GetServiceRequest serviceRequest, Parcel parcel, int flags) {
        // Every write in this method must come between this call and the finishObjectHeader call at the
        // end, which receives the position returned here.
        int beginHeader = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        // Each int field is a header declaring a 4-byte payload, followed by exactly that int.
        // Version, service id and client version take ids 1 to 3, which the reader's cases 1 to 3
        // expect.
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(serviceRequest.version);
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(serviceRequest.serviceId);
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(serviceRequest.clientVersion);
        // The calling package is field 4, which the reader's case 4 reads back with createString.
        SafeParcelWriter.writeString(parcel, 4, serviceRequest.callingPackage);
        // The binder field is written only when present. When it is omitted, the reader finds no
        // id 5 and keeps its accountAccessor default of null.
        if (serviceRequest.accountAccessor != null) {
            // Here beginObjectHeader opens a length-prefixed field with id 5 rather than a whole
            // object. finishObjectHeader fills in its length once the binder is written, and the
            // reader's case 5 uses that size to jump past the binder data.
            int binderHeader = SafeParcelWriter.beginObjectHeader(parcel, 5);
            parcel.writeStrongBinder(serviceRequest.accountAccessor);
            SafeParcelWriter.finishObjectHeader(parcel, binderHeader);
        }
        // Scopes go out as field 6, the Bundle as 7 and the account as 8. The reader builds them
        // back with createTypedArray, createBundle and createParcelable under the same ids.
        SafeParcelWriter.writeTypedArray(parcel, 6, serviceRequest.scopes, flags);
        SafeParcelWriter.writeBundle(parcel, 7, serviceRequest.extraArgs);
        SafeParcelWriter.writeParcelable(parcel, 8, serviceRequest.clientRequestedAccount, flags);
        // Id 9 is not written. defaultFeatures and apiFeatures take ids 10 and 11, which the
        // reader's cases 10 and 11 read back through Feature.CREATOR.
        SafeParcelWriter.writeTypedArray(parcel, 10, serviceRequest.defaultFeatures, flags);
        SafeParcelWriter.writeTypedArray(parcel, 11, serviceRequest.apiFeatures, flags);
        SafeParcelWriter.writeHeader(parcel, 12, 4);
        // Booleans are stored as a 4-byte int, 1 for true and 0 for false, which the reader's
        // readBoolean turns back into a boolean for field 12. Field 14 uses the same scheme.
        parcel.writeInt(serviceRequest.firstFlag ? 1 : 0);
        SafeParcelWriter.writeHeader(parcel, 13, 4);
        // fourthInt is field 13 and sits between the two boolean fields. The reader dispatches by
        // id rather than position, so changing an id here breaks reading, while reordering the
        // writes does not.
        parcel.writeInt(serviceRequest.fourthInt);
        SafeParcelWriter.writeHeader(parcel, 14, 4);
        parcel.writeInt(serviceRequest.secondFlag ? 1 : 0);
        // The attribution tag is field 15, the highest id the default reading branch knows.
        SafeParcelWriter.writeString(parcel, 15, serviceRequest.attributionTag);
        // Writes the total length into the header opened at the start. validateObjectHeader on the
        // reading side uses that length to compute the end bound for its loop.
        SafeParcelWriter.finishObjectHeader(parcel, beginHeader);
    }

    // The creator's type selects which class is read; unknown field ids are skipped.
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end holds the parcel position just past the current object. Each branch except case 0
        // sets it from validateObjectHeader before reading fields.
        int end;
        switch (this.type) {
            case 0:
                // BinderHolder reads straight from the parcel through its own constructor. No
                // validateObjectHeader loop runs for this type.
                return new BinderHolder(parcel);
            case 1: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                int firstInt = 0;
                Bundle bundle = null;
                int secondInt = 0;
                // The loop reads until the bound returned by validateObjectHeader. Fields may arrive in any
                // order, and ids not listed below are skipped, so a parcel carrying extra fields
                // still reads.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting the header to char keeps its low 16 bits, which carry the field id.
                    // The full header is still passed on so SafeParcelReader can take the payload
                    // size from it. For a header of 0x00040001, the id is 1.
                    switch ((char) header) {
                        case 1:
                            // Each occurrence of an id reassigns its local, so if an id repeats,
                            // the last value read wins.
                            firstInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            secondInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            // createBundle reads a length-prefixed Bundle. If field 3 is absent,
                            // the bundle passed to IntPairBundle stays null.
                            bundle = SafeParcelReader.createBundle(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // The loop ends once the position reaches the bound, and ensureAtEnd then gets that
                // same bound. Every case below follows the same pattern before building its
                // result.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // An object with no fields before end yields IntPairBundle(0, 0, null).
                return new IntPairBundle(firstInt, secondInt, bundle);
            }
            case 2: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                String consumerPkgName = null;
                GoogleSignInOptions options = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // The chain tests id 2 first, then sends every id other than 5 to
                    // skipUnknownField. The final else therefore runs only for id 5, the nested
                    // GoogleSignInOptions.
                    if (c == 2) {
                        consumerPkgName = SafeParcelReader.createString(parcel, header);
                    } else if (c != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        options = (GoogleSignInOptions) SafeParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // An object with neither field gives SignInConfiguration(null, null).
                return new SignInConfiguration(consumerPkgName, options);
            }
            case 3: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only id 1 is read here; every other id is skipped by the size declared in
                    // its header.
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new BundleHolder(bundle);
            }
            case 4: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                int firstInt = 0;
                int secondInt = 0;
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Fields 1 and 2 are ints and field 3 is an Intent read through
                    // Intent.CREATOR. Any other id is skipped, so the final else handles only id
                    // 3.
                    if (c == 1) {
                        firstInt = SafeParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        secondInt = SafeParcelReader.readInt(parcel, header);
                    } else if (c != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intent = (Intent) SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new IntentResult(firstInt, secondInt, intent);
            }
            case 5: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList<String> list = null;
                String str = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        // readSize returns the payload length from the header, and start records
                        // where the payload begins. Together they let the position be set past the
                        // field, whatever createStringArrayList consumed.
                        int size = SafeParcelReader.readSize(parcel, header);
                        int start = parcel.dataPosition();
                        // A zero-length field yields a null list, not an empty one. The position
                        // is left at start, which is already the field's end.
                        if (size == 0) {
                            list = null;
                        } else {
                            list = parcel.createStringArrayList();
                            // Jumps to start plus size, so the next header is read at the field's
                            // declared end. For example, a start of 120 and a size of 36 give
                            // position 156.
                            parcel.setDataPosition(start + size);
                        }
                    } else if (c != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        str = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new StringListResult(list, str);
            }
            case 6: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                ConnectionResult connectionResult = null;
                int version = 0;
                ResolveAccountResponse resolveAccountResponse = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Field 1 is the int, field 2 the ConnectionResult and field 3 the
                    // ResolveAccountResponse. Each nested object is read with its own CREATOR and
                    // stays null when absent.
                    if (c == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        connectionResult = (ConnectionResult) SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    } else if (c != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        resolveAccountResponse = (ResolveAccountResponse) SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SignInResponse(version, connectionResult, resolveAccountResponse);
            }
            case 7: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                PendingIntent resolution = null;
                String message = null;
                // extra is an Integer object rather than an int, so it can stay null when field 5
                // is absent. That keeps an absent value distinct from 0.
                Integer extra = null;
                int version = 0;
                int errorCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            errorCode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            resolution = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 4:
                            message = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            extra = SafeParcelReader.readIntegerObject(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 5. An object with no fields gives
                // ConnectionResult(0, 0, null, null, null).
                return new ConnectionResult(version, errorCode, resolution, message, extra);
            }
            case 8: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                int oldVersion = 0;
                String name = null;
                boolean flag = false;
                // version starts at -1, not 0, so a parcel without field 3 gives a Feature whose
                // long version is -1. With only field 1 present, the result is Feature(name, 0,
                // -1, false).
                long version = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            name = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            oldVersion = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            version = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            flag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new Feature(name, oldVersion, version, flag);
            }
            case 9: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                String uri = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Field 1 is the int version and field 2 the string. The constructor takes the
                    // version first, and an object with no fields gives Scope(0, null).
                    if (c == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (c != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        uri = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new Scope(version, uri);
            }
            case 10: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                int statusCode = 0;
                ConnectionResult connectionResult = null;
                PendingIntent resolution = null;
                String statusMessage = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Ids 1 to 4 map to the code, the message, the PendingIntent and the
                    // ConnectionResult. The chain ends with the ConnectionResult branch, which is
                    // reached only for id 4.
                    if (c == 1) {
                        statusCode = SafeParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        statusMessage = SafeParcelReader.createString(parcel, header);
                    } else if (c == 3) {
                        resolution = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (c != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        connectionResult = (ConnectionResult) SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order. The nested ConnectionResult is field 4 and comes last.
                return new Status(statusCode, statusMessage, resolution, connectionResult);
            }
            case 11: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                // The list holds MethodInvocation elements and stays null when field 2 is absent.
                ArrayList methodInvocations = null;
                int telemetryConfigVersion = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        telemetryConfigVersion = SafeParcelReader.readInt(parcel, header);
                    } else if (c != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // createTypedList reads each element through MethodInvocation.CREATOR, and
                        // the resulting raw ArrayList goes straight to the TelemetryData
                        // constructor.
                        methodInvocations = SafeParcelReader.createTypedList(parcel, header, MethodInvocation.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new TelemetryData(telemetryConfigVersion, methodInvocations);
            }
            case 12: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                // latencyMillis starts at -1, so a parcel without field 9 gives -1 rather than 0.
                // Every other number defaults to 0, and both strings default to null.
                int latencyMillis = -1;
                int methodKey = 0;
                int resultStatusCode = 0;
                int connectionResultStatusCode = 0;
                int serviceId = 0;
                String callingModuleId = null;
                String callingEntryPoint = null;
                long startTimeMillis = 0;
                long endTimeMillis = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            methodKey = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            resultStatusCode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            connectionResultStatusCode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            // Fields 4 and 5 are longs read with readLong; the other fields in
                            // this branch are ints or strings.
                            startTimeMillis = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 5:
                            endTimeMillis = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            callingModuleId = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            callingEntryPoint = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            serviceId = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 9:
                            latencyMillis = SafeParcelReader.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // With only fields 1 and 8 present, holding 7 and 3, the result is
                // MethodInvocation(7, 0, 0, 0, 0, null, null, 3, -1).
                return new MethodInvocation(methodKey, resultStatusCode, connectionResultStatusCode, startTimeMillis, endTimeMillis, callingModuleId, callingEntryPoint, serviceId, latencyMillis);
            }
            case 13: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                Account account = null;
                int sessionId = 0;
                GoogleSignInAccount signInAccount = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        // Field 2 is an android.accounts.Account read through Account.CREATOR, and
                        // field 4 is a GoogleSignInAccount. The last else handles only id 4.
                        account = (Account) SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    } else if (c == 3) {
                        sessionId = SafeParcelReader.readInt(parcel, header);
                    } else if (c != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        signInAccount = (GoogleSignInAccount) SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ResolveAccountRequest(version, account, sessionId, signInAccount);
            }
            case 14: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                ConnectionResult connectionResult = null;
                int version = 0;
                IBinder accountAccessor = null;
                boolean saveDefaultAccount = false;
                boolean fromCrossClientAuth = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        // The binder is read the same way as field 5 of GetServiceRequest. A zero
                        // size leaves it null; otherwise readStrongBinder runs, followed by a jump
                        // to start plus size.
                        int size = SafeParcelReader.readSize(parcel, header);
                        int start = parcel.dataPosition();
                        if (size == 0) {
                            accountAccessor = null;
                        } else {
                            accountAccessor = parcel.readStrongBinder();
                            parcel.setDataPosition(start + size);
                        }
                    } else if (c == 3) {
                        connectionResult = (ConnectionResult) SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    } else if (c == 4) {
                        // Fields 4 and 5 are booleans, and both default to false when absent.
                        saveDefaultAccount = SafeParcelReader.readBoolean(parcel, header);
                    } else if (c != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        fromCrossClientAuth = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order: int 1, binder 2, ConnectionResult 3, then the flags from
                // fields 4 and 5.
                return new ResolveAccountResponse(version, accountAccessor, connectionResult, saveDefaultAccount, fromCrossClientAuth);
            }
            case 15: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                boolean methodInvocationTelemetryEnabled = false;
                boolean methodTimingTelemetryEnabled = false;
                int batchPeriodMillis = 0;
                int maxMethodInvocationsInBatch = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids 1 to 5 match the constructor's argument order. Absent booleans default
                    // to false and absent ints to 0.
                    switch ((char) header) {
                        case 1:
                            version = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            methodInvocationTelemetryEnabled = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            methodTimingTelemetryEnabled = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            batchPeriodMillis = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            maxMethodInvocationsInBatch = SafeParcelReader.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new RootTelemetryConfiguration(version, methodInvocationTelemetryEnabled, methodTimingTelemetryEnabled, batchPeriodMillis, maxMethodInvocationsInBatch);
            }
            case 16: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                int intValue = 0;
                ConnectionTelemetryConfiguration telemetryConfiguration = null;
                Feature[] features = null;
                Bundle extras = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Field ids in this branch do not follow the order of the local declarations.
                    // Id 1 is the Bundle, 2 the Feature array, 3 the int and 4 the nested
                    // ConnectionTelemetryConfiguration.
                    if (c == 1) {
                        extras = SafeParcelReader.createBundle(parcel, header);
                    } else if (c == 2) {
                        // The typed array is cast to Feature[]. It stays null when field 2 is
                        // absent, unlike GetServiceRequest, which defaults its arrays.
                        features = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    } else if (c == 3) {
                        intValue = SafeParcelReader.readInt(parcel, header);
                    } else if (c != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // Field 4 is read through ConnectionTelemetryConfiguration.CREATOR and
                        // stays null when absent.
                        telemetryConfiguration = (ConnectionTelemetryConfiguration) SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // ConnectionInfo is filled field by field instead of through a constructor. Any
                // member not set here keeps what the no-argument constructor gives it.
                ConnectionInfo connectionInfo = new ConnectionInfo();
                connectionInfo.extras = extras;
                connectionInfo.features = features;
                connectionInfo.intValue = intValue;
                connectionInfo.telemetryConfiguration = telemetryConfiguration;
                return connectionInfo;
            }
            case 17: {
                end = SafeParcelReader.validateObjectHeader(parcel);
                RootTelemetryConfiguration rootTelemetryConfiguration = null;
                int maxMethodInvocationsLogged = 0;
                boolean methodInvocationTelemetryEnabled = false;
                boolean methodTimingTelemetryEnabled = false;
                int[] methodInvocationMethodKeyAllowlist = null;
                int[] methodInvocationMethodKeyDisallowlist = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            // Field 1 nests a RootTelemetryConfiguration read through its CREATOR,
                            // and it stays null when absent.
                            rootTelemetryConfiguration = (RootTelemetryConfiguration) SafeParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
                            break;
                        case 2:
                            methodInvocationTelemetryEnabled = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            methodTimingTelemetryEnabled = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            // Int arrays are read like the string list of case 5: a zero size
                            // gives null, otherwise createIntArray runs and the position jumps to
                            // the field's end. Each branch ends in break, so control does not fall
                            // into case 5.
                            int firstSize = SafeParcelReader.readSize(parcel, header);
                            int firstPosition = parcel.dataPosition();
                            if (firstSize == 0) {
                                methodInvocationMethodKeyAllowlist = null;
                                break;
                            } else {
                                methodInvocationMethodKeyAllowlist = parcel.createIntArray();
                                parcel.setDataPosition(firstSize + firstPosition);
                                break;
                            }
                        case 5:
                            maxMethodInvocationsLogged = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            int secondSize = SafeParcelReader.readSize(parcel, header);
                            int secondPosition = parcel.dataPosition();
                            if (secondSize == 0) {
                                methodInvocationMethodKeyDisallowlist = null;
                                break;
                            } else {
                                methodInvocationMethodKeyDisallowlist = parcel.createIntArray();
                                // Same pattern for the disallow list under id 6. With a size of 24
                                // starting at 200, the next header is read at 224.
                                parcel.setDataPosition(secondSize + secondPosition);
                                break;
                            }
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 6, so the allowlist precedes
                // maxMethodInvocationsLogged and the disallowlist comes last.
                return new ConnectionTelemetryConfiguration(rootTelemetryConfiguration, methodInvocationTelemetryEnabled, methodTimingTelemetryEnabled, methodInvocationMethodKeyAllowlist, maxMethodInvocationsLogged, methodInvocationMethodKeyDisallowlist);
            }
            default: {
                // This branch reads the layout that writeServiceRequest writes, with field ids 1
                // to 15.
                end = SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                // Absent fields keep these defaults. Both defaultFeatures and apiFeatures start as
                // GetServiceRequest.emptyFeatures and scopes starts as emptyScopes, not null.
                Feature[] defaultFeatures = GetServiceRequest.emptyFeatures;
                // apiFeatures starts as the same array reference as defaultFeatures. Each is
                // replaced on its own if field 10 or 11 arrives.
                Feature[] apiFeatures = defaultFeatures;
                Scope[] scopes = GetServiceRequest.emptyScopes;
                String callingPackage = null;
                IBinder accountAccessor = null;
                Account clientRequestedAccount = null;
                String attributionTag = null;
                // The extraArgs start as a new empty Bundle, so a parcel without field 7 still yields
                // a non-null Bundle.
                Bundle extraArgs = new Bundle();
                boolean firstFlag = false;
                boolean secondFlag = false;
                // These ints default to 0, and the two booleans to false, when their ids are
                // missing.
                int serviceId = 0;
                int clientVersion = 0;
                int fourthInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            serviceId = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            clientVersion = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            callingPackage = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            // A zero-length id 5 gives a null binder. writeServiceRequest omits
                            // the field instead when the binder is null, which lands on the same
                            // null through the default of accountAccessor.
                            int size = SafeParcelReader.readSize(parcel, header);
                            int start = parcel.dataPosition();
                            if (size == 0) {
                                accountAccessor = null;
                                break;
                            } else {
                                accountAccessor = parcel.readStrongBinder();
                                parcel.setDataPosition(size + start);
                                break;
                            }
                        case 6:
                            scopes = (Scope[]) SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            extraArgs = SafeParcelReader.createBundle(parcel, header);
                            break;
                        case 8:
                            clientRequestedAccount = (Account) SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        // Id 9 shares the skip path with unknown ids, matching
                        // writeServiceRequest, which writes no field 9.
                        case 9:
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                        // Cases placed after default still match by value, since a Java switch
                        // does not test its labels in order. Ids 10 to 15 are read here.
                        case 10:
                            defaultFeatures = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            apiFeatures = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 12:
                            // readBoolean reads back the 1 or 0 that writeServiceRequest stores
                            // for field 12, and field 14 works the same way.
                            firstFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 13:
                            fourthInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            secondFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            attributionTag = SafeParcelReader.createString(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments run in id order with 9 left out. A parcel holding only ids 1 and 2,
                // with 5 and 12, gives version 5, serviceId 12, empty scopes and features, an
                // empty Bundle, and null strings, binder and account.
                return new GetServiceRequest(version, serviceId, clientVersion, callingPackage, accountAccessor, scopes, extraArgs, clientRequestedAccount, defaultFeatures, apiFeatures, firstFlag, fourthInt, secondFlag, attributionTag);
            }
        }
    }
}
