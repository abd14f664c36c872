/*
 * Callback that receives an Event together with an untyped data object.
 */
package ybad;

public interface ResultListener extends BaseHandler {
    void onResult(Event event, Object data);
}
