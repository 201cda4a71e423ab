package com.dranetor.MetafileRenderer;

/**
 * SETCOLORADJUSTMENT EMR record; not implemented.
 */
class EMRSetColourAdjustment extends EMFRecord {


}
