/*
 * Immutable value holding the language, locale and optional date format sent with chat requests.
 * Equality, hash and text form cover all three fields.
 */
package app.widget.voice;

import app.text.StringConcat;

import kotlin.jvm.internal.Intrinsics;

public final class RuntimePreferences
{
    public final String dateFormat;
    public final String language;
    public final String locale;

    public RuntimePreferences(String language, String locale, String dateFormat)
    {
        this.language = language;
        this.locale = locale;
        this.dateFormat = dateFormat;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (!(obj instanceof RuntimePreferences)) return false;
        RuntimePreferences other = (RuntimePreferences)obj;
        // Intrinsics.areEqual compares null-safely, so two instances that both have a null date
        // format are equal.
        if (!Intrinsics.areEqual(language, other.language)) return false;
        if (!Intrinsics.areEqual(locale, other.locale)) return false;
        if (!Intrinsics.areEqual(dateFormat, other.dateFormat)) return false;
        return true;
    }

    @Override
    public final int hashCode()
    {
        // Computes (language hash * 31 + locale hash) * 31 + date format hash, using 0 for a null
        // date format. language and locale are dereferenced directly, so a null in either throws
        // NullPointerException here.
        int hash = ((language.hashCode() * 31 + locale.hashCode()) * 31);
        int dateFormatHash;
        if (dateFormat == null)
        {
            dateFormatHash = 0;
        }
        else
        {
            dateFormatHash = dateFormat.hashCode();
        }
        return hash + dateFormatHash;
    }

    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("RuntimePreferences(language=");
        builder.append(language);
        builder.append(", locale=");
        builder.append(locale);
        builder.append(", dateFormat=");
        return StringConcat.appendAndToString(builder, dateFormat, ")");
    }
}
