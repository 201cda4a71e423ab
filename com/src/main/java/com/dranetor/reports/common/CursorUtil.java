package com.dranetor.reports.common;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 *  Cursor utility class.
 */

public class CursorUtil
{
	// The cursor to display when the mouse pointer is in zoom mode.
	
	public static Cursor zoomCursor;
	private static final Logger logger = Logger.getLogger(CursorUtil.class);

	


	static
	{
		// If zoom cursors are supported, create zoom cursor.

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Cursor newCursor = null;

		 // Find out how large the cursor can be.

		Dimension d =  toolkit.getBestCursorSize(32, 32);
	    // A (0,0) best size means the toolkit does not support custom cursors. Runs once at class
	    // load and needs a non-headless Toolkit.
	    if (!d.equals(new Dimension (0,0))) // custom cursors supported
		{
			// The path is relative to the working directory, not the classpath.
			ImageIcon imageIcon = new ImageIcon("images/zoom32x32.gif");

			// ImageIcon loads synchronously, so the status is final here; a failed load falls back
			// to the default cursor.
			if ((imageIcon.getImageLoadStatus() & (MediaTracker.ABORTED | MediaTracker.ERRORED)) != 0)
			{
				logger.warn("Zoom cursor image not loaded.");
				imageIcon = null;
			}

			if (imageIcon != null)
			{
				// The hotspot (13,13) is in image pixels; the toolkit may scale the image to its
				// best size.
				newCursor = toolkit.createCustomCursor(
					imageIcon.getImage(), new Point(13, 13), "Zoom Cursor");
			}
		}

		if (newCursor != null)
		{
			zoomCursor = newCursor;
		}
		else
		{
			// zoomCursor is never null after class init, but it is public and not final, so other
			// code can reassign it.
			zoomCursor = Cursor.getDefaultCursor(); 
		}
	
	

			

	}

}
