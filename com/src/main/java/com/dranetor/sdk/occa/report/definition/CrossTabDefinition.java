/*
 * Keeps the four lists that define a cross-tab (row groups, column groups, summaries, calculated
 * members) and passes list events from the group and summary lists to registered CrossTabObject
 * instances through one shared listener. The getters create missing lists on demand and attach
 * that listener. The setters attach it to the new list and fire a change event whose source is
 * that list. copyTo either copies into the destination's existing lists, clones, or shares
 * references, and clone is an empty definition filled by copyTo. On XML load, createMember sends
 * the four known element names through the setters, so loaded lists are wired up the same way as
 * lists set in code.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IListEventListener;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * The data of a cross-tab: its row groups, column groups, summaries and calculated members.
 * The cross-tab objects registered with addEventListener hear of every change to the group and
 * summary lists, so that they can resize their format.
 */
public class CrossTabDefinition implements ICrossTabDefinition, IClone, IXMLSerializable
{
    /**
     * These stay null until a getter or setter runs. saveContents reads the raw fields, so a list
     * that was never touched is passed to the writer as null.
     */
    private Groups m_rowGroups = null;
    private Groups m_columnGroups = null;
    private CrossTabSummaries m_summaryFields = null;
    private CrossTabCalculatedMembers m_calculatedMembers = null;

    /**
     * Forwards the list events of the group and summary lists to the cross-tab objects.
     */
    private final List<CrossTabObject> m_crossTabObjects = new ArrayList<CrossTabObject>();
    /**
     * One listener instance is added to each group and summary list, so an event from any of those
     * lists reaches every registered cross-tab object.
     */
    private final IListEventListener m_listListener = new IListEventListener()
    {
        public void onChange(EventObject event)
        {
            // Iterating over a copy lets a cross-tab object call addEventListener while it is
            // being notified without a ConcurrentModificationException from the live list.
            for (CrossTabObject crossTabObject : new ArrayList<CrossTabObject>(m_crossTabObjects))
            {
                crossTabObject.onDefinitionChanged(event);
            }
        }
    };

    /**
     * Builds an empty definition and deep-copies src into it. The getters create the lists that
     * copyTo can then copy into.
     */
    public CrossTabDefinition(ICrossTabDefinition src)
    {
        src.copyTo(this, true);
    }

    public CrossTabDefinition()
    {
    }

    /**
     * Registers a cross-tab object to be told of changes to the group and summary lists, including
     * lists set later.
     */
    void addEventListener(CrossTabObject crossTabObject)
    {
        // A duplicate registration is ignored, so each object gets one call per event.
        if (!m_crossTabObjects.contains(crossTabObject))
        {
            m_crossTabObjects.add(crossTabObject);
        }
    }

    private void fireDefinitionChanged(Object list)
    {
        // Setting a list to null fires nothing, so listeners are not told that the list was
        // cleared.
        if (list != null)
        {
            m_listListener.onChange(new EventObject(list));
        }
    }

    public Object clone(boolean deepClone)
    {
        CrossTabDefinition definition = new CrossTabDefinition();
        copyTo(definition, deepClone);
        return definition;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // A null destination also fails the instanceof test, so null throws the class-cast error
        // rather than a null-pointer error.
        if (!(destObject instanceof ICrossTabDefinition))
        {
            throw new ReportSDKClassCastException("CRSDK00002126");
        }
        ICrossTabDefinition dest = (ICrossTabDefinition)destObject;
        // For a deep copy of a non-null list, the content goes into the destination's own list
        // when CloneUtil allows it (on a CrossTabDefinition the getter creates one if needed),
        // otherwise a clone is set. A shallow copy, or a null source, gives the destination the
        // same reference or null. The next three blocks repeat this for the other lists.
        if (m_rowGroups != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_rowGroups, dest.getRowGroups()))
                m_rowGroups.copyTo(dest.getRowGroups(), deepCopy);
            else
                dest.setRowGroups((Groups)m_rowGroups.clone(deepCopy));
        }
        else
            dest.setRowGroups(m_rowGroups);
        if (m_columnGroups != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_columnGroups, dest.getColumnGroups()))
                m_columnGroups.copyTo(dest.getColumnGroups(), deepCopy);
            else
                dest.setColumnGroups((Groups)m_columnGroups.clone(deepCopy));
        }
        else
            dest.setColumnGroups(m_columnGroups);
        if (m_summaryFields != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_summaryFields, dest.getSummaryFields()))
                m_summaryFields.copyTo(dest.getSummaryFields(), deepCopy);
            else
                dest.setSummaryFields((CrossTabSummaries)m_summaryFields.clone(deepCopy));
        }
        else
            dest.setSummaryFields(m_summaryFields);
        // Calculated members follow the same pattern, but their setter attaches no listener and
        // fires no event.
        if (m_calculatedMembers != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_calculatedMembers, dest.getCalculatedMembers()))
                m_calculatedMembers.copyTo(dest.getCalculatedMembers(), deepCopy);
            else
                dest.setCalculatedMembers((CrossTabCalculatedMembers)m_calculatedMembers.clone(deepCopy));
        }
        else
            dest.setCalculatedMembers(m_calculatedMembers);
    }

    /**
     * The getters are used on both sides, so comparing creates empty lists on this object, and on
     * the other one when it is a CrossTabDefinition. The first list that differs ends the check
     * with false.
     */
    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof ICrossTabDefinition))
        {
            return false;
        }
        ICrossTabDefinition other = (ICrossTabDefinition)obj;
        return CloneUtil.hasContent(getRowGroups(), other.getRowGroups())
            && CloneUtil.hasContent(getColumnGroups(), other.getColumnGroups())
            && CloneUtil.hasContent(getSummaryFields(), other.getSummaryFields())
            && CloneUtil.hasContent(getCalculatedMembers(), other.getCalculatedMembers());
    }

    /**
     * Creates an empty list on first access, so this getter never returns null.
     */
    public Groups getRowGroups()
    {
        // A lazily created list gets the listener but fires no change event.
        if (m_rowGroups == null)
        {
            m_rowGroups = new Groups();
            m_rowGroups.addEventListener(m_listListener);
        }
        return m_rowGroups;
    }

    public void setRowGroups(Groups rowGroups)
    {
        m_rowGroups = rowGroups;
        // The listener is attached before the event is fired, so later edits to the new list are
        // forwarded too.
        if (rowGroups != null)
        {
            rowGroups.addEventListener(m_listListener);
        }
        fireDefinitionChanged(rowGroups);
    }

    /**
     * Creates an empty list on first access, so this getter never returns null.
     */
    public Groups getColumnGroups()
    {
        if (m_columnGroups == null)
        {
            m_columnGroups = new Groups();
            m_columnGroups.addEventListener(m_listListener);
        }
        return m_columnGroups;
    }

    public void setColumnGroups(Groups columnGroups)
    {
        m_columnGroups = columnGroups;
        if (columnGroups != null)
        {
            columnGroups.addEventListener(m_listListener);
        }
        fireDefinitionChanged(columnGroups);
    }

    /**
     * Creates an empty list on first access, so this getter never returns null.
     */
    public CrossTabSummaries getSummaryFields()
    {
        if (m_summaryFields == null)
        {
            m_summaryFields = new CrossTabSummaries();
            m_summaryFields.addEventListener(m_listListener);
        }
        return m_summaryFields;
    }

    public void setSummaryFields(CrossTabSummaries summaryFields)
    {
        m_summaryFields = summaryFields;
        if (summaryFields != null)
        {
            summaryFields.addEventListener(m_listListener);
        }
        fireDefinitionChanged(summaryFields);
    }

    /**
     * Creates an empty list on first access, so this getter never returns null.
     */
    public CrossTabCalculatedMembers getCalculatedMembers()
    {
        // Unlike the other three lists, this one gets no listener.
        if (m_calculatedMembers == null)
        {
            m_calculatedMembers = new CrossTabCalculatedMembers();
        }
        return m_calculatedMembers;
    }

    public void setCalculatedMembers(CrossTabCalculatedMembers calculatedMembers)
    {
        m_calculatedMembers = calculatedMembers;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // ClassFactory builds the child from its attributes. When it returns null, no field
        // changes. An element name outside the four known ones still gets an object back, but
        // nothing stores it.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (newObj == null)
            return null;
        // Going through the setters wires the loaded lists to the listener and notifies any
        // objects already registered.
        if (eleName.equals("RowGroups"))
            setRowGroups((Groups)newObj);
        else if (eleName.equals("ColumnGroups"))
            setColumnGroups((Groups)newObj);
        else if (eleName.equals("SummaryFields"))
            setSummaryFields((CrossTabSummaries)newObj);
        else if (eleName.equals("CalculatedMembers"))
            setCalculatedMembers((CrossTabCalculatedMembers)newObj);
        return newObj;
    }

    /**
     * All content is made of child objects, so there are no simple-valued elements to read and no
     * start or end work.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The root element name comes from the runtime class name, so a subclass writes its own
        // type name.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        // Writes this object under the caller's tag, with the body shared with the root form
        // through saveContents.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Fields that were never created are written as null, not as empty lists.
        writer.writeObjectElement(m_rowGroups, "RowGroups", ctxt);
        writer.writeObjectElement(m_columnGroups, "ColumnGroups", ctxt);
        writer.writeObjectElement(m_summaryFields, "SummaryFields", ctxt);
        writer.writeObjectElement(m_calculatedMembers, "CalculatedMembers", ctxt);
    }
}
