/*
 * Adds nothing to IgnorableWMFRecord, so all of its behaviour is inherited.
 */
package com.dranetor.MetafileRenderer;

class MetaEndPage extends IgnorableWMFRecord {
}
