/*
 * An empty generic interface that declares no methods or constants.
 */
package ybad;

public interface Future2<E> {
}
