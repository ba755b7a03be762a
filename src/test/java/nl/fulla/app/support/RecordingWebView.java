package nl.fulla.app.support;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** ShadowWebView that keeps every script the app evaluates, not only the last, and the JS interfaces by name. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public final List<String> scripts = new ArrayList<>();
    public final Map<String, Object> interfaces = new LinkedHashMap<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        interfaces.put(name, object);
        super.addJavascriptInterface(object, name);
    }
}
