package com.dranetor.MetafileRenderer;

/**
 * SETLINKEDUFIS EMR record; not implemented.
 *
 *
 */
class EMRSetLinkedUFIs extends EMFRecord {


}
