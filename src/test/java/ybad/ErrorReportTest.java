package ybad;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

/**
 * ErrorReport's customEventMessage is expected to start with "In method <name>: ", then the
 * appended texts joined by newlines, then the throwable with its first frame in parentheses, then
 * one "Caused by:" line for each cause.
 */
public class ErrorReportTest {
    @Test
    public void messageJoinsTextAndCauseChain() {
        Exception e = new IllegalStateException("outer", new IOException("inner"));
        String m = new ErrorReport.Builder(3).setMethodName("load").appendMessage("a").appendMessage("b")
                .setThrowable(e).build().toJson().get("customEventMessage").getAsString();
        assertTrue(m, m.startsWith("In method load: a\nb\njava.lang.IllegalStateException: outer (ybad.ErrorReportTest."));
        assertTrue(m, m.contains("\nCaused by: java.io.IOException: inner ("));
    }
}
