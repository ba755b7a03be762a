package app.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/** Stand-in for the Tink EngineFactory policy (a private interface of that class): an engine instance by algorithm name. */
public interface EngineFactoryPolicy {
    Object getInstance(String name) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
