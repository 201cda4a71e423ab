/*
 * Declares a record type that adds nothing to IgnorableWMFRecord's behaviour.
 */
package com.dranetor.MetafileRenderer;

class MetaSetRelAbs extends IgnorableWMFRecord
{
}
