package s4;

/** Stand-in for javax.inject.Provider (obfuscated s4.a_2). */
public interface a_2 {
    Object get();
}
