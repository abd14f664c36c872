/*
 * Exposes a request result with a description and numeric code.
 */
package ybad;

public interface Described {
  RequestResult getResult();

  String getDesc();

  int getCode();
}
