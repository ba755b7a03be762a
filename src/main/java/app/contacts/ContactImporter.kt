package app.contacts

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import android.util.Log
import app.imports.ImportFileType
import app.imports.ImportStore
import app.support.SharedBase
import app.sync.result.SyncSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Imports the pending vCard import of importStore into the device contacts. */
class ContactImporter(private val context: Context, private val importStore: ImportStore) {

    /**
     * Adds each vCard (name, phones, emails, organisation) as a device contact; cards with none of
     * these are skipped. On success vaultId becomes the default vault and the pending import is
     * dropped. source is only logged.
     */
    suspend fun importContacts(source: String, vaultId: String): Result<SyncSummary> = withContext(Dispatchers.IO) {
        runCatching {
            val pending = importStore.pendingImport() ?: throw IllegalStateException("No pending import")
            check(pending.fileType == ImportFileType.VCARD) { "The pending import is not a vCard file" }
            val cards = parseCards(SharedBase.readLines(File(pending.localPath)))
            val ids = cards.mapNotNull { insertContact(it) }
            Log.i("SagaContacts", "importContacts source=$source vault=$vaultId imported=${ids.size}/${cards.size}")
            importStore.prefs.edit().putString("default_vault_id", vaultId).remove("pending_import").apply()
            File(pending.localPath).delete()
            SyncSummary(cards.size, ids)
        }
    }

    /** One map per BEGIN:VCARD block: property name (upper case, without group and parameters) to raw values. */
    private fun parseCards(lines: List<String>): List<Map<String, List<String>>> {
        val unfolded = ArrayList<String>()
        for (line in lines) {
            // A line starting with a space or tab continues the previous one.
            if ((line.startsWith(" ") || line.startsWith("\t")) && unfolded.isNotEmpty()) {
                unfolded[unfolded.size - 1] += line.substring(1)
            } else {
                unfolded.add(line)
            }
        }
        val cards = ArrayList<Map<String, List<String>>>()
        var card: HashMap<String, MutableList<String>>? = null
        for (line in unfolded) {
            val trimmed = line.trim()
            if (trimmed.equals("BEGIN:VCARD", true)) {
                card = HashMap()
            } else if (trimmed.equals("END:VCARD", true)) {
                card?.let { cards.add(it) }
                card = null
            } else if (':' in line) {
                val name = line.substringBefore(':').substringBefore(';').substringAfterLast('.').trim().uppercase()
                card?.getOrPut(name) { ArrayList() }?.add(line.substringAfter(':').trim())
            }
        }
        return cards
    }

    /** The new raw contact's id, or null for a card without name, phone, email or organisation. */
    private fun insertContact(card: Map<String, List<String>>): String? {
        val rows = VCard.PROPERTIES.flatMap { (mimeType, property) -> valuesOf(card, property).map { mimeType to it } }
        if (rows.isEmpty()) return null
        val resolver = context.contentResolver
        val values = ContentValues()
        values.putNull(RawContacts.ACCOUNT_TYPE)
        values.putNull(RawContacts.ACCOUNT_NAME)
        val rawId = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, values)!!)
        for ((mimeType, value) in rows) {
            val row = ContentValues()
            row.put(Data.RAW_CONTACT_ID, rawId)
            row.put(Data.MIMETYPE, mimeType)
            row.put(Data.DATA1, value)
            resolver.insert(Data.CONTENT_URI, row)
        }
        return rawId.toString()
    }

    /** The card's values of a property, unescaped: each TEL and EMAIL; one non-blank name (FN, else N's given and family name); ORG's first part. */
    private fun valuesOf(card: Map<String, List<String>>, property: String): List<String> = when (property) {
        "FN" -> listOfNotNull(card["FN"]?.firstOrNull()?.let(VCard::unescape) ?: card["N"]?.firstOrNull()?.let(VCard::split)?.take(2)?.reversed()?.joinToString(" ")?.trim()).filter { it.isNotBlank() }
        "ORG" -> listOfNotNull(card["ORG"]?.firstOrNull()?.let(VCard::split)?.first())
        else -> card[property].orEmpty().map(VCard::unescape)
    }
}
