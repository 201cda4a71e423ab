package com.dranetor.MetafileRenderer;

/**
 * Declares no members of its own; all behaviour comes from EMFRecord.
 */
class EMRGLSBoundedRecord
extends EMFRecord
{

}   // End class EMRGLSBoundedRecord
