package play.account;

public abstract class AbstractAccountAccessor extends com.google.android.gms.internal.play_billing.f_2
    implements IAccountAccessor
{
    /**
     * Always 0, set once in the static initializer.
     */
    public static final int DEFAULT_FLAGS;

    static
    {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractAccountAccessor()
    {
        super(0, null);
    }
}
