package com.dranetor.reports.common.filemanagement;

import java.io.IOException;

/**
 * Thrown when a storage would have to grow beyond its limit.
 */
public class InsufficientCapacityException extends IOException {

    private static final long serialVersionUID = 1L;

    /**
     * @param message what failed.
     */
    public InsufficientCapacityException ( String message ) {
        // Being an IOException, it is caught by any handler for I/O errors.
        super (message);
    }

} // class InsufficientCapacityException
