package app.saga.launch;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlarex.shell.MainActivity;

/**
 * Keeps navigation on the app's host inside the WebView and hands other https and fulla links to
 * another app.
 */
public final class SagaWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public SagaWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request != null ? request.getUrl() : null;
        // With no request or URL there is nothing to decide, so the WebView loads as usual.
        if (url == null) {
            return null;
        }
        // Plain http requests get an empty response instead of being loaded.
        if ("http".equals(url.getScheme())) {
            // A response with no data replaces the network fetch; returning null instead lets the
            // WebView load the resource itself.
            return new WebResourceResponse("text/plain", "utf-8", null);
        }
        return null;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request != null ? request.getUrl() : null;
        if (url == null) {
            return false;
        }
        // Only the host is compared, so any path or query on the app's host stays in the WebView.
        if ("https".equals(url.getScheme()) && sameHost(url, "https://app.example")) {
            return false;
        }
        if ("https".equals(url.getScheme()) || "fulla".equals(url.getScheme())) {
            try {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", url).addCategory("android.intent.category.BROWSABLE").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                Log.e("SagaWebView", "Failed to open external url: " + url, e);
            }
        } else {
            Log.w("SagaWebView", "Blocked unsupported external url: " + url);
        }
        // True cancels the load in this WebView for every URL that reaches here.
        return true;
    }

    private static boolean sameHost(Uri first, String second) {
        Uri secondUri = Uri.parse(second);
        String firstHost = first.getHost();
        String secondHost = secondUri.getHost();
        // A URL without a host never matches.
        return firstHost != null && firstHost.equals(secondHost);
    }
}
