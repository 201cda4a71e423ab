/*
 * Carries a repository logon token, a string of object XML and a set of prompt groups, and
 * serializes them. On save the token passes through PasswordEncryptHelper.encryptPassword, and on
 * load the field is filled from decryptPassword, so the two calls must stay paired. The object
 * string is copied as plain text in both directions, and the missing-info groups are a nested
 * object created in createMember. The token can also be set through the package-private
 * constructor and setter, which PromptingInfoProviderFactory calls.
 */
package com.dranetor.sdk.prompting.report;

import com.dranetor.client.helper.PasswordEncryptHelper;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.prompting.IPromptGroups;
import com.dranetor.sdk.prompting.IPromptingInfoProvider;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class PromptingInfoProvider implements IPromptingInfoProvider, IXMLSerializable
{
    private static final String XML_INFOPROVIDER_TYPENAME = "PromptingInfoProvider";
    private static final String XML_INFOPROVIDER_TOKEN = "Token";
    private static final String XML_INFOPROVIDER_OBJECTS = "Objects";
    private static final String XML_INFOPROVIDER_MISSINGINFO = "MissingInfo";

    /**
     * All three fields start null. A provider built with the no-argument constructor has no token
     * until setEnterpriseToken or a Token element supplies one.
     */
    private IPromptGroups m_spMissingInfo = null;
    private String m_sEnterpriseToken = null;
    private String m_strObjectsInXML = null;

    public PromptingInfoProvider() {}
    
    /**
     * Package-private, so code outside the package gets a provider that carries a token through
     * PromptingInfoProviderFactory.createInfoProvider.
     */
    PromptingInfoProvider( String sRepositoryLogonToken )
    {
        m_sEnterpriseToken = sRepositoryLogonToken;
    }

    public Object getObject( String objRef, String objType ) { return null; }

    public IPromptGroups getLOVMissingInfo( IPromptGroups PromptGroups ) { return null; }

    public void setLOVMissingInfo( IPromptGroups PromptGroups ) {}


    /**
     * Only a MissingInfo object is stored. The cast throws ClassCastException if the built object
     * is not an IPromptGroups.
     */
    public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded )
    {
        Object newObject = ClassFactory.createObject( attrs, ctxt, bLoaded );
        if ( eleName.equals( XML_INFOPROVIDER_MISSINGINFO ) )
        {
            m_spMissingInfo = (IPromptGroups)newObject;
        }

        return newObject;
    }

    public void startElement( String sName, Map objState, Attributes attrs )
    {

    }

    public void endElement( String sName, Map objState )
    {

    }

    /**
     * Token text is stored as returned by decryptPassword, while Objects text is stored unchanged;
     * other names are ignored.
     */
    public void readElement( String eleName, String sVal, Attributes attrs, Map objState )
    {
        if ( eleName.equals( XML_INFOPROVIDER_TOKEN ) )
        {
            m_sEnterpriseToken = PasswordEncryptHelper.decryptPassword(sVal); 
        }
        else if ( eleName.equals( XML_INFOPROVIDER_OBJECTS ) )
        {
            m_strObjectsInXML = sVal;
        }
    }

    public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
        writer.writeStartElement( XML_INFOPROVIDER_TYPENAME, attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( XML_INFOPROVIDER_TYPENAME );
    }

    public void save( XMLWriter writer, String sTag, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        writer.writeStartObjectElement( sTag, "2", this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }

    public void saveContents( XMLWriter writer, XMLSerializationContext ctxt ) throws java.io.IOException
    {
        // The token is written only in the form returned by encryptPassword, which readElement
        // reverses with decryptPassword.
        String encodedToken = PasswordEncryptHelper.encryptPassword(m_sEnterpriseToken);
        writer.writeTextElement( XML_INFOPROVIDER_TOKEN, encodedToken, null );
        writer.writeTextElement( XML_INFOPROVIDER_OBJECTS, m_strObjectsInXML, null );
        // The cast throws ClassCastException if the stored prompt groups do not implement
        // IXMLSerializable.
        writer.writeObjectElement( (IXMLSerializable)m_spMissingInfo, XML_INFOPROVIDER_MISSINGINFO, ctxt );
    }
    
    /**
     * Package-private; PromptingInfoProviderFactory.setEnterpriseToken uses it to replace the
     * token after construction.
     */
    void setEnterpriseToken(String enterpriseToken)
    {
        this.m_sEnterpriseToken = enterpriseToken;
    }

}
