/*
 * Adds nothing to IgnorableWMFRecord, so every behaviour is inherited from it.
 */
package com.dranetor.MetafileRenderer;

class MetaEndDoc extends IgnorableWMFRecord {
}
