package ybad;

import by.pellevan.med.LineItem;

/**
 * Told about each line item while a waterfall is parsed.
 */
public interface ParseListener {
    void log(int code, String message);

    boolean accept(LineItem lineItem);

    boolean isAborted();

    void logThrowable(int code, Exception e, String method);
}
