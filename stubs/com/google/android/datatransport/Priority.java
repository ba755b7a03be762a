package com.google.android.datatransport;

/** Stand-in for the datatransport Priority (transport-api is not used). */
public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
