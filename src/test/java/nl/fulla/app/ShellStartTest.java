package nl.fulla.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.fenlarex.shell.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {
    @Test
    public void launcherIntentLoadsTheStartPageWithTheBridge() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("https://app.example/", shadowOf(activity.webView).getLastLoadedUrl());
        assertSame(activity.bridge, shadowOf(activity.webView).getJavascriptInterface("SagaShell"));
    }
}
