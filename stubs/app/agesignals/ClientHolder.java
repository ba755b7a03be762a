package app.agesignals;

/** Stand-in for the holder of the age-signals client. */
public final class ClientHolder {
    public final Object client;

    public ClientHolder(Object client) {
        this.client = client;
    }
}
