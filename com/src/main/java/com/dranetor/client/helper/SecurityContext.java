package com.dranetor.client.helper;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class SecurityContext implements IXMLSerializable, IClone, ISecurityContext
{
    private int m_ClientVersion = 0;
    private String m_Token = null;
    private String m_UserName = null;
    private String m_ServerName = null;
    private String m_Password = null;
    /**
     * Rights start at Integer.MAX_VALUE until set or read from XML.
     */
    private int m_UserRights = Integer.MAX_VALUE;
    private Locale m_ProductLocale = null;
    private Locale m_PreferredViewingLocale = null;
    private String m_Authentication = null;
    private ArrayList m_UserGroupIds = new ArrayList();
    /**
     * The title starts as an empty string rather than null, unlike the other strings.
     */
    private String m_RptInfoObjectTitle = "";

    /**
     * Add the id of a user group to list of user groups for a security context.
     *
     * @param id The id to add
     *
     */
    public void addUserGroup(int id)
    {
        // The int is autoboxed to Integer; getUserGroup and copyTo cast entries back to Integer.
        m_UserGroupIds.add( id );
    }

    /**
     * Return a copy a this security context
     *
     * @param deep if the locales are to be cloned also
     *
     */
    public Object clone(boolean deep)
    {
        SecurityContext sec = new SecurityContext();
        // The new context starts with an empty group list, so copyTo's appends give an exact copy.
        copyTo( sec, deep );
        return sec;
    }

    /**
     * Copy this security context to an object
     *
     * @param destObj Destination object
     * @param deep if the locales are to be cloned also
     *
     */
   public void copyTo(Object destObj, boolean deep)
    {
        if( destObj == null )
        {
            // DestObj argument cannot be a null pointer
            throw new ReportSDKNullPointerException("CRSDK00001211");
        }

        // The target only needs ISecurityContext, so any implementation can be filled.
        if( !(destObj instanceof ISecurityContext) )
        {
            // DestObj is not an instance of ISecurityContext
            throw new ReportSDKClassCastException("CRSDK00001528");
        }

        ISecurityContext destSec = (ISecurityContext)destObj;
        destSec.setAuthentication( m_Authentication );
        destSec.setRptInfoObjectTitle(m_RptInfoObjectTitle);
        destSec.setPassword( m_Password );
        destSec.setServerName( m_ServerName );
        destSec.setToken( m_Token );
        destSec.setUserName( m_UserName );

        // Clone the product locale for a deep copy
        if (m_ProductLocale != null && deep) {
            // A shallow copy shares the Locale instances; a deep copy clones each non-null one.
            destSec.setProductLocale((Locale)getProductLocale().clone());
        } else {
            destSec.setProductLocale( m_ProductLocale );
        }

        // Clone the preferred viewing locale for a deep copy
        if (m_PreferredViewingLocale != null && deep) {
            destSec.setPreferredViewingLocale((Locale)getPreferredViewingLocale().clone());
        } else {
            destSec.setPreferredViewingLocale( m_PreferredViewingLocale );
        }
        // Groups are appended to the target, not replacing its list, so copying into a context
        // that already has groups leaves extra ids.
        for( int i = 0; i < m_UserGroupIds.size(); i++ )
        {
            destSec.addUserGroup( ((Integer)(m_UserGroupIds.get(i))).intValue() );
        }

        destSec.setClientVersion( m_ClientVersion );
        destSec.setUserRights( m_UserRights );
    }

    /**
     * method implements the IXMLSerializable interface.
     *
     * @return Object return null
     *
     */
    public Object createMember(String tag, Attributes attributes, XMLSerializationContext context, Map state, boolean[] deferredProps)
    {
        return null;
    }

    /**
     * method implements the IXMLSerializable interface.
     *
     * @param tag string that holds the tag
     * @param state hash that holds changing content during serialization
     *
     */
    public void endElement(String tag, Map state)
    {

    }

    /**
     * Returns the authentication for the security context
     *
     * @return String The authentication mode for the security context
     *
     */
    public String getAuthentication()
    {
        return m_Authentication;
    }

    /**
     * get the Title of RPTR for Reportstore.
     * @return  String The RptInfoObjectTitle
     */
    public String getRptInfoObjectTitle()
    {
        return m_RptInfoObjectTitle;
    }

    /**
     *  Gets the client version
     *
     *  @return int the client version
     *
     */
    public int getClientVersion()
    {
        return m_ClientVersion;
    }

    /**
     * Gets the locale of the content report; same as getProductLocale().
     *
     * @return Locale The locale
     *
     */
    public Locale getLocale()
    {
        return m_ProductLocale;
    }

    /**
     * Gets the product locale of the content report.
     *
     * @return Locale The locale
     *
     */
    public Locale getProductLocale(){
        return m_ProductLocale;
    }

    /**
     * Gets the preferred viewing locale of the content report.
     *
     * @return Locale The locale
     *
     */
    public Locale getPreferredViewingLocale() {
        return m_PreferredViewingLocale;
    }
    /**
     * Gets the report password of the ReportEngine
     *
     * @return Returns the report password.
     *
     */
    public String getPassword()
    {
        return m_Password;
    }

    /**
     * Gets the server name associated with the security context
     *
     * @return String the server name
     *
     */
    public String getServerName()
    {
        return m_ServerName;
    }

    /**
     * Get the token associated with the security context
     *
     * @return String the token
     */
    public String getToken()
    {
        return m_Token;
    }

    /**
     * Gets the user group for the specified index in the security context
     *
     * @param index number identifying the user group to return
     *
     * @return int ID of the user group
     *
     */
    public int getUserGroup(int index)
    {
        return ((Integer)m_UserGroupIds.get(index)).intValue();
    }

    /**
     * Gets the number of user group. that are stored to the current
     * security contexts
     *
     * @return int number for user groups
     *
     */
    public int getUserGroupCount()
    {
        return m_UserGroupIds.size();
    }

    /**
     * Gets the user name for the security context
     *
     * @return String user name for the security context
     *
     */
    public String getUserName()
    {
        return m_UserName;
    }

    /**
     * Gets the user rights for the current context
     *
     * @return int the user rights
     *
     */
    public int getUserRights()
    {
        return m_UserRights;
    }

    /**
     * compares this object against the passed object.  If the object "content" is
     * the same as the passed object it returns true
     *
     * @param obj Object to use in comparison
     *
     * @return boolean returns a boolean indicating if the object has the
     *         same content as the passed object
     *
     */
    public boolean hasContent( Object obj )
    {
        if (obj == null) return false;
        if (!(obj instanceof ISecurityContext)) return false;

        ISecurityContext context = (ISecurityContext)obj;
        if( m_UserRights != context.getUserRights() ) return false;
        if( m_ClientVersion != context.getClientVersion() ) return false;
        if( !CloneUtil.equalStrings( m_Authentication, context.getAuthentication() ) ) return false;
        if( !CloneUtil.equalObjects( m_ProductLocale, context.getProductLocale() ) ) return false;
        if( !CloneUtil.equalObjects( m_PreferredViewingLocale, context.getPreferredViewingLocale() ) ) return false;
        if( !CloneUtil.equalStrings(m_RptInfoObjectTitle, context.getRptInfoObjectTitle())) return false;
        if( !CloneUtil.equalStrings( m_UserName, context.getUserName() ) ) return false;
        if( !CloneUtil.equalStrings( m_Password, context.getPassword() ) ) return false;
        if( !CloneUtil.equalStrings( m_Token, context.getToken() ) ) return false;

        // Loop through and ensure equality for user group
        int count = context.getUserGroupCount();
        // Both contexts must hold the same number of groups, with equal ids in the same order.
        if (m_UserGroupIds.size() != count)
        {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (((Integer)m_UserGroupIds.get(i)).intValue() != context.getUserGroup(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * method implements the IXMLSerializable interface.
     *
     * @param tag string that holds the tag
     * @param value the value of the context
     * @param attributes holds the hash properties associated with the tag
     * @param state hash that holds changing content during serialization
     *
     */
    public void readElement(String tag, String value, Attributes attributes, Map state)
    {
        // Each UserGroupId tag appends, so reading into a context that already has groups adds to
        // them.
        if (tag.equals( "UserGroupId" ))
        {
            int val = XMLConverter.getInt( value );
            m_UserGroupIds.add( new Integer(val) );
        }
        else if (tag.equals( "Authentication" ))
        {
            m_Authentication = value;
        }
        else if (tag.equals( "RptInfoObjectTitle" ))
        {
            m_RptInfoObjectTitle = value;
        }
        else if (tag.equals( "ServerName" ))
        {
            m_ServerName = value;
        }
        else if (tag.equals( "UserName" ))
        {
            m_UserName = value;
        }
        else if (tag.equals( "Password"))
        {
            // The password is stored in XML in encrypted form and decrypted on read, matching
            // saveContents.
            m_Password = PasswordEncryptHelper.decryptPassword(value);
        }
        else if (tag.equals( "Token" ))
        {
            m_Token = value;
        }
        else if (tag.equals( "UserRights" ))
        {
            m_UserRights = XMLConverter.getInt( value );
        }
        else if (tag.equals( "ProductLocaleID" ))
        {
            // Locales go through LocaleID integers, so only locales LocaleID can represent survive
            // a save and read.
            LocaleID productLocaleID = LocaleID.from_int(XMLConverter.getInt(value));
            m_ProductLocale = productLocaleID.toLocale();
        }
        else if (tag.equals( "PreferredViewingLocaleID" ))
        {
            LocaleID preferredViewingLocaleID = LocaleID.from_int(XMLConverter.getInt(value));
            m_PreferredViewingLocale = preferredViewingLocaleID.toLocale();
        }
        else if (tag.equals( "ClientVersion" ))
        {
            m_ClientVersion = XMLConverter.getInt( value );
        }
    }

    /**
     * remove the user group specified
     *
     * @param index the index of the user group to remove
     *
     */
    public void removeUserGroup(int index)
    {
        m_UserGroupIds.remove( index );
    }

    /**
     * saves the objects content when
     * being serailized
     *
     * @param writer XMLWriter to save content to
     * @param ctxt serialization context
     *
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
        Properties attributes = XMLSerializationHelper.getHeaderAttributes( sTypeName );
        // This form writes a fixed element name with header attributes; the tagged form below
        // writes an object element with version "2". Both share saveContents.
        writer.writeStartElement( "CrystalAnalysis.SecurityContext", attributes );
        saveContents( writer, ctxt );
        writer.writeEndElement( "CrystalAnalysis.SecurityContext" );
    }

    /**
     * saves the objects content when
     * being serailized
     *
     * @param writer XMLWriter to save content to
     * @param tag the tag to save the object as
     * @param ctxt serialization context
     *
     */
    public void save(XMLWriter writer, String tag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement( tag, "2", this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( tag );
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeTextElement( "Authentication", m_Authentication, null );
        writer.writeTextElement( "RptInfoObjectTitle", m_RptInfoObjectTitle, null );
        writer.writeTextElement( "ServerName", m_ServerName, null );
        writer.writeTextElement( "UserName", m_UserName, null );
        // The password is encrypted before being written; readElement decrypts it.
        String encodedPassword = PasswordEncryptHelper.encryptPassword(m_Password);
        writer.writeTextElement( "Password", encodedPassword, null );
        writer.writeTextElement( "Token", m_Token, null );
        writer.writeIntElement( "UserRights", m_UserRights, null );
        // A null locale is passed to LocaleID as is; whatever id it yields is written and read
        // back through LocaleID.from_int.
        LocaleID productLocaleID = new LocaleID( m_ProductLocale );
        writer.writeIntElement( "ProductLocaleID", productLocaleID.value(), null );
        LocaleID preferredViewingLocaleID = new LocaleID( m_PreferredViewingLocale );
        writer.writeIntElement( "PreferredViewingLocaleID", preferredViewingLocaleID.value(), null );
        Properties p = new Properties();
        writer.writeStartElement( "UserGroupIds", p );
        if( m_UserGroupIds != null )
        {
            int nItems = m_UserGroupIds.size();
            for( int itemN = 0; itemN < nItems; itemN++ )
            {
                Integer e = (Integer)m_UserGroupIds.get( itemN );
                // Group ids are written in list order, and readElement appends them in the same
                // order.
                writer.writeIntElement( "UserGroupId", e, null );
            }
        }
        writer.writeEndElement( "UserGroupIds" );
        writer.writeIntElement( "ClientVersion", m_ClientVersion, null );
    }

    /**
     * Sets the authentication for the security context
     *
     * @param authentication user authentication for the security context
     *
     */
    public void setAuthentication(String authentication)
    {
        m_Authentication = authentication;
    }

    /**
     * Sets the rptInfoObjectTitle for Invinfo of RPT for Reportstore.
     *
     * @param rptInfoObjectTitle Title of Invinfo for RPT for Reportstore
     */
    public void setRptInfoObjectTitle(String rptInfoObjectTitle)
    {
        m_RptInfoObjectTitle = rptInfoObjectTitle;
    }

    /**
     * Sets the clients version for the security context
     *
     * @param clientVersion the client version
     *
     */
    public void setClientVersion(int clientVersion)
    {
        m_ClientVersion = clientVersion;
    }

    /**
     * Sets both the product and the preferred viewing locale.
     *
     * @param locale the locale
     *
     */
    public void setLocale(Locale locale)
    {
        // Both locales are set together, but getLocale returns only the product locale.
        m_ProductLocale = locale;
        m_PreferredViewingLocale = locale;
    }

    /**
     * Sets the product locale for the content being sent back to the client.
     *
     * @param productLocale the locale
     *
     */
    public void setProductLocale(Locale productLocale){
        m_ProductLocale = productLocale;
    }

    /**
     * Sets the preferred viewing locale for the content being displayed in the client.
     *
     * @param preferredViewingLocale the locale
     *
     */
    public void setPreferredViewingLocale(Locale preferredViewingLocale){
        m_PreferredViewingLocale = preferredViewingLocale;
    }
    
    /**
     * Sets the password for report engine
     *
     * @param password the password for the report engine
     *
     */
    public void setPassword( String password )
    {
        m_Password = password;
    }

    /**
     * Sets the server name associated with the security context
     *
     * @param serverName the name of the server associated with the security
     *        context
     *
     */
    public void setServerName(String serverName)
    {
        m_ServerName = serverName;
    }

    /**
     * Sets the token for the security context
     *
     * @param token the token for the security context
     */
    public void setToken(String token)
    {
        m_Token = token;
    }

    /**
     * Sets the user name for the security context
     *
     * @param userName the name of the user
     *
     */
    public void setUserName(String userName)
    {
        m_UserName = userName;
    }

    /**
     * Sets the user rights for the security context
     *
     * @param userRights the rights of the user
     *
     */
    public void setUserRights(int userRights)
    {
        m_UserRights = userRights;
    }

    public void startElement(String tag, Map state, Attributes attributes)
    {
    }

}
