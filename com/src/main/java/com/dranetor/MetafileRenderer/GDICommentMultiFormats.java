/*
 * Subtype that newSubclass creates for GDICOMMENT_MULTIFORMATS; it adds no behavior.
 */
package com.dranetor.MetafileRenderer;

class GDICommentMultiFormats extends GDICommentRecord
{
}
