package com.dranetor.MetafileRenderer;

/**
 * Handled as an ignorable record; it declares nothing of its own.
 */
class EMRDrawEscape
extends IgnorableEMFRecord
{

}   // End class EMRDrawEscape
