package com.dranetor.MetafileRenderer;

/**
 * <p/>
 * Representation of the EMF Metafile's PIXELFORMAT record's equivalent class.
 *
 */
class EMRPixelFormat extends EMFRecord {
}
