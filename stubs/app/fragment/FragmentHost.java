package app.fragment;

/** Stand-in for the fragment library's FragmentHostCallback: its fragment manager. */
public class FragmentHost {
    public final FragmentRegistry manager = new FragmentRegistry();
}
