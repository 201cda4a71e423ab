package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.Twips;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ReportPage extends ServerMessage
{

    private static class EPBoxInstance extends EP_LineBoxInstance
    {

        private EPBoxInstance()
        {
            super();
        }

        public boolean init(TSLVRecord slvRecord, ReportPage curPage)
        {
            // The base fields come first in the record, so the flags byte can only be read after
            // super.init has succeeded.
            if(!super.init(slvRecord, curPage))
            {
                return false;
            }
            else
            {
                try
                {
                    // bit 0: top edge closed, bit 1: bottom edge closed
                    int flags = slvRecord.readUnsignedByte();
                    // Only bits 0 and 1 are used; any other bits are ignored.
                    topClosed = (flags & 1) != 0;
                    bottomClosed = (flags & 2) != 0;
                    return true;
                }
                catch(IOException ex)
                {
                    return false;
                }
            }
        }

        public void draw(Graphics2D g2d, Twips tConverter, int tXOrigin, int tYOrigin, Rectangle tClipRect)
        {
            if(getAdornment() != null)
                getAdornment().draw(g2d, tConverter, tXOrigin + getXOffset(), tYOrigin + getYOffset(), getWidth(), getHeight(), topClosed, bottomClosed);
        }

        private boolean topClosed;
        private boolean bottomClosed;
    }

    private static class EPTotallerNodeID extends EP_Object
    {

        private EPTotallerNodeID()
        {
            super();
        }

        public int[] getLogicalGroupPath()
        {
            return logicalGroupPath;
        }

        public String getGroupName()
        {
            return groupName;
        }

        public boolean init(TSLVRecord slvRecord, ReportPage curPage)
        {
            try
            {
                // The group path length comes first, then that many path entries, then the name. A
                // length of 0 gives an empty path.
                int groupLevel = slvRecord.readCompressedShort();
                logicalGroupPath = new int[groupLevel];
                for(int i = 0; i < groupLevel; i++)
                    logicalGroupPath[i] = slvRecord.readCompressedInt();

                groupName = slvRecord.readUTF8String();
            }
            catch(IOException ex)
            {
                return false;
            }
            // The node is registered with the current report only after every field has been read.
            // A failed read leaves it unregistered.
            curPage.getCurReport().addTotallerNodeID(this);
            return true;
        }

        private int logicalGroupPath[];
        private String groupName;
    }

    private static class EP_ReportStart extends EP_Object
    {

        private EP_ReportStart()
        {
            super();
            reportObjects = new Vector<>();
            totallerNodeIDs = new Vector<>();
            images = new ImageList();
        }

        public void addReportObject(EP_ReportObject reportObject)
        {
            reportObjects.addElement(reportObject);
        }

        public int getNReportObjects()
        {
            return reportObjects.size();
        }

        public EP_ReportObject getNthReportObject(int reportObjectN)
        {
            return reportObjects.elementAt(reportObjectN);
        }

        public void addTotallerNodeID(EPTotallerNodeID totallerNodeID)
        {
            totallerNodeIDs.addElement(totallerNodeID);
        }

        public int getNTotallerNodeIDs()
        {
            return totallerNodeIDs.size();
        }

        public EPTotallerNodeID getNthTotallerNodeID(int totallerNodeIDN)
        {
            return totallerNodeIDs.elementAt(totallerNodeIDN);
        }

        public int getNImages()
        {
            return images.getNImages();
        }

        public void addImage(EP_Image bitmapImage)
        {
            images.addImage(bitmapImage);
        }

        public EP_Image getNthImage(int imageN)
        {
            return images.getNthImage(imageN);
        }

        public boolean init(TSLVRecord slvRecord, ReportPage curPage)
        {
            try
            {
                reportBlockIndex = slvRecord.readCompressedShort();
                nImageInstances = slvRecord.readCompressedShort();
            }
            catch(IOException ex)
            {
                return false;
            }
            // Registering makes this the report that later records, such as totaller node IDs,
            // attach to.
            curPage.addReport(this);
            return true;
        }

        // Collects the selectable or searchable fields of this report, keyed by name; the first one of a name wins.
        public void buildReportFieldList(Hashtable<String, ReportField> fieldList)
        {
            Enumeration<EP_ReportObject> eReportObject = reportObjects.elements();
            do
            {
                if(!eReportObject.hasMoreElements())
                    break;
                EP_ReportObject reportObject = eReportObject.nextElement();
                if(reportObject instanceof EPField)
                {
                    EPField field = (EPField)reportObject;
                    // Entries already in the table, including ones from earlier calls, are never
                    // replaced.
                    if((field.isSelectable() || field.isSearchable()) && !fieldList.containsKey(field.getName()))
                        fieldList.put(field.getName(), field.getReportField());
                }
            } while(true);
        }

        private int reportBlockIndex;
        private int nImageInstances;
        private final Vector<EP_ReportObject> reportObjects;
        private final Vector<EPTotallerNodeID> totallerNodeIDs;
        private final ImageList images;
    }

    /**
     * Main reports and subreports read and store the same data; only the type tells them apart.
     */
    private static class EPMainReportStart extends EP_ReportStart
    {

        private EPMainReportStart()
        {
            super();
        }
    }

    /**
     * These start and end markers read no fields of their own.
     */
    private static class EPMainReportEnd extends EP_Object
    {

        private EPMainReportEnd()
        {
            super();
        }
    }

    private static class EPSubreportStart extends EP_ReportStart
    {

        private EPSubreportStart()
        {
            super();
        }
    }

    private static class EPSubreportEnd extends EP_Object
    {

        private EPSubreportEnd()
        {
            super();
        }
    }

    private static class EPReportObjectsStart extends EP_Object
    {

        private EPReportObjectsStart()
        {
            super();
        }
    }

    private static class EPReportObjectsEnd extends EP_Object
    {

        private EPReportObjectsEnd()
        {
            super();
        }
    }

    private static class EP_PageStart extends EP_Object
    {

        private EP_PageStart()
        {
            super();
            sections = new Vector<>();
            lineBoxInstances = new Vector<>();
        }

        /**
         * The enumeration is backed by the live vector of line and box instances.
         */
        public Enumeration<EP_LineBoxInstance> getLineBoxInstances()
        {
            return lineBoxInstances.elements();
        }

        public boolean isPageReady()
        {
            return pageReady;
        }

        public void setPageReady(boolean pageReady_)
        {
            pageReady = pageReady_;
        }

        public boolean isPageFinished()
        {
            return pageFinished;
        }

        public void setPageFinished(boolean pageFinished_)
        {
            pageFinished = pageFinished_;
        }

        public void addSection(EPSectionStart section)
        {
            sections.addElement(section);
        }

        public int getNSections()
        {
            return sections.size();
        }

        public EPSectionStart getNthSection(int sectionN)
        {
            return sections.elementAt(sectionN);
        }

        public Enumeration<EPSectionStart> getSections()
        {
            return sections.elements();
        }

        public void addLineBoxInstance(EP_LineBoxInstance lineBoxInstance)
        {
            lineBoxInstances.addElement(lineBoxInstance);
        }

        public boolean init(TSLVRecord slvRecord, ReportPage curPage)
        {
            // A page start reads nothing from the record. It only becomes the page that later
            // sections and lines or boxes are added to.
            curPage.addPage(this);
            return true;
        }

        // Draws section backgrounds, then boxes, then lines, then section contents.
        public void draw(Graphics2D g2d, Twips tConverter, int tXOrigin, int tYOrigin, Rectangle tClipRect)
        {
            AffineTransform originalTransform = null;
            Object originalAntialiasingHint = null;
            int zoomFactor = tConverter.getZoomFactor();
            // Below 100% zoom the page is drawn at 100% and the graphics are scaled down instead.
            // For example, zoom 50 scales by 0.5 and sets the converter to 100 while drawing.
            if(zoomFactor < 100)
            {
                // below 100% draw at full size and scale the graphics down instead
                originalTransform = g2d.getTransform();
                g2d.scale((double)zoomFactor / 100D, (double)zoomFactor / 100D);
                tConverter.setZoomFactor(100);
                originalAntialiasingHint = g2d.getRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING);
                g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            }
            // The passes must stay in this order, since later passes paint over earlier ones:
            // section backgrounds, then boxes, then lines, then section contents.
            Enumeration<EPSectionStart> eSection = sections.elements();
            do
            {
                if(!eSection.hasMoreElements())
                    break;
                EPSectionStart section = eSection.nextElement();
                // Sections outside the clip rectangle are skipped in both section passes.
                if(section.canBeSeen(tConverter, tXOrigin, tYOrigin, tClipRect))
                    section.drawBackground(g2d, tConverter, tXOrigin, tYOrigin);
            } while(true);
            Enumeration<EP_LineBoxInstance> eLineBox = lineBoxInstances.elements();
            do
            {
                if(!eLineBox.hasMoreElements())
                    break;
                EP_LineBoxInstance lineBoxInstance = eLineBox.nextElement();
                if((lineBoxInstance instanceof EPBoxInstance) && lineBoxInstance.canBeSeen(tConverter, tXOrigin, tYOrigin, tClipRect))
                    lineBoxInstance.draw(g2d, tConverter, tXOrigin, tYOrigin, tClipRect);
            } while(true);
            Enumeration<EP_LineBoxInstance> eLineBox1 = lineBoxInstances.elements();
            do
            {
                if(!eLineBox1.hasMoreElements())
                    break;
                EP_LineBoxInstance lineBoxInstance = eLineBox1.nextElement();
                if((lineBoxInstance instanceof EPLineInstance) && lineBoxInstance.canBeSeen(tConverter, tXOrigin, tYOrigin, tClipRect))
                    lineBoxInstance.draw(g2d, tConverter, tXOrigin, tYOrigin, tClipRect);
            } while(true);
            Enumeration<EPSectionStart> eSection1 = sections.elements();
            do
            {
                if(!eSection1.hasMoreElements())
                    break;
                EPSectionStart section = eSection1.nextElement();
                if(section.canBeSeen(tConverter, tXOrigin, tYOrigin, tClipRect))
                    section.draw(g2d, tConverter, tXOrigin, tYOrigin, tClipRect);
            } while(true);
            // Put back the transform and the zoom factor, because the converter is shared with the
            // caller and would otherwise stay at 100.
            if(originalTransform != null)
            {
                g2d.setTransform(originalTransform);
                tConverter.setZoomFactor(zoomFactor);
                if(originalAntialiasingHint != null)
                    g2d.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, originalAntialiasingHint);
            }
        }

        // nInstancesToIgnore[0] counts down the matches still to skip before one is returned.
        public Rectangle findString(String searchString, int nInstancesToIgnore[], int tXOrigin, int tYOrigin)
        {
            Enumeration<EPSectionStart> eSection = getSections();
            do
            {
                if(!eSection.hasMoreElements())
                    break;
                EPSectionStart section = eSection.nextElement();
                Rectangle searchLocation = section.findString(searchString, nInstancesToIgnore, tXOrigin, tYOrigin);
                if(searchLocation != null)
                {
                    // A hit is returned only once the skip count has reached zero; otherwise it is
                    // consumed.
                    if(nInstancesToIgnore[0] == 0)
                        return searchLocation;
                    nInstancesToIgnore[0]--;
                }
            } while(true);
            return null;
        }

        /**
         * sectionN must be a valid index into this page's sections. The rectangle is the section's
         * offset and size shifted by the given origin.
         */
        public Rectangle findSection(int sectionN, int tXOrigin, int tYOrigin)
        {
            EPSectionStart section = getNthSection(sectionN);
            return new Rectangle(tXOrigin + section.getXOffset(), tYOrigin + section.getYOffset(), section.getWidth(), section.getHeight());
        }

        private boolean pageReady;
        private boolean pageFinished;
        private final Vector<EPSectionStart> sections;
        private final Vector<EP_LineBoxInstance> lineBoxInstances;
    }

    private static class EPLineInstance extends EP_LineBoxInstance
    {

        private EPLineInstance()
        {
            super();
        }

        public void draw(Graphics2D g2d, Twips tConverter, int tXOrigin, int tYOrigin, Rectangle tClipRect)
        {
            if(getAdornment() != null)
                getAdornment().draw(g2d, tConverter, tXOrigin + getXOffset(), tYOrigin + getYOffset(), getWidth(), getHeight(), true, true);
        }
    }


    private static class EP_PageEnd extends EP_Object
    {

        private EP_PageEnd()
        {
            super();
        }

        public boolean init(TSLVRecord slvRecord, ReportPage curPage)
        {
            // This relies on an earlier page start having registered the current page. The page is
            // marked ready before observers are notified, so they see it as ready.
            curPage.getCurPage().setPageReady(true);
            curPage.updateObservers();
            return true;
        }
    }

}
