package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/** Stand-in for the fragment library's Fragment (not on the class path): state fields and empty lifecycle hooks. */
public class Fragment {
    public boolean called;
    public FragmentHostCallback host;
    public final FragmentManager childFragmentManager = new FragmentManager();

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Bundle savedState) {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
