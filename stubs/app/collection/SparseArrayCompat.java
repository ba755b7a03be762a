package app.collection;

/** Stand-in for androidx SparseArrayCompat (its fields are private): the value array and the size. */
public final class SparseArrayCompat {
    public Object[] values = new Object[10];
    public int size;
}
