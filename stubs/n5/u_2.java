package n5;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/** Thin stand-in under the obfuscated name n5.u_2: kotlinx CoroutineScope(ctx), scope.cancel() and launch (k, defaults by mask bits). */
public final class u_2 {
    public static final Object d = new Object();

    public static r5.c_2 a(CoroutineContext context) {
        return new r5.c_2(CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }

    public static void b(r5.c_2 scope) {
        CoroutineScopeKt.cancel(scope, (CancellationException) null);
    }

    public static f1_2 k(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return new f1_2(BuildersKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block));
    }
}
