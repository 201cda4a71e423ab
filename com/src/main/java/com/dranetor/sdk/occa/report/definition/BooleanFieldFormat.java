package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Boolean field format, holding an output format and lazily created condition formulas.
 */
public class BooleanFieldFormat implements IBooleanFieldFormat, IClone, IXMLSerializable, IXMLSerializationOptions
{
	/**
	* Overload constructor with a parameter of another bool format.  This constructor will construct a clone of ToBeClonedBoolFormat
	* @param ToBeClonedBoolFormat The bool field format to be cloned
	*/
	public BooleanFieldFormat(IBooleanFieldFormat ToBeClonedBoolFormat)
	{
		ToBeClonedBoolFormat.copyTo(this, true);
	}

	//* Default constructor
	public BooleanFieldFormat()
	{
	}

	//* @param deep true for a deep copy
	//* @return bool field format clone
	public Object  clone(boolean deep)
	{
		IBooleanFieldFormat oCopy = new BooleanFieldFormat();
		this.copyTo(oCopy, deep);
		return  oCopy;
	}



	public void copyTo(Object pObject, boolean pDeep)
	{

		//  Are we Null ?
		if (pObject == null)  //  Can not set null.
			{throw new ReportSDKNullPointerException("CRSDK00001379");}

		//  Supported.
		if (!(pObject instanceof IBooleanFieldFormat))
		{
			throw new ReportSDKClassCastException("CRSDK00002049");
		}
		IBooleanFieldFormat oCopy = (IBooleanFieldFormat)pObject;

		//copy OutputFormat
		oCopy.setOutputFormat(m_OutputFormat);

		//copy the condition Formula
		if (m_ConditionFormulas == null || !pDeep)
			{oCopy.setConditionFormulas( m_ConditionFormulas);}
		else
		{
			// When possible the formulas are copied into the destination's existing object, which
			// keeps references to it valid; otherwise a clone is assigned. Calling
			// getConditionFormulas on the destination may create an empty object there.
			if(CloneUtil.canCopyTo(m_ConditionFormulas, oCopy.getConditionFormulas()))
			{
				m_ConditionFormulas.copyTo(oCopy.getConditionFormulas(), pDeep);
			}
			else
			{
				oCopy.setConditionFormulas((BooleanFieldFormatConditionFormulas)this.m_ConditionFormulas.clone(pDeep));
			}

		}
	}


	//Implement ISerializable
   	// returns object if property requires IXMLSerializable, else returns null.
	public Object createMember(String pcTag, Attributes xmlAttr, XMLSerializationContext ctxt,  Map objectState,
		boolean[] bResolvePuid)
	{
		Object obj = null;

		if( pcTag.equals("ConditionFormulas") )
		{
			obj = ClassFactory.createObject(xmlAttr, ctxt, bResolvePuid);
			if (obj != null)
			{
				m_ConditionFormulas = (BooleanFieldFormatConditionFormulas )obj;
			}
		}

		return obj;
	}

	public void startElement(String pcTag,  java.util.Map objState, Attributes xmlAttr) {}
	public void endElement(String pcTag, java.util.Map objState) {}

	
	public BooleanFieldFormatConditionFormulas getConditionFormulas()
	{
		// The getter creates the formulas on first use, so it never returns null; this is why
		// hasContent and saving read the field directly.
		if (m_ConditionFormulas == null)
		{
			m_ConditionFormulas = new BooleanFieldFormatConditionFormulas();
		}
		return m_ConditionFormulas;
	}

	public BooleanOutputFormat getOutputFormat()
	{
		return m_OutputFormat;
	}

	//* @param   , compare this object and the parameter
	//* @return bool to indicate has content or not
	public boolean hasContent (Object pObject)
	{
		if (pObject == null)  //  Can not hold null.
			return false;

		//  Supported.
		if (!(pObject instanceof IBooleanFieldFormat))
		{
			return (false);
		}
		IBooleanFieldFormat oFormat = (IBooleanFieldFormat)pObject;

		// Check for different outputFormat
		if (m_OutputFormat != oFormat.getOutputFormat())
			return (false);

		BooleanFieldFormatConditionFormulas oCondition = null;
		// The field is read directly so that comparison does not create formulas on this or the
		// other object as a side effect.
		if (oFormat instanceof BooleanFieldFormat)
			oCondition	=	((BooleanFieldFormat)oFormat).internalGetConditionFormulas();
		else
			oCondition	=	oFormat.getConditionFormulas();

		if (!CloneUtil.hasContent(m_ConditionFormulas, oCondition))
			return (false);


		return (true);

	}

	BooleanFieldFormatConditionFormulas internalGetConditionFormulas()
	{
		return m_ConditionFormulas;
	}

	//* @param name of the XML element, its value, and the xmlattributes
	//*
	public void readElement(String pcTag, String pcValue, Attributes xmlAttr, java.util.Map objState)
	{
		//  read the properties.
		if (pcTag.equals("OutputFormat"))
		{
			// An unknown value throws from from_string instead of keeping the default.
			m_OutputFormat = BooleanOutputFormat.from_string(pcValue);
		}
	}

	//* @param outputStream, OutputStream 2 save to
	public void save(XMLWriter oStream, XMLSerializationContext ctxt) throws IOException
	{
		// Get the type
		String pcType = XMLConverter.getXMLFromClassName(getClass().getName());

		// Get the header information
		Properties hs = XMLSerializationHelper.getHeaderAttributes(pcType);

		// Write the header file
		oStream.writeStartElement("PriteRio.BooleanFieldFormat", hs);
		// Write the contents
		saveContents(oStream, ctxt);
		// End the element
		oStream.writeEndElement("PriteRio.BooleanFieldFormat");
	}	

	public void save(XMLWriter oStream, String pcTag, XMLSerializationContext ctxt) throws IOException
	{
		oStream.writeStartObjectElement(pcTag, "2", this, ctxt);
		saveContents(oStream, ctxt);
		oStream.writeEndElement(pcTag);
	}
	public void saveContents(XMLWriter oStream, XMLSerializationContext ctxt) throws IOException
	{
		oStream.writeEnumElement("OutputFormat", m_OutputFormat, null);
		{
				// Null or empty formulas are written as a null object, so an empty collection is
				// not serialized.
				oStream.writeObjectElement(m_ConditionFormulas != null && m_ConditionFormulas.count()>0 ? m_ConditionFormulas : null, "ConditionFormulas", ctxt);
		}
	}

	// IXMLSerializationOptions: Returns true.
	public boolean skipWritingIdenticalObject()
	{
		// This tells the serializer that an identical object already written may be skipped.
		return true;
	}

	public void setConditionFormulas(BooleanFieldFormatConditionFormulas oConditionFormulas)
	{
		m_ConditionFormulas = oConditionFormulas;
	}

	public void setOutputFormat(BooleanOutputFormat outputFormat)
	{
		// The output format is never null, which saveContents and hasContent rely on.
		if (outputFormat == null)
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00002050");
		}
		m_OutputFormat = outputFormat;
	}

	private BooleanOutputFormat m_OutputFormat = BooleanOutputFormat.trueOrFalse;
	private BooleanFieldFormatConditionFormulas m_ConditionFormulas = null;


}
