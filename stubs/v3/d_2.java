package v3;

import app.compat.RequestParams;

/** Stand-in for the Play services TaskCompletionSource (obfuscated v3.d_2): a(result) completes its task a; a.h(e) fails it. */
public final class d_2 {
    public final RequestParams a = new RequestParams();

    public void a(Object result) {
        a.g(result);
    }
}
