package app.credential;

/** Stand-in for androidx.credentials.CredentialManagerCallback with untyped result and error. */
public interface Callback {
    void onResult(Object result);

    void onError(Object error);
}
