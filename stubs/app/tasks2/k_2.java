package app.tasks2;

/** Stand-in for the Play services Result (obfuscated app.tasks2.k_2): marker; Status is one. */
public interface k_2 {
}
