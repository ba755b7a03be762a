package com.google.android.datatransport.cct;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.backends.TransportBackend;

/** Stand-in for the datatransport CCT backend (transport-backend-cct is not used): decorate(event) has nothing to add here. */
public class CctTransportBackend implements TransportBackend {
    public EventInternal decorate(EventInternal event) {
        return event;
    }
}
