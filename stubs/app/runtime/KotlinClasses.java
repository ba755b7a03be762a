package app.runtime;

/** Stand-in for kotlin.jvm.internal.Reflection.getOrCreateKotlinClass: wraps the class. */
public final class KotlinClasses {
    public static KotlinClassRef forClass(Class javaClass) {
        return new KotlinClassRef(javaClass);
    }
}
