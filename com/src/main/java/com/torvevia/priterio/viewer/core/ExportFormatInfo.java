package com.torvevia.priterio.viewer.core;

/**
 * An export format a channel offers: its number, its name, the extension of its files and
 * whether a range of pages can be exported to it.
 */
public class ExportFormatInfo {
	private final int formatN;
	private final String name;
	private final String extension;
	private final boolean canExportPageRange;

	/**
	 * The values are stored as given, with no check.
	 */
	public ExportFormatInfo(int formatN_, String name_, String extension_, boolean canExportPageRange_) {
		formatN = formatN_;
		name = name_;
		extension = extension_;
		canExportPageRange = canExportPageRange_;
	}

	public int getFormatN() { return formatN; }
	public String getName() { return name; }
	public String getExtension() { return extension; }
	public boolean canExportPageRange() { return canExportPageRange; }

	/** The name, as a list shows it. */
	public String toString() { return name; }
}
