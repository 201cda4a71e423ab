/*
 * Holds an ordered list of child requests and moves that list to and from XML. While reading, the
 * serializer calls createMember for each child element, and only "Request" elements whose object
 * is a RequestBase are appended. When writing, either save overload wraps saveContents, which
 * emits each child under a "Request" tag in insertion order, so reading the saved output rebuilds
 * the same sequence. The list is created on the first add, so a new instance writes no children
 * and reports zero requests.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class CompoundRequest
	extends RequestBase
{
	/**
	 * Stays null until add is first called; getNRequests and saveContents treat null as empty, but
	 * getRequest throws instead.
	 */
	private ArrayList m_Requests = null;

	public void add(RequestBase request)
	{
		if (m_Requests == null)
		{
			m_Requests = new ArrayList ();
		}

		m_Requests.add(request);
	}

	/**
	 * The factory builds an object for every element, and that object is returned even when it is
	 * not kept, so a child that is not a "Request" or not a RequestBase goes back to the caller
	 * without being added.
	 */
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		Object newObj = ClassFactory.createObject (attrs, ctxt, bLoaded);

		if (eleName.equals("Request"))
		{
			if ((newObj != null)
				&& (newObj instanceof RequestBase))
			{
				add((RequestBase) newObj);
			}
		}

		return newObj;
	}

	public void endElement(String eleName, Map objState) {}

	/**
	 * Once the list exists, range checks are left to it, so an out-of-range index raises the
	 * list's IndexOutOfBoundsException; the SDK exception covers only the case where nothing was
	 * ever added.
	 */
	public RequestBase getRequest(int index)
	{
		if (m_Requests != null)
		{
			return (RequestBase) m_Requests.get(index);
		}
		else
		{
			throw new ReportSDKIndexOutOfBoundsException("CRSDK00001531");
		}
	}

	public int getNRequests()
	{
		// Returns zero when no request has been added, as saveContents treats that case as empty.
		return (m_Requests == null) ? 0 : m_Requests.size();
	}

	public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {}

	public void save(XMLWriter writer, XMLSerializationContext ctxt)
		throws IOException
	{
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

		// Uses a fixed root tag and header attributes built from the class name, whereas the
		// tagged overload opens the element under the caller's tag through
		// writeStartObjectElement.
		writer.writeStartElement("CrystalAnalysis.CompoundRequest", attrs);

		saveContents(writer, ctxt);

		writer.writeEndElement("CrystalAnalysis.CompoundRequest");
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
		if (m_Requests != null)
		{
			int nItems = m_Requests.size();
			for (int itemN = 0; itemN < nItems; itemN++)
			{
				// Goes through getRequest, which is safe here because the list is known to be
				// non-null and itemN stays below its size.
				RequestBase theCompoundRequest = getRequest(itemN);

				writer.writeObjectElement(theCompoundRequest, "Request", ctxt);
			}
		}
	}

	public void startElement(String eleName, Map objState, Attributes attrs) {}
}
