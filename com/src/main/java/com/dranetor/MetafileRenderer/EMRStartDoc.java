/*
 * Record type that inherits all behaviour from IgnorableEMFRecord and adds nothing.
 */
package com.dranetor.MetafileRenderer;

class EMRStartDoc extends IgnorableEMFRecord
{
}
