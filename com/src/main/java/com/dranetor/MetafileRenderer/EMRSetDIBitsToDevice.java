/*
 * Record class whose only change to EMFRecord is reporting that exported PDF does not support it.
 */
package com.dranetor.MetafileRenderer;

class EMRSetDIBitsToDevice extends EMFRecord {

    public boolean isSupportExportedPDF() {
        return false;
    }
}
