/*
 * Adds a report query definition to the base list-of-values object and extends the base class's
 * XML, copy and comparison behavior to cover it. The constructor sets the type name, createMember
 * and saveContents handle an extra "QueryDefinition" child after the base content, and clone and
 * copyTo carry the definition across either by deep copy or by sharing the reference. hasContent
 * compares definitions after the base comparison passes.
 */
package com.torvevia.reports.crlov;

import com.torvevia.lov.LOVObject;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.data.IQueryDefinition;
import com.dranetor.sdk.occa.report.data.QueryDefinition;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

public class ReportLOVObject extends LOVObject
{
	
	private static final String objectTypeName = "BusinessObjects.ReportLOVObject";
	private static final String queryDefinitionTag = "QueryDefinition";


	IQueryDefinition queryDefinition = null;

	public ReportLOVObject() 
	{
		// Sets the type name defined on the base class to this type's name.
		m_objectTypeName = objectTypeName;	
	}

	public void putQueryDefinition(IQueryDefinition queryDefinition)
	{
		this.queryDefinition = queryDefinition;
	}

	public IQueryDefinition getQueryDefinition()
	{
		return queryDefinition;
	}
	
	@Override
	public Object createMember(String eleName, Attributes attributes, XMLSerializationContext context, Map objState, boolean[] bLoaded)
	{
		Object result = null;
		
		if (eleName.equals(queryDefinitionTag))
			result = queryDefinition = (QueryDefinition) ClassFactory.createObject(attributes, context, bLoaded);
		else
			result = super.createMember(eleName,attributes,context,objState,bLoaded);
				
		return result;
	}
	
	@Override
	public void saveContents(XMLWriter writer, XMLSerializationContext context) throws IOException
	{
		super.saveContents(writer, context);
		((QueryDefinition) queryDefinition).save(writer, queryDefinitionTag, context);
	}

	@Override
	public Object clone(boolean writeOperation)
	{
		ReportLOVObject object = new ReportLOVObject();
		// The new object starts empty and takes its state from copyTo.
		copyTo(object, writeOperation);
		return object;
	}

	@Override
	public void copyTo(Object object, boolean writeOperation) 
	{
		ReportLOVObject reportLOVObject = (ReportLOVObject) object;
		super.copyTo(reportLOVObject, writeOperation);

		// Only a write copy of a non-null definition gets its own copy; in every other case both
		// objects share the same definition instance.
		if (queryDefinition != null && writeOperation)
		{
			// When CloneUtil reports the target's existing definition can take the copy, it is
			// filled in place; otherwise a clone replaces it.
			if (CloneUtil.canCopyTo(this.queryDefinition, reportLOVObject.queryDefinition))
				queryDefinition.copyTo(reportLOVObject.queryDefinition, writeOperation);					
			else
				reportLOVObject.queryDefinition = (IQueryDefinition) queryDefinition.clone(writeOperation);
		}
		else
		{
			reportLOVObject.queryDefinition = queryDefinition;
		}
	}

	@Override
	public boolean hasContent(Object object)
	{
		// Returns false for any object that is not a ReportLOVObject, before the base class is
		// asked.
		if (!(object instanceof ReportLOVObject)) {
			return false;
		}
		
		if (!super.hasContent(object)) {
			return false;
		}
		
		ReportLOVObject reportLovObject = (ReportLOVObject) object;
		
		// Called only after the base comparison has passed; CloneUtil.hasContent decides whether
		// the two query definitions match.
		if (!CloneUtil.hasContent(queryDefinition,  reportLovObject.queryDefinition))
		{
			return false;
		}
		
		return true;
	}
	
}
