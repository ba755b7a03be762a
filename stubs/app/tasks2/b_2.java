package app.tasks2;

/** Stand-in for the Play services Api options (obfuscated app.tasks2.b_2): marker. */
public interface b_2 {
}
