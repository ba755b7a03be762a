package p5;

import kotlinx.coroutines.flow.StateFlow;

/** Thin stand-in under the obfuscated name p5.c_2: a StateFlow whose getValue is named b. */
public final class c_2 {
    private final StateFlow flow;

    public c_2(StateFlow flow) {
        this.flow = flow;
    }

    public Object b() {
        return flow.getValue();
    }
}
