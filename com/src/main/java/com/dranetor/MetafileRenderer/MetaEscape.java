/*
 * Adds nothing to IgnorableWMFRecord, so every behaviour comes from that class.
 */
package com.dranetor.MetafileRenderer;

class MetaEscape extends IgnorableWMFRecord {
}
