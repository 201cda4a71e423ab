/*
 * Represents one node of a totals tree: a name, a record count, a first record key, an options
 * value and a group path, with child nodes held in a TotallerNodes collection. copyTo and clone
 * copy these fields onto any ITotallerNode and clone the children and group path only on a deep
 * copy; hasContent compares the same fields. The children and group path getters create empty
 * objects on first access, while saveContents writes the raw fields. XML loading builds the
 * children and group path in createMember and reads the plain values in readElement.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class TotallerNode implements ITotallerNode, IClone, IXMLSerializable
{

    String m_Name;
    int m_RecordCount;
    TotallerNodes m_Children;
    int m_FirstRecordKey;
    /**
     * Kept non-null: it starts as isLeafNode, and setOptions maps null to it.
     */
    TotallerNodeOptions m_Options;
    IGroupPath m_GroupPath;

    public TotallerNode(ITotallerNode src)
    {
        m_Name = null;
        m_RecordCount = 0;
        m_Children = null;
        m_FirstRecordKey = 0;
        m_Options = TotallerNodeOptions.isLeafNode;
        m_GroupPath = null;
        // The source's copyTo writes into this object after the defaults above are set.
        src.copyTo(this, true);
    }

    public TotallerNode()
    {
        m_Name = null;
        m_RecordCount = 0;
        m_Children = null;
        m_FirstRecordKey = 0;
        m_Options = TotallerNodeOptions.isLeafNode;
        m_GroupPath = null;
    }

    @Override
	public Object clone(boolean deepClone)
    {
        // clone builds a default node and fills it through copyTo, so deepClone has the same
        // meaning as deepCopy there.
        ITotallerNode node = new TotallerNode();
        copyTo(node, deepClone);
        return node;
    }

    @Override
	public void copyTo(Object destObject, boolean deepCopy)
    {
        // Null is rejected with the SDK exception before the type check.
        if(destObject == null)
            throw new ReportSDKNullPointerException("CRSDK00001374");
        if(!(destObject instanceof ITotallerNode))
        {
            throw new ReportSDKClassCastException("CRSDK00002028");
        } else
        {
            ITotallerNode destNode = (ITotallerNode) destObject;
            // On a deep copy the children are cloned; otherwise the destination shares this node's
            // collection or gets null.
            if(m_Children != null && deepCopy)
                destNode.setChildren((TotallerNodes) m_Children.clone(deepCopy));
            else
                destNode.setChildren(m_Children);
            destNode.setFirstRecordKey(m_FirstRecordKey);
            // The same rule holds for the group path: it is cloned only on a deep copy with a
            // non-null path.
            if(m_GroupPath != null && deepCopy)
                destNode.setGroupPath((IGroupPath) m_GroupPath.clone(deepCopy));
            else
                destNode.setGroupPath(m_GroupPath);
            destNode.setName(m_Name);
            destNode.setOptions(m_Options);
            destNode.setRecordCount(m_RecordCount);
        }
    }

    @Override
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // The object is created for every element before its name is checked. Objects for names
        // other than Children and GroupPath are returned but not stored, and a created object of
        // the wrong type for either name throws ClassCastException.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if(newObj != null)
            if(eleName.equals("Children"))
                m_Children = (TotallerNodes) newObj;
            else
            if(eleName.equals("GroupPath"))
                m_GroupPath = (IGroupPath) newObj;
        return newObj;
    }

    @Override
	public void endElement(String eleName, Map objState)
    {
    }

    @Override
	public TotallerNodes getChildren()
    {
        if(m_Children == null)
            m_Children = new TotallerNodes();
        return m_Children;
    }

    @Override
	public int getFirstRecordKey()
    {
        return m_FirstRecordKey;
    }

    @Override
	public IGroupPath getGroupPath()
    {
        if(m_GroupPath == null)
            m_GroupPath = new GroupPath();
        return m_GroupPath;
    }

    @Override
	public String getName()
    {
        return m_Name;
    }

    @Override
	public TotallerNodeOptions getOptions()
    {
        return m_Options;
    }

    @Override
	public int getRecordCount()
    {
        return m_RecordCount;
    }

    @Override
	public boolean hasContent(Object srcNode)
    {
        if(srcNode == null)
            return false;
        if(!(srcNode instanceof ITotallerNode))
        {
            return false;
        } else
        {
            ITotallerNode node = (ITotallerNode) srcNode;
            // Options are compared by reference, which works because every TotallerNodeOptions
            // value is the shared isLeafNode instance.
            if(m_Options != node.getOptions())
                return false;
            if(m_RecordCount != node.getRecordCount())
                return false;
            if(m_FirstRecordKey != node.getFirstRecordKey())
                return false;
            if(!CloneUtil.equalStrings(m_Name, node.getName()))
                return false;
            // getChildren and getGroupPath create empty objects when their fields are null, so
            // this comparison can fill those fields on this node as a side effect.
            if(!CloneUtil.hasContent(getChildren(), node.getChildren()))
                return false;
            if(!CloneUtil.hasContent(getGroupPath(), node.getGroupPath()))
                return false;
            return true;
        }
    }

    @Override
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Unknown element names are ignored, and Options text other than IsLeafNode makes
        // from_string throw.
        if(eleName.equals("Name"))
            m_Name = sVal;
        else
        if(eleName.equals("RecordCount"))
            m_RecordCount = XMLConverter.getInt(sVal);
        else
        if(eleName.equals("FirstRecordKey"))
            m_FirstRecordKey = XMLConverter.getInt(sVal);
        else
        if(eleName.equals("Options"))
            m_Options = TotallerNodeOptions.from_string(sVal);
    }

    @Override
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.TotallerNode", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.TotallerNode");
    }

    @Override
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    @Override
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The fields are written directly rather than through the lazy getters, so children or a
        // group path that were never created are written as null.
        writer.writeObjectElement(m_Children, "Children", ctxt);
        // The cast throws ClassCastException if the group path object is not IXMLSerializable; a
        // null path passes.
        writer.writeObjectElement((IXMLSerializable) m_GroupPath, "GroupPath", ctxt);
        writer.writeIntElement("FirstRecordKey", m_FirstRecordKey, null);
        writer.writeTextElement("Name", m_Name, null);
        writer.writeEnumElement("Options", m_Options, null);
        writer.writeIntElement("RecordCount", m_RecordCount, null);
    }

    @Override
	public void setChildren(TotallerNodes newVal)
    {
        m_Children = newVal;
    }

    @Override
	public void setFirstRecordKey(int newVal)
    {
        m_FirstRecordKey = newVal;
    }

    @Override
	public void setGroupPath(IGroupPath newVal)
    {
        m_GroupPath = newVal;
    }

    @Override
	public void setName(String name)
    {
        m_Name = name;
    }

    @Override
	public void setOptions(TotallerNodeOptions newVal)
    {
        // Null maps to isLeafNode, which keeps the options field non-null.
        if(newVal == null)
            m_Options = TotallerNodeOptions.isLeafNode;
        else
            m_Options = newVal;
    }

    @Override
	public void setRecordCount(int newVal)
    {
        m_RecordCount = newVal;
    }

    @Override
	public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }
}
