/*
 * Kinds of incoming import file; VCARD files get .vcf, others .ics.
 */
package app.imports;

public enum ImportFileType {
    VCARD,
    ICALENDAR;
}
