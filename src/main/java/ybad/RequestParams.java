package ybad;

import anetwork.channel.aidl.ParcelableRequest;

/**
 * A request with the tag it is cancelled by.
 */
class RequestParams {
    String tag;
    ParcelableRequest request;

    ParcelableRequest getRequest() {
        return request;
    }
}
