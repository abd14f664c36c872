package ybad;

/**
 * A running request: in stream mode its chunks go to one shared stream.
 */
class Request2 {
    boolean streamMode;
    ResponseStream stream;
    RequestParams config;
}
