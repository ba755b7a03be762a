package app.credentials;

/**
 * Stand-in for androidx.credentials.CredentialManagerCallback with untyped result and error (the
 * controller copies hand onError values that are no Throwable, such as an ErrorInfo).
 */
public interface CredentialCallback {
    void onResult(Object result);

    void onError(Object error);
}
