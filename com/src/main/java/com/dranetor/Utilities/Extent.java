package com.dranetor.Utilities;

import java.awt.Dimension;

/**
 * A width and height (or an x and y resolution) held as doubles, as the metafile renderer keeps
 * window and viewport extents and resolutions.
 */
public class Extent
{
	public double x;
	public double y;

	public Extent(double x_, double y_)
	{
		x = x_;
		y = y_;
	}

	/**
	 * Width goes to x and height to y; a null size throws NullPointerException.
	 */
	public Extent(Dimension size)
	{
		this(size.width, size.height);
	}

	public String toString()
	{
		return "Extent[x=" + x + ",y=" + y + "]";
	}
}
