/*
 * Checked exception for SDK failures that may wrap a cause exception.
 */
package ybad;

class SdkException extends Exception {
    public SdkException() {
        super();
    }

    public SdkException(Exception e) {
        super(e);
    }
}
