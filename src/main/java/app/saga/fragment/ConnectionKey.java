/*
 * Identifies a connection by its client, API options and account name, so two keys built from
 * equal parts are equal and hash alike. The hash is computed once in the constructor from the same
 * three fields that equals() compares, so it agrees with equals only while those referenced
 * objects keep their own hash codes.
 */
package app.saga.fragment;

import app.imports.ImportStore;

import java.util.Arrays;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class ConnectionKey {
    public final ImportStore client;
    public final Api.ApiOptions options;
    public final String accountName;
    public final int hash;

    public ConnectionKey(ImportStore client, Api.ApiOptions options, String accountName) {
        this.client = client;
        this.options = options;
        this.accountName = accountName;
        // Arrays.hashCode accepts null elements, so a null part is allowed; this cached value is
        // what hashCode() returns.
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
        // Objects.equal is null-tolerant, so two keys whose parts are both null still match.
        return Objects.equal(this.client, other.client) && Objects.equal(this.options, other.options) && Objects.equal(this.accountName, other.accountName);
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
