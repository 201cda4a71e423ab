package com.dranetor.sdk.occa.report.document;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.PasswordEncryptHelper;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A utility class used to help pass logon information from one
 * repository session to another.
 */
public class RepositoryLogonInfo implements IRepositoryLogonInfo, IXMLSerializable {

    public RepositoryLogonInfo(IRepositoryLogonInfo ir)
    {
        ir.copyTo(this, true);
    }

    public RepositoryLogonInfo() {

    }

    /************************************************************************/
    /**
     * Returns a clone with all its members copied.
     *
     * @param boolean bCopyContents
     * @return Object cloned object
     */
    public Object clone(boolean bCopyContents) {

        IRepositoryLogonInfo ret = new RepositoryLogonInfo();
        copyTo(ret, bCopyContents);
        return ret;
    }

    /************************************************************************/
    /**
     * Copy the content of the object into another object.
     *
     * @param Object destObject, boolean deepCopy
     * @return void
     */
    public void copyTo(Object destObject, boolean deepCopy) {

        if (destObject == null) {
            throw new ReportSDKNullPointerException("CRSDK00001424");
        }

        // Only the interface is needed, since copyTo goes through the public setters alone.
        if (destObject instanceof IRepositoryLogonInfo == false) {
            throw new ReportSDKClassCastException("CRSDK00002354");
        }

        IRepositoryLogonInfo castDest = (IRepositoryLogonInfo) destObject;


        // All four fields are immutable Strings copied by reference, so deep and shallow copies
        // behave the same.
        castDest.setUserName(this.m_UserName);

        castDest.setPassword(this.m_Password);

        castDest.setServerName(this.m_ServerName);

        castDest.setAuthentication(this.m_Authentication);

    }

    /************************************************************************/
    /**
     * method used when restoring object on XMLSerialization.
     *
     * <p>
     * The framework will invoke this method whenever it encounters an elment
     * that is not part of its base object members. One usage of this method will
     * be to read properties with attributes.
     * </p>
     */
    public Object createMember(String sElementName, Attributes attrs,
        XMLSerializationContext objState, Map objMap, boolean[] objBool) {

        // Every member is plain text handled in readElement, so no child objects are ever created.
        return null;
    }

    /************************************************************************/
    /**
     * Method used by XMLSerialization.
     *
     */
    public void endElement(String sElementName, Map objState) {

    }

    /************************************************************************/
    /**
     * Returns  The password required to logon to the repository.
     *
     * @return Returns  The password required to logon to the repository.
     */
    public String getPassword() {
        return this.m_Password;
    }

    /************************************************************************/
    /**
     * Returns  The username required to logon to the repository.
     *
     * @return Returns  The username required to logon to the repository.
     */
    public String getUserName() {
        return this.m_UserName;
    }

    /************************************************************************/
    /**
     * Returns  The name of the repository server.
     *
     * @return Returns  The name of the repository server.
     */
    public String getServerName() {
        return this.m_ServerName;
    }


    /************************************************************************/
    /**
     * Returns The authentication type.
     *
     * @return Returns The authentication type.
     */
    public String getAuthentication() {
        return this.m_Authentication;
    }


    /************************************************************************/
    /**
     * Compare members with an object.
     *
     * @param obj compare object
     * @return Boolean true, if members and obj has same member values.
     */
    public boolean hasContent(Object obj) {

        if (obj == null) {
            return false;
        }

        if (obj instanceof IRepositoryLogonInfo == false) {
            return false;
        }

        IRepositoryLogonInfo compare = (IRepositoryLogonInfo) obj;

        // The user name is compared without regard to case, while password, server and
        // authentication must match exactly.
        if (! CloneUtil.equalStringsIgnoreCase(m_UserName, compare.getUserName())) {
            return false;
        }

        if (! CloneUtil.equalStrings(m_Password, compare.getPassword())) {
            return false;
        }

        if (! CloneUtil.equalStrings(m_ServerName, compare.getServerName())) {
            return false;
        }

        if (! CloneUtil.equalStrings(m_Authentication, compare.getAuthentication())) {
            return false;
        }

        return true;
    }

    /************************************************************************/
    /**
     * method used when restoring object on XMLSerialization.
     *
     * <p>
     * The framework will invoke this method whenever it encounters an elment
     * that is not part of its base object members. One usage of this method will
     * be to read properties with attributes.
     * </p>
     */
    public void readElement(String sElementName, String sElementContent,
                            Attributes attrs, Map objMap) {

        // Element names are case-sensitive. Unknown elements are ignored, so fields missing from
        // the XML keep their current values.
        if (sElementName.equals("UserName")) {

            this.m_UserName = sElementContent;

        } else if (sElementName.equals("Password")) {

            //--- DECRYPT PwD ---
            this.m_Password = PasswordEncryptHelper.decryptPassword(sElementContent);

        } else if (sElementName.equals("ServerName")) {

            this.m_ServerName = sElementContent;

        } else if (sElementName.equals("Authentication")) {

            this.m_Authentication = sElementContent;

        }
    }

    /************************************************************************/
    /**
     * Method used for Serialization.
     *
     */
    public void save(XMLWriter writer, XMLSerializationContext objState) throws
        IOException {

        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().
            getName());
        Properties objProp = XMLSerializationHelper.getHeaderAttributes(
            sTypeName);

        writer.writeStartElement("PriteRio.RepositoryLogonInfo", objProp);
        saveContents(writer, objState);
        writer.writeEndElement("PriteRio.RepositoryLogonInfo");
    }

    /************************************************************************/
    /**
     * Method used for Serialization.
     *
     */
    public void save(XMLWriter writer, String sElementPath,
                     XMLSerializationContext objState) throws IOException {

        writer.writeStartObjectElement(sElementPath,
                                       "2",
                                       this, objState);
        saveContents(writer, objState);
        writer.writeEndElement(sElementPath);
    }

    /************************************************************************/
    /**
     * Method used for Serialization.
     *
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext objState) throws
        IOException {

        // The password is encrypted before it is written and decrypted in readElement, so the two
        // must use matching helpers or a saved logon cannot be read back.
        writer.writeTextElement("UserName", m_UserName, null);


        //--- ENCRYPT PWD ---
        String encodedPwd = PasswordEncryptHelper.encryptPassword(m_Password);
        writer.writeTextElement("Password", encodedPwd, null);

        writer.writeTextElement("ServerName", m_ServerName, null);

        writer.writeTextElement("Authentication", m_Authentication, null);

    }

    /************************************************************************/
    /**
     * Sets The password required to logon to the repository.
     *
     * @param sPassword password required to logon to the repository.
     */
    public void setPassword(String sPassword) {
        // This setter stores plain text; encryption happens only during XML save.
        this.m_Password = sPassword;
    }

    /************************************************************************/
    /**
     * Sets The username required to logon to the repository.
     *
     * @param sUserName username required to logon to the repository.
     */
    public void setUserName(String sUserName) {
        this.m_UserName = sUserName;
    }

    /************************************************************************/
    /**
     * Sets The name of the repository server.
     *
     * @param sServerName name of the repository server.
     */
    public void setServerName(String sServerName) {
        this.m_ServerName = sServerName;
    }

    /************************************************************************/
    /**
     * Sets The type of Authentication to be used.
     *
     * @param sAuthentication
     */
    public void setAuthentication(String sAuthentication) {
        this.m_Authentication = sAuthentication;
    }

    /************************************************************************/
    /**
     * Method used by XMLSerialization.
     *
     */
    public void startElement(String sElementName, Map objState,
                             Attributes attrs) {

    }

    /************************************************************************/
    //Data members
    /************************************************************************/
    private String m_UserName = null;
    /**
     * All fields start as null and stay null until they are set or read from XML.
     */
    private String m_Password = null;
    private String m_ServerName = null;
    private String m_Authentication = null;
}
