package g2;

/** Stand-in for the dagger Factory (obfuscated g2.b_2): a provider. */
public interface b_2 extends s4.a_2 {
}
