package com.dranetor.MetafileRenderer;

/**
 * Declared with no fields or overrides; uses base record behaviour only.
 */
class EMRWidenPath extends EMFRecord
{
}
