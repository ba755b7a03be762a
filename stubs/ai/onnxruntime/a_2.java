package ai.onnxruntime;

/** Stand-in for an R8-outlined string concatenation helper that landed under this name (not part of ONNX Runtime). */
public final class a_2 {
    public static String g(int i, String s) {
        return s + i;
    }

    public static String k(StringBuilder sb, String s, String end) {
        sb.append(s);
        sb.append(end);
        return sb.toString();
    }
}
