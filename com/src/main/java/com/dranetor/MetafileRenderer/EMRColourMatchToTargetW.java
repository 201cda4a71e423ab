package com.dranetor.MetafileRenderer;

/**
 * Declares no members; parsing and performing come from EMFRecord.
 */
class EMRColourMatchToTargetW
extends EMFRecord
{

}   // End class EMRColourMatchToTargetW
