/*
 * Holds an XML-serializable description of a tabular report: a header with title and optional
 * logo, an ordered list of typed fields, optional groups, summaries and sorts, font styles for
 * report elements, a description title and text, and a page size with margins. Each nested
 * description type extends AbstractXMLSerializeable and pairs saveContents, which writes its
 * values under fixed element names, with readElement or createMember, which map those same names
 * back onto fields during parsing. On load, the outer object receives each object-valued child
 * through createMember, and the element name decides which list, map or slot takes it. Plain-text
 * children such as flags and description strings arrive through readElement. Getters create
 * missing lists, the map, the header and the page size on demand, so loading code can add to them
 * without null checks.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.ClonableMap;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.awt.Color;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Root of the description; parsing matches children by element name rather than by position, so
 * the order in which saveContents writes them matters only to readers of the XML text.
 */
public class PushDataReportDescription extends AbstractXMLSerializeable
{
	// begin <pushdata/> tags. IMP: DO NOT CHANGE ANY XML TAG VALUES

	// <report_header>
	private static final String XML_PUSHDATA_REPORT_HEADER			= "report_header";

	// <fields>
	private static final String XML_PUSHDATA_FIELDS					= "fields";
	// <populate>, optional
	private static final String XML_PUSHDATA_POPULATE				= "populate";
	// <create_headers>, optional
	private static final String XML_PUSHDATA_CREATE_HEADERS			= "create_headers";
	
	// optional
	private static final String XML_PUSHDATA_GROUP					= "group";
	// optional
	private static final String XML_PUSHDATA_SUMMARY				= "summary";
	// optional
	private static final String XML_PUSHDATA_SORT					= "sort";
	
	// optional
	private static final String XML_PUSHDATA_DESCRIPTION_TITLE		= "description_title";
	// optional
	private static final String XML_PUSHDATA_DESCRIPTION_TEXT		= "description_text";
	// optional
	private static final String XML_PUSHDATA_STYLE					= "style";

	// optional
	private static final String XML_PUSHDATA_PAGE_SIZE				= "page_size";
	
	// end <pushdata/> tags. IMP: DO NOT CHANGE ANY XML TAG VALUES

	// required
	private ReportHeaderDescription reportHeaderDescription = new ReportHeaderDescription();
	// required. Describes the field names, & datatypes
	private ClonableList<FieldDescription> fields;
	
	
	
	// optional
	private boolean populateReportCanvas;
	// optional
	private boolean createColumnHeadersInPageHeader;


	/**
	 * Ordered grouping levels; saveContents writes them in list order and createMember appends one
	 * entry per group element in document order.
	 */
	private ClonableList<GroupDescription> groups;

	/**
	 * Each summary refers to a group level by a plain int next to its column name; nothing in this
	 * class links that number to an entry of groups.
	 */
	private ClonableList<SummaryDescription> summaries;

	private ClonableList<SortDescription> sorts;

	/**
	 * Starts null; getPageSize creates a default PageSizeDescription on first call, and
	 * createMember replaces it when a page_size element is read.
	 */
	private PageSizeDescription pageSize;


	// optional
	String reportDescriptionTitle;
	/**
	 * Both description strings have package access, so other classes in this package can read and
	 * set them without going through the setters.
	 */
	String reportDescriptionText;

	//
	// for fine control of the report elements' styles
	//
	private ClonableMap<ElementName, StyleDescription> styles;
	
	/**
	 * Used when loading from XML: collections start empty, both flags false, the header is the
	 * default from the field initializer and there is no page size, so createMember and
	 * readElement can fill it element by element.
	 */
	public PushDataReportDescription()
	{

		fields				= new ClonableList<FieldDescription>();
		

		groups				= new ClonableList<GroupDescription>();
		summaries			= new ClonableList<SummaryDescription>();
		sorts				= new ClonableList<SortDescription>();

		// Style map keyed by ElementName, so it holds at most one style per element; see addStyle.
		styles = new ClonableMap<ElementName, StyleDescription>();
	}

	/**
	 * Create the report description which is needed to create a report.
	 * @param reportTitle  The title shown in the report header.
	 * @param fields  The table's field descriptions.
	 * @param populateReportCanvas  Specify whether the canvas must be populated with the report <br>
	 * or just the default report header created.
	 * @param createColumnHeadersInPageHeader <p>True - creates column headers in the page header.
	 * <br>False - the column headers appear above detail section.
	 */
	public PushDataReportDescription(String reportTitle, List<FieldDescription> fields, 
			boolean populateReportCanvas, boolean createColumnHeadersInPageHeader)
	{
		// The header object already exists from the field initializer, so only its title is set
		// here; logo URL and logo size keep their defaults of null and -1.
		this.reportHeaderDescription.setTitle(reportTitle);
		
		this.fields					= new ClonableList<FieldDescription>(fields);
		this.populateReportCanvas	= populateReportCanvas;
		this.createColumnHeadersInPageHeader = createColumnHeadersInPageHeader;

		// Groups, summaries and sorts start empty; callers add to them through the getters, which
		// return the live lists.
		this.groups					= new ClonableList<GroupDescription>();
		this.summaries				= new ClonableList<SummaryDescription>();
		this.sorts					= new ClonableList<SortDescription>();

		this.styles = new ClonableMap<ElementName, StyleDescription>();
	}


	/**
	 * Recreates a default header if setReportHeader was given null, so saveContents and toString
	 * get a non-null header from here.
	 */
	public ReportHeaderDescription getReportHeader()
	{
		if (reportHeaderDescription == null)
			reportHeaderDescription = new ReportHeaderDescription();
		return reportHeaderDescription;
	}
	/**
	 * Replaces the whole header object; createMember calls this for the report_header element, so
	 * the loaded header supersedes the default one made at construction.
	 */
	public void setReportHeader(ReportHeaderDescription reportHeader)
	{
		this.reportHeaderDescription = reportHeader;
	}
	
	
	// <description_title>
	public String getReportDescriptionTitle()
	{
		return reportDescriptionTitle;
	}
	public void setReportDescriptionTitle(String reportDescriptionTitle)
	{
		this.reportDescriptionTitle = reportDescriptionTitle;
	}
	// <description_text>
	public String getReportDescriptionText()
	{
		return reportDescriptionText;
	}
	// <description_text>
	public void setReportDescriptionText(String reportDescriptionText)
	{
		this.reportDescriptionText = reportDescriptionText;
	}

	/**
	 * Returns the live map, not a copy, so callers may change styles directly; saveContents writes
	 * only its values, because each StyleDescription carries its own elementName.
	 */
	public Map<ElementName, StyleDescription> getStyles()
	{
		if (styles == null)
			styles = new ClonableMap<ElementName, StyleDescription>();
		return styles;
	}


	/**
	 * Keys by the style's own elementName, so a second style for the same element replaces the
	 * first; for example, adding two DATA_FIELD styles leaves only the later one.
	 */
	public void addStyle(StyleDescription style)
	{
		styles.put(style.elementName, style);
	}

	
	/**
	 * Returns the live list; createMember appends each loaded field to it, and saveContents writes
	 * the entries back in this order.
	 */
	public List<FieldDescription> getFields()
	{
		if (fields == null)
			fields = new ClonableList<FieldDescription>();
		return fields;
	}
	/**
	 * Stores a new ClonableList built from the argument rather than the caller's list object
	 * itself; the same holds for the other list setters.
	 */
	public void setFields(List<FieldDescription> fields)
	{
		this.fields = new ClonableList<FieldDescription>(fields);
	}


	public List<GroupDescription> getGroups()
	{
		if (groups == null)
			groups = new ClonableList<GroupDescription>();
		return groups;
	}
	public void setGroups(List<GroupDescription> groups)
	{
		this.groups = new ClonableList<GroupDescription>(groups);
	}


	public boolean isPopulateReportCanvas()
	{
		return populateReportCanvas;
	}
	public void setPopulateReportCanvas(boolean populateReportCanvas)
	{
		this.populateReportCanvas = populateReportCanvas;
	}


	public boolean isCreateColumnHeadersInPageHeader()
	{
		return createColumnHeadersInPageHeader;
	}
	public void setCreateColumnHeadersInPageHeader(boolean createColumnHeadersInPageHeader)
	{
		this.createColumnHeadersInPageHeader = createColumnHeadersInPageHeader;
	}

	
	public List<SummaryDescription> getSummaries()
	{
		if (summaries == null)
			summaries = new ClonableList<SummaryDescription>();
		return summaries;
	}
	public void setSummaries(List<SummaryDescription> summaries)
	{
		this.summaries = new ClonableList<SummaryDescription>(summaries);
	}


	public List<SortDescription> getSorts()
	{
		if (sorts == null)
			sorts = new ClonableList<SortDescription>();
		return sorts;
	}

	public void setSorts(List<SortDescription> sorts)
	{
		this.sorts = new ClonableList<SortDescription>(sorts);
	}


	/**
	 * Mixes the header, the column-header flag and the four lists with the 17/31 scheme; every
	 * value used here is also compared in equals, so equal objects hash alike.
	 */
	@Override
	public int hashCode()
	{
		int result = 17;
		result = 31*result + ((reportHeaderDescription == null) ? 0 : reportHeaderDescription.hashCode());
		result = 31*result + (createColumnHeadersInPageHeader ? 1 : 0);
		result = 31*result + ((fields == null) ? 0 : fields.hashCode());
		result = 31*result + ((groups == null) ? 0 : groups.hashCode());
		result = 31*result + ((summaries == null) ? 0 : summaries.hashCode());
		result = 31*result + ((sorts == null) ? 0 : sorts.hashCode());
		return result;
	}

	/**
	 * Compares the header, both flags and the four lists; styles, page size and the two
	 * description strings take no part, so descriptions differing only in those count as equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;

		if ( !(obj instanceof PushDataReportDescription) )
			return false;

		final PushDataReportDescription o = (PushDataReportDescription)obj;

		if ( (reportHeaderDescription == null) ? o.reportHeaderDescription != null : !reportHeaderDescription.equals(o.reportHeaderDescription) )
			return false;

		if (createColumnHeadersInPageHeader != o.createColumnHeadersInPageHeader)
			return false;
		if (populateReportCanvas != o.populateReportCanvas)
			return false;

		if (! fields.equals(o.fields) )
			return false;

		if (! groups.equals(o.groups) )
			return false;

		if (! summaries.equals(o.summaries) )
			return false;

		if (! sorts.equals(o.sorts) )
			return false;

		return true;
	}

	/**
	 * Called for each child element that holds an object; ClassFactory.createObject is given the
	 * element's attributes and the context, and the element name then chooses where the result is
	 * stored. A null result stores nothing and is returned as is.
	 */
	@Override
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, 
			Map<Object, Object> objState, boolean[] bLoaded)
	{
		Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);

		if (newObject != null) {
			// This test stands outside the else-if chain below; a report_header element matches
			// none of the later names, so it is stored only once.
			if (eleName.equals(XML_PUSHDATA_REPORT_HEADER))
				setReportHeader((ReportHeaderDescription)newObject);

			// Each fields element carries one FieldDescription, so a report with three columns has
			// three sibling fields elements appended in document order; style elements go through
			// addStyle and therefore into the map by element name.
			if (eleName.equals(XML_PUSHDATA_FIELDS))
				getFields().add((FieldDescription)newObject);
			else if (eleName.equals(XML_PUSHDATA_GROUP))
				getGroups().add((GroupDescription) newObject);
			else if (eleName.equals(XML_PUSHDATA_SUMMARY))
				getSummaries().add((SummaryDescription) newObject);
			else if (eleName.equals(XML_PUSHDATA_SORT))
				getSorts().add((SortDescription) newObject);

			else if (eleName.equals(XML_PUSHDATA_STYLE))
				addStyle((StyleDescription) newObject);
			else if (eleName.equals(XML_PUSHDATA_PAGE_SIZE))
				setPageSize((PageSizeDescription) newObject);
		}
		return newObject;
	}

	/**
	 * Handles the scalar children: the two flags are parsed with XMLConverter.getBooleanValue and
	 * the description strings are stored as read; any other name is ignored here because object
	 * children arrive through createMember.
	 */
	@Override
	public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
	{
		if (eleName.equals(XML_PUSHDATA_POPULATE))
			setPopulateReportCanvas(XMLConverter.getBooleanValue(sVal));

		else if (eleName.equals(XML_PUSHDATA_CREATE_HEADERS))
			setCreateColumnHeadersInPageHeader(XMLConverter.getBooleanValue(sVal));
		
		else if (eleName.equals(XML_PUSHDATA_DESCRIPTION_TITLE))
			setReportDescriptionTitle(sVal);
		else if (eleName.equals(XML_PUSHDATA_DESCRIPTION_TEXT))
			setReportDescriptionText(sVal);
	}

	@Override
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// Goes through getReportHeader, so a null header is replaced by a default before writing
		// and a report_header element is written on every save.
		writer.writeObjectElement(getReportHeader(), XML_PUSHDATA_REPORT_HEADER, ctxt);

		writer.writeBooleanElement(XML_PUSHDATA_POPULATE, isPopulateReportCanvas(), null);

		writer.writeBooleanElement(XML_PUSHDATA_CREATE_HEADERS, isCreateColumnHeadersInPageHeader(), null);

		// One element per list entry, all under the same name; createMember relies on this
		// repeated name to rebuild each list entry by entry.
		for (FieldDescription fdesc : getFields())
			writer.writeObjectElement(fdesc, XML_PUSHDATA_FIELDS, ctxt);

		for (GroupDescription gdesc : getGroups())
			writer.writeObjectElement(gdesc, XML_PUSHDATA_GROUP, ctxt);

		for (SummaryDescription sdesc : getSummaries())
			writer.writeObjectElement(sdesc, XML_PUSHDATA_SUMMARY, ctxt);

		for (SortDescription sdesc : getSorts())
			writer.writeObjectElement(sdesc, XML_PUSHDATA_SORT, ctxt);

		writer.writeTextElement(XML_PUSHDATA_DESCRIPTION_TITLE, getReportDescriptionTitle(), null);
		writer.writeTextElement(XML_PUSHDATA_DESCRIPTION_TEXT, getReportDescriptionText(), null);
		
		// Keys are skipped because each StyleDescription writes its own element_name, which
		// becomes the map key again through addStyle on load.
		for (StyleDescription style : getStyles().values())		// ignore keys
			writer.writeObjectElement(style, XML_PUSHDATA_STYLE, ctxt);

		// Writes the pageSize field as stored, not through getPageSize, so no default page size is
		// created here.
		writer.writeObjectElement(pageSize, XML_PUSHDATA_PAGE_SIZE, ctxt);
	}

	public PageSizeDescription getPageSize()
	{
		if (pageSize == null)
			pageSize = new PageSizeDescription();
		return pageSize;
	}
	public void setPageSize(PageSizeDescription pageSize)
	{
		this.pageSize = pageSize;
	}

	/**
	 * Multi-line dump: the header and both flags on one line, then for each list a count line such
	 * as "2 fields" followed by one indented line per entry; styles, page size and description
	 * strings are not shown.
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("PushDataReportDescription<\n");
		sb.append(getReportHeader() + ", ");
		sb.append(populateReportCanvas + ", ");
		sb.append(createColumnHeadersInPageHeader + "\n");

		sb.append(fields.size() + " fields\n");
		for (FieldDescription fd : fields)
			sb.append("    " + fd + "\n");

		sb.append(groups.size() + " groups\n");
		for (GroupDescription gd : groups)
			sb.append("    " + gd + "\n");

		sb.append(summaries.size() + " summaries\n");
		for (SummaryDescription sd : summaries)
			sb.append("    " + sd + "\n");

		sb.append(sorts.size() + " sorts\n");
		for (SortDescription sd : sorts)
			sb.append("    " + sd + "\n");

		return sb.toString();
	}

	/**
	 * Stored per field and written to XML by constant name; readElement parses it back with
	 * valueOf, so renaming a constant stops older XML from loading.
	 */
	public enum HorizontalAlignment
	{
		Default,
		Left,
		Right,
		Centered,
	}

	/**
	 * Written and read by constant name in the same way as HorizontalAlignment.
	 */
	public enum VerticalAlignment
	{
		Default,
		Top,
		Bottom,
		Middle,
	}

	/**
	 * One report column: name, value type, numeric precision, attribute flags, storage size,
	 * display width and two alignments. Constructors derive precision and attributes from the type
	 * unless given; the no-argument constructor leaves every value at its default for XML loading,
	 * where readElement sets each one by element name.
	 */
	public static final class FieldDescription extends AbstractXMLSerializeable
	{
		// <pushdata/> tags. IMP: DO NOT CHANGE ANY XML TAG VALUES, unless u have a compatibility strategy
		private static final String XML_FIELD_DESC_NAME = "name";
		private static final String XML_FIELD_DESC_TYPE = "type";
		private static final String XML_FIELD_DESC_PRECISION = "precision";
		private static final String XML_FIELD_DESC_ATTRIBUTES = "attributes";
		private static final String XML_FIELD_DESC_SIZE = "size";
		private static final String XML_FIELD_DESC_WIDTH = "width";
		private static final String XML_FIELD_DESC_H_ALIGNMENT = "alignment";
		private static final String XML_FIELD_DESC_V_ALIGNMENT = "verticalalignment";

		/**
		 * 65534 characters; the byte limit doubles this to 131068, which is the default size given
		 * to string fields.
		 */
		private static final int MaxStringValueCharCount = 0xFFFE;
		private static final int MaxStringValueByteCount = (MaxStringValueCharCount * 2);

		// required: name of the field (unique)
		private String name;
		// required: data type of the field
		private ValueType type;
		// optional: numeric precision
		private int precision;
		// optional: display attribute flags
		private int attributes;
		// optional: size of the string
		private int size;

		// optional, the width of the field
		private int width = -1;

		// opt
		private HorizontalAlignment alignment = HorizontalAlignment.Default;
		private VerticalAlignment verticalalignment = VerticalAlignment.Default;

		// not for public use
		public FieldDescription()
		{
		}

		/**
		 * Precision and attributes come from the type defaults; size is 131068 for string and 0
		 * for every other type, while width stays -1 and both alignments Default.
		 */
		public FieldDescription(ValueType type, String name)
		{
			this.name = name;
			this.type = type;
			this.precision = getDefaultPrecision(type);
			this.attributes = getDefaultAttributes(type);
			this.size = (ValueType.string.equals(type))
				? MaxStringValueByteCount
				: 0;
		}

		/**
		 * Takes an explicit size for any type, so a string field can be given a limit other than
		 * the default 131068.
		 */
		public FieldDescription(ValueType type, int size, String name)
		{
			this.type = type;
			this.size = size;
			this.name = name;
			this.precision = getDefaultPrecision(type);
			this.attributes = getDefaultAttributes(type);
		}

		public FieldDescription(ValueType type, String name, int width, HorizontalAlignment alignment)
		{
			// Delegates with a null vertical alignment, so verticalalignment ends up null rather
			// than Default.
			this(type, name, width, alignment, null);
		}

		/**
		 * Same derived precision, attributes and size as the two-argument constructor, plus
		 * caller-chosen width and alignments stored exactly as passed, null included.
		 */
		public FieldDescription(ValueType type, String name, int width, HorizontalAlignment alignment, VerticalAlignment verticalalignment)
		{
			this.name = name;
			this.type = type;
			this.precision = getDefaultPrecision(type);
			this.attributes = getDefaultAttributes(type);
			this.size = (ValueType.string.equals(type)
				? MaxStringValueByteCount
				: 0);
			this.width = width;
			this.alignment = alignment; 
			this.verticalalignment = verticalalignment; 
		}
		


		/**
		 * Delegates with a null vertical alignment, as the four-argument overload does.
		 */
		public FieldDescription(ValueType type, int size, String name, int width, HorizontalAlignment alignment)
		{
			this(type, size, name, width, alignment, null);
		}

		/**
		 * Explicit size plus display settings; precision and attributes still come from the type.
		 */
		public FieldDescription(ValueType type, int size, String name, int width, HorizontalAlignment alignment, VerticalAlignment verticalalignment)
		{
			this.type = type;
			this.size = size;
			this.name = name;
			this.precision = getDefaultPrecision(type);
			this.attributes = getDefaultAttributes(type);
			this.width = width;
			this.alignment = alignment; 
			this.verticalalignment = verticalalignment;
		}

		/**
		 * Sets all five given values explicitly and derives nothing from the type; width stays -1
		 * and both alignments Default.
		 */
		public FieldDescription(ValueType type, int size, String name, int precision, int attributes)
		{
			this.type = type;
			this.size = size;
			this.name = name;
			this.precision = precision;
			this.attributes = attributes;
		}
		
		/**
		 * Returns 2 for string and 0 for every other type; it calls type.value(), so type must be
		 * non-null or a NullPointerException is thrown.
		 */
		private final int getDefaultAttributes(final ValueType type)
		{
			switch (type.value()) {
				case ValueType._string:
					return 2;
				default:
					return 0;
			}
		}


		/**
		 * Example: int32s or int32u give 10, number or currency give 19, and string or any other
		 * type gives 0.
		 */
		private final int getDefaultPrecision(final ValueType type)
		{
			switch (type.value()) {
				case ValueType._int32s:
				case ValueType._int32u:
					return 10;
				case ValueType._number:
				case ValueType._currency:
					return 19;
				default:
					return 0;
			}
		}

		public String getName()
		{
			return name;
		}

		public ValueType getType()
		{
			return type;
		}

		public int getPrecision()
		{
			return precision;
		}

		public int getAttributes()
		{
			return attributes;
		}

		public int getSize()
		{
			return size;
		}


		public int getWidth()
		{
			return width;
		}
		public void setWidth(int width)
		{
			this.width = width;
		}

		public HorizontalAlignment getAlignment()
		{
			return alignment;
		}
		public void setAlignment(HorizontalAlignment alignment)
		{
			this.alignment = alignment;
		}
		
		
		public VerticalAlignment getVerticalAlignment()
		{
			return verticalalignment;
		}
		public void setVerticalAlignment(VerticalAlignment verticalalignment)
		{
			this.verticalalignment = verticalalignment;
		}

		/**
		 * Folds all eight stored values with the 17/31 scheme, the same eight that equals
		 * compares.
		 */
		@Override
		public int hashCode()
		{
			int result = 17;
			result = 31*result + ((name == null) ? 0 : name.hashCode());
			result = 31*result + attributes;
			result = 31*result + precision;

			result = 31*result + size;
			result = 31*result + ((type == null) ? 0 : type.hashCode());
			result = 31*result + width;
			result = 31*result + ((alignment == null) ? 0 : alignment.hashCode());
			result = 31*result + ((verticalalignment == null) ? 0 : verticalalignment.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object o)
		{
			if (o == this)
				return true;

			if ( !(o instanceof FieldDescription) )
				return false;

			final FieldDescription o2 = (FieldDescription)o;
			// Name and type comparisons are null-safe; the alignments are enum constants, so == is
			// enough and also treats two nulls as equal.
			return ! (name == null ? o2.name != null : !name.equals(o2.name))
				&& attributes == o2.attributes
				&& precision == o2.precision
				&& size == o2.size
				&& ! (type == null ? o2.type != null : !type.equals(o2.type))
				&& width == o2.width
				&& alignment == o2.alignment
				&& verticalalignment == o2.verticalalignment;
		}


		// overrides from AbstractXMLSerializeable

		@Override
		public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
		{
			// Fields have no object-valued children, so no nested member is created and the parser
			// gets null.
			return null;
		}

		/**
		 * Each element sets one value; type comes from ValueType.fromString and the alignments
		 * from Enum.valueOf, which throws IllegalArgumentException for an unknown name and
		 * NullPointerException for null.
		 */
		@Override
		public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
		{
			if (eleName.equals(XML_FIELD_DESC_NAME))
				name = sVal;

			else if (eleName.equals(XML_FIELD_DESC_TYPE))
				type = ValueType.fromString(sVal);

			else if (eleName.equals(XML_FIELD_DESC_PRECISION))
				precision = XMLConverter.getInt(sVal);

			else if (eleName.equals(XML_FIELD_DESC_ATTRIBUTES))
				attributes = XMLConverter.getInt(sVal);

			else if (eleName.equals(XML_FIELD_DESC_SIZE))
				size = XMLConverter.getInt(sVal);

			else if (eleName.equals(XML_FIELD_DESC_WIDTH))
				setWidth(XMLConverter.getInt(sVal));

			else if (eleName.equals(XML_FIELD_DESC_H_ALIGNMENT))
				setAlignment(HorizontalAlignment.valueOf(sVal));
				
			else if (eleName.equals(XML_FIELD_DESC_V_ALIGNMENT))
				setVerticalAlignment(VerticalAlignment.valueOf(sVal));
		}

		/**
		 * Writes all eight values under the names readElement recognises; since readElement
		 * matches each name on its own, the order of these elements does not matter when loading.
		 */
		@Override
		public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
		{
			writer.writeTextElement(XML_FIELD_DESC_NAME, getName(), null);
			writer.writeEnumElement(XML_FIELD_DESC_TYPE, getType(), null);
			writer.writeIntElement(XML_FIELD_DESC_PRECISION, getPrecision(), null);
			writer.writeIntElement(XML_FIELD_DESC_ATTRIBUTES, getAttributes(), null);
			writer.writeIntElement(XML_FIELD_DESC_SIZE, getSize(), null);

			writer.writeIntElement(XML_FIELD_DESC_WIDTH, getWidth(), null);
			writer.writeEnumElement(XML_FIELD_DESC_H_ALIGNMENT, getAlignment(), null);
			writer.writeEnumElement(XML_FIELD_DESC_V_ALIGNMENT, getVerticalAlignment(), null);
		}

		//  - - - - - - - - -
		//  :: Stringable :: 
		//  - - - - - - - - -

		@Override
		public String toString()
		{
			return "FieldDescription<" + name + ", " + type + ", " + size + ", " + precision + ", " + attributes + ", " + width + ", " + alignment + verticalalignment + ">";
		}
	}

	/**
	 * Written to XML by constant name and parsed with valueOf, so renaming or removing a constant
	 * stops older XML from loading.
	 */
	public enum GroupCondition
	{
		AnyChange, Daily, Weekly, Biweekly, Semimonthly, Monthly, Quarterly, Semiannually, Annually, BySecond, ByMinute, ByHour, ByAMPM,
	}

	/**
	 * Shared by GroupDescription and SortDescription and stored by constant name in both.
	 */
	public enum SortDirection
	{
		AscendingOrder, DescendingOrder
	}

	/**
	 * One grouping level: the column to group on, the condition that starts a new group, and the
	 * order of groups. Any of the three may be null; equals and hashCode treat null as a value of
	 * its own.
	 */
	public static final class GroupDescription extends AbstractXMLSerializeable
	{
		// <pushdata/> tags. IMP: DO NOT CHANGE ANY XML TAG VALUES, unless u have a compatibility strategy
		private static final String XML_GROUP_DESC_COLUMN_NAME	= "column_name";
		private static final String XML_GROUP_DESC_CONDITION	= "condition";
		private static final String XML_GROUP_DESC_DIRECTION	= "direction";

		private String groupingColumnName;
		private GroupCondition condition;
		private SortDirection direction;

		// not for public use
		public GroupDescription()
		{
		}

		public GroupDescription(String groupingColumnName, GroupCondition condition, SortDirection direction)
		{
			this.groupingColumnName = groupingColumnName;
			this.condition = condition;
			this.direction = direction;
		}

		public String getGroupingColumnName()
		{
			return groupingColumnName;
		}
		public void setGroupingColumnName(String groupingColumnName)
		{
			this.groupingColumnName = groupingColumnName;
		}

		public GroupCondition getCondition()
		{
			return condition;
		}
		public void setCondition(GroupCondition condition)
		{
			this.condition = condition;
		}

		public SortDirection getDirection()
		{
			return direction;
		}
		public void setDirection(SortDirection direction)
		{
			this.direction = direction;
		}

		@Override
		public int hashCode()
		{
			int result = 17;
			result = 31*result + ((groupingColumnName == null) ? 0 : groupingColumnName.hashCode());
			result = 31*result + ((condition == null) ? 0 : condition.hashCode());
			result = 31*result + ((direction == null) ? 0 : direction.hashCode());
			return result;
		}
		@Override
		public boolean equals(Object o)
		{
			if (o == this)
				return true;

			if ( !(o instanceof GroupDescription) )
				return false;

			final GroupDescription o2 = (GroupDescription)o;

			return ! (groupingColumnName == null ? o2.groupingColumnName != null : !groupingColumnName.equals(o2.groupingColumnName))
				&& ! (condition == null ? o2.condition != null : !condition.equals(o2.condition))
				&& ! (direction == null ? o2.direction != null : !direction.equals(o2.direction));
		}

		// overrides from AbstractXMLSerializeable

		@Override
		public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
		{
			return null;
		}

		@Override
		public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
		{
			// Condition and direction are parsed with valueOf, so an unknown or missing name
			// throws instead of being skipped.
			if (eleName.equals(XML_GROUP_DESC_COLUMN_NAME))
				setGroupingColumnName(sVal);
			else if (eleName.equals(XML_GROUP_DESC_CONDITION))
				setCondition(GroupCondition.valueOf(sVal));
			else if (eleName.equals(XML_GROUP_DESC_DIRECTION))
				setDirection(SortDirection.valueOf(sVal));
		}

		@Override
		public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
		{
			// The three element names match those readElement checks, which keeps save and load
			// symmetric.
			writer.writeTextElement(XML_GROUP_DESC_COLUMN_NAME, getGroupingColumnName(), null);
			writer.writeEnumElement(XML_GROUP_DESC_CONDITION, getCondition(), null);
			writer.writeEnumElement(XML_GROUP_DESC_DIRECTION, getDirection(), null);
		}

		//  - - - - - - - - -
		//  :: Stringable :: 
		//  - - - - - - - - -
		@Override
		public String toString()
		{
			// Prints direction before condition, the reverse of the constructor's argument order.
			return "GroupDescription<" + groupingColumnName + ", " + direction + ", " + condition + ">";
		}
	}

	/**
	 * Stored by constant name in XML, like the other enums here.
	 */
	public enum SummaryOperation
	{
		Sum, Average, Median, Mode, StandardDeviation, PopulationStandardDeviation, Variance, PopulationVariance, Maximum, Minimum, Count, DistinctCount,
	}

	/**
	 * Summary for one column at a numbered group level. belowTheData starts true, so a summary
	 * loaded from XML without a below_the_data element keeps true.
	 */
	public static final class SummaryDescription extends AbstractXMLSerializeable
	{
		// <pushdata/> tags. IMP: DO NOT CHANGE ANY XML TAG VALUES, unless u have a compatibility strategy
		// int
		private static final String XML_SUMMARY_DESC_GROUP_LEVEL		= "group_level";
		// string
		private static final String XML_SUMMARY_DESC_COLUMN_NAME		= "column_name";
		// enum
		private static final String XML_SUMMARY_DESC_OPERATION			= "operation";
		// boolean
		private static final String XML_SUMMARY_DESC_BELOW_THE_DATA		= "below_the_data";

		// the group level corresp. to the summary field
		private int groupLevel;

		// required
		private String columnName;

		// required
		private SummaryOperation operation;

		// optional
		private boolean belowTheData = true;

		// not for public use
		public SummaryDescription()
		{
		}

		/**
		 * Stores all four values as given; column name and operation are not checked against the
		 * fields list or for null.
		 */
		public SummaryDescription(String columnName, SummaryOperation operation, int groupLevel, boolean belowTheData)
		{
			this.columnName = columnName;
			this.operation = operation;
			this.groupLevel = groupLevel;
			this.belowTheData = belowTheData;
		}

		public int getGroupLevel()
		{
			return groupLevel;
		}
		public void setGroupLevel(int groupLevel)
		{
			this.groupLevel = groupLevel;
		}

		public String getColumnName()
		{
			return columnName;
		}
		public void setColumnName(String columnName)
		{
			this.columnName = columnName;
		}

		public SummaryOperation getOperation()
		{
			return operation;
		}
		public void setOperation(SummaryOperation operation)
		{
			this.operation = operation;
		}

		public boolean isBelowTheData()
		{
			return belowTheData;
		}
		public void setBelowTheData(boolean belowTheData)
		{
			this.belowTheData = belowTheData;
		}

		@Override
		public int hashCode()
		{
			int result = 17;
			result = 31*result + ((columnName == null) ? 0 : columnName.hashCode());
			result = 31*result + ((operation == null) ? 0 : operation.hashCode());
			result = 31*result + (belowTheData ? 1 : 0);
			// groupLevel is added as a plain int, so levels 0 and 1 give different hashes even
			// when all else is equal.
			result = 31*result + groupLevel;
			return result;
		}
		@Override
		public boolean equals(Object o)
		{
			if (this == o)
				return true;

			if ( !(o instanceof SummaryDescription) )
				return false;

			final SummaryDescription o2 = (SummaryDescription)o;
			// elem by elem
			return ! (columnName == null ? o2.columnName != null : !columnName.equals(o2.columnName))
				&& ! (operation == null ? o2.operation != null : !operation.equals(o2.operation))
				&& belowTheData == o2.belowTheData
				&& groupLevel == o2.groupLevel;
		}

		// overrides from AbstractXMLSerializeable
		@Override
		public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
		{
			return null;
		}

		@Override
		public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
		{
			// The group level goes through XMLConverter.getInt and the operation through valueOf;
			// an unknown operation name throws IllegalArgumentException.
			if (eleName.equals(XML_SUMMARY_DESC_COLUMN_NAME))
				setColumnName(sVal);

			else if (eleName.equals(XML_SUMMARY_DESC_GROUP_LEVEL))
				setGroupLevel(XMLConverter.getInt(sVal));

			else if (eleName.equals(XML_SUMMARY_DESC_OPERATION))
				setOperation(SummaryOperation.valueOf(sVal));

			else if (eleName.equals(XML_SUMMARY_DESC_BELOW_THE_DATA))
				setBelowTheData(XMLConverter.getBooleanValue(sVal));
		}

		@Override
		public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
		{
			// Writes the same four names readElement recognises; belowTheData is written from the
			// field rather than through isBelowTheData, with the same result.
			writer.writeTextElement(XML_SUMMARY_DESC_COLUMN_NAME, getColumnName(), null);
			writer.writeIntElement(XML_SUMMARY_DESC_GROUP_LEVEL, getGroupLevel(), null);
			writer.writeEnumElement(XML_SUMMARY_DESC_OPERATION, getOperation(), null);
			writer.writeBooleanElement(XML_SUMMARY_DESC_BELOW_THE_DATA, this.belowTheData, null);
		}

		//  - - - - - - - - -
		//  :: Stringable :: 
		//  - - - - - - - - -
		@Override
		public String toString()
		{
			return "SummaryDescription<" + columnName + ", " + operation + ", " + groupLevel + ", " + belowTheData + ">";
		}
	}

	/**
	 * One sort key: a column name and a direction, with no grouping condition; both may be null
	 * and still compare equal to another null.
	 */
	public static final class SortDescription extends AbstractXMLSerializeable
	{
		// <pushdata/> tags. IMP: DO NOT CHANGE ANY XML TAG VALUES, unless u have a compatibility strategy
		private static final String XML_SORT_DESC_COLUMN_NAME	= "column_name";
		private static final String XML_SORT_DESC_DIRECTION		= "direction";

		private String columnName;
		private SortDirection direction;

		// not for public use
		public SortDescription()
		{
		}

		public SortDescription(String columnName, SortDirection direction)
		{
			this.columnName = columnName;
			this.direction = direction;
		}

		public String getColumnName()
		{
			return columnName;
		}
		public void setColumnName(String columnName)
		{
			this.columnName = columnName;
		}

		public SortDirection getDirection()
		{
			return direction;
		}
		public void setDirection(SortDirection direction)
		{
			this.direction = direction;
		}

		@Override
		public int hashCode()
		{
			int result = 17;
			result = 31*result + ((columnName == null) ? 0 : columnName.hashCode());
			result = 31*result + ((direction == null) ? 0 : direction.hashCode());
			return result;
		}
		@Override
		public boolean equals(Object o)
		{
			if (this == o)
				return true;

			if ( !(o instanceof SortDescription) )
				return false;

			final SortDescription o2 = (SortDescription)o;
			// elem by elem
			return ! (columnName == null ? o2.columnName != null : !columnName.equals(o2.columnName))
				&& ! (direction == null ? o2.direction != null : !direction.equals(o2.direction));
		}

		// overrides from AbstractXMLSerializeable
		@Override
		public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
		{
			// Direction is parsed with valueOf, so an unknown or missing name throws rather than
			// leaving direction unset.
			if (eleName.equals(XML_SORT_DESC_COLUMN_NAME))
				setColumnName(sVal);
			else if (eleName.equals(XML_SORT_DESC_DIRECTION))
				setDirection( SortDirection.valueOf(sVal) );
		}

		@Override
		public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
		{
			// Writes the two names readElement recognises, so a saved sort reloads into an equal
			// object.
			writer.writeTextElement(XML_SORT_DESC_COLUMN_NAME, getColumnName(), null);
			writer.writeEnumElement(XML_SORT_DESC_DIRECTION, getDirection(), null);
		}

		@Override
		public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
		{
			return null;
		}

		//  - - - - - - - - -
		//  :: Stringable :: 
		//  - - - - - - - - -
		@Override
		public String toString()
		{
			return "SortDescription<" + columnName + ", " + direction + ">";
		}
	}

	// used in common with the styles
	public static enum ElementName
	{
		/**
		 * Keys of the styles map and the value held in each StyleDescription; written and read by
		 * constant name, so renaming one breaks existing XML.
		 */
		REPORT_TITLE,
		PAGE_NUMBER,
		COLUMN_HEADER,
		DATA_FIELD,
		GROUP_HEADING,
		SUMMARY,
		DESCRIPTION_TITLE,
		DESCRIPTION_TEXT,

		// report default
		DEFAULT
	}

	/**
	 * Font settings for one ElementName. Defaults are an empty face name, size -1, neither bold
	 * nor italic and no colour; readElement overwrites only the values whose elements appear.
	 */
	public static class StyleDescription extends AbstractXMLSerializeable
	{
		private static final String XML_STYLE_DESC_ELEMENT_NAME		= "element_name";
		private static final String XML_STYLE_DESC_FACE_NAME		= "face_name";
		private static final String XML_STYLE_DESC_SIZE				= "size";
		private static final String XML_STYLE_DESC_BOLD				= "bold";
		private static final String XML_STYLE_DESC_ITALIC			= "italic";
		private static final String XML_STYLE_DESC_COLOR			= "color";

		// required
		ElementName elementName;

		/**
		 * Package access, like elementName, so PushDataReportDescription.addStyle reads
		 * elementName without a getter; the single-argument constructor keeps these defaults.
		 */
		String faceName = "";
		int size = -1;
		boolean bold = false;
		boolean italic = false;
		Color colour = null;
		

		public StyleDescription(ElementName elementName)
		{
			this.elementName = elementName;
			// The assert is checked only when assertions are enabled with -ea; otherwise the value
			// is stored without a check.
			assert elementName != null;
		}
		
		/**
		 * Builds a java.awt.Color from the three components; Color throws IllegalArgumentException
		 * for any component outside 0 to 255.
		 */
		public StyleDescription(ElementName elementName, String faceName, int size, boolean bold, boolean italic, int r, int g, int b) {
			this(elementName, faceName, size, bold, italic, new Color(r, g, b));
		}

		public StyleDescription(ElementName elementName, String faceName, int size, boolean bold, boolean italic, Color colour)
		{
			assert elementName != null && faceName != null;
			
			this.elementName = elementName;
			// Leading and trailing spaces are trimmed here, so " Serif " and "Serif" give equal
			// styles; setFaceName stores its argument without trimming.
			this.faceName = faceName.trim();
			this.size = size;
			this.bold = bold;
			this.italic = italic;
			this.colour = colour;
		}


		/**
		 * Calls elementName.hashCode and faceName.hashCode directly, so both must be non-null;
		 * only colour has a null check.
		 */
		@Override
		public int hashCode()
		{
			int result = 17;
			result = 31*result + elementName.hashCode();
			result = 31*result + faceName.hashCode();
			result = 31*result + size;
			result = 31*result + (bold ? 1 : 0);
			result = 31*result + (italic ? 1 : 0);
			result = 31*result + ((colour == null) ? 0 : colour.hashCode());
			return result;
		}
		
		// equals nullable attributes (not elementName)
		@Override
		public boolean equals(Object o)
		{
			// Checks element name, face name, size and both flags first, then treats two null
			// colours as equal and a single null colour as unequal.
			if (o == null || ! (o instanceof StyleDescription) )
				return false;

			final StyleDescription other = (StyleDescription)o;

			// do all basic-element compares ...
			boolean b =  elementName.equals(other.elementName)
				&& faceName.equals(other.faceName)
				&& size == other.size
				&& bold == other.bold
				&& italic == other.italic;

			// ... proceed to colour
			if (b) {
				// if only one of us is null return
				if ( (colour == null) ^ (other.colour == null) )
					return false;
				
				// both are _not_ null, compare
				if (colour != null)
					return colour.equals(other.colour);
				// both are null so that's good too
				else
					return true;
			}

			return false;

		}

		// overrides from AbstractXMLSerializeable
		@Override
		public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
		{
			// The element name is assigned directly, and the colour is converted with
			// XMLConverter.getColor, the reading side of writeColorElement in saveContents.
			if (eleName.equals(XML_STYLE_DESC_ELEMENT_NAME))
				elementName = ElementName.valueOf(sVal);

			else if (eleName.equals(XML_STYLE_DESC_FACE_NAME))
				setFaceName(sVal);
			else if (eleName.equals(XML_STYLE_DESC_SIZE))
				setSize(XMLConverter.getInt(sVal));
			else if (eleName.equals(XML_STYLE_DESC_BOLD))
				setBold(XMLConverter.getBooleanValue(sVal));
			else if (eleName.equals(XML_STYLE_DESC_ITALIC))
				setItalic(XMLConverter.getBooleanValue(sVal));
			else if (eleName.equals(XML_STYLE_DESC_COLOR))
				colour = XMLConverter.getColor(sVal);
		}

		@Override
		public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
		{
			// Writes all six values under the names readElement recognises, starting with the
			// element name that becomes the map key on load.
			writer.writeEnumElement(XML_STYLE_DESC_ELEMENT_NAME, getElementName(), null);
			
			writer.writeTextElement(XML_STYLE_DESC_FACE_NAME, getFaceName(), null);
			writer.writeIntElement(XML_STYLE_DESC_SIZE, getSize(), null);

			writer.writeBooleanElement(XML_STYLE_DESC_BOLD, isBold(), null);
			writer.writeBooleanElement(XML_STYLE_DESC_ITALIC, isItalic(), null);

			writer.writeColorElement(XML_STYLE_DESC_COLOR, getColor(), null);
		}

		@Override
		public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
		{
			return null;
		}

		
		public ElementName getElementName()
		{
			return elementName;
		}

		public String getFaceName()
		{
			return faceName;
		}

		public void setFaceName(String faceName)
		{
			this.faceName = faceName;
		}

		public int getSize()
		{
			return size;
		}

		public void setSize(int size)
		{
			this.size = size;
		}


		public boolean isBold()
		{
			return bold;
		}

		public void setBold(boolean bold)
		{
			this.bold = bold;
		}


		public boolean isItalic()
		{
			return italic;
		}

		public void setItalic(boolean italic)
		{
			this.italic = italic;
		}

		
		public Color getColor()
		{
			return colour;
		}

		/**
		 * Replaces the colour with a new Color built from the components, subject to the same 0 to
		 * 255 check as the component constructor.
		 */
		public void setColor(int r, int g, int b)
		{
			this.colour = new Color(r, g, b);
		}
	}

	
	/**
	 * constants that represent common page layouts
	 */
	public static enum DefinedPageSize {

		/**
		 * Stored in XML by constant name; Custom is the choice when the width and height fields
		 * describe a size not listed here.
		 */
		Custom,
		Letter,
		Tabloid,
		Ledger,
		Legal,
		Statement,
		Executive,
		A2,
		A3,
		A4,
		A5,
		B4,
		B5,
		Folio,
		Quarto,
		P10x14
	}

	/**
	 * Page format, explicit width and height, four margins and orientation. The format and the
	 * width and height are independent values: setting one does not update the others.
	 */
	public static final class PageSizeDescription extends AbstractXMLSerializeable {
		
		// <pushdata/> tags. IMP: DO NOT CHANGE ANY XML TAG VALUES, unless u have a compatibility strategy
		private static final String XML_PAGE_SIZE_DESC_DEFINED_SIZE	= "defined_size";
		private static final String XML_PAGE_SIZE_DESC_WIDTH		= "width";
		private static final String XML_PAGE_SIZE_DESC_HEIGHT		= "height";
		private static final String XML_PAGE_SIZE_DESC_LEFT_MARGIN	= "left_margin";
		private static final String XML_PAGE_SIZE_DESC_RIGHT_MARGIN	= "right_margin";
		private static final String XML_PAGE_SIZE_DESC_TOP_MARGIN	= "top_margin";
		private static final String XML_PAGE_SIZE_DESC_BOTTOM_MARGIN	= "bottom_margin";
		private static final String XML_PAGE_SIZE_DESC_LANDSCAPE	= "landscape";

		/**
		 * Defaults pair the Letter format with a width of 215.9 and height of 279.4, portrait,
		 * margins of 20 left and right and 10 top and bottom.
		 */
		DefinedPageSize definedPageSize = DefinedPageSize.Letter; // default if custom is not selected.
		double width = 215.9;		// default size if custom is not selected.
		double height = 279.4;		//
	    double leftMargin = 20.0;
	    double rightMargin = 20.0;
	    double topMargin = 10.0;
	    double bottomMargin = 10.0;
	    boolean landscape = false;
	    
	    /**
		 * @return boolean result of comparing properties of this to o
		 */
		@Override
		public boolean equals(Object o)
		{
			// Doubles are compared with ==, so every dimension and margin must match exactly, bit
			// for bit apart from the sign of zero.
			if (o == null || ! (o instanceof PageSizeDescription) )
				return false;

			final PageSizeDescription other = (PageSizeDescription)o;

			// do all basic-element compares ...
			return definedPageSize == other.definedPageSize
			&& width == other.width					// double
			&& height == other.height				// double
			&& leftMargin == other.leftMargin		// double
			&& rightMargin == other.rightMargin		// double
			&& topMargin == other.topMargin			// double
			&& bottomMargin == other.bottomMargin	// double
			&& landscape == other.landscape;		// boolean
		}
		
	    /**
		 * @return the int hash code for this Pushdata Page Size Description
		 */
		@Override
		public int hashCode()
		{
			int result = 17;
			result = 31*result + (definedPageSize == null ? 0 : definedPageSize.hashCode());
			// Each double is hashed as Double.hashCode does: the 64 bits from doubleToLongBits are
			// folded by XORing the high 32 bits into the low 32.
			long l = Double.doubleToLongBits(width);
			result = 31*result + (int) (l ^ (l >>> 32));
			l = Double.doubleToLongBits(height);
			result = 31*result + (int) (l ^ (l >>> 32));
			l = Double.doubleToLongBits(leftMargin);
			result = 31*result + (int) (l ^ (l >>> 32));
			l = Double.doubleToLongBits(rightMargin);
			result = 31*result + (int) (l ^ (l >>> 32));
			l = Double.doubleToLongBits(topMargin);
			result = 31*result + (int) (l ^ (l >>> 32));
			l = Double.doubleToLongBits(bottomMargin);
			result = 31*result + (int) (l ^ (l >>> 32));
			result = 31*result + (landscape ? 1 : 0);
			return result;
		
		}

		@Override
		public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
		{
			// Dimensions are parsed with XMLConverter.getDoubleValue and the format with valueOf,
			// so an unknown format name throws IllegalArgumentException.
			if(eleName.equals(XML_PAGE_SIZE_DESC_DEFINED_SIZE))
				setDefinedPageSize(DefinedPageSize.valueOf(sVal));
			else if(eleName.equals(XML_PAGE_SIZE_DESC_WIDTH))
				setWidth(XMLConverter.getDoubleValue(sVal));
			else if(eleName.equals(XML_PAGE_SIZE_DESC_HEIGHT))
				setHeight(XMLConverter.getDoubleValue(sVal));
			else if(eleName.equals(XML_PAGE_SIZE_DESC_LEFT_MARGIN))
				setLeftMargin(XMLConverter.getDoubleValue(sVal));
			else if(eleName.equals(XML_PAGE_SIZE_DESC_RIGHT_MARGIN))
				setRightMargin(XMLConverter.getDoubleValue(sVal));
			else if(eleName.equals(XML_PAGE_SIZE_DESC_TOP_MARGIN))
				setTopMargin(XMLConverter.getDoubleValue(sVal));
			else if(eleName.equals(XML_PAGE_SIZE_DESC_BOTTOM_MARGIN))
				setBottomMargin(XMLConverter.getDoubleValue(sVal));
			else if(eleName.equals(XML_PAGE_SIZE_DESC_LANDSCAPE))
				setLandscape(XMLConverter.getBooleanValue(sVal));

		}

		@Override
		public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
		{
			// All eight values are written on every save, the format from the field and the rest
			// through their getters.
			writer.writeEnumElement(XML_PAGE_SIZE_DESC_DEFINED_SIZE, definedPageSize, null);
			writer.writeDoubleElement(XML_PAGE_SIZE_DESC_WIDTH, getWidth(), null);
			writer.writeDoubleElement(XML_PAGE_SIZE_DESC_HEIGHT, getHeight(), null);
			writer.writeDoubleElement(XML_PAGE_SIZE_DESC_LEFT_MARGIN, getLeftMargin(), null);
			writer.writeDoubleElement(XML_PAGE_SIZE_DESC_RIGHT_MARGIN, getRightMargin(), null);
			writer.writeDoubleElement(XML_PAGE_SIZE_DESC_TOP_MARGIN, getTopMargin(), null);
			writer.writeDoubleElement(XML_PAGE_SIZE_DESC_BOTTOM_MARGIN, getBottomMargin(), null);
			writer.writeBooleanElement(XML_PAGE_SIZE_DESC_LANDSCAPE, isLandscape(), null);
		}

		@Override
		public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
		{
			// Page size has no object-valued children, so the parser gets null.
			return null;
		}

		
		public DefinedPageSize getDefinedPageSize() {
			return definedPageSize;
		}

		public void setDefinedPageSize(DefinedPageSize definedPageSize) {
			this.definedPageSize = definedPageSize;
		}

		public double getWidth() {
			return width;
		}

		public void setWidth(double width) {
			this.width = width;
		}

		public double getHeight() {
			return height;
		}

		public void setHeight(double height) {
			this.height = height;
		}

		public double getLeftMargin() {
			return leftMargin;
		}

		public void setLeftMargin(double leftMargin) {
			this.leftMargin = leftMargin;
		}

		public double getRightMargin() {
			return rightMargin;
		}

		public void setRightMargin(double rightMargin) {
			this.rightMargin = rightMargin;
		}

		public double getTopMargin() {
			return topMargin;
		}

		public void setTopMargin(double topMargin) {
			this.topMargin = topMargin;
		}

		public double getBottomMargin() {
			return bottomMargin;
		}

		public void setBottomMargin(double bottomMargin) {
			this.bottomMargin = bottomMargin;
		}

		public boolean isLandscape() {
			return landscape;
		}

		public void setLandscape(boolean landscape) {
			this.landscape = landscape;
		}
	}
	
	/**
	 * Report title plus an optional logo given as a URL with width and height, both -1 by default;
	 * every PushDataReportDescription creates one of these at construction.
	 */
	public final static class ReportHeaderDescription extends AbstractXMLSerializeable
	{
		// <pushdata/> tags. IMP: DO NOT CHANGE ANY XML TAG VALUES, unless u have a compatibility strategy
		private static final String XML_REPORT_HDR_DESC_TITLE		= "title";
		// encoded URL in the XML
		private static final String XML_REPORT_HDR_DESC_LOGO_URL	= "url";
		// logo width
		private static final String XML_REPORT_HDR_DESC_WIDTH		= "width";
		// logo height
		private static final String XML_REPORT_HDR_DESC_HEIGHT		= "height";

		private String title;
		// URL string Or local file URL
		private URL logoURL;
		private int logoWidth = -1;
		private int logoHeight = -1;

		public String getTitle()
		{
			return title;
		}
		public void setTitle(String title)
		{
			this.title = title;
		}

		public URL getLogoURL()
		{
			return logoURL;
		}
		public void setLogoURL(URL logoURL)
		{
			this.logoURL = logoURL;
		}
		/**
		 * Parses the string with java.net.URL; on MalformedURLException the stack trace is printed
		 * and the previous logoURL stays, so no exception reaches the caller or readElement.
		 */
		public void setLogoURL(String urlString)
		{
			try {
				this.logoURL = new URL(urlString);
			}
			catch (MalformedURLException e) {
				// just ignore
				e.printStackTrace();
			}
		}
		public int getLogoWidth()
		{
			return logoWidth;
		}
		public void setLogoWidth(int logoWidth)
		{
			this.logoWidth = logoWidth;
		}

		public int getLogoHeight()
		{
			return logoHeight;
		}
		public void setLogoHeight(int logoHeight)
		{
			this.logoHeight = logoHeight;
		}


		// equality
		@Override
		public boolean equals(Object o)
		{
			// Title and URL comparisons are null-safe, and the logo width and height must match
			// exactly.
			if (o == null || ! (o instanceof ReportHeaderDescription) )
				return false;

			final ReportHeaderDescription other = (ReportHeaderDescription)o;

			if (title == null) {
				if (other.title != null)
					return false;
			}
			else if (! title.equals(other.title) )
				return false;

			if (logoWidth != other.logoWidth
				|| logoHeight != other.logoHeight)
				return false;

			if (logoURL == null)
				return other.logoURL == null;
			else
			return logoURL.equals( other.logoURL );
		}

		
		// consistent with equals()
		@Override
		public int hashCode()
		{
			// Uses the same four values as equals, with 0 standing in for a null title or URL.
			int result = 17;
			result = 31*result + ((title == null) ? 0 : title.hashCode());
			result = 31*result + ((logoURL == null) ? 0 : logoURL.hashCode());
			result = 31*result + logoWidth;
			result = 31*result + logoHeight;

			return result;
		}
		
		// overrides from AbstractXMLSerializeable
		@Override
		public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
		{
			// The url element goes through setLogoURL(String), so an unparsable value is printed
			// and ignored rather than stopping the load.
			if (eleName.equals(XML_REPORT_HDR_DESC_TITLE))
				setTitle(sVal);
			else if (eleName.equals(XML_REPORT_HDR_DESC_LOGO_URL))
				setLogoURL(sVal);
			else if (eleName.equals(XML_REPORT_HDR_DESC_WIDTH))
				setLogoWidth(XMLConverter.getInt(sVal));
			else if (eleName.equals(XML_REPORT_HDR_DESC_HEIGHT))
				setLogoHeight(XMLConverter.getInt(sVal));
		}

		@Override
		public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
		{
			// The title is written from the field as is; when there is no logo URL an empty string
			// is passed in its place.
			writer.writeTextElement(XML_REPORT_HDR_DESC_TITLE, title, null);
			String urlString = "";
			if (getLogoURL() != null)
				urlString = getLogoURL().toExternalForm();
			writer.writeTextElement(XML_REPORT_HDR_DESC_LOGO_URL, urlString, null);
			writer.writeIntElement(XML_REPORT_HDR_DESC_WIDTH, getLogoWidth(), null);
			writer.writeIntElement(XML_REPORT_HDR_DESC_HEIGHT, getLogoHeight(), null);
		}

		@Override
		public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
		{
			return null;
		}

		//  - - - - - - - - -
		//  :: Stringable :: 
		//  - - - - - - - - -
		@Override
		public String toString() {
			// A missing logo URL prints as an empty string between the commas.
			return "ReportHeader <" 
			+ getTitle() + ", "
			+ (logoURL == null ? "" : logoURL.toExternalForm()) + ", "
			+ getLogoWidth() + ", "
			+ getLogoHeight()
			+ ">";
		}
	}
}
