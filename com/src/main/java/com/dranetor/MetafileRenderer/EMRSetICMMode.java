package com.dranetor.MetafileRenderer;

/**
 * <p/>
 * Representation of the EMF Metafile's SETICMMODE record's equivalent class.
 * All records of this type are to be ignored.
 * </p>
 */
class EMRSetICMMode extends IgnorableEMFRecord {
}
