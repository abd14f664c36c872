package ybad;

/**
 * An event handed to a ResultListener.
 */
public interface Event {
}
