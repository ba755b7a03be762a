package t4;

/** Thin stand-in under the obfuscated name t4.a_2: the kotlin.Function marker. */
public interface a_2 extends kotlin.Function {
}
