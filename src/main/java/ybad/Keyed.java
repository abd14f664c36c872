/*
 * Marker interface with no methods; implementing it only tags a type as Keyed.
 */
package ybad;

public interface Keyed {
}
