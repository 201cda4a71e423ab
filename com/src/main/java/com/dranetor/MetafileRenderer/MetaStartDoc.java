/*
 * Declares a record type that adds nothing to IgnorableWMFRecord.
 */
package com.dranetor.MetafileRenderer;

class MetaStartDoc extends IgnorableWMFRecord
{
}
