package com.dranetor.sdk.occa.report.lib.trace;

/**
 * The diagnostic context used while tracing is off: it keeps nothing.
 */
class DumbNDC implements INDC {

    /**
     * Returns null while pop returns an empty string, so callers must handle both.
     */
    public String get() {
        return null;
    }

    public String pop() {
        return "";
    }

    public void push(String message) {
    }

    public void remove() {
    }
}
