package com.dranetor.MetafileRenderer;

/**
 * Handled as an ignorable record and declares nothing of its own.
 */
class EMRCreatePalette
extends IgnorableEMFRecord
{

}   // End class EMRCreatePalette
