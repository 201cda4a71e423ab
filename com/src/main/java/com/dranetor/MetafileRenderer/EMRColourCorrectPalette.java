package com.dranetor.MetafileRenderer;

/**
 * Declares no members of its own; everything comes from EMFRecord.
 */
class EMRColourCorrectPalette
extends EMFRecord
{

}   // End class EMRColourCorrectPalette
