package ybad;

/**
 * The error of a failed task that nobody read.
 */
public class UnobservedException extends RuntimeException {
}
