package com.dranetor.MetafileRenderer;

/**
 * Declares no members of its own; all behaviour comes from EMFRecord.
 */
class EMRGradientFill
extends EMFRecord
{

}   // End class EMRGradientFill
