package app.saga.fragment;

import android.app.Activity;

/** Stand-in for the Play services LifecycleFragment (obfuscated app.saga.fragment.e_2): d adds a helper, e gives it, g the activity. */
public interface e_2 {
    void d(l_2 helper);

    l_2 e();

    Activity g();
}
