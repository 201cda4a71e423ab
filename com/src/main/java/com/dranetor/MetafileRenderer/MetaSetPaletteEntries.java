/*
 * Adds nothing to IgnorableWMFRecord, so every behaviour comes from it.
 */
package com.dranetor.MetafileRenderer;

class MetaSetPaletteEntries extends IgnorableWMFRecord {
}
