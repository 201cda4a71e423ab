package com.dranetor.MetafileRenderer;

/**
 * Handled as an ignorable record; it declares nothing of its own.
 */
class EMRExtEscape
extends IgnorableEMFRecord
{

}   // End class EMRExtEscape
