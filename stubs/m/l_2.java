package m;

/** Stand-in for androidx SparseArrayCompat (its fields are private): the value array d and size e. */
public final class l_2 {
    public Object[] d = new Object[10];
    public int e;
}
