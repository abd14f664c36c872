/*
 * Callback reporting that loading a given line item failed, with a message.
 */
package by.pellevan.med;

public interface LineItemLoadCallback {
  void onLoadFailed(LineItem lineItem, String message);
}
