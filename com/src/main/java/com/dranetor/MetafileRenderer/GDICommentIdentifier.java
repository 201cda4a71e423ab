/*
 * Subtype of GDICommentRecord that declares no fields or behavior of its own.
 */
package com.dranetor.MetafileRenderer;

class GDICommentIdentifier extends GDICommentRecord
{
}
