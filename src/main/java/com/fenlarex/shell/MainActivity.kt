package com.fenlarex.shell

import android.content.ClipData
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.FileProvider
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import app.bridge.BackgroundJob
import app.bridge.BridgeProviderSupplier
import app.bridge.JsBridgeHandler
import app.bridge.MediaPickerResultCallback
import app.bridge.NativeCallHandler
import app.bridge.ParsedSessionCookie
import app.bridge.ReadAttachment
import app.bridge.ReferralIntentHandler
import app.bridge.ShellChromeClient
import app.bridge.consumeMagicLink
import app.bridge.persistSessionCookie
import app.bridge3.BridgeHost
import app.compat.InsetsPaddingListener
import app.compat.SystemBarsControllerV30
import app.contacts.sync2.SagaClient
import app.imports.ImportStore
import app.imports.IncomingFileImporter
import app.permissions.PermissionMediator
import app.saga.launch.FocusOnTouchListener
import app.saga.launch.LaunchDecision
import app.saga.launch.SagaWebViewClient
import app.support.AppUtils
import app.sync.SyncController
import app.tasks.DispatchTask
import app.wakeword.PendingWakewordEvent
import app.wakeword.WakewordController
import app.wakeword.WakewordEventQueue
import app.widget.voice.Theme
import com.fenlarex.shell.wakeword.WakewordForegroundService
import com.fenlarex.shell.widget.FullaChatWidgetProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.fulla.app.BuildConfig
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.HttpCookie
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import java.util.concurrent.atomic.AtomicReference

/**
 * The app's one activity: a WebView on the site with BridgeHost as window.SagaShell, the permission
 * mediator, the pickers and the wakeword controller. Events for the page wait in deferredEvents
 * until the page reports ready (eventsDeferred, set by ShellActionRunnable kind 3).
 */
class MainActivity : ComponentActivity() {
    lateinit var webView: WebView
    lateinit var permissionMediator: PermissionMediator
    lateinit var wakewordController: WakewordController
    lateinit var sessionStore: SagaClient
    lateinit var bridge: BridgeHost

    @JvmField val bus = SyncController()
    @JvmField val lazyStatusReporter = lazy(BridgeProviderSupplier(this, 0))
    @JvmField val lazyGoogleSignIn = lazy(BridgeProviderSupplier(this, 1))
    @JvmField val lazyBillingBridge = lazy(BridgeProviderSupplier(this, 12))
    @JvmField val currentUrl = AtomicReference<String>()
    @JvmField var geolocationCallback: GeolocationPermissions.Callback? = null
    @JvmField var pendingResourceOrigin: String? = null
    @JvmField var pendingWebPermission: PermissionRequest? = null
    @JvmField var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    @JvmField var cameraCaptureUri: Uri? = null
    @JvmField var captureUri: Uri? = null
    @JvmField var pendingWidgetAction: String? = null
    @JvmField var sharedImageUri: Uri? = null
    @Volatile @JvmField var eventsDeferred = false
    @JvmField val mediaPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { MediaPickerResultCallback(this, 1).onActivityResult(it) }
    @JvmField val openDocumentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { MediaPickerResultCallback(this, 0).onActivityResult(it) }
    private val deferredEvents = ArrayList<String>()
    private lateinit var root: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        sessionStore = SagaClient(this, 24)
        permissionMediator = PermissionMediator(this, NativeCallHandler(this, 2))
        wakewordController = WakewordController(this, JsBridgeHandler(this, 9), JsBridgeHandler(this, 10))
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = ShellChromeClient(this)
        webView.webViewClient = SagaWebViewClient(this)
        webView.setOnTouchListener(FocusOnTouchListener())
        bridge = BridgeHost(this)
        webView.addJavascriptInterface(bridge, "SagaShell")
        root = FrameLayout(this)
        root.addView(webView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        ViewCompat.setOnApplyWindowInsetsListener(root, InsetsPaddingListener(0))
        setContentView(root)
        applyTheme()
        onBackPressedDispatcher.addCallback(this) { JsBridgeHandler(this@MainActivity, 8).invoke(this) }
        lifecycleScope.launch { with(ReferralIntentHandler(this@MainActivity)) { run() } }
        lifecycleScope.launch { BackgroundJob(this@MainActivity, null, 0).invoke(this) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        lifecycleScope.launch { with(ReferralIntentHandler(this@MainActivity, intent)) { run() } }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionMediator.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onStart() {
        super.onStart()
        // In the foreground the activity's own controller listens, not the service.
        if (wakewordPrefs().getBoolean("enabled", false)) stopWakewordService()
    }

    override fun onResume() {
        super.onResume()
        wakewordController.setDebug(wakewordPrefs().getBoolean("debug_enabled", false))
        wakewordController.setEnabled(wakewordPrefs().getBoolean("enabled", false))
        wakewordController.setForeground(true)
        bridge.syncManager.publishScheduled()
    }

    override fun onPause() {
        wakewordController.setForeground(false)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        if (wakewordPrefs().getBoolean("enabled", false)) {
            runCatching { startForegroundService(Intent(this, WakewordForegroundService::class.java)) }
                .onFailure { Log.w(TAG, "Unable to start the wakeword service", it) }
        }
    }

    override fun onDestroy() {
        wakewordController.close()
        super.onDestroy()
    }

    private fun wakewordPrefs() = applicationContext.getSharedPreferences("saga_wakeword", MODE_PRIVATE)

    /** Sends event to the page as a 'saga-native-event' DOM event; payload is JSON. */
    fun dispatchNativeEvent(event: String, payload: String) {
        val script = "window.dispatchEvent(new CustomEvent('saga-native-event', {detail: {event: " +
            JSONObject.quote(event) + ", payload: " + payload + "}}));"
        synchronized(deferredEvents) {
            if (!eventsDeferred) {
                deferredEvents.add(script)
                return
            }
        }
        runOnUiThread(DispatchTask(this, 3, script))
    }

    fun flushDeferredEvents() {
        val scripts = synchronized(deferredEvents) { deferredEvents.toList().also { deferredEvents.clear() } }
        for (script in scripts) runOnUiThread(DispatchTask(this, 3, script))
    }

    fun applyTheme() {
        val dark = AppUtils.getSavedTheme(this) == Theme.Dark
        root.setBackgroundColor(if (dark) Color.BLACK else Color.WHITE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bars = SystemBarsControllerV30(window)
            bars.setLightStatusBars(!dark)
            bars.setLightNavigationBars(!dark)
        }
    }

    fun setFullscreen(enabled: Boolean) {
        val controller = WindowCompat.getInsetsController(window, webView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (enabled) controller.hide(WindowInsetsCompat.Type.systemBars()) else controller.show(WindowInsetsCompat.Type.systemBars())
    }

    /** Puts the stored session cookie back into the WebView's cookie store. */
    fun applySessionCookie() {
        val cookie = sessionStore.loadSession() ?: return
        lifecycleScope.launch { sessionStore.persistSessionCookie(cookieHeader(cookie)) }
    }

    fun stopWakewordService() {
        startService(Intent(this, WakewordForegroundService::class.java).setAction("com.fenlarex.shell.action.STOP_WAKEWORD"))
    }

    /** A new file under cache/camera (a FileProvider path), or null when it can't be made. */
    fun createCameraCaptureFile(): File? =
        runCatching { File.createTempFile("saga-photo-", ".jpg", File(cacheDir, "camera").apply { mkdirs() }) }.getOrNull()

    fun hasSession() = sessionStore.loadSession() != null

    /** Loads url; events wait again until the new page reports ready. */
    fun loadUrl(url: String) {
        currentUrl.set(url)
        eventsDeferred = false
        webView.loadUrl(url)
    }

    companion object {
        private const val TAG = "FullaShell"
        private const val SITE = "https://app.example"
        private const val START_URL = "$SITE/"

        @JvmField val unsetCode = -1

        /** url without query, fragment and trailing slash; a bare path is taken on the site. */
        @JvmStatic
        fun normalizeUrl(url: String): String {
            val trimmed = url.trim()
            return (if (trimmed.startsWith("/")) SITE + trimmed else trimmed)
                .substringBefore('#').substringBefore('?').trimEnd('/')
        }

        /** A chooser sharing the data URL's bytes as a file under cache/shared. */
        @JvmStatic
        fun buildFileShareIntent(
            activity: MainActivity,
            dataUrl: String,
            fileName: String?,
            mimeType: String?,
            title: String?,
            text: String?,
        ): Intent {
            val type = mimeType
                ?: dataUrl.substringBefore(',').removePrefix("data:").substringBefore(';').ifBlank { "application/octet-stream" }
            val bytes = Base64.getDecoder().decode(dataUrl.substringAfter(','))
            val dir = File(activity.cacheDir, "shared").apply { mkdirs() }
            val file = File(dir, File(fileName ?: "saga-share").name).apply { writeBytes(bytes) }
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            val send = Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            send.clipData = ClipData.newRawUri(file.name, uri)
            title?.let { send.putExtra(Intent.EXTRA_SUBJECT, it) }
            text?.let { send.putExtra(Intent.EXTRA_TEXT, it) }
            return Intent.createChooser(send, title ?: "Share")
        }

        /**
         * Routes an intent: wakeword intents hand their queued events to the page, a shared image
         * and app links open a page, a shared or opened contact/calendar file becomes the pending
         * import, and a magic link signs in first (on failure the link itself
         * is opened). Without a page to open, the start page is loaded once.
         */
        @JvmStatic
        suspend fun handleIncomingIntent(activity: MainActivity, intent: Intent?) {
            val decision = if (intent == null) null else when (intent.action) {
                "com.fenlarex.shell.action.WAKEWORD_TRIGGER", "com.fenlarex.shell.action.OPEN_WAKEWORD_NOTIFICATION" -> {
                    while (true) {
                        val event = WakewordEventQueue.pendingEvents.poll() as PendingWakewordEvent? ?: break
                        activity.dispatchNativeEvent(event.event, event.payloadJson)
                    }
                    null
                }
                Intent.ACTION_SEND -> IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)?.let {
                    if (intent.type?.startsWith("image/") != true) storeImport(activity, it, intent.type)
                    else { activity.sharedImageUri = it; LaunchDecision("$SITE/chat", false) }
                }
                Intent.ACTION_VIEW -> intent.data?.let {
                    if (it.scheme == "content" || it.scheme == "file") storeImport(activity, it, intent.type) else launchDecision(activity, it)
                }
                else -> null
            }
            val url = when {
                decision == null -> if (activity.currentUrl.get() == null) START_URL else return
                decision.requiresAuthContinuation && activity.consumeMagicLink(intent) != null -> START_URL
                else -> decision.webUrl
            }
            activity.loadUrl(url)
        }

        /** Stores a shared vCard or iCalendar file as the pending import (the page previews it). */
        private suspend fun storeImport(activity: MainActivity, uri: Uri, type: String?): LaunchDecision? {
            IncomingFileImporter(activity.bridge.importHolder.value as ImportStore).run(uri, type)
                .onFailure { Log.w(TAG, "Unable to store the import $uri", it) }
            return null
        }

        // https links are magic links (the only https paths the manifest takes); acme:// and
        // fulla:// links name a page by their path.
        private fun launchDecision(activity: MainActivity, data: Uri): LaunchDecision? = when {
            data.scheme == "https" -> LaunchDecision(data.toString(), true)
            data.host == "app" -> {
                val action = data.getQueryParameter("widget_action")
                // "text" only opens the chat.
                if (action == "camera" || action == "attachment") activity.pendingWidgetAction = action
                LaunchDecision(SITE + (data.path ?: "/"), false)
            }
            else -> null
        }

        /**
         * Posts token to the API; the Set-Cookie of the answer becomes the session, stored, put into
         * the WebView and shown by the widget. Returns "name=value", or null when the answer sets
         * no cookie.
         */
        @JvmStatic
        suspend fun verifyMagicLink(activity: MainActivity, token: String): String? {
            val cookie = withContext(Dispatchers.IO) {
                val url = URL(BuildConfig.API_BASE_URL.trimEnd('/') + "/v1/auth/magic-link/verify")
                val connection = url.openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(JSONObject().put("token", token).toString().toByteArray()) }
                    if (connection.responseCode !in 200..299) {
                        throw IOException("Magic link verification failed: HTTP " + connection.responseCode)
                    }
                    connection.getHeaderField("Set-Cookie")?.let { header ->
                        HttpCookie.parse(header).firstOrNull()
                            ?.let { ParsedSessionCookie(it.name, it.value, it.maxAge.takeIf { age -> age >= 0 }) }
                    }
                } finally {
                    connection.disconnect()
                }
            } ?: return null
            val pair = cookie.name + "=" + cookie.value
            val maxAge = cookie.maxAgeSeconds
            activity.sessionStore.persist(pair, if (maxAge == null) Long.MAX_VALUE else System.currentTimeMillis() + maxAge * 1000)
            activity.sessionStore.persistSessionCookie(cookieHeader(cookie))
            FullaChatWidgetProvider.refreshAll(activity)
            return pair
        }

        private fun cookieHeader(cookie: ParsedSessionCookie) =
            cookie.name + "=" + cookie.value + "; Path=/" + (cookie.maxAgeSeconds?.let { "; Max-Age=$it" } ?: "")

        /** Reads the attachment off the main thread and sends it to the page as media.selected. */
        @JvmStatic
        suspend fun handleMediaSelected(activity: MainActivity, uri: Uri, trustedOnly: Boolean) {
            val attachment = withContext(Dispatchers.IO) {
                runCatching { ReadAttachment(activity, uri, trustedOnly, null).invokeSuspend(Unit) as JSONObject? }
                    .onFailure { Log.e(TAG, "Failed to read attachment $uri", it) }
                    .getOrNull()
            } ?: return
            activity.dispatchNativeEvent("media.selected", attachment.toString())
        }
    }
}
