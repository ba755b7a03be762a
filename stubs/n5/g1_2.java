package n5;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.SupervisorKt;

/** Thin stand-in under the obfuscated name n5.g1_2: SupervisorJob(), a context handing on to a real supervisor job. */
public final class g1_2 implements CoroutineContext {
    private final CoroutineContext job = SupervisorKt.SupervisorJob(null);

    @Override
    public Element get(Key key) {
        return job.get(key);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return job.fold(initial, operation);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return job.plus(context);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return job.minusKey(key);
    }
}
