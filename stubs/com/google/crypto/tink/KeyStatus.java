package com.google.crypto.tink;

/** Stand-in for the Tink KeyStatus (Tink is not used): compared by identity. */
public enum KeyStatus {
    ENABLED, DISABLED, DESTROYED
}
