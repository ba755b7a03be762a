package buffer;

/**
 * Fixed-size rolling buffer. data is a float[] (filled and indexed by the caller as a ring) or,
 * with the (rows, cols) constructor, a float[rows][cols] that push keeps in arrival order: the
 * first filled rows hold the newest rows, oldest first.
 */
public final class RollingBuffer {
    public Object data;
    public int index;
    public int filled;

    public RollingBuffer() {
    }

    public RollingBuffer(int rows, int cols) {
        data = new float[rows][cols];
    }

    /** Appends a row; when full, drops the oldest row first. */
    public void push(float[] row) {
        float[][] rows = (float[][]) data;
        if (filled < rows.length) {
            rows[filled++] = row;
            return;
        }
        System.arraycopy(rows, 1, rows, 0, rows.length - 1);
        rows[rows.length - 1] = row;
    }
}
