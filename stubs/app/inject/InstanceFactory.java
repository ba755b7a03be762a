package app.inject;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/** Stand-in for the Tink engine-factory policy (library internals): an instance by algorithm name. */
public interface InstanceFactory {
    Object getInstance(String name) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
