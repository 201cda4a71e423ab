/*
 * WMFRecord subtype declaring no members, so all parsing and drawing is inherited.
 */
package com.dranetor.MetafileRenderer;

class MetaBitBlit extends WMFRecord
{
}
