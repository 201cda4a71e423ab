/*
 * Declares a record type with no fields or overrides beyond WMFRecord.
 */
package com.dranetor.MetafileRenderer;

class MetaStretchBlit extends WMFRecord {
}
