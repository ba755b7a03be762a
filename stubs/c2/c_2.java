package c2;

import e2.h_2;

/** Stand-in for the datatransport CCT backend (obfuscated c2.c_2, transport-runtime is not used): a(event) is its decorate step; there is nothing to add here. */
public class c_2 implements f2.e_2 {
    public h_2 a(h_2 event) {
        return event;
    }
}
