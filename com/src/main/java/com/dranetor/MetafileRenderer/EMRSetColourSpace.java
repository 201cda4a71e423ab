package com.dranetor.MetafileRenderer;

/**
 * SETCOLORSPACE EMR record; not implemented.
 *
 *
 */
class EMRSetColourSpace extends EMFRecord {


}
