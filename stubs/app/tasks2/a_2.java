package app.tasks2;

/** Stand-in for the Play services "no options" value (obfuscated app.tasks2.a_2). */
public final class a_2 implements Defaults {
}
