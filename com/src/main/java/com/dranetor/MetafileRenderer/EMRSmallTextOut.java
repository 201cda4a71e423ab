/*
 * Declares a record type that adds no fields or behaviour beyond EMFRecord.
 */
package com.dranetor.MetafileRenderer;

class EMRSmallTextOut extends EMFRecord
{
}
