/*
 * Declares no methods; an empty type to implement or check against.
 */
package by.pellevan.med;

public interface Marker {}
