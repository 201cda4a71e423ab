/*
 * Record type that inherits IgnorableWMFRecord's behavior and reads nothing from its data.
 */
package com.dranetor.MetafileRenderer;

class MetaAbortDoc extends IgnorableWMFRecord
{
}
