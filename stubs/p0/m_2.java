package p0;

import java.util.concurrent.ThreadPoolExecutor;

/** Stand-in for emoji2's loader callback that hands the result on (not on the class path): inert. */
public final class m_2 {
    public m_2(f3.a_2 callback, ThreadPoolExecutor executor) {
    }
}
