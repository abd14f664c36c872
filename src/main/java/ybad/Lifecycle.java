package ybad;

/**
 * Tags a type that has a lifecycle; it declares nothing.
 */
public interface Lifecycle {
}
