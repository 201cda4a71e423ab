package com.torvevia.priterio.viewer.core;

import com.dranetor.MetafileRenderer.Metafile;
import com.dranetor.Utilities.Twips;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class ReportPage extends ServerMessage {

    private static class EPTotallerNodeID extends EP_Object {
        private EPTotallerNodeID() {
        }

        public int[] getLogicalGroupPath() {
            return this.logicalGroupPath;
        }

        public String getGroupName() {
            return this.groupName;
        }

        /**
         * Reads a group depth as a compressed short, then that many path entries, then the group
         * name. The node is registered with the current report only if every read succeeds.
         */
        public boolean init(TSLVRecord record, ReportPage page) {
            int i;
            try {
                int groupLevel = record.readCompressedShort();
                this.logicalGroupPath = new int[groupLevel];
                for(i = 0; i < groupLevel; ++i) {
                    this.logicalGroupPath[i] = record.readCompressedInt();
                }

                this.groupName = record.readUTF8String();
            } catch (IOException e) {
                return false;
            }
            page.getCurReport().addTotallerNodeID(this);
            return true;
        }

        private int[] logicalGroupPath;
        private String groupName;
    }

    private static class EPReportPartBookmark extends EP_Object {
        private EPReportPartBookmark() {
        }

        /**
         * The record's content is not read; seeing this record only raises the noted PE version.
         */
        public boolean init(TSLVRecord record, ReportPage page) {
            page.updatePEVersionN(2336);
            return true;
        }
    }

    private static class EPSectionStart extends EP_Object {
        private EPSectionStart() {
            this.reportObjectInstances = new Vector();
        }

        public int getXOffset() {
            return this.tXOffsetInPage;
        }

        public int getYOffset() {
            return this.tYOffsetInPage;
        }

        public int getWidth() {
            return this.tWidth;
        }

        public int getHeight() {
            return this.tHeight;
        }

        public Color getBackColour() {
            return this.backColour;
        }

        public EPTotallerNodeID getTotallerNodeID() {
            return this.totallerNodeID;
        }

        /**
         * Bounds are half-open: the left and top edges are inside, the right and bottom edges are
         * not.
         */
        public boolean inside(int tX, int tY) {
            tX -= this.tXOffsetInPage;
            tY -= this.tYOffsetInPage;
            return 0 <= tX && tX < this.tWidth && 0 <= tY && tY < this.tHeight;
        }

        public int getSectionType() {
            return this.sectionType;
        }

        public boolean isGroupSection() {
            // Tests the group header and group footer bits; the value is read after init has
            // cleared the underlay bit.
            return (this.sectionType & 1) != 0 || (this.sectionType & 2) != 0;
        }

        public void addReportObjectInstance(EP_ReportObjectInstance instance) {
            this.reportObjectInstances.addElement(instance);
        }

        public boolean init(TSLVRecord record, ReportPage page) {
            try {
                this.tXOffsetInPage = record.readCompressedInt();
                this.tYOffsetInPage = record.readCompressedInt();
                this.tWidth = record.readCompressedInt();
                this.tHeight = record.readCompressedInt();
                this.backColour = record.readColour();
                this.sectionType = record.readUnsignedByte();
                // The high bit of the section type flags an underlay section
                this.isUnderlay = (this.sectionType & 128) != 0;
                // Clears the underlay bit (-129 is ~128) so the type checks below compare only the
                // section kind; for example 0x81 becomes 1, an underlay group header.
                this.sectionType &= -129;
                if (this.sectionType == 1 || this.sectionType == 2) {
                    // The index points into the report's totaller node list, which
                    // EPTotallerNodeID.init fills, so those records must come before any section
                    // that refers to them.
                    this.totallerNodeID = page.getCurReport().getNthTotallerNodeID(record.readCompressedShort());
                }
                // Each trailing field is optional and is read only while bytes remain, so shorter
                // records from older streams still parse. Each field found also raises the PE
                // version noted for the page.
                if (record.getNRemainingBytes() > 0) {
                    record.readCompressedShort();
                    if (record.getNRemainingBytes() > 0) {
                        record.readCompressedShort();
                        page.updatePEVersionN(2128);
                        if (record.getNRemainingBytes() > 0) {
                            record.readCompressedShort();
                            page.updatePEVersionN(2336);
                            if (record.getNRemainingBytes() > 0) {
                                int otherSectionFlags = record.readUnsignedByte();
                                if ((otherSectionFlags & 1) != 0) {
                                    // Bit 0 of the extra flags supplies a totaller node for any
                                    // section type, replacing the one read above if there was one.
                                    this.totallerNodeID = page.getCurReport().getNthTotallerNodeID(record.readCompressedShort());
                                }
                                page.updatePEVersionN(2816);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                return false;
            }
            // The section is registered only after a full read. It stays current so that object
            // instance records that follow are added to it.
            page.getCurPage().addSection(this);
            page.setCurSection(this);
            return true;
        }

        public void draw(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, Rectangle tClip) {
            tXOrigin += this.tXOffsetInPage;
            tYOrigin += this.tYOffsetInPage;
            Enumeration eObject = this.reportObjectInstances.elements();
            while (eObject.hasMoreElements()) {
                EP_ReportObjectInstance instance = (EP_ReportObjectInstance) eObject.nextElement();
                // Objects are drawn in the order they were read, so later objects paint over
                // earlier ones.
                if (instance.canBeSeen(twips, tXOrigin, tYOrigin, tClip)) {
                    instance.draw(g, twips, tXOrigin, tYOrigin, tClip);
                }
            }
        }

        public void drawBackground(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin) {
            if (null != this.backColour) {
                int pX = twips.toNPixels(tXOrigin + this.tXOffsetInPage);
                int pY = twips.toNPixels(tYOrigin + this.tYOffsetInPage);
                g.setColor(this.backColour);
                // Width and height are taken as the difference of converted end points rather than
                // by converting tWidth directly, so rounding gives adjacent sections matching
                // edges.
                g.fillRect(pX, pY, twips.toNPixels(tXOrigin + this.tXOffsetInPage + this.tWidth) - pX, twips.toNPixels(tYOrigin + this.tYOffsetInPage + this.tHeight) - pY);
            }
        }

        public void drawSortControls(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, SortSpecification nextInteractiveSort, Rectangle tClip) {
            tXOrigin += this.tXOffsetInPage;
            tYOrigin += this.tYOffsetInPage;
            Enumeration eObject = this.reportObjectInstances.elements();

            while (eObject.hasMoreElements()) {
                EP_ReportObjectInstance instance = (EP_ReportObjectInstance) eObject.nextElement();
                if (instance.canBeSeen(twips, tXOrigin, tYOrigin, tClip)) {
                    instance.drawSortControl(g, twips, tXOrigin, tYOrigin, nextInteractiveSort, tClip);
                }
            }

        }

        public Rectangle findGroup(ReportGroup group, int tXOrigin, int tYOrigin, boolean mustFindGroupHeader) {
            // With mustFindGroupHeader set, only group header sections (type 1) can match. A
            // section with no totaller node never matches.
            if (null != this.totallerNodeID && (!mustFindGroupHeader || this.sectionType == 1) && group.compareTo(this.totallerNodeID.getLogicalGroupPath()) == 0) {
                tXOrigin += this.tXOffsetInPage;
                tYOrigin += this.tYOffsetInPage;
                // Scans from the last object back, so the object drawn last, and so on top, is
                // searched first. If no object locates the group, the whole section rectangle is
                // returned instead.
                for(int objectN = this.reportObjectInstances.size() - 1; objectN >= 0; --objectN) {
                    EP_ReportObjectInstance instance = (EP_ReportObjectInstance) this.reportObjectInstances.elementAt(objectN);
                    Rectangle groupLocation = instance.findGroup(group, tXOrigin, tYOrigin);
                    if (null != groupLocation) {
                        return groupLocation;
                    }
                }
                return new Rectangle(tXOrigin, tYOrigin, this.tWidth, this.tHeight);
            } else {
                return null;
            }
        }

        /**
         * nInstancesToIgnore is a one-element counter shared across sections and pages. Each match
         * found while it is above zero is skipped and counts it down, so with a value of 2 the
         * third match is returned.
         */
        public Rectangle findString(String searchString, int[] nInstancesToIgnore, int tXOrigin, int tYOrigin) {
            tXOrigin += this.tXOffsetInPage;
            tYOrigin += this.tYOffsetInPage;
            Enumeration eObject = this.reportObjectInstances.elements();
            Rectangle searchLocation;
            do {
                if (!eObject.hasMoreElements()) {
                    return null;
                }
                EP_ReportObjectInstance instance = (EP_ReportObjectInstance) eObject.nextElement();
                searchLocation = instance.findString(searchString, nInstancesToIgnore, tXOrigin, tYOrigin);
                if (null != searchLocation) {
                    if (0 == nInstancesToIgnore[0]) {
                        return searchLocation;
                    }
                    --nInstancesToIgnore[0];
                }
            } while(true);
        }

        public EP_ReportObjectInstance findReportObjectInstance(int tX, int tY) {
            if (!this.inside(tX, tY)) {
                return null;
            }
            tX -= this.tXOffsetInPage;
            tY -= this.tYOffsetInPage;
            // Hit-testing runs in reverse drawing order, so where objects overlap the one painted
            // on top is returned.
            for(int objectN = this.reportObjectInstances.size() - 1; objectN >= 0; --objectN) {
                EP_ReportObjectInstance instance = (EP_ReportObjectInstance)this.reportObjectInstances.elementAt(objectN);
                if (instance.inside(tX, tY)) {
                    return instance;
                }
            }
            return null;
        }

        public SortSpecification getInteractiveSort(int tX, int tY) {
            if (!this.inside(tX, tY)) {
                return null;
            }
            tX -= this.tXOffsetInPage;
            tY -= this.tYOffsetInPage;
            for(int objectN = this.reportObjectInstances.size() - 1; objectN >= 0; --objectN) {
                EP_ReportObjectInstance instance = (EP_ReportObjectInstance)this.reportObjectInstances.elementAt(objectN);
                if (instance.insideSortControl(tX, tY)) {
                    return instance.getInteractiveSort(tX, tY);
                }
            }
            return null;
        }

        public boolean isCurInteractiveSort(SortSpecification interactiveSort) {
            Enumeration eObject = this.reportObjectInstances.elements();
            while(eObject.hasMoreElements()) {
                EP_ReportObjectInstance instance = (EP_ReportObjectInstance)eObject.nextElement();
                if (instance.isCurInteractiveSort(interactiveSort)) {
                    return true;
                }
            }
            return false;
        }

        private int tXOffsetInPage;
        private int tYOffsetInPage;
        private int tWidth;
        private int tHeight;
        private Color backColour;
        private int sectionType;
        private boolean isUnderlay;
        private EPTotallerNodeID totallerNodeID;
        public static final int other = 0;
        public static final int groupHeader = 1;
        public static final int groupFooter = 2;
        public static final int reportHeader = 4;
        public static final int reportFooter = 8;
        public static final int pageHeader = 16;
        public static final int pageFooter = 32;
        public static final int detail = 64;
        public static final int underlay = 128;
        private final Vector<EP_ReportObjectInstance> reportObjectInstances;
    }

    private static class EPSectionEnd extends EP_Object {
        private EPSectionEnd() {
        }

        /**
         * Marks that no section is open once the section's object instances have been read.
         */
        public boolean init(TSLVRecord record, ReportPage page) {
            page.setCurSection(null);
            return true;
        }
    }

    private static class EP_ReportObjectInstance extends EP_Object {
        private EP_ReportObjectInstance() {
            this.hasContentHeight = false;
            this.tContentHeight = 0;
        }

        /**
         * The visible flag read in init and the format's visibility must both allow drawing; with
         * no format only the flag counts.
         */
        public boolean isVisible() {
            return this.visible && (null == this.objectFormat || this.objectFormat.isVisible());
        }

        public EPObjectFormat getObjectFormat() {
            return this.objectFormat;
        }

        public EPAdornment getAdornment() {
            return this.adornment;
        }

        public EP_ReportObject getReportObject() {
            return this.reportObject;
        }

        public int getXOffset() {
            return this.tXOffsetInSection;
        }

        public int getYOffset() {
            return this.tYOffsetInSection;
        }

        public int getWidth() {
            return this.tWidth;
        }

        public void setWidth(int tWidth_) {
            this.tWidth = tWidth_;
        }

        public int getHeight() {
            return this.tHeight;
        }

        public void setHeight(int tHeight_) {
            this.tHeight = tHeight_;
        }

        public boolean inside(int tX, int tY) {
            tX -= this.tXOffsetInSection;
            tY -= this.tYOffsetInSection;
            return 0 <= tX && tX < this.tWidth && 0 <= tY && tY < this.tHeight;
        }

        public SortSpecification getInteractiveSort(int tX, int tY) {
            return this.insideAscendingSortControl(tX, tY) ? this.ascendingSortSpecification : (this.insideDescendingSortControl(tX, tY) ? this.descendingSortSpecification : null);
        }

        public boolean isCurInteractiveSort(SortSpecification interactiveSort) {
            return SortSpecification.equals(interactiveSort, this.sortSpecification);
        }

        /**
         * Field order is fixed: flags, then object format, adornment and report object indices,
         * then the optional location override, then the optional content height. Without the
         * override bit, position and size come from the shared report object.
         */
        public boolean init(TSLVRecord record, ReportPage page) {
            try {
                int flags = record.readUnsignedByte();
                this.splitAtTop = (flags & 1) != 0;
                this.splitAtBottom = (flags & 2) != 0;
                boolean overrideReportObjectLocation = (flags & 4) != 0;
                this.visible = (flags & 8) != 0;
                this.hasReportPartBookmark = (flags & 16) != 0;
                this.hasContentHeight = (flags & 64) != 0;
                this.objectFormat = page.getNthObjectFormat(record.readCompressedShort());
                this.adornment = page.getNthAdornment(record.readCompressedShort());
                this.reportObject = page.getCurReport().getNthReportObject(record.readCompressedShort());
                if (overrideReportObjectLocation) {
                    this.tXOffsetInSection = record.readCompressedInt();
                    this.tYOffsetInSection = record.readCompressedInt();
                    this.tWidth = record.readCompressedInt();
                    this.tHeight = record.readCompressedInt();
                } else {
                    this.tXOffsetInSection = this.reportObject.getXOffset();
                    this.tYOffsetInSection = this.reportObject.getYOffset();
                    this.tWidth = this.reportObject.getWidth();
                    this.tHeight = this.reportObject.getHeight();
                }
                if (this.hasContentHeight) {
                    this.tContentHeight = record.readCompressedInt();
                }
            } catch (IOException e) {
                return false;
            }
            // Adds the instance to the section opened by the most recent EPSectionStart.
            page.getCurSection().addReportObjectInstance(this);
            return true;
        }

        /**
         * Consumes a raw value only to keep the record position aligned for the fields that
         * follow; the value is discarded. Its width depends on the field's value type, and types
         * not listed consume nothing.
         */
        protected void ignoreRawValue(TSLVRecord record, ReportPage page) throws IOException {
            if (this.hasRawValue) {
                EPField field = (EPField) this.getReportObject();
                switch (field.getValueType()) {
                    case 0:
                        record.readByte();
                        break;
                    case 1:
                        record.readUnsignedByte();
                        break;
                    case 2:
                        record.readShort();
                        break;
                    case 3:
                        record.readUnsignedShort();
                        break;
                    case 4:
                        record.readInt();
                        break;
                    case 5:
                        record.readInt();
                        break;
                    case 6:
                    case 7:
                        record.readDouble();
                        break;
                    case 8:
                        record.readShort();
                        break;
                    case 9:
                    case 10:
                        record.readInt();
                        break;
                    case 11:
                    case 12:
                    case 13:
                        record.readUTF8String();
                        break;
                    case 15:
                        record.readInt();
                        record.readInt();
                }

                page.updatePEVersionN(2048);
            }
        }

        protected boolean initReportPartBookmark(TSLVRecord record, ReportPage page) throws IOException {
            if (this.hasReportPartBookmark) {
                // The bookmark is a nested record. A null result means it could not be read, and
                // the caller treats that as a failed init.
                this.reportPartBookmark = (EPReportPartBookmark) page.readNestedRecord(record);
                if (null == this.reportPartBookmark) {
                    return false;
                }
                page.updatePEVersionN(2336);
            }

            return true;
        }

        /**
         * A sort control appears only when the server sends a non-zero direction and the report
         * object has a sort specification. The ascending (1) and descending (2) variants are built
         * once so hover and click checks can return these same instances.
         */
        protected void initSortControl(int sortDirection, ReportPage page) throws IOException {
            if (sortDirection != 0 && this.getReportObject().sortSpecification != null) {
                page.updatePEVersionN(3072);
                this.sortSpecification = new SortSpecification(this.getReportObject().sortSpecification, sortDirection);
                this.ascendingSortSpecification = new SortSpecification(this.sortSpecification, 1);
                this.descendingSortSpecification = new SortSpecification(this.sortSpecification, 2);
            }
        }


        /**
         * An empty instance tooltip counts as absent and falls back to the report object's
         * tooltip.
         */
        public String getTooltipText() {
            if (tooltipText != null && tooltipText.length() > 0) {
                return tooltipText;
            }
            return reportObject.getTooltipText();
        }

        /**
         * Both null and empty text count as no hyperlink.
         */
        public boolean hasHyperlink() {
            return null != this.hyperlinkText && this.hyperlinkText.length() != 0;
        }

        public String getHyperlinkText() {
            return this.hyperlinkText;
        }

        public void draw(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, Rectangle tClip) {
            // A split edge stays open to show that the object continues on another page, unless
            // the format asks for split adornments to be closed.
            if (adornment != null) {
                adornment.draw(g, twips,
                        tXOrigin + tXOffsetInSection,
                        tYOrigin + tYOffsetInSection,
                        tWidth, tHeight,
                        !splitAtTop || objectFormat.closeSplitAdornments,
                        !splitAtBottom || objectFormat.closeSplitAdornments);
            }
        }

        /**
         * Plain instances offer no drill-down; 0 is returned for every point.
         */
        public int getDrillDownType(int tX, int tY) {
            return 0;
        }

        public void drawSortControl(Graphics2D g, Twips twips, int tXOrigin, int tYOrigin, SortSpecification nextInteractiveSort, Rectangle tClip) {
            Rectangle r = this.getSortControlRectangle();
            if (null != r) {
                // End points are converted separately and subtracted, as in drawBackground, so
                // pixel rounding stays consistent with neighbouring drawing.
                int pControlX = twips.toNPixels(tXOrigin + r.x);
                int pControlY = twips.toNPixels(tYOrigin + r.y);
                int pControlWidth = twips.toNPixels(tXOrigin + r.x + r.width) - pControlX;
                int pControlHeight = twips.toNPixels(tYOrigin + r.y + r.height) - pControlY;
                Metafile sortControlMetafile = this.getSortControlMetafile(nextInteractiveSort);
                sortControlMetafile.renderAnisotropically(g, new Rectangle(pControlX, pControlY, pControlWidth, pControlHeight));
            }
        }

        /**
         * Comparison is by reference, so nextInteractiveSort must be one of the instances built in
         * initSortControl, such as a value returned by getInteractiveSort. Any other object with
         * equal content shows the non-hover image.
         */
        private Metafile getSortControlMetafile(SortSpecification nextInteractiveSort) {
            if (this.sortSpecification.isAscending()) {
                return nextInteractiveSort == this.descendingSortSpecification ? currentAscendingHoverDescendingSortControl : currentAscendingSortControl;
            } else if (this.sortSpecification.isDescending()) {
                return nextInteractiveSort == this.ascendingSortSpecification ? currentDescendingHoverAscendingSortControl : currentDescendingSortControl;
            } else if (nextInteractiveSort == this.descendingSortSpecification) {
                return hoverDescendingSortControl;
            } else {
                return nextInteractiveSort == this.ascendingSortSpecification ? hoverAscendingSortControl : neutralSortControl;
            }
        }

        /**
         * Built lazily and cached, because position and size do not change after init. Coordinates
         * are in twips relative to the section.
         */
        private Rectangle getSortControlRectangle() {
            if (this.sortSpecification == null) {
                return null;
            } else {
                if (this.sortControlRectangle == null) {
                    // The sort control sits just right of the object; it is centred vertically unless the object is rotated
                    this.sortControlRectangle = new Rectangle(this.tXOffsetInSection + this.tWidth, this.tYOffsetInSection, 225, 345);
                    if (this.objectFormat == null || this.objectFormat.getObjectRotation() == 0) {
                        sortControlRectangle.y += (this.tHeight - 345) / 2;
                    }
                }
                return this.sortControlRectangle;
            }
        }

        /**
         * An object that is itself clipped away can still show its sort control, which lies
         * outside its bounds, so the control rectangle is tested against the clip as well.
         * Rectangles that only touch the clip edge count as not visible.
         */
        public boolean canBeSeen(Twips twips, int tXOrigin, int tYOrigin, Rectangle tClip) {
            if (!this.isVisible()) {
                return false;
            } else if (this.adornment == null ? super.canBeSeen(twips, tXOrigin, tYOrigin, tClip) : this.adornment.canBeSeen(twips, tXOrigin + this.tXOffsetInSection, tYOrigin + this.tYOffsetInSection, this.tWidth, this.tHeight, tClip)) {
                return true;
            } else {
                Rectangle r = this.getSortControlRectangle();
                if (null == r) {
                    return false;
                } else {
                    return tYOrigin + r.y < tClip.y + tClip.height && tYOrigin + r.y + r.height > tClip.y && tXOrigin + r.x < tClip.x + tClip.width && tXOrigin + r.x + r.width > tClip.x;
                }
            }
        }

        public boolean insideSortControl(int tX, int tY) {
            Rectangle r = this.getSortControlRectangle();
            if (null == r) {
                return false;
            } else {
                tX -= r.x;
                tY -= r.y;
                return 0 <= tX && tX < r.width && 0 <= tY && tY < r.height;
            }
        }

        /**
         * Upper half of the control; for a height of 345 this covers rows 0 to 171, and the
         * descending half starts at 172.
         */
        public boolean insideAscendingSortControl(int tX, int tY) {
            Rectangle r = this.getSortControlRectangle();
            if (null == r) {
                return false;
            } else {
                tX -= r.x;
                tY -= r.y;
                return 0 <= tX && tX < r.width && 0 <= tY && tY < r.height / 2;
            }
        }

        public boolean insideDescendingSortControl(int tX, int tY) {
            Rectangle r = this.getSortControlRectangle();
            if (null == r) {
                return false;
            } else {
                tX -= r.x;
                tY -= r.y;
                return 0 <= tX && tX < r.width && r.height / 2 <= tY && tY < r.height;
            }
        }

        public Rectangle findGroup(ReportGroup group, int tXOrigin, int tYOrigin) {
            return null;
        }

        public Rectangle findString(String searchString, int[] nInstancesToIgnore, int tXOrigin, int tYOrigin) {
            return null;
        }

        boolean splitAtTop;
        boolean splitAtBottom;
        boolean visible;
        boolean hasRawValue;
        private boolean hasReportPartBookmark;
        private boolean hasContentHeight;
        EPObjectFormat objectFormat;
        EPAdornment adornment;
        EP_ReportObject reportObject;
        int tXOffsetInSection;
        int tYOffsetInSection;
        private int tWidth;
        private int tHeight;
        private int tContentHeight;
        String tooltipText;
        String hyperlinkText;
        private EPReportPartBookmark reportPartBookmark;
        SortSpecification sortSpecification;
        SortSpecification ascendingSortSpecification;
        SortSpecification descendingSortSpecification;
        private static Metafile hoverAscendingSortControl;
        private static Metafile hoverDescendingSortControl;
        private static Metafile currentAscendingSortControl;
        private static Metafile currentDescendingSortControl;
        private static Metafile currentAscendingHoverDescendingSortControl;
        private static Metafile currentDescendingHoverAscendingSortControl;
        private static Metafile neutralSortControl;
        private Rectangle sortControlRectangle;

        static {
            ClassLoader classLoader = E_Object.class.getClassLoader();

            try {
                InputStream emfStream = classLoader.getResourceAsStream("com/torvevia/priterio/viewer/core/Arrow_ascendingSortHover.emf");
                hoverAscendingSortControl = new Metafile(new DataInputStream(emfStream), 1);
            } catch (IOException e) {
            }
            try {
                InputStream emfStream = classLoader.getResourceAsStream("com/torvevia/priterio/viewer/core/Arrow_descendingSortHover.emf");
                hoverDescendingSortControl = new Metafile(new DataInputStream(emfStream), 1);
            } catch (IOException e) {
            }
            try {
                InputStream emfStream = classLoader.getResourceAsStream("com/torvevia/priterio/viewer/core/Arrow_ascendingSortSelected.emf");
                currentAscendingSortControl = new Metafile(new DataInputStream(emfStream), 1);
            } catch (IOException e) {
            }
            try {
                InputStream emfStream = classLoader.getResourceAsStream("com/torvevia/priterio/viewer/core/Arrow_descendingSortSelected.emf");
                currentDescendingSortControl = new Metafile(new DataInputStream(emfStream), 1);
            } catch (IOException e) {
            }
            try {
                InputStream emfStream = classLoader.getResourceAsStream("com/torvevia/priterio/viewer/core/Arrow_ascendingSortSelectedHover.emf");
                currentAscendingHoverDescendingSortControl = new Metafile(new DataInputStream(emfStream), 1);
            } catch (IOException e) {
            }
            try {
                InputStream emfStream = classLoader.getResourceAsStream("com/torvevia/priterio/viewer/core/Arrow_descendingSortSelectedHover.emf");
                currentDescendingHoverAscendingSortControl = new Metafile(new DataInputStream(emfStream), 1);
            } catch (IOException e) {
            }
            try {
                InputStream emfStream = classLoader.getResourceAsStream("com/torvevia/priterio/viewer/core/Arrow_noSort.emf");
                neutralSortControl = new Metafile(new DataInputStream(emfStream), 1);
            } catch (IOException e) {
            }
        }
    }
}
