package com.dranetor.MetafileRenderer;

/**
 * Parsed and performed exactly like a DIB pattern brush; adds nothing of its own.
 */
class EMRCreateMonoBrush
extends EMRCreateDIBPatternBrushPoint
{

}   // End class EMRCreateMonoBrush
