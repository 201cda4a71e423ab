/*
 * Adds nothing to IgnorableWMFRecord, so every behaviour is inherited.
 */
package com.dranetor.MetafileRenderer;

class MetaRealizePalette extends IgnorableWMFRecord {
}
