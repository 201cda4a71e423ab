package com.dranetor.MetafileRenderer;

/**
 * Declares no members of its own; all behaviour comes from EMFRecord.
 */
class EMRGLSRecord
extends EMFRecord
{

}   // End class EMRGLSRecord
