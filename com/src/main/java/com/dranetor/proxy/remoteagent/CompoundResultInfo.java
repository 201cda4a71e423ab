/*
 * Extends a result record with one entry per sub-request and the index of the sub-request that
 * failed, and reads and writes both alongside the inherited result data. During reading,
 * createMember sends "ResultObject" and "PrevResultInfo" children to inherited setters and appends
 * "Result" children to the list, while readElement picks up "FailedRequestIndex" and copies it
 * into the line number. getErrorMsg takes its message from the previous result first and otherwise
 * from the entry at the failed index. Writing emits the inherited contents, then the index, then
 * each entry as "Result" in list order.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class CompoundResultInfo extends ResultInfo
{
	/**
	 * -1 means no failed request; getErrorMsg then skips the list and returns "", and saveContents
	 * still writes -1.
	 */
	private int m_nFailedRequestIndex = -1;
	/**
	 * Null until first use through getResultInfos; getResultInfoByIndex throws the SDK exception
	 * while it is null.
	 */
	private ArrayList m_vecResultInfos = null;

	public CompoundResultInfo()
	{
		super();
	}

	public void add(ResultInfo resultInfo)
	{
		getResultInfos().add(resultInfo);
	}

	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		Object newObj = ClassFactory.createObject (attrs, ctxt, bLoaded);

		if (eleName.equals("ResultObject"))
		{
			if (newObj != null)
			{
				setResultObj((IXMLSerializable) newObj);
			}
		}
		else if (eleName.equals("PrevResultInfo"))
		{
			if (newObj != null)
			{
				setPreviousResultInfo((ResultInfo) newObj);
			}
		}
		else if (eleName.equals("Result"))
		{
			if (newObj != null)
			{
				// Appended without a type check, while getErrorMsg and saveContents later cast
				// each entry to ResultInfo, so "Result" children must be ResultInfo objects for
				// those casts to succeed.
				getResultInfos().add (newObj);
			}
		}

		return newObj;
	}


	/**
	 * With recursion on, a previous result info decides the message outright; otherwise the entry
	 * at the failed index is asked. Example: with two entries and index 1, entry 1's message is
	 * returned, or "" if that message is null or empty. An index beyond the list raises the list's
	 * IndexOutOfBoundsException.
	 */
	public String getErrorMsg(boolean bRecurse)
	{
		// failed requests are recursed backwards
		if (bRecurse && (getPreviousResultInfo() != null))
		{
			return getPreviousResultInfo().getErrorMsg(bRecurse);
		}

		// No previous result info: return the error message of the contained result
		// at the failed request index.
		if (m_vecResultInfos != null
			&& m_vecResultInfos.size() > 0
			&& m_nFailedRequestIndex != -1)
		{
			ResultInfo failedResultInfo = (ResultInfo) m_vecResultInfos.get(m_nFailedRequestIndex);
			String res = failedResultInfo.getErrorMsg(bRecurse);
			if (res != null && res.length() > 0)
			{
				return res;
			}
		}
		return "";
	}

	public int getFailedRequestIndex()
	{
		return m_nFailedRequestIndex;
	}

	public ResultInfo getResultInfoByIndex(int index)
	{
		if (m_vecResultInfos != null)
		{
			return (ResultInfo) m_vecResultInfos.get(index);
		}
		else
		{
			throw new ReportSDKIndexOutOfBoundsException("CRSDK00001532");
		}
	}

	/**
	 * add and createMember both append through this method, so both fill the same list.
	 */
	private ArrayList getResultInfos()
	{
		if (m_vecResultInfos == null)
		{
			m_vecResultInfos = new ArrayList ();
		}
		return m_vecResultInfos;
	}

	public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
	{
		super.readElement(eleName, sVal, attrs, objState);

		if (eleName.equals("FailedRequestIndex"))
		{
			m_nFailedRequestIndex = XMLConverter.getInt(sVal);
			// the failed request index is also reported as the line number
			setLineNumber(m_nFailedRequestIndex);
		}
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt)
		throws IOException
	{
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

		writer.writeStartElement("CrystalAnalysis.CompoundResultInfo", attrs);

		saveContents(writer, ctxt);

		writer.writeEndElement("CrystalAnalysis.CompoundResultInfo");
	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
		throws IOException
	{
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
		throws IOException
	{
		super.saveContents(writer,ctxt);

		// Failed Request Index
		writer.writeIntElement("FailedRequestIndex", m_nFailedRequestIndex, null);

		// Result Information objects
		if (m_vecResultInfos != null)
		{
			int nItems = m_vecResultInfos.size();
			for (int itemN = 0; itemN < nItems; itemN++)
			{
				ResultInfo theValue = (ResultInfo) m_vecResultInfos.get(itemN);
				writer.writeObjectElement(theValue, "Result", ctxt);
			}
		}
	}

	public void setFailedRequestIndex(int failedRequestIndex)
	{
		this.m_nFailedRequestIndex = failedRequestIndex;
	}

}
