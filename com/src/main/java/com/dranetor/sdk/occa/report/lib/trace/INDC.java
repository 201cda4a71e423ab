package com.dranetor.sdk.occa.report.lib.trace;

/**
 * The nested diagnostic context of the current thread: a stack of messages that the traces show.
 */
public interface INDC {

    /**
     * Callers must allow null, which DumbNDC returns while tracing is off.
     */
    String get();

    String pop();

    void push(String message);

    void remove();
}
