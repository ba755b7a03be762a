package app.bridge

import android.net.Uri
import com.fenlarex.shell.MainActivity
import kotlinx.coroutines.delay

suspend fun MainActivity.launchUriAfterDelay(uri: Uri) {
    // Waits 700 ms, then opens the URI with trustedOnly set.
    delay(700)
    handleMediaSelected(uri, trustedOnly = true)
}

suspend fun MainActivity.launchUri(uri: Uri) {
    handleMediaSelected(uri, trustedOnly = false)
}
