package app.context;

/** Stand-in for the datatransport TransportContext (transport-runtime is not used): its backend name. */
public final class TransportContext2 {
    public final String backendName;

    public TransportContext2(String backendName) {
        this.backendName = backendName;
    }
}
