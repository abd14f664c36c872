/*
 * Package-private interface with one no-argument cancel method.
 */
package ybad;

interface Cancellable {
    void cancel();
}
