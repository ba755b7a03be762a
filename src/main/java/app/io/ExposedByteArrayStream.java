package app.io;

import java.io.ByteArrayOutputStream;

/** ByteArrayOutputStream variant that exposes its backing buffer. */
public final class ExposedByteArrayStream extends ByteArrayOutputStream {
    /**
     * Initial capacity only. The buffer grows and is replaced as bytes are written past it.
     */
    public ExposedByteArrayStream(int size) { super(size); }

    /** Backing byte array of this stream. Shared with the stream, not copied —
     *  only valid for the range [0, size()). */
    public byte[] getBuffer() {
        // A write that grows the stream swaps in a new array, so an array returned earlier no
        // longer sees later bytes.
        return buf;
    }
}
