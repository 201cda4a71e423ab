package com.dranetor.MetafileRenderer;

/**
 * Handled as an ignorable record; it declares nothing of its own.
 */
class EMRFlattenPath
extends IgnorableEMFRecord
{

}   // End class EMRFlattenPath
