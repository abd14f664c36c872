/*
 * Callback interface that receives a cancel handle and a result object.
 */
package ybad;

public interface ResultCallback extends BaseHandler {
    public void onResult(anetwork.channel.aidl.ParcelableCancelHandle handle, Object data);
}
