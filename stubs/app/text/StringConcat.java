package app.text;

/** Stand-in for the app's R8-outlined string concatenations (they had landed under ai.onnxruntime; not part of ONNX Runtime). */
public final class StringConcat {
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String appendAndToString(StringBuilder builder, String text, String end) {
        builder.append(text);
        builder.append(end);
        return builder.toString();
    }
}
