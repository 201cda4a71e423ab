/*
 * Narrows SaveLoadException to a distinct archive type that callers can catch separately; it adds
 * no fields or logic. Every constructor passes its arguments unchanged to the superclass
 * constructor with the same parameter list, so the message, resource lookup and cause chaining all
 * come from SaveLoadException.
 */
package com.dranetor.reports.common.archive;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.SaveLoadException;

import java.io.IOException;

public class ArchiveException extends SaveLoadException
{
	public ArchiveException(String RCI, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey)
	{
		super(RCI, debugInfo, resourcesFactory, resourceKey);
	}
	
	public ArchiveException(String RCI, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
	{
		super(RCI, debugInfo, resourcesFactory, resourceKey, cause);
	}

	public ArchiveException(String RCI, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Object substitutionStrings)
	{
		super(RCI, debugInfo, resourcesFactory, resourceKey, substitutionStrings);
	}
	
	/**
	 * Combines the substitution strings and the underlying cause.
	 */
	public ArchiveException(String RCI, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Object substitutionStrings, Throwable cause)
	{
		super(RCI, debugInfo, resourcesFactory, resourceKey, substitutionStrings, cause);
	}

	/**
	 * Wraps another CrystalException with extra debug information.
	 */
	public ArchiveException(String debugInfo, CrystalException otherException)
	{
		super(debugInfo, otherException);
	}
	
	/**
	 * Wraps an IOException raised while reading or writing.
	 */
	public ArchiveException(String RCI, String debugInfo, IOException ioException)
	{
		super(RCI, debugInfo, ioException);
	}
	
}
