package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CDObjectWithDependencies;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;

/**
 * A class for saving information around a dependency on a parameter field: 
 * - the kind of dependency (row or column)
 * - the text name stored in the row query.
 */
public class OlapGridRowColumnParameter extends CDObjectWithDependencies {
	
    /**
     * Defaults until a constructor or loadFields() fills them.
     */
    private RowColumnKind kind = RowColumnKind.ROW;
	private String text = "";
	private ParameterFieldDefinition parameter = null;
	
	/** Default constructor, only to be called by load() method. */
	private OlapGridRowColumnParameter () {
		// no-op
	}
	
	/**
	 * Create new object by filling fields.
	 * 
	 * @param kind
	 * @param text
	 * @param parameter
	 */
	OlapGridRowColumnParameter(
		RowColumnKind kind,
		String text,
		ParameterFieldDefinition parameter)
	{
		super();
		this.kind = kind;
		this.text = text;
		// A parameter is required. The no-argument constructor leaves it null for loading.
		assert parameter != null;
		this.parameter = parameter;
	}
	
	/**
	 * The parameter is compared by identity. The text comparison is null-safe.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else if (this == o) {
			return true;
		} else if (!(o instanceof OlapGridRowColumnParameter)) {
			return false;
		} else {
			final OlapGridRowColumnParameter other = (OlapGridRowColumnParameter) o;

			return (this.kind == other.kind 
						&& (
							(this.text == null && other.text == null) 
							|| (this.text != null && this.text.equals(other.text))
						) 
						&& this.parameter == other.parameter);
		}
	}

	/**
	 * kind must not be null. A null text or parameter adds nothing. For example, kind ROW with
	 * null text and parameter gives 37 * 17 + 0 = 629.
	 */
	@Override
	public int hashCode() {
		int result = 17;

		result = 37 * result + this.kind.getCode();

		if (this.text != null) {
			result = 37 * result + this.text.hashCode();
		}

		if (this.parameter != null) {
			result = 37 * result + this.parameter.hashCode();
		}

		return result;
	}

	/**
	 * Save the row/column value. 
	 * 
	 * {@see RowColumnKind}.
	 * 
	 * @param kind will be one of the ROW or COLUMN instances in RowColumnKind.
	 */
	void setKind(final RowColumnKind kind) {
		this.kind = kind;
	}

	/**
	 * {@see RowColumnKind}.
	 * @return the row/column kind.
	 */
	RowColumnKind getKind() {
		return this.kind;
	}

	/**
	 * Save the full text from the query.
	 * @param text the full text from the query.
	 */
	void setText(final String text) {
		this.text = text;
	}

	/**
	 * Return the full text stored in the query.
	 * @return Return the full text stored in the query.
	 */
	String getText() {
		return this.text;
	}
	
	/**
	 * We are saving the value of the parameter on which we depend.
	 * 
	 * @param value save this value.
	 */
	void setParameterValue(final String value) {
		// This renames the parameter object itself, which may be shared with others. The parameter
		// must be set.
		assert value != null;
		this.parameter.setParameterName(value);
	}

	/**
	 * We are saving the value of the parameter on which we depend.
	 * 
	 * @return the name we saved for the parameter on which we depend.
	 */
	String getParameterValue() {
		assert this.parameter != null;		
		return this.parameter.getParameterName();	
	}
	
	/**
	 * @return the parameter or null
	 */
	ParameterFieldDefinition getParameter() {
		return parameter;
	}

	/**
	 * @param parameter the parameter to set
	 */
	void setParameter(final ParameterFieldDefinition parameter) {
		this.parameter = parameter;
	}

	/**
	 * Load the parameter dependency information from the archive and return it.
	 * 
	 * @param archive the input archive to load from.
	 * @param reportContext the report context.
	 * @return the information we loaded from the archive.
	 * @throws ArchiveException
	 * @throws SaveLoadException
	 */
	static OlapGridRowColumnParameter load(final ITslvInputRecordArchive archive,
			final ReportContext reportContext)
			throws ArchiveException, SaveLoadException {
		final OlapGridRowColumnParameter o = new OlapGridRowColumnParameter();
		o.loadFields(archive, reportContext);
		return o;
	}

	/**
	 * Load the parameter dependency information from the archive.
	 * 
	 * @param archive the input archive to load from.
	 * @param reportContext the report context.
	 * @throws ArchiveException
	 * @throws SaveLoadException
	 */
	void loadFields(ITslvInputRecordArchive archive, ReportContext reportContext)
		throws ArchiveException, SaveLoadException {
		// Reads the parameter field, then the kind code, then the text, as save() writes them.
		archive.loadNextRecord(8680, 3072, 8001);

		FieldDefinitionContext fdc = (FieldDefinitionContext) reportContext.getFieldManager();
		assert fdc != null;
		
	    // Only valid on a fresh instance.
	    assert this.parameter == null;
	    
	    // Get the parameter field
	    FieldDefinition fd = fdc.loadField(archive);
	    assert fd instanceof ParameterFieldDefinition;
		this.parameter = (ParameterFieldDefinition) fd;
		
		// A code other than 0 or 1 fails the assertion. With assertions off, it yields a new kind
		// that is equal only to itself.
		kind = RowColumnKind.fromCode(archive.loadEnum());
		text = archive.loadString();
		archive.skipRestOfRecord();
	}

	/**
	 * Save the parameter dependency information to the output archive.
	 * 
	 * @param archive the output archive to save to.
	 * @param reportContext the report context.
	 * @throws ArchiveException
	 * @throws SaveLoadException
	 */
	void save(final ITslvOutputRecordArchive archive,
			final ReportContext reportContext) throws ArchiveException, SaveLoadException {

		// The write order must match loadFields().
		archive.startRecord(8680, 3072, 4);

		// Save the parameter field
		reportContext.getFieldManager().saveField(parameter, archive);
		
		archive.storeEnum(this.kind.getCode());
		archive.storeString(this.text);
		archive.endRecord(); // OlapGridRowColumnParameter, 4
	}
	
	/**
	 * Row or column kind, identified by its code.
	 */
	final static class RowColumnKind {
		final static int ROW_CODE = 0;
		final static int COLUMN_CODE = 1;
		final static RowColumnKind ROW = new RowColumnKind(ROW_CODE);
		final static RowColumnKind COLUMN = new RowColumnKind(COLUMN_CODE);
		private final int code;

		private RowColumnKind(final int newRc) {
			this.code = newRc;
		}
		
		public static boolean isValidCode(int code)
		{
			return (code >= ROW_CODE && code <= COLUMN_CODE);
		}

		static RowColumnKind fromCode(int code) {
			switch (code) {
				case ROW_CODE:
					return ROW;
				case COLUMN_CODE:
					return COLUMN;
				default:
					assert false;
			}
			
			// Reached only for an unknown code when assertions are disabled.
			return new RowColumnKind(code);
		}
		
		public int getCode() {
			return this.code;
		}
		@Override
		public String toString() {
			switch (code) {
				case ROW_CODE:
					return "row";
				case COLUMN_CODE:
					return "column";
				default:
					return "?";
			}
		}
	}
}
