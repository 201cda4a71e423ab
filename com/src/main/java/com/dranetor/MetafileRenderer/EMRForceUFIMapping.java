package com.dranetor.MetafileRenderer;

/**
 * Declares no members of its own; all behaviour comes from EMFRecord.
 */
class EMRForceUFIMapping
extends EMFRecord
{

}   // End class EMRForceUFIMapping
