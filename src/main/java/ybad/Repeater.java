package ybad;

/**
 * A request's sequence number, its parameters and the callback run when it finishes.
 */
class Repeater {
    FinishCallback finishCallback;
    String seqNo;
    RequestParams config;

    interface FinishCallback {
        void onFinish();
    }
}
