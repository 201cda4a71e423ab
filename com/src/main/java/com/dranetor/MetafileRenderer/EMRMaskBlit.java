package com.dranetor.MetafileRenderer;

/**
 * <p/>
 * Representation of the MaskBlit EMF bit block transfer record.
 * </p>
 */
class EMRMaskBlit extends EMFRecord {
    /**
     * Masked bit block transfers cannot be reproduced in exported PDF.
     */
    public boolean isSupportExportedPDF() {
        return false;
    }
}
