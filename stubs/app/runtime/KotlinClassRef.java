package app.runtime;

import java.util.HashMap;

/** Stand-in for kotlin.jvm.internal.ClassReference (its name map is not public): Java class names to Kotlin names, and the class. */
public final class KotlinClassRef {
    public static final HashMap<String, String> classNames = new HashMap<>();

    static {
        String[] names = {"boolean", "Boolean", "Boolean", "char", "Character", "Char", "byte", "Byte", "Byte",
                "short", "Short", "Short", "int", "Integer", "Int", "float", "Float", "Float", "long", "Long", "Long",
                "double", "Double", "Double"};
        for (int i = 0; i < names.length; i += 3) {
            classNames.put(names[i], "kotlin." + names[i + 2]);
            classNames.put("java.lang." + names[i + 1], "kotlin." + names[i + 2]);
        }
        classNames.put("java.lang.Object", "kotlin.Any");
        classNames.put("java.lang.String", "kotlin.String");
    }

    public final Class javaClass;

    public KotlinClassRef(Class javaClass) {
        this.javaClass = javaClass;
    }
}
