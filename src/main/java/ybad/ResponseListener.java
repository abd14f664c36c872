package ybad;

/**
 * The listener a RequestHolder keeps for its request.
 */
interface ResponseListener {
}
