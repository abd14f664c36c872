package ybad;

/**
 * The server answered with a status other than 200.
 */
public class HttpStatusException extends Exception {
    public HttpStatusException(String url, int code, String body) {
        super("HTTP " + code + " from " + url + ": " + body);
    }
}
