package com.dranetor.MetafileRenderer;

/**
 * Adds nothing to EMFRecord; it is parsed and performed as a plain record.
 */
class EMRCreateColourSpaceW
extends EMFRecord
{

}   // End class EMRCreateColourSpaceW
