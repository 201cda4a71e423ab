package com.dranetor.MetafileRenderer;

/**
 * Declares no members of its own; all behaviour comes from EMFRecord.
 */
class EMRCreateColourSpace
extends EMFRecord
{

}   // End class EMRCreateColourSpace
