package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;
import com.dranetor.reports.common.asserts.CrystalAssert;

/**
 * Stored formatting for a section heading text object: dimension name, size, and the object,
 * font-colour and adornment properties.
 */
public class OlapGridSectionHeadDimensionFormatInfo {

	private String text;
	private ReportObjectProperties objectProperties;
	private FontColourProperties fontColour;
	private AdornmentProperties adornment;
	private TwipSize size;

	/**
	 * The properties stay null and the size stays zero until loadFields() runs.
	 */
	public OlapGridSectionHeadDimensionFormatInfo() {
		this.text = "";
		this.objectProperties = null;
		this.fontColour = null;
		this.adornment = null;
		this.size = TwipSize.ZERO_SIZE;
	}

	void setText(final String text) {
		this.text = text;
		// The text must be non-empty.
		CrystalAssert.ASSERT(this.text != null && this.text.length() > 0);
	}

	String getText() {
		return this.text;
	}

	ReportObjectProperties getObjectProperties() {
		return this.objectProperties;
	}

	AdornmentProperties getAdornment() {
		return this.adornment;
	}

	FontColourProperties getFontColour() {
		return this.fontColour;
	}

	TwipSize getSize() {
		return this.size;
	}

	static OlapGridSectionHeadDimensionFormatInfo load(final ITslvInputRecordArchive archive, final ReportContext reportContext) throws ArchiveException, SaveLoadException {
		final OlapGridSectionHeadDimensionFormatInfo info = new OlapGridSectionHeadDimensionFormatInfo();
		info.loadFields(archive, reportContext);
		return info;
	}

	/**
	 * Record 8693 holds the text and size. The three property records follow in the same order
	 * that save() writes them.
	 */
	void loadFields(final ITslvInputRecordArchive archive, final ReportContext reportContext) throws ArchiveException, SaveLoadException {
		// test to make sure we are loading the next record of the right type.
		archive.loadNextRecord(8693, 3072, 8688);

		this.text = archive.loadString();
		this.size = TwipSize.Load(archive);		
		archive.skipRestOfRecord();
		
		this.objectProperties = ReportObjectProperties.load(archive, reportContext);
		this.fontColour = FontColourProperties.load(archive, reportContext);
		this.adornment = AdornmentProperties.load(archive, reportContext);
	}

	/**
	 * Save the selected dimension record. Note that we are saving the
	 * OlapGridSectionHeadDimensionFormatInfo not its owner, so this method is
	 * called statically.
	 * 
	 * @param archive the archive to save to.
	 * @param sho the SectionHeadingTextObject we are saving the formatting for.
	 * @param reportContext the enclosing ReportContext.
	 * @throws SaveLoadException
	 * @throws ArchiveException
	 */
	static void save(
		final ITslvOutputRecordArchive archive,
		final SectionHeadingTextObject sho,
		final ReportContext reportContext) throws SaveLoadException, ArchiveException {
		// Reads everything from sho. The stored text is the dimension name of its condition's
		// dimension field.
		archive.startRecord(8693, 3072, 1);
		{
			// Store the dimension name of the object's condition.
			archive.storeString(sho.getCondition().getDimensionField().getDimensionName());

			sho.getSize().store(archive);
		}
		archive.endRecord();

		// Save the various sub formats.
		sho.getObjectProperties().save(archive, reportContext);
		sho.getFontColourProperties().save(archive, reportContext);
		sho.getAdornmentProperties().save(archive, reportContext);		
	}
}
