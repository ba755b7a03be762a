package app.bridge

import android.net.Uri
import com.fenlarex.shell.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

suspend fun MainActivity.launchUriAfterDelay(uri: Uri) {
    // Waits 700 ms, then opens the URI with trustedOnly set.
    delay(700)
    MainActivity.handleMediaSelected(this, uri, trustedOnly = true)
}

suspend fun MainActivity.launchUri(uri: Uri) {
    MainActivity.handleMediaSelected(this, uri, trustedOnly = false)
}

/** Launch block for the functions above: kind 0 (a shared image) waits first, kind 1 (a picker result) does not. */
class UriLaunchCoroutine(
    private val activity: MainActivity,
    private val uri: Uri,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) =
        if (kind == 0) activity.launchUriAfterDelay(uri) else activity.launchUri(uri)
}
