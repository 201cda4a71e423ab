package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.reports.common.ThreadLocaleInformation;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Describes a Special Field.
 */
public class SpecialField extends Field implements ISpecialField {
	private SpecialFieldType m_SpecialType = SpecialFieldType.recordNumber;

	/**
	 * Creates a deep copy of a special field object.
	 * 
	 * @param src the special field to be copied
	 */
    public SpecialField( final ISpecialField src )
    {
		// The source copies into this object. As a result, the field initialiser's recordNumber
		// default is overwritten by the source's values.
		src.copyTo(this, true);
	}

	/**
	 * Creates a special field with a specific special type.
	 * 
	 * @param specialType the type of which this field should be created
	 */
	public SpecialField(final SpecialFieldType specialType) {
		setSpecialType(specialType);
	}

	/** Creates a special field. */
	public SpecialField() {
		// Calling the setter, rather than relying only on the field initialiser, also sets the
		// name, value type and length that go with recordNumber.
		setSpecialType(SpecialFieldType.recordNumber);
	}

	/**
	 * Creates a deep or shallow copy of the object
	 * 
	 * @param deepClone if false creates a shallow copy. Otherwise makes a deep
	 *            copy.
	 * @return the copy of the current object
	 */
	public Object clone( final boolean deepClone )
    {
		// The new object starts as recordNumber, and copyTo then replaces that type with this
		// field's type.
		final ISpecialField specialField = new SpecialField();
		this.copyTo(specialField, deepClone);
		return specialField;
    }

	/**
	 * Copies this special field to <code>destObject</code>, if it is a special field.
	 * 
	 * @param destObject the object to which to copy this object to.
	 * @param deepCopy whether to make a deep copy.
	 */
	public void copyTo( final Object destObject, final boolean deepCopy )
    {
		// The base fields are copied before the type check. With a non-special destination, that
		// copy runs before the exception is thrown.
		super.copyTo(destObject, deepCopy);
		if( !(destObject instanceof ISpecialField))
			throw new ReportSDKClassCastException("CRSDK00001989");

		final ISpecialField destSpecialField = (ISpecialField) destObject;
		// When the destination is a SpecialField, this call resets its name, value type and length
		// from the special type. It overwrites whatever the base copy wrote for those values.
		destSpecialField.setSpecialType(m_SpecialType);
	}

	/**
	 * Returns the kind of this field object.
	 * 
	 * @return <code>specialField</code> always returns this
	 */
	public FieldKind getKind() {
		return FieldKind.specialField;
	}

	/**
	 * Returns the special type of this field object.
	 * 
	 * @return the special type of this field object
	 */
	public SpecialFieldType getSpecialType() {
		return m_SpecialType;
	}

	/**
	 * Returns <code>true</code> if the given object has the same properties as
	 * this special field.
	 * 
	 * @param srcSpecialField the special field to compare this field to
	 */
	public boolean hasContent( final Object srcSpecialField ) {
		if (srcSpecialField == null)
			return false;
		if ( !(srcSpecialField instanceof ISpecialField))
			return false;

		final ISpecialField specialField = (ISpecialField) srcSpecialField;
		// The base properties are compared first, and the special type is compared only when they
		// match. The comparison uses identity (!=), so the two fields must hold the same type
		// instance.
		if ( !super.hasContent(specialField))
			return false;
		if (m_SpecialType != specialField.getSpecialType())
			return false;
		return true;
	}

	/**
	 * Reads attribute values from the XML stream for the specified element.
	 * 
	 * @param eleName Element name
	 * @param sVal Element value
	 * @param attrs Element attributes
	 * @param objState XML context
	 */
	public void readElement(String eleName, String sVal, Attributes attrs,
			Map objState) {
		// The base class handles every element first, and only "SpecialType" is handled on top of
		// that.
		super.readElement(eleName, sVal, attrs, objState);

		// Only the enum field is assigned here, and setSpecialType is not called. The name, type
		// and length are therefore left as they are when this element is read.
		if (eleName.equals("SpecialType"))
			m_SpecialType = SpecialFieldType.from_string(sVal);
	}

    @Override
    public void save(XMLWriter xmlOut, XMLSerializationContext ctxt) throws IOException
    {
        final String sTypeName = XMLConverter.getXMLFromClassName(this.getClass()
                .getName());
        final Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // The element is wrapped in a fixed "PriteRio.SpecialField" tag, and header
        // attributes are built from the class's XML type name.
        xmlOut.writeStartElement("PriteRio.SpecialField", attrs);

        saveContents(xmlOut, ctxt);

        xmlOut.writeEndElement("PriteRio.SpecialField");
    }

	public void save( final XMLWriter xmlOut, final String sTag,
                      final XMLSerializationContext ctxt) throws IOException {
		// This overload lets the caller choose the tag name, while the contents written are the
		// same as in the other save overload.
		xmlOut.writeStartObjectElement(sTag, "2", this, ctxt);
		this.saveContents(xmlOut, ctxt);
		xmlOut.writeEndElement(sTag);
	}

	/**
	 * Writes out the special field object properties (qualified and
	 * unqualified) to the XML stream.
	 * 
	 * @param xmlOut XML writer object
	 * @param ctxt output context
	 */
	public void saveContents( final XMLWriter xmlOut, final XMLSerializationContext ctxt ) throws IOException {
		super.saveContents(xmlOut, ctxt);
		// The special type is written after the base contents, and readElement reads it back under
		// the same "SpecialType" element name.
		xmlOut.writeEnumElement("SpecialType", m_SpecialType, null);
	}

	/**
	 * Sets the type for this special field.
	 * 
	 * @param specialType the special field type
	 */
	public void setSpecialType(final SpecialFieldType specialType) {
		// A null type is rejected before m_SpecialType changes, so the field never holds a null
		// type.
		if (specialType == null)
			throw new ReportSDKIllegalArgumentException("CRSDK00001990");
		m_SpecialType = specialType;
		// Each case assigns m_Name directly instead of calling setName. setName calls back into
		// this method, so routing through it here would recurse. Each case keeps the value type
		// and the length in step, because the length is derived from the same FieldValueType.
		switch (m_SpecialType.value()) {

		// The record key has the same type and length as the record number (case 8), but its
		// own name, so the name alone tells these two special types apart.
		case SpecialFieldType._recordKey:
			setType(FieldValueType.int32uField);
			m_Name = "RecordKey";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.int32uField));
			break;

		case SpecialFieldType._recordGroupPath:
			setType(FieldValueType.stringField);
			m_Name = "GroupPath";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;

		case SpecialFieldType._printDate:
			setType(FieldValueType.dateField);
			m_Name = "PrintDate";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.dateField));
			break;

		case SpecialFieldType._printTime:
			setType(FieldValueType.timeField);
			m_Name = "PrintTime";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.timeField));
			break;

		case SpecialFieldType._modificationDate:
			setType(FieldValueType.dateField);
			m_Name = "ModificationDate";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.dateField));
			break;

		case SpecialFieldType._modificationTime:
			setType(FieldValueType.timeField);
			m_Name = "ModificationTime";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.timeField));
			break;

		case SpecialFieldType._dataDate:
			setType(FieldValueType.dateField);
			m_Name = "DataDate";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.dateField));
			break;

		case SpecialFieldType._dataTime:
			setType(FieldValueType.timeField);
			m_Name = "DataTime";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.timeField));
			break;

		case SpecialFieldType._recordNumber:
			setType(FieldValueType.int32uField);
			m_Name = "RecordNumber";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.int32uField));
			break;

		case SpecialFieldType._pageNumber:
			setType(FieldValueType.int32uField);
			m_Name = "PageNumber";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.int32uField));
			break;

		case SpecialFieldType._groupNumber:
			setType(FieldValueType.int32uField);
			m_Name = "GroupNumber";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.int32uField));
			break;

		case SpecialFieldType._totalPageCount:
			setType(FieldValueType.int32uField);
			m_Name = "TotalPageCount";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.int32uField));
			break;

		case SpecialFieldType._reportTitle:
			setType(FieldValueType.stringField);
			m_Name = "ReportTitle";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;

		case SpecialFieldType._reportComments:
			setType(FieldValueType.stringField);
			m_Name = "ReportComments";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;

		case SpecialFieldType._recordSelection:
			setType(FieldValueType.stringField);
			m_Name = "RecordSelection";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;

		case SpecialFieldType._groupSelection:
			setType(FieldValueType.stringField);
			m_Name = "GroupSelection";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;

		case SpecialFieldType._fileName:
			setType(FieldValueType.stringField);
			m_Name = "Filename";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;

		case SpecialFieldType._fileAuthor:
			setType(FieldValueType.stringField);
			m_Name = "FileAuthor";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;

		case SpecialFieldType._fileCreationDate:
			setType(FieldValueType.dateField);
			m_Name = "FileCreationDate";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.dateField));
			break;

		case SpecialFieldType._pageNOfM:
			setType(FieldValueType.stringField);
			m_Name = "PageNofM";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;

		case SpecialFieldType._reportPath:
			setType(FieldValueType.stringField);
			m_Name = "ReportPath";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;

		case SpecialFieldType._recordGroupNamePath:
			setType(FieldValueType.stringField);
			m_Name = "RecordGroupNamePath";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;

		case SpecialFieldType._hPageNumber:
			setType(FieldValueType.int32uField);
			m_Name = "HPageNumber";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.int32uField));
			break;

		case SpecialFieldType._printTimeZone:
			setType(FieldValueType.stringField);
			m_Name = "PrintTimeZone";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;

		case SpecialFieldType._dataTimeZone:
			setType(FieldValueType.stringField);
			m_Name = "DataTimeZone";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;

		case SpecialFieldType._contentLocale:
			setType(FieldValueType.stringField);
			m_Name = "ContentLocale";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;
			
		case SpecialFieldType._currentCEUserName:
			setType(FieldValueType.stringField);
			m_Name = "CurrentCEUserName";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;
		
		case SpecialFieldType._currentCEUserTimeZone:
			setType(FieldValueType.stringField);
			m_Name = "CurrentCEUserTimeZone";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;
		
		case SpecialFieldType._currentCEUserID:
			setType(FieldValueType.int32uField);
			m_Name = "CurrentCEUserID";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.int32uField));
			break;

	    case SpecialFieldType._selectionLocale:
			setType(FieldValueType.stringField);
			m_Name = "SelectionLocale";
			setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
			break;
			
		// An unlisted value only renames the field to "SpecialField". Whatever type and length the
		// field already had stay in place.
		default:
			m_Name = "SpecialField";
			break;
		}

		return;
	}

	/**
	 * Sets the name of the SpecialField object. Used to determine the field
	 * value type based on the name of the field. Ex: PageNumber returns the
	 * value of the current page.
	 */
	public void setName( final String name ) {
		// The name is matched exactly and case-sensitively against the formula names. Null, empty
		// or unknown names raise an exception, and the current type is left unchanged.
		final SpecialFieldType type = getSpecialFieldType(name);

		if (type == null)
			throw new ReportSDKIllegalArgumentException("CRSDK00001991",
					SDKResourceManager.getString(
							"Error_InvalidSpecialFieldName",
							ThreadLocaleInformation.GetProductLocale()));

		// Sets the type through setSpecialType rather than assigning m_Name. This means the stored
		// name, value type and length always come from the type's own table entry. For example,
		// passing "PageNumber" stores m_Name "PageNumber" with an int32u type and length.
		setSpecialType(type);
		return;
	}
	
    /**
     * Returns a field name to use in the report formula
     */
    public String getFormulaForm()
    {
        // A null name becomes an empty string, so callers building a formula never receive null.
        return getName() == null ? "" : getName();
    }
    
    /**
     * @see com.dranetor.sdk.occa.report.data.Field#getDisplayName(FieldDisplayNameType, Locale)
     */
    public String getDisplayName( final FieldDisplayNameType displayName, final Locale locale)
    {
        String name = super.getDisplayName( displayName, locale);
        // The fileName type has "Filename" as its stored name, but its formula display name is
        // "FilePathName". Every other type and display kind keeps the base result.
        if ( m_SpecialType == SpecialFieldType.fileName && 
             displayName == FieldDisplayNameType.formulaName)
        {
            name = "FilePathName";
        }
        return name;
    }
	
	private SpecialFieldType getSpecialFieldType( final String formulaForm )
	{
		// Null and empty input return null, and setName turns that null into an invalid-name
		// exception.
		if(formulaForm == null || formulaForm.length() == 0) 			return null;
		
		if ( formulaForm.equals("ContentLocale")) 		return SpecialFieldType.contentLocale;
		if ( formulaForm.equals("DataDate")) 			return SpecialFieldType.dataDate;
		if ( formulaForm.equals("DataTime")) 			return SpecialFieldType.dataTime;
		if ( formulaForm.equals("DataTimeZone")) 		return SpecialFieldType.dataTimeZone;
		if ( formulaForm.equals("FileAuthor")) 			return SpecialFieldType.fileAuthor;
		if ( formulaForm.equals("FileCreationDate")) 	return SpecialFieldType.fileCreationDate;
		if ( formulaForm.equals("Filename")) 			return SpecialFieldType.fileName;
		if ( formulaForm.equals("GroupNumber")) 		return SpecialFieldType.groupNumber;
		if ( formulaForm.equals("GroupSelection")) 		return SpecialFieldType.groupSelection;
		if ( formulaForm.equals("HPageNumber")) 		return SpecialFieldType.hPageNumber;
		if ( formulaForm.equals("ModificationDate")) 	return SpecialFieldType.modificationDate;
		if ( formulaForm.equals("ModificationTime")) 	return SpecialFieldType.modificationTime;
		if ( formulaForm.equals("PageNofM")) 			return SpecialFieldType.pageNOfM;
		if ( formulaForm.equals("PageNumber")) 			return SpecialFieldType.pageNumber;
		if ( formulaForm.equals("PrintDate")) 			return SpecialFieldType.printDate;
		if ( formulaForm.equals("PrintTime")) 			return SpecialFieldType.printTime;
		if ( formulaForm.equals("PrintTimeZone")) 		return SpecialFieldType.printTimeZone;
		if ( formulaForm.equals("RecordGroupNamePath")) return SpecialFieldType.recordGroupNamePath;
		if ( formulaForm.equals("GroupPath")) 			return SpecialFieldType.recordGroupPath;
		// "RecordKey" is accepted here, and the recordKey case of setSpecialType assigns it as a name.
		if ( formulaForm.equals("RecordKey")) 			return SpecialFieldType.recordKey;
		if ( formulaForm.equals("RecordNumber")) 		return SpecialFieldType.recordNumber;
		if ( formulaForm.equals("RecordSelection")) 	return SpecialFieldType.recordSelection;
		if ( formulaForm.equals("ReportComments")) 		return SpecialFieldType.reportComments;
		if ( formulaForm.equals("ReportPath")) 			return SpecialFieldType.reportPath;
		if ( formulaForm.equals("ReportTitle")) 		return SpecialFieldType.reportTitle;
		if ( formulaForm.equals("TotalPageCount")) 		return SpecialFieldType.totalPageCount;
		if ( formulaForm.equals("CurrentCEUserID")) 			return SpecialFieldType.currentCEUserID;
		if ( formulaForm.equals("CurrentCEUserName")) 			return SpecialFieldType.currentCEUserName;
		if ( formulaForm.equals("CurrentCEUserTimeZone")) 			return SpecialFieldType.currentCEUserTimeZone;
        if ( formulaForm.equals("SelectionLocale")) 			return SpecialFieldType.selectionLocale;
		
		return null;
	}

}
