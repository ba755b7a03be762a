package nl.fulla.app;

import static org.junit.Assert.*;

import com.fenlarex.shell.MainActivity;
import nl.fulla.app.support.Host;
import nl.fulla.app.support.RecordingWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ShellStartTest {
    @Test
    public void launcherIntentLoadsTheStartPageWithTheBridge() {
        MainActivity activity = Host.start(Host.launcher());
        assertEquals("https://app.example/", Host.web(activity).getLastLoadedUrl());
        assertSame(activity.bridge, Host.web(activity).getJavascriptInterface("SagaShell"));
    }
}
