package app.tasks2;

public interface Defaults {
    /**
     * One shared instance, created when the interface initializes.
     */
    public static final a_2 DEFAULT = new a_2();
}
