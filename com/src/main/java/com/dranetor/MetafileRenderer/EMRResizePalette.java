package com.dranetor.MetafileRenderer;

/**
 * <p/>
 * Representation of the EMF Metafile's RESIZEPALETTE record's equivalent class.
 * All records of this type are to be ignored.
 * </p>
 */
class EMRResizePalette extends IgnorableEMFRecord {
}
