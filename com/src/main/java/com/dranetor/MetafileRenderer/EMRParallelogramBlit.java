package com.dranetor.MetafileRenderer;

/**
 * <p/>
 * Representation of the EMF parallelogram blit record.
 * </p>
 */
class EMRParallelogramBlit extends EMFRecord {
    /**
     * Parallelogram blits cannot be reproduced in exported PDF.
     */
    public boolean isSupportExportedPDF() {
        return false;
    }
}
