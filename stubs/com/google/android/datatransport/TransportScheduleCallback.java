package com.google.android.datatransport;

/** Stand-in for the datatransport TransportScheduleCallback (transport-api is not used): type only. */
public interface TransportScheduleCallback {
}
