package t2;

/** Stand-in for the Play services sign-out callbacks (obfuscated t2.i_2, library internals): type only. */
public interface i_2 {
}
