/*
 * Declares no members, so all behaviour is inherited from WMFRecord.
 */
package com.dranetor.MetafileRenderer;

class MetaPaintRegion extends WMFRecord {
}
