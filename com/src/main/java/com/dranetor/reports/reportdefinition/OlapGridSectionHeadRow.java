/*
 * Packs section heading text objects left to right into one row of an owning section heading
 * object. create() fixes the spacing and maximum width, then addObject() accepts objects while
 * they fit, tracking used width and the tallest height. layout() then places each object relative
 * to the row origin. save() and load() write and read a head record (height, origin, count), then
 * each object, then an empty tail record.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.Utils;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * An OlapGridSectionHeadRow is a row of section heading text objects
 * belonging to an OlapGridSectionHeadingObject.
 */
public class OlapGridSectionHeadRow {

	private List<SectionHeadingTextObject> objects = new ArrayList<SectionHeadingTextObject>();
    
	private final int spacing;
	private int rowHeight = 0; // same as the height of the tallest member
	/**
	 * This starts at spacing and grows by spacing plus text width for each object.
	 */
	private int usedWidth;
	private final int maxWidth;
	private TwipPoint origin = TwipPoint.ZERO_POSITION;
	private final OlapGridSectionHeadingObject owner;


	static OlapGridSectionHeadRow create(int spacing,
			int maxWidth, OlapGridSectionHeadingObject owner) {
		// usedWidth starts at spacing, so a row whose spacing exceeds maxWidth could never hold
		// anything.
		if (spacing > maxWidth) {
			throw new IllegalArgumentException();
		}
		// For example, with spacing 100 and maxWidth 1000, adding a 300-wide object brings
		// usedWidth to 500, and a second 500-wide object is refused (500 + 600 > 1000).
		return new OlapGridSectionHeadRow(spacing, spacing, maxWidth, owner);
	}

	private OlapGridSectionHeadRow(int spacing, int usedWidth, int maxWidth,
			OlapGridSectionHeadingObject owner) {
		this.spacing = spacing;
		this.usedWidth = usedWidth;
		this.maxWidth = maxWidth;
		this.owner = owner;
	}

	void collectDependencies(final Set<FieldDefinition> dependencies,
			final DependencyFieldSetOptions options) {
		for (Iterator<SectionHeadingTextObject> i = this.objects.iterator(); i.hasNext();) {
			final SectionHeadingTextObject ho = i.next();
			ho.collectDependencies(dependencies, options);
		}
	}
	
	boolean contains(final ReportObject reportObject) {
		boolean ret = false;
		for (Iterator<SectionHeadingTextObject> i = this.objects.iterator(); i.hasNext();) {
			final SectionHeadingTextObject ho = i.next();
			// Null entries are skipped, and the match uses the heading object's equals().
			if (ho != null && ho.equals(reportObject)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	public int getSpacing() {
		return spacing;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	public int getUsedWidth() {
		return usedWidth;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public TwipPoint getOrigin() {
		return origin;
	}

	void setOrigin(TwipPoint p) {
		origin = p;
	}

	public OlapGridSectionHeadingObject getOwner() {
		return owner;
	}

	public int getObjectCount() {
		return objects.size();
	}

	public SectionHeadingTextObject getObject(int i) {
		return (objects.get(i));
	}

	boolean addObject(final SectionHeadingTextObject ho, final TwipSize paperSize) {
		TwipSize textSize = ho.getTextLayout().getSize();

		// Suppose the paper is 8000 wide, spacing is 100 and the text is 8500 wide. The object is
		// narrowed to 7800 minus its left and right margins, and 7800 is used as its width from
		// here on.
		if (textSize.cx + 2 * this.spacing > paperSize.cx) {
			// keep spacing on both sides and shrink the object
			// so that it fits the paper width

			int dc = ho.getMargins().getRight();
			int df = ho.getMargins().getLeft();
			int dx = paperSize.cx - 2 * spacing - dc - df;

			ho.setWidth(dx);
			textSize = new TwipSize(paperSize.cx - 2 * this.spacing, textSize.getHeight());
		}

		final int dx = this.spacing + textSize.cx;
		// A refused object leaves the row unchanged, so the caller can try it in another row.
		if (usedWidth + dx > maxWidth) {
			return false;
		}

		objects.add(ho);
		usedWidth += dx;
		// Only the tallest added object sets rowHeight; it never shrinks.
		if (textSize.cy > rowHeight) {
			rowHeight = textSize.cy;
		}

		return true;
	}

	/**
	 * Positions are recomputed from origin, so setOrigin() must come before this call. Each object
	 * sits one spacing after the previous one, offset by its own left and top margins.
	 */
	void layout() {
		int xPos = origin.x;

		for (Iterator<SectionHeadingTextObject> i = objects.iterator(); i.hasNext();) {
			final SectionHeadingTextObject ho = i.next();
			xPos += spacing;
			ho.setPosition(new TwipPoint(xPos + ho.getMargins().getLeft(), origin.y
					+ ho.getMargins().getTop()));
			xPos += ho.getTextLayout().getSize().cx;
		}
	}

	static OlapGridSectionHeadRow load(final ITslvInputRecordArchive archive,
			final ReportContext reportContext, int spacing, int maxWidth,
			OlapGridSectionHeadingObject owner)
			throws ArchiveException, SaveLoadException {
		
		// Create the row
		final OlapGridSectionHeadRow row = create(spacing, maxWidth, owner);
		row.loadObjects(archive, reportContext, owner);
		return row;
	}

	private void loadObjects(final ITslvInputRecordArchive archive,
			final ReportContext reportContext, OlapGridSectionHeadingObject owner)
			throws ArchiveException, SaveLoadException {

		// load records for objects
		archive.loadNextRecord(8689/* OlapGridSectionHeadRowHead */,
				3072, 8530);

		// The stored height is used as it is rather than recomputed from the objects.
		this.rowHeight = archive.loadInt32();
		this.origin = TwipPoint.Load(archive);

		// load number of objects
		final int objectCount = archive.loadInt16u();
		Utils.setSize(objects, objectCount);

		// The rest of the head record is skipped before the objects, which follow as their own
		// records.
		archive.skipRestOfRecord();
		for (int i = 0; i < objectCount; ++i) {
			final SectionHeadingTextObject ho = (SectionHeadingTextObject) ReportObject.load(archive, reportContext, owner);
			objects.set(i, ho);

			// usedWidth builds up as in addObject(), starting from the spacing set by create(),
			// but without the fit check.
			usedWidth += ho.getTextLayout().getSize().cx + spacing;
			ho.updateLayout();
		}

		// Read OlapGridSectionHeadRow Tail
		archive
			.loadNextRecord(8690/* OlapGridSectionHeadRowTail */,
				3072, 8530);
		archive.skipRestOfRecord();
	}

	/**
	 * Save this row and its objects to the record output stream.
	 */
	void save(final ITslvOutputRecordArchive archive, final ReportContext reportContext)
			throws SaveLoadException, ArchiveException {

		// rowHead
		archive.startRecord(8689/* OlapGridSectionHeadRowHead */,
				3072, 1);

		// 0 - rowHeight
		archive.storeInt32(this.rowHeight);

		// 1 - origin
		this.origin.store(archive);

		// 2 - objectCount
		archive.storeInt16u(this.objects.size());

		// The head record is closed before the objects are saved, because each object writes its
		// own records.
		archive.endRecord();

		for (SectionHeadingTextObject ho : objects) {
			ho.save(archive, reportContext);
		}

		// The empty tail record is what loadObjects() expects after the last object.
		archive.startRecord(8690/* OlapGridSectionHeadRowTail */,
				3072, 0);
		archive.endRecord();
	}

}
