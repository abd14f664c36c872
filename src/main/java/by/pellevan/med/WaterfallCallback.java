/*
 * Callback reporting a waterfall error for a line item, with a message.
 */
package by.pellevan.med;

public interface WaterfallCallback {
  void onError(LineItem lineItem, String message);
}
