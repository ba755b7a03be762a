package app.saga.fragment;

import java.util.Arrays;

import app.tasks2.b_2;

import com.google.android.gms.internal.play_billing.n_2;

/**
 * Key made of client, options and account name.
 */
public final class ConnectionKey {
    public final n_2 client;
    public final b_2 options;
    public final String accountName;
    public final int hash;

    public ConnectionKey(n_2 client, b_2 options, String accountName) {
        this.client = client;
        this.options = options;
        this.accountName = accountName;
        // The hash is computed once, so none of the three fields may change after construction.
        this.hash = Arrays.hashCode(new Object[]{client, options, accountName});
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof ConnectionKey)) {
            return false;
        }
        ConnectionKey other = (ConnectionKey) o;
        // Compares the same three fields that feed the hash.
        return z2.q_2.i(this.client, other.client) && z2.q_2.i(this.options, other.options) && z2.q_2.i(this.accountName, other.accountName);
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
