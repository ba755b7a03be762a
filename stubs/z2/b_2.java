package z2;

/** Stand-in for the Play services connection-progress callbacks (obfuscated z2.b_2, library internals): type only. */
public interface b_2 {
}
