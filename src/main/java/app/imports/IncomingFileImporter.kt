package app.imports

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stores an incoming vCard/iCalendar file as the pending import of host (VoiceWorkCoroutine variant 0). */
class IncomingFileImporter(@JvmField val host: ImportStore) {

    /**
     * source is the file's Uri, declaredType its MIME type (or null). The type comes from the MIME
     * type, else from the name's extension; any other file fails.
     */
    @JvmName("run")
    suspend fun run(source: Any?, declaredType: Any?): Result<PendingImport> = runCatching {
        val uri = source as Uri
        val resolver = host.activity.contentResolver
        val mimeType = ((declaredType as String?) ?: resolver.getType(uri) ?: "").lowercase()
        val name = (uri.lastPathSegment ?: "").lowercase()
        val type = when {
            "vcard" in mimeType || name.endsWith(".vcf") -> ImportFileType.VCARD
            "calendar" in mimeType || name.endsWith(".ics") -> ImportFileType.ICALENDAR
            else -> throw IllegalArgumentException("Not a vCard or iCalendar file: $uri")
        }
        withContext(Dispatchers.IO) {
            val bytes = resolver.openInputStream(uri)!!.use { it.readBytes() }
            @Suppress("UNCHECKED_CAST")
            (VoiceWorkCoroutine(this@IncomingFileImporter, type, uri, bytes, null, 0) as suspend CoroutineScope.() -> PendingImport)(this)
        }
    }
}
