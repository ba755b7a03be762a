package com.google.android.datatransport.runtime;

/** Stand-in for the datatransport EventInternal (transport-runtime is not used): type only. */
public class EventInternal {
}
