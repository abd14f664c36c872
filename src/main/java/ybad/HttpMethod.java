/*
 * Enumerates the GET, POST, PUT and DELETE HTTP request methods.
 */
package ybad;

public enum HttpMethod {
  GET,
  POST,
  PUT,
  DELETE;
}
