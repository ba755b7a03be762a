package app.tasks;

import java.util.Map;

/** Stand-in for the datatransport BackendRegistry (transport-runtime is not used): backends by name, null when none. */
public final class RequestFactory {
    public final Map<String, f2.e_2> backends;

    public RequestFactory(Map<String, f2.e_2> backends) {
        this.backends = backends;
    }

    public f2.e_2 a(String name) {
        return backends.get(name);
    }
}
