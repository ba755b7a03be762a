package com.google.android.gms.internal.play_billing;

/** Stand-in for the type of play_billing v_2.d (type only). */
public final class s_2 {
}
