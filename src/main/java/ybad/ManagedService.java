/*
 * dispose always ends by throwing a NullPointerException.
 */
package ybad;

public final class ManagedService implements Lifecycle, Disposable {
    @Override
    public void dispose() {
        throw null;
    }
}
