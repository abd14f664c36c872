package ybad;

/**
 * The request or the reading of its reply failed in transport.
 */
public class NetworkException extends Exception {
    public NetworkException(Exception cause) {
        super(cause);
    }
}
