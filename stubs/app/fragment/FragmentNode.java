package app.fragment;

import android.content.Intent;

/** Stand-in for the fragment library's Fragment: the result hook, empty by default. */
public class FragmentNode {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
