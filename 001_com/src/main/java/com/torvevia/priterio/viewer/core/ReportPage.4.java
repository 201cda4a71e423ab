package com.torvevia.priterio.viewer.core;
import com.torvevia.priterio.paragrapher.PFont;
import com.dranetor.Utilities.ColorUtil;
import com.dranetor.Utilities.Environment;
import com.dranetor.Utilities.Twips;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.IOException;
import java.util.Enumeration;

public class ReportPage extends ServerMessage
{
	private static class EP_PageEnd extends EP_Object
	{
		public boolean init(TSLVRecord tslv, ReportPage reportPage)
		{
			// The page is marked ready before observers are notified, so they see a page that can
			// be drawn.
			reportPage.getCurPage().setPageReady(true);
			reportPage.updateObservers();
			
			return true;
		}
	}

	private static class EPSubreport extends EP_ReportObject
	{
		private String name;

		public boolean init(TSLVRecord tslv, ReportPage reportPage)
		{
			if (super.init(tslv, reportPage) == false)
				return false;

			try
			{
				name = tslv.readUTF8String();

				// Newer records append a tooltip and the report object name
				if (tslv.getNRemainingBytes() > 0)
				{
					tooltipText = tslv.readUTF8String();
					reportPage.updatePEVersionN(1793);

					if (tslv.getNRemainingBytes() > 0)
					{
						reportObjectName = tslv.readUTF8String();
						reportPage.updatePEVersionN(2128);
					}
				}
			}
			catch (IOException e)
			{
				return false;
			}

			return true;
		}

		public String getReportName()
		{
			return name;
		}
		
		public String getTooltipText()
		{
			// An empty tooltip is replaced with a default built from the subreport name. The
			// default is stored, so later calls return it unchanged.
			if (tooltipText == null || tooltipText.length() == 0)
				tooltipText = coreStrings.toolTipSubreport + ": " + name;

			return super.getTooltipText();
		}
	}

	private static class EPPageStart extends EP_PageStart
	{
		private CoreStrings coreStrings;
		private ReportDocument document;
		
		private int tWidth;
		private int tHeight;
		private int tLeftMargin, tTopMargin, tRightMargin, tBottomMargin;
		private int pageN, lastPageN;
		private boolean onLastPage, lastPageNKnown, missingPageCount, containsPlaceholders;
		private int nSubreportInstances;

		private int tPhysicalWidth;
		private int tPhysicalHeight;

		private int tDesignPageWidth, tDesignPageHeight;
		private int tDesignLeftMargin, tDesignTopMargin, tDesignRightMargin, tDesignBottomMargin;
		private boolean portraitOrientation;

		public int getWidth() { return tWidth; }
		public int getHeight() { return tHeight; }
		public int getLeftMargin() { return tLeftMargin; }
		public int getTopMargin() { return tTopMargin; }
		public int getRightMargin() { return tRightMargin; }
		public int getBottomMargin() { return tBottomMargin; }
		public int getPageN() { return pageN; }
		public int getLastPageN() { return lastPageN; }
		public boolean isLastPage() { return onLastPage; }
		public boolean isLastPageNKnown() { return lastPageNKnown; }
		public boolean isMissingPageCount() { return missingPageCount; }
		public boolean hasPlaceholders() { return containsPlaceholders; }
		public int getPhysicalWidth() { return tPhysicalWidth; }
		public int getPhysicalHeight() { return tPhysicalHeight; }
		public int getDesignWidth() { return tDesignPageWidth; }
		public int getDesignHeight() { return tDesignPageHeight; }
		public int getDesignTopMargin() { return tDesignTopMargin; }
		public int getDesignLeftMargin() { return tDesignLeftMargin; }
		public int getDesignBottomMargin() { return tDesignBottomMargin; }
		public int getDesignRightMargin() { return tDesignRightMargin; }
		public boolean isPortraitOrientation() { return portraitOrientation; }

		public boolean init(TSLVRecord tslv, ReportPage reportPage)
		{
			if (super.init(tslv, reportPage) == false)
				return false;
			coreStrings = reportPage.getCoreStrings();
			document = reportPage.getDocument();

			try
			{
				tWidth = tslv.readCompressedInt();
				tHeight = tslv.readCompressedInt();
				tLeftMargin = tslv.readCompressedInt();
				tTopMargin = tslv.readCompressedInt();
				tRightMargin = tslv.readCompressedInt();
				tBottomMargin = tslv.readCompressedInt();

				pageN = tslv.readCompressedInt();
				lastPageN = tslv.readCompressedInt();

				int flags = tslv.readUnsignedByte();
				onLastPage = (flags & 0x1) != 0;
				lastPageNKnown = (flags & 0x2) != 0;
				missingPageCount = (flags & 0x4) != 0;
				containsPlaceholders = (flags & 0x8) != 0;

				nSubreportInstances = tslv.readCompressedShort();
				
				tPhysicalWidth = tWidth;
				tPhysicalHeight = tHeight;
			
				// Older records stop after the subreport count. In that case the physical size
				// stays equal to the logical size set just above.
				if (tslv.getNRemainingBytes() > 0)
				{
					tPhysicalWidth = tslv.readCompressedInt();
					tPhysicalHeight = tslv.readCompressedInt();
					reportPage.updatePEVersionN(1793);
				}
				
				// This read has its own catch, so a record that ends here still parses. Only the
				// outer catch makes init fail.
				try
				{
					// Unused field
					tslv.readInt();
					reportPage.updatePEVersionN(2816);
				}
				catch (IOException e) { }

				try
				{
					tDesignPageWidth = tslv.readCompressedInt();
					tDesignPageHeight = tslv.readCompressedInt();
					tDesignLeftMargin = tslv.readCompressedInt();
					tDesignTopMargin = tslv.readCompressedInt();
					tDesignRightMargin = tslv.readCompressedInt();
					tDesignBottomMargin = tslv.readCompressedInt();
					flags = tslv.readUnsignedByte();
					portraitOrientation = (flags & 0x1) != 0;
					reportPage.updatePEVersionN(3072);
				}
				catch (IOException e)
				{
					// When the design block is absent, the design page is rebuilt from the margins
					// and physical size. For example, margins of 1440 on each side and a physical
					// width of 12240 give a design width of 15120.
					tDesignPageWidth = tLeftMargin + tPhysicalWidth + tRightMargin;
					tDesignPageHeight = tTopMargin + tPhysicalHeight + tBottomMargin;
					tDesignLeftMargin = tLeftMargin;
					tDesignTopMargin = tTopMargin;
					tDesignRightMargin = tRightMargin;
					tDesignBottomMargin = tBottomMargin;
					// A square page counts as portrait, because the test is less-than-or-equal.
					portraitOrientation = (tDesignPageWidth <= tDesignPageHeight);
				}
			}
			catch (IOException e)
			{
				return false;
			}

			// The page is registered and observers are told only after every required field
			// parsed. A failed read returns false before this point.
			reportPage.setMainPage(this);
			reportPage.updateObservers();

			return true;
		}
		
		private static final int dropShadowOffset = 4;

		public void draw(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, Rectangle tClip)
		{
			int pXOrigin = twips.toNPixels(tXOrigin);
			int pYOrigin = twips.toNPixels(tYOrigin);
		
			int pPageWidth = twips.toNPixels(tLeftMargin + tWidth + tRightMargin);
			int pPageHeight = twips.toNPixels(tTopMargin + tHeight + tBottomMargin);
			
			g.setColor(ColorUtil.slightlyDarker(Color.gray));
			// Four rectangles, each one pixel larger, build the shadow. The white page drawn next
			// covers all of it except the offset strip on the right and bottom.
			for (int i = 0; i < 4; i++)
				g.drawRect(
					pXOrigin + dropShadowOffset,
					pYOrigin + dropShadowOffset,
					pPageWidth - dropShadowOffset + i,
					pPageHeight - dropShadowOffset + i);

			g.setColor(Color.white);
			g.fillRect(pXOrigin, pYOrigin, pPageWidth, pPageHeight);
			g.setColor(Color.black);
			g.drawRect(pXOrigin, pYOrigin, pPageWidth - 1, pPageHeight - 1);

			// The pixel origin was taken before this shift, so the frame includes the margins
			// while the content starts inside them.
			tXOrigin += tLeftMargin;
			tYOrigin += tTopMargin;

			// The clip keeps the content inside the margins. It replaces any clip the caller had
			// set.
			g.setClip(
				pXOrigin + twips.toNPixels(tLeftMargin),
				pYOrigin + twips.toNPixels(tTopMargin),
				pPageWidth - twips.toNPixels(tLeftMargin + tRightMargin),
				pPageHeight - twips.toNPixels(tTopMargin + tBottomMargin));

			// Until the page-end record arrives, only the loading text is drawn inside the
			// margins.
			if (isPageReady() == false)
			{
				g.setColor(Color.lightGray);
				g.setFont(new Font("Dialog", Font.ITALIC, 10));
				g.drawString(coreStrings.loading,
					twips.toNPixels(tXOrigin) + 5,
					twips.toNPixels(tYOrigin) + 15);
				return;
			}

			super.draw(g, twips, tXOrigin, tYOrigin, tClip);
		}
	
		public void drawSortControls(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, SortSpecification nextInteractiveSort, Rectangle tClip)
		{
			tXOrigin += tLeftMargin;
			tYOrigin += tTopMargin;

			if (isPageReady() == false)
				return;

			// A copy is used so the antialiasing hint and the dispose call do not touch the
			// caller's graphics.
			g = (Graphics2D)g.create();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			try
			{
				for (int i = 0, nSections = getNSections(); i < nSections; i++)
				{
					EPSectionStart section = getNthSection(i);
					if (section.canBeSeen(twips, tXOrigin, tYOrigin, tClip))
						section.drawSortControls(g, twips, tXOrigin, tYOrigin, nextInteractiveSort, tClip);
				}
			}
			finally
			{
				g.dispose();
			}
		}

		/**
		 * Integer division drops any remainder. For example, a width of 24480 over a physical
		 * width of 12240 gives 2 parts, and 30000 also gives 2.
		 */
		public int getNParts() { return tWidth / tPhysicalWidth; }
		
		public void print(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, int partN)
		{
			if (isPageReady() == false)
				return;

			g.setClip(null);

			// When we fit the report to one horizontal page, we can use the logical page rather than the
			// physical one
			boolean fitHorizontalPages = (partN < 0);

			int tClipX = (fitHorizontalPages ? 0 : tPhysicalWidth * partN);
			int tClipWidth = (fitHorizontalPages ? tWidth : tPhysicalWidth);
			int tClipHeight = (fitHorizontalPages ? tHeight : tPhysicalHeight);

			// The origin is shifted back by the slice start, so the chosen slice lands at the
			// translated origin.
			tXOrigin -= tClipX;
			
			int pXOrigin = twips.toNPixels(tXOrigin);
			int pYOrigin = twips.toNPixels(tYOrigin);

			g.translate(pXOrigin, pYOrigin);

			// On printer graphics the white background is not painted.
			if (!Environment.isPrinterGraphics(g))
			{
				g.setColor(Color.white);
				g.fillRect(
					twips.toNPixels(tClipX - tLeftMargin),
					-twips.toNPixels(tTopMargin),
					twips.toNPixels(tClipWidth + tLeftMargin + tRightMargin),
					twips.toNPixels(tClipHeight + tTopMargin + tBottomMargin));
			}

			int pClipX = twips.toNPixels(tClipX);
			// The width is taken as the difference of the two converted edges rather than by
			// converting the width alone. This way neighbouring slices share the same rounded
			// pixel boundary.
			int pClipWidth = twips.toNPixels(tClipX + tClipWidth) - pClipX;
		
			// The height is measured the same way, as the difference of two converted edges.
			int pClipHeight = twips.toNPixels(tClipHeight) - twips.toNPixels(0);

			g.clipRect(pClipX, 0, pClipWidth, pClipHeight);
		
			super.draw(g, twips, 0, 0, new Rectangle(tClipX, 0, tClipWidth, tClipHeight));
		}

		public Rectangle findGroup(ReportGroup group, boolean mustFindGroupHeader)
		{
			Enumeration<EPSectionStart> eSection = getSections();
			while (eSection.hasMoreElements())
			{
				EPSectionStart section = eSection.nextElement();
				Rectangle groupLocation = section.findGroup(group, tLeftMargin, tTopMargin, mustFindGroupHeader);
				if (groupLocation != null)
					return groupLocation;
			}

			return null;
		}

		public Rectangle findString(String searchString, int[] nInstancesToIgnore)
		{
			return super.findString(searchString, nInstancesToIgnore, tLeftMargin, tTopMargin);
		}

		public Rectangle findSection(int sectionN)
		{
			return super.findSection(sectionN, tLeftMargin, tTopMargin);
		}
		
		public SortSpecification getInteractiveSort(int tX, int tY)
		{
			// Hit tests work in content coordinates, so the margins are removed first.
			tX -= tLeftMargin;
			tY -= tTopMargin;

			// We ask the sections, starting at the deepest one
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				if (section.inside(tX, tY))
				{
					SortSpecification interactiveSort = section.getInteractiveSort(tX, tY);
					if (interactiveSort != null)
						return interactiveSort;
				}
			}

			return null;
		}

		public boolean isCurInteractiveSort(SortSpecification interactiveSort)
		{
			for (int i = 0, nSections = getNSections(); i < nSections; i++)
			{
				EPSectionStart section = getNthSection(i);
				if (section.isCurInteractiveSort(interactiveSort))
					return true;
			}
			
			return false;
		}

		public int getDrillDownType(int tX, int tY)
		{
			// When there is no current group, the path stays null and is compared as null.
			int[] curLogicalGroupPath = null;
			if (document.getCurrentGroup() != null)
				curLogicalGroupPath = document.getCurrentGroup().getLogicalGroupPath();
			
			tX -= tLeftMargin;
			tY -= tTopMargin;
			
			// We ask the objects, starting at the deepest section
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				if (section.inside(tX, tY))
				{
					EP_ReportObjectInstance instance = section.findReportObjectInstance(tX, tY);
					if (instance != null)
					{
						// Object coordinates are relative to their section, so the section offset
						// is removed as well.
						int drillDownType = instance.getDrillDownType(tX - section.getXOffset(), tY - section.getYOffset());

						// A traditional drill-down (1) only counts in a group section whose group differs
						// from the current one; otherwise it is reported as none (0)
						if (drillDownType == 1)
						{
							if (section.isGroupSection() == false ||
								GroupPathUtil.equals(section.getTotallerNodeID().getLogicalGroupPath(), curLogicalGroupPath))
							{
								drillDownType = 0;
							}
						}

						return drillDownType;
					}
				}
			}
			
			// We now ask the sections
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				if (section.inside(tX, tY) && section.isGroupSection() &&
					GroupPathUtil.equals(section.getTotallerNodeID().getLogicalGroupPath(), curLogicalGroupPath) == false)
				{
					return 2;
				}
			}	

			return 0;
		}

		public ReportGroup findDrillDownGroup(int tX, int tY)
		{
			int[] curLogicalGroupPath = null;
			if (document.getCurrentGroup() != null)
				curLogicalGroupPath = document.getCurrentGroup().getLogicalGroupPath();
		
			tX -= tLeftMargin;
			tY -= tTopMargin;

			// We ask the objects, starting at the deepest section
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				// Only group sections are searched for objects here. Objects in other sections
				// fall through to the section scan.
				if (section.inside(tX, tY) && section.isGroupSection())
				{
					EP_ReportObjectInstance instance = section.findReportObjectInstance(tX, tY);
					if (instance != null)
					{
						int drillDownType = instance.getDrillDownType(tX - section.getXOffset(), tY - section.getYOffset());
				
						if (drillDownType == 1 &&
							section.isGroupSection() &&
							GroupPathUtil.equals(section.getTotallerNodeID().getLogicalGroupPath(), curLogicalGroupPath) == false)
						{
							return new ReportGroup(
								section.getTotallerNodeID().getGroupName(),
								section.getTotallerNodeID().getLogicalGroupPath(),
								document);
						}

						// The first object hit decides the result. A non-drillable object returns
						// null without trying the section scan.
						return null;
					}
				}
			}		

			// We now ask the sections
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				if (section.inside(tX, tY) == false ||
					section.isGroupSection() == false ||
					GroupPathUtil.equals(section.getTotallerNodeID().getLogicalGroupPath(), curLogicalGroupPath))
					continue;

				return new ReportGroup(
					section.getTotallerNodeID().getGroupName(),
					section.getTotallerNodeID().getLogicalGroupPath(),
					document);
			}

			return null;
		}

		public SubreportID findSubreportID(int tX, int tY)
		{
			tX -= tLeftMargin;
			tY -= tTopMargin;

			// We ask the objects, starting at the deepest section
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				if (section.inside(tX, tY))
				{
					EP_ReportObjectInstance instance = section.findReportObjectInstance(tX, tY);
					if (instance != null)
					{
						// Only subreport drill-down types (5 and 6) lead to a subreport
						int drilldownType = instance.getDrillDownType(tX - section.getXOffset(), tY - section.getYOffset());
						// Any other type means the object is not a subreport link. In that case
						// the casts below are never reached.
						if (drilldownType != 5 &&
							drilldownType != 6)
							return null;
						
						return new SubreportID(
							((EPSubreport)instance.getReportObject()).getReportName(),
							((EP_SubreportObjectInstance)instance).getTabText(),
							pageN,
							GroupPathUtil.getLogicalGroupPath(document.getCurrentGroup()),
							new Point(tX, tY),
							((EP_SubreportObjectInstance)instance).getInstanceID(),
							-1,
							document);
					}
				}
			}
			return null;
		}
		
		public String findTooltip(int tX, int tY)
		{
			tX -= tLeftMargin;
			tY -= tTopMargin;

			// We ask the objects, starting at the deepest section
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				if (section.inside(tX, tY))
				{
					EP_ReportObjectInstance instance = section.findReportObjectInstance(tX, tY);
					if (instance != null)
						return instance.getTooltipText();
				}
			}

			return null;
		}

		public boolean hasHyperlink(int tX, int tY)
		{
			tX -= tLeftMargin;
			tY -= tTopMargin;

			// We ask the objects, starting at the deepest section
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				if (section.inside(tX, tY))
				{
					EP_ReportObjectInstance instance = section.findReportObjectInstance(tX, tY);
					if (instance != null)
						return instance.hasHyperlink();
				}
			}

			return false;
		}

		public String getHyperlinkText(int tX, int tY)
		{
			tX -= tLeftMargin;
			tY -= tTopMargin;

			// We ask the objects, starting at the deepest section
			for (int sectionN = getNSections(); --sectionN >= 0; )
			{
				EPSectionStart section = getNthSection(sectionN);
				if (section.inside(tX, tY))
				{
					EP_ReportObjectInstance instance = section.findReportObjectInstance(tX, tY);
					if (instance != null)
						return instance.getHyperlinkText();
				}
			}

			return null;
		}

	}

	private static class EPPageEnd extends EP_PageEnd
	{
	}

	private static class EPSubreportPageStart extends EP_PageStart
	{
		private int subreportPageIndex;

		public boolean init(TSLVRecord tslv, ReportPage reportPage)
		{
			if (super.init(tslv, reportPage) == false)
				return false;

			try
			{
				// A read failure rejects the record before the index is set.
				subreportPageIndex = tslv.readCompressedShort();
			}
			catch (IOException e)
			{
				return false;
			}

			return true;
		}
	}

	private static class EPSubreportPageEnd extends EP_PageEnd
	{
	}

	private static class EPFontColour extends EP_Object
	{
		private PFont pFont;
		private Color colour;

		public PFont getPFont() { return pFont; }
		public Font getFont(Twips twips) { return pFont.getFont(twips); }
		public Color getColour() { return colour; }

		public boolean init(TSLVRecord tslv, ReportPage reportPage)
		{
			try
			{
				// Unused fields are read and skipped
				tslv.readInt();
				String faceName = tslv.readUTF8String();
				tslv.readUTF8String();
				int charSet = tslv.readUnsignedByte();
				int pitchAndFamily = tslv.readUnsignedByte();
				// The low nibble holds the pitch and the high nibble holds the family. For
				// example, 0x22 gives pitch 2 and family 2.
				int pitch = (pitchAndFamily & 0xF);
				int family = (pitchAndFamily & 0xF0) >> 4;
				tslv.readInt();
				int tSize = tslv.readCompressedInt();
				tslv.readCompressedInt();
				
				int effects = tslv.readInt();
				boolean italic = ((effects & 0x2) != 0);
				boolean underline = ((effects & 0x4) != 0);
				boolean strikeOut = ((effects & 0x8) != 0);

				int weight = tslv.readInt();
				colour = tslv.readColour();

				boolean rotateCJKGlyphs = false;
				
				// When no flag byte follows, CJK glyph rotation stays off.
				if (tslv.getNRemainingBytes() > 0)
				{
					int flags = tslv.readUnsignedByte();
					rotateCJKGlyphs = ((flags & 0x1) != 0);
					reportPage.updatePEVersionN(2048);
					
					if (tslv.getNRemainingBytes() > 0)
					{
						tslv.readInt();
						reportPage.updatePEVersionN(2128);
					}
				}

				pFont = new PFont(faceName, pitch, family, charSet, tSize, weight,
					italic, underline, strikeOut, rotateCJKGlyphs);
			}
			catch (IOException e)
			{
				return false;
			}
		
			// The font is added to the page only when the whole record parsed.
			reportPage.addFontColour(this);
			return true;
		}
	}

	private static class EPObjectFormat extends EP_Object
	{
		boolean visible, closeSplitAdornments;
		boolean canGrow, canMoveOrResize;
		private int hAlignment, vAlignment;
		private int objectRotation;

		public static final int hDefaultAligned = 0;
		public static final int hLeftAligned = 1;
		public static final int hCentred = 2;
		public static final int hRightAligned = 3;
		public static final int hJustified = 4;

		public boolean isVisible() { return visible; }
		public boolean getCanGrow() { return canGrow; }
		public boolean getCanMoveOrResize() { return canMoveOrResize; }
		public int getHAlignment() { return hAlignment; }
		public int getObjectRotation() { return objectRotation; }
		
		public boolean init(TSLVRecord tslv, ReportPage reportPage)
		{
			try
			{
				int flags = tslv.readUnsignedByte();
				visible = ((flags & 0x1) != 0);
				// This bit and bit 0x8 are inverted: a cleared bit means true.
				closeSplitAdornments = ((flags & 0x2) == 0);
				canGrow = ((flags & 0x4) != 0);
				canMoveOrResize = ((flags & 0x8) == 0);

				hAlignment = tslv.readCompressedShort();

				if (tslv.getNRemainingBytes() > 0)
				{
					objectRotation = tslv.readCompressedShort();
					reportPage.updatePEVersionN(2048);

					if (tslv.getNRemainingBytes() > 0)
					{
						// Unused fields
						tslv.readShort();
						tslv.readInt();
						reportPage.updatePEVersionN(2128);
						
						// The vertical alignment is read only when bytes remain after the two
						// skipped fields. Otherwise it keeps its default of 0.
						if (tslv.getNRemainingBytes() > 0)
							vAlignment = tslv.readCompressedShort();
					}
				}
			}
			catch (IOException e)
			{
				return false;
			}
			
			// The format is added to the page only when parsing succeeded.
			reportPage.addObjectFormat(this);
			
			return true;
		}
	}

}
