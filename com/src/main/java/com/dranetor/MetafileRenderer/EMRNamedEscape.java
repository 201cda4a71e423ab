package com.dranetor.MetafileRenderer;

/**
 * <p/>
 * Representation of the EMF Metafile's NAMEDESCAPE record's
 * equivalent class. All records of this type are to be ignored.
 * </p>
 *
 */
class EMRNamedEscape extends IgnorableEMFRecord {
}
