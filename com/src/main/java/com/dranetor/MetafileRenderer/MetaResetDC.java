/*
 * Adds nothing to IgnorableWMFRecord, so all behaviour is inherited from it.
 */
package com.dranetor.MetafileRenderer;

class MetaResetDC extends IgnorableWMFRecord {
}
