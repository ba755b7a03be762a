package app.contacts

import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName

/** The vCard properties that contacts sync exports and the importer reads, and their value escaping. */
internal object VCard {
    /**
     * Contacts data MIME type to vCard property, in the order the importer writes a contact's rows.
     * The value is the row's DATA1 (DISPLAY_NAME, NUMBER, ADDRESS, COMPANY).
     */
    val PROPERTIES = mapOf(
        StructuredName.CONTENT_ITEM_TYPE to "FN",
        Phone.CONTENT_ITEM_TYPE to "TEL",
        Email.CONTENT_ITEM_TYPE to "EMAIL",
        Organization.CONTENT_ITEM_TYPE to "ORG",
    )

    private val ESCAPED = Regex("\\\\(.)")

    fun escape(value: String): String =
        value.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;").replace("\n", "\\n")

    /** A structured value's parts (N, ORG): split only at a ';' that is not escaped, each part unescaped. */
    fun split(value: String): List<String> {
        val parts = mutableListOf(StringBuilder())
        var i = 0
        while (i < value.length) {
            when {
                // An escape pair is kept whole, so its character never splits.
                value[i] == '\\' && i + 1 < value.length -> parts.last().append(value, i, i + 2).also { i++ }
                value[i] == ';' -> parts.add(StringBuilder())
                else -> parts.last().append(value[i])
            }
            i++
        }
        return parts.map { unescape(it.toString()) }
    }

    /** \n or \N is a newline, any other escaped character stands for itself. */
    fun unescape(value: String): String =
        ESCAPED.replace(value) { if (it.groupValues[1] in "nN") "\n" else it.groupValues[1] }
}
