package com.garlevel.security;

/**
 * <p> The NGCRException is thrown by the security classes when a cryptographic operation fails.
 * The code tells the kind of failure: -8000 a general failure, -8001 no such algorithm, -8002 an
 * invalid key, and the other -80xx codes of CredentialManagement. </p>
 */

public class NGCRException extends Exception {

    private final int errorCode;

    public NGCRException(int errorCode) {
        super("NGCRException " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
