package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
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

/**
* DirectoryItem provides information used to navigate
* the directory hierarchy.
*/
public class DirectoryItem implements IDirectoryItem, IClone, IXMLSerializable
{
    //////////////////////////////////////////////////////////////
    //
    // PriteRio Private Members
    //
    //////////////////////////////////////////////////////////////

    private DirectoryItemType m_Type=DirectoryItemType.unknown;  // default = no type
    /**
     * Stays null until a setter, createMember or getName supplies it; hasContent compares it with
     * null-tolerant string equality.
     */
    private String m_Name=null;
    /**
     * Null until set or read; getUID creates an empty bag lazily, so callers of the getter never
     * see null, but saveContents writes the field as it stands.
     */
    private PropertyBag m_UID=null;
    private String m_UserName=null;
    /**
     * Held in plain form in memory; saveContents encrypts it on write and readElement decrypts it
     * on read, so the XML never carries the raw value.
     */
    private String m_Password=null;
    private boolean m_IsLeaf=false; // default = has children
    /**
     * Null means no children set yet; getChildren replaces null with an empty collection on first
     * call.
     */
    private DirectoryItems m_Children=null;
    /**
     * Kept separate from m_Children being empty, so an item whose fetch returned nothing can be
     * told apart from one never fetched.
     */
    private boolean m_ChildrenFetched=false;


    //////////////////////////////////////////////////////////////
    //
    // PriteRio Internal Members
    //
    //////////////////////////////////////////////////////////////


    /**
    * Root ctor.
    */
    public DirectoryItem()
    {
    }


    /**
     * This constructor takes in an IDirectoryItem
     * and use it to clone this object.
     *
     * @param src              [IN] source
     */
    public DirectoryItem(IDirectoryItem src)
    {
        // The source fills this object, so src must not be null and must accept a DirectoryItem as
        // destination; the copy is always deep.
        src.copyTo(this,true);
    }

    //////////////////////////////////////////////////////////////
    //
    // IClone
    //
    //////////////////////////////////////////////////////////////

    /**
    * Clone this object.
    *
    * @param deepClone [IN] false for shallow clone, true for deep clone.
    */

    public Object clone(boolean deepClone)
    {
        // Builds a blank item and lets copyTo fill it, so cloning and copying share one set of
        // rules.
        DirectoryItem newObject = new DirectoryItem();
        copyTo(newObject,deepClone);
        return newObject;
    }

    //////////////////////////////////////////////////////////////
    //
    // IVboMigrateable
    //
    //////////////////////////////////////////////////////////////
    /**
     * Copy this object to another instance of the same type.
     * @param destObject [IN] is a reference to the destination object.
     *        destObject must be a DirectoryItem
     *        destObject must not be null
     * @param deepCopy [IN] if true, this object is deep copied
     *        into destObject else it is shallow copied.
     * @throws ReportSDKNullPointerException if destObject is null
     * @throws ReportSDKClassCastException if destObject is not a DirectoryItem
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001347");
        }
        if (!(destObject instanceof DirectoryItem))
        {
            throw new ReportSDKClassCastException("CRSDK00001894");
        }
        DirectoryItem realDestObject = (DirectoryItem)destObject;

        // A deep copy clones the children and the UID bag so the two items do not share mutable
        // state; a shallow copy shares the same instances.
        if (deepCopy)
        {
            if (m_Children != null)
            {
                realDestObject.setChildren((DirectoryItems)m_Children.clone(deepCopy));
            }
            else
            {
                // Null is copied as null rather than an empty collection, so the destination keeps
                // the same lazy-creation behaviour as the source.
                realDestObject.setChildren(null);
            }
            if (m_UID != null)
            {
                realDestObject.setUID((PropertyBag)m_UID.clone(deepCopy));
            }
            else
            {
                realDestObject.setUID(null);
            }
        }
        else
        {
            realDestObject.setChildren(m_Children);
            realDestObject.setUID(m_UID);
        }
        // Strings and the type are immutable or shared constants, so these are copied by reference
        // in both modes.
        realDestObject.setName(m_Name);
        realDestObject.setPassword(m_Password);
        realDestObject.setUserName(m_UserName);
        realDestObject.setType(m_Type);
        realDestObject.setChildrenFetched(m_ChildrenFetched);
        realDestObject.setIsLeaf(m_IsLeaf);
    }

    //////////////////////////////////////////////////////////////
    //
    // IXMLSerializable
    //
    //////////////////////////////////////////////////////////////
    
    /**
     * Create the member object given the element name.
     * @param eleName [IN] is the element name.
     * @param attrs [IN] is the element's attributes
     * @param ctxt [IN] is the serialization context.
     * @param objState [IN] is a temporary state map to store
     *               key/value pairs while reading the object.
     * @return a reference to the new created object.
     */
    public Object createMember(String eleName,
            Attributes attrs,
            XMLSerializationContext ctxt,
            Map objState,
            boolean[] bLoaded)
    {
        // The object is created for every member element; only UID and Children are kept, and any
        // other element is returned without being stored.
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals("UID"))
        {
            m_UID = (PropertyBag)newObject;
        }
        else if (eleName.equals("Children"))
        {
            m_Children = (DirectoryItems)newObject;
        }
        return newObject;
    }

    /**
     * Notification that the current object ends.
     * @param eleName [IN] is the ending element name.
     * @param objState [IN] is a temporary state map to store 
     *               key/value pairs while reading the object.
     */
    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * @return the child items; an empty collection is created
     * lazily if none is set.
     */
    public DirectoryItems getChildren()
    {
        // Lazy creation means this getter changes state: calling it on an item with no children
        // leaves an empty collection that saveContents will then write.
        if (m_Children == null)
        {
            m_Children = new DirectoryItems();
        }
        return m_Children;
    }

    public boolean getChildrenFetched()
    {
        return m_ChildrenFetched;
    }

    public boolean getIsLeaf()
    {
        return m_IsLeaf;
    }

    public String getName()
    {
        return m_Name;
    }

    public String getPassword()
    {
        return m_Password;
    }

    public DirectoryItemType getType()
    {
        return m_Type;
    }

    /**
     * Like getChildren, this creates and stores an empty bag on first call, so hasContent may
     * leave both compared items with a non-null UID.
     */
    public PropertyBag getUID()
    {
        if (m_UID == null)
        {
            m_UID = new PropertyBag();
        }
        return m_UID;
    }

    public String getUserName()
    {
        return m_UserName;
    }

    /**
     *
     * @param srcCon reference to the object to compare
     * @return true if the current object has the same content
     *           as srcCon
     */
    public boolean hasContent(Object srcCon)
    {
        if (srcCon == null)
        {
            return false;
        }

        if (!(srcCon instanceof DirectoryItem))
        {
            return false;
        }
        DirectoryItem dir = (DirectoryItem)srcCon;
        if (m_ChildrenFetched != dir.getChildrenFetched())
        {
            return false;
        }
        if (m_IsLeaf != dir.getIsLeaf())
        {
            return false;
        }
        if (m_Type != dir.getType())
        {
            return false;
        }
        if (!com.dranetor.client.helper.CloneUtil.equalStrings(m_Name,dir.getName()))
        {
            return false;
        }
        if (!com.dranetor.client.helper.CloneUtil.equalStrings(m_Password,dir.getPassword()))
        {
            return false;
        }
        if (!com.dranetor.client.helper.CloneUtil.equalStrings(m_UserName,dir.getUserName()))
        {
            return false;
        }
        // The getters are used here instead of the fields, so a null UID or child list compares
        // equal to an empty one.
        if (!com.dranetor.client.helper.CloneUtil.hasContent(getUID(),dir.getUID()))
        {
            return false;
        }
        if (!com.dranetor.client.helper.CloneUtil.hasContent(getChildren(),dir.getChildren()))
        {
            return false;
        }
        return true;
    }

    /**
     * Read a simple element with element name eleName and
     * text value sVal into the object (DOM model)
     * @param eleName [IN] is the element name.
     * @param sVal [IN] is the element's text value.
     * @param attrs [IN] is the element's attributes
     * @param objState [IN] is a temporary state map to store
     *               key/value pairs while reading the object.
     */
    public void readElement(String eleName,
            String sVal,
            Attributes attrs,
            Map objState)
    {
        if (eleName.equals("Type"))
        {
            // from_string throws on an unrecognised name, so a bad Type element stops the read
            // rather than falling back to unknown.
            m_Type = DirectoryItemType.from_string(sVal);
        }
        else if (eleName.equals("Name"))
        {
            m_Name = sVal;
        }
        else if (eleName.equals("UserName"))
        {
            m_UserName = sVal;
        }
        else if (eleName.equals("Password"))
        {
            // The stored text is encrypted by saveContents, so it must be decrypted here to keep a
            // save followed by a read giving the same password.
            m_Password = com.dranetor.client.helper.PasswordEncryptHelper.decryptPassword(sVal);
        }
        else if (eleName.equals("IsLeaf"))
        {
            m_IsLeaf = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals("ChildrenFetched"))
        {
            m_ChildrenFetched = XMLConverter.getBoolean(sVal);
        }
    }

    /**
     * Save this object to the writer.
     * @param writer [OUT] is the writer.
     * @param ctxt is the serialization context.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement("PriteRio.DirectoryItem",attrs);
        saveContents(writer,ctxt);
        writer.writeEndElement("PriteRio.DirectoryItem");
    }

    /** Save this object to the writer using the element name sTag.
     * @param writer [OUT] is the writer.
     * @param sTag [IN] is the element name.
     * @param ctxt is the serialization context.
     */
    public void save(XMLWriter writer,
           String sTag,
           XMLSerializationContext ctxt)
    throws IOException
    {
        // Writes the element under the caller's tag, which is how DirectoryItems nests each item
        // as "Item".
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }


    /**
     * Save contents of this object into writer. Recursively
     * save other objects in a DOM of objects. Call writer
     * object's function to write items.
     * @param writer [OUT] is the writer.
     * @param ctxt [IN] is the serialization context.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        // Element names here must match the ones readElement and createMember test for, or a saved
        // item will not read back.
        writer.writeEnumElement("Type", m_Type, null);
        writer.writeTextElement("Name", m_Name, null);
        writer.writeObjectElement(m_UID, "UID", ctxt);
        writer.writeTextElement("UserName", m_UserName, null);

        // manually encrypt the password.

        String encodedPassword = com.dranetor.client.helper.PasswordEncryptHelper.encryptPassword(m_Password);
        writer.writeTextElement("Password", encodedPassword, null);
        writer.writeBooleanElement("IsLeaf", m_IsLeaf, null);
        writer.writeObjectElement(m_Children, "Children", ctxt);
        writer.writeBooleanElement("ChildrenFetched", m_ChildrenFetched, null);
    }

    //////////////////////////////////////////////////////////////
    //
    // IDirectoryItem
    //
    //////////////////////////////////////////////////////////////

    public void setChildren(DirectoryItems children)
    {
        m_Children = children;
    }

    public void setChildrenFetched(boolean childrenFetched)
    {
        m_ChildrenFetched = childrenFetched;
    }

    public void setIsLeaf(boolean isLeaf)
    {
        m_IsLeaf = isLeaf;
    }

    public void setName(String name)
    {
        m_Name = name;
    }

    public void setPassword(String password)
    {
        m_Password = password;
    }

    public void setType(DirectoryItemType type)
    {
        // A null type is stored as unknown, so getType never returns null and the type always has
        // a name to save.
        if (type == null)
        {
            m_Type = DirectoryItemType.unknown;
        }
        else
        {
            m_Type = type;
        }
    }

    public void setUID(PropertyBag uID)
    {
        m_UID = uID;
    }

    public void setUserName(String userName)
    {
        m_UserName = userName;
    }

    /**
     * Notification that the current object starts.
     * @param eleName [IN] is the starting element name.
     * @param objState [IN] is a temporary state map to store
     *                key/value pairs while reading the object.
     * @param attrs [IN] is the element's attributes
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

}
