package com.dranetor.MetafileRenderer;

/**
 * Declares no members of its own; all behaviour comes from EMFRecord.
 */
class EMRDeleteColourSpace
extends EMFRecord
{

}   // End class EMRDeleteColourSpace
