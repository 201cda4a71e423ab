/*
 * Record type with no overrides; all parsing and behaviour is inherited from EMFRecord.
 */
package com.dranetor.MetafileRenderer;

class EMRAlphaBlend extends EMFRecord
{}
