package app.parcel;

import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/** Stand-in for the fragment library's Fragment under obfuscated names (not on the class path): state fields and empty lifecycle hooks. */
public class m_2 {
    public boolean E;
    public o_2 u;
    public final a0_2 v = new a0_2();

    public void j(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    public void t(int requestCode, int resultCode, Intent data) {
    }

    public void v(Bundle savedState) {
    }

    public void w() {
    }

    public void A() {
    }

    public void B(Bundle outState) {
    }

    public void C() {
    }

    public void D() {
    }
}
