/*
 * Adds no fields or methods; all behaviour comes from IgnorableEMFRecord.
 */
package com.dranetor.MetafileRenderer;

class EMRSetPaletteEntries extends IgnorableEMFRecord
{
}
