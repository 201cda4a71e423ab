/*
 * Holds the settings used when prompts are rendered as HTML: locales, form and postback
 * identifiers, which buttons appear and their labels, layout, and display flags. It stores them as
 * XML through the IXMLSerializable callbacks. Either save overload opens an element and calls
 * saveContents, which writes each setting as one child element named by the constants below.
 * readElement does the reverse: it matches each child's name to a constant and sets the matching
 * field, so writer and reader stay in step only through those shared names. The version chooses
 * the string getFormat returns, and startElement can reset it to 0.
 */
package com.dranetor.sdk.prompting;

import com.dranetor.client.helper.LocaleID;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class PromptingHTMLRenderOption implements IPromptingHTMLRenderOption, IXMLSerializable {

    /**
     * Outer element name, used only by the two-argument save; the overload that takes a tag uses
     * the caller's name instead.
     */
    private static final String XML_HTMLRENDEROPTION_TYPENAME = "PromptingHTMLRenderOption";

    /**
     * Child element names, each used once in saveContents and once in readElement. Renaming one
     * changes the stored XML, and readElement then skips data written under the old name, leaving
     * that field at its default.
     */
    private static final String XML_HTMLRENDEROPTION_VERSION = "Version";
    private static final String XML_HTMLRENDEROPTION_LOCALEID = "LocaleID";
    private static final String XML_HTMLRENDEROPTION_PVL = "PVL";

    private static final String XML_HTMLRENDEROPTION_PAGENAME = "PName";
    private static final String XML_HTMLRENDEROPTION_FORMID = "FormID";
    private static final String XML_HTMLRENDEROPTION_POSTBACKURL = "PostbackURL";
    private static final String XML_HTMLRENDEROPTION_RESURL = "ResourceURL";
    private static final String XML_HTMLRENDEROPTION_VALUEID = "ValueID";
    private static final String XML_HTMLRENDEROPTION_CONTEXTHANDLEID = "ContextHandleID";
    private static final String XML_HTMLRENDEROPTION_CONTEXTID = "ContextID";
    private static final String XML_HTMLRENDEROPTION_USERDATAID = "UserDataID";
    private static final String XML_HTMLRENDEROPTION_WRITEFORMTAG = "WriteFormTag";
    private static final String XML_HTMLRENDEROPTION_SUBMITMETHOD = "SubmitMethod";
    private static final String XML_HTMLRENDEROPTION_CANCELMETHOD = "CancelMethod";
    private static final String XML_HTMLRENDEROPTION_USERAGENT = "UserAgent";
    private static final String XML_HTMLRENDEROPTION_TITLE = "Title";
    private static final String XML_HTMLRENDEROPTION_CSSURL = "StyleSheetURL";
    private static final String XML_HTMLRENDEROPTION_WRITESUBMIT = "WriteSubmit";
    private static final String XML_HTMLRENDEROPTION_WRITECANCEL = "WriteCancel";
    private static final String XML_HTMLRENDEROPTION_WRITERESET = "WriteReset";
    private static final String XML_HTMLRENDEROPTION_DEFBTNID = "DefaultButtonID";
    private static final String XML_HTMLRENDEROPTION_SUBMITTEXT = "SubmitText";
    private static final String XML_HTMLRENDEROPTION_CANCELTEXT = "CancelText";
    private static final String XML_HTMLRENDEROPTION_RESETTEXT = "ResetText";
    private static final String XML_HTMLRENDEROPTION_LAYOUT = "Layout";
    private static final String XML_HTMLRENDEROPTION_HIDERCLICK = "HideRClick";
    private static final String XML_HTMLRENDEROPTION_HIDEUTITLE = "HideUT";
    private static final String XML_HTMLRENDEROPTION_LOVBATCHSIZE = "LOVBatchSize";
    private static final String XML_HTMLRENDEROPTION_ISRTL = "IsRTL";


    /**
     * Rendering locale. It starts as the JVM default, and setLocaleID maps both null and the
     * user-default marker back to the JVM default.
     */
    private Locale m_lcid = Locale.getDefault();
    /**
     * Viewing locale, stored under PVL. Unlike m_lcid it starts null, and setPVL(null) returns it
     * to null.
     */
    private Locale m_lcidViewing = null;

    /**
     * Starts at 2, so a new instance reports "html_2" until setVersion, a Version child or
     * startElement changes it.
     */
    private int m_version = 2;
    private String m_pageName;
    private String m_formID;
    private String m_postbackURL;
    private String m_resourceURL;
    private String m_valueID;
    private String m_contextHandleID;
    private String m_contextID;
    private String m_userDataID;
    private boolean m_writeFormTag = true;
    private String m_submitMethod;
    private String m_cancelMethod;
    /**
     * Only submit is written by default. These three flags are also reached by button value
     * through getWriteButton and setWriteButton, so both paths change the same fields.
     */
    private boolean m_writeSubmit = true;
    private boolean m_writeCancel = false;
    private boolean m_writeReset = false;

    private String m_userAgent;
    private String m_styleSheetURL;
    private String m_title;
    private String m_submitText;
    private String m_cancelText;
    private String m_resetText;

    /**
     * setDefaultButton stores whatever it is given, without checking.
     */
    private ButtonID m_defaultButtonID = ButtonID.none;
    private Layout m_layout = Layout.Default;
    private boolean m_hideRClick = false;
    private boolean m_hideUnitTitle = false;
    /**
     * Defaults to 200. Neither the setter nor readElement checks the range, so zero or negative
     * values pass through unchanged.
     */
    private int m_LOVBatchSize = 200;
    private boolean m_rtl = false;

    /**
     * Shared with PromptingHTMLRenderResult so both classes map versions the same way. For
     * example, 0 or 1 gives "html", while 2 or any larger value gives "html_2".
     */
    static String getFormat(long version) {
        long format = version;

        if (format < 2)
            return "html";

        return "html_2";
    }

    /**
     * Delegates to the static mapping; for example, after setVersion(1) this returns "html".
     */
    public String getFormat() {
        return getFormat(m_version);
    }

    /**
     * Builds a new LocaleID from the stored Locale on each call rather than keeping one.
     */
    public LocaleID getLocaleID() {
        return new LocaleID(m_lcid);
    }

    /**
     * The == test matches only the localeUserDefault instance itself. That instance and null both
     * fall back to the JVM default locale; any other value is converted with toLocale.
     */
    public void setLocaleID(LocaleID lcid) {
        if (lcid == null || lcid == LocaleID.localeUserDefault)
            m_lcid = Locale.getDefault();
        else
            m_lcid = lcid.toLocale();
    }

    /**
     * Also built fresh on each call, from m_lcidViewing, which is null when no viewing locale is
     * set.
     */
    public LocaleID getPVL() {
        return new LocaleID(m_lcidViewing);
    }

    /**
     * There are three cases: null clears the viewing locale, localeUserDefault selects the JVM
     * default, and any other value is converted. This differs from setLocaleID, where null means
     * the default.
     */
    public void setPVL(LocaleID lcid) {
        if (lcid == null) {
            m_lcidViewing = null;
        } else if (lcid == LocaleID.localeUserDefault) {
            m_lcidViewing = Locale.getDefault();
        } else {
            m_lcidViewing = lcid.toLocale();
        }
    }

    public String getPageName() {
        return m_pageName;
    }

    public void setPageName(String name) {
        m_pageName = name;
    }

    public int getVersion() {
        return m_version;
    }

    public void setVersion(int version) {
        m_version = version;
    }

    public String getFormID() {
        return m_formID;
    }

    public void setFormID(String id) {
        m_formID = id;
    }

    public String getPostbackURL() {
        return m_postbackURL;
    }

    public void setPostbackURL(String url) {
        m_postbackURL = url;
    }

    public String getResourceURL() {
        return m_resourceURL;
    }

    public void setResourceURL(String url) {
        m_resourceURL = url;
    }

    public String getValueID() {
        return m_valueID;
    }

    public void setValueID(String valueID) {
        m_valueID = valueID;
    }

    public String getContextHandleID() {
        return m_contextHandleID;
    }

    public void setContextHandleID(String id) {
        m_contextHandleID = id;
    }

    public String getContextID() {
        return m_contextID;
    }

    public void setContextID(String id) {
        m_contextID = id;
    }

    public String getUserDataID() {
        return m_userDataID;
    }

    public void setUserDataID(String id) {
        m_userDataID = id;
    }

    public boolean getWriteFormTag() {
        return m_writeFormTag;
    }

    public void setWriteFormTag(boolean writeTag) {
        m_writeFormTag = writeTag;
    }

    public String getSubmitMethod() {
        return m_submitMethod;
    }

    public void setSubmitMethod(String method) {
        m_submitMethod = method;
    }

    public String getCancelMethod() {
        return m_cancelMethod;
    }

    public void setCancelMethod(String method) {
        m_cancelMethod = method;
    }

    public String getUserAgent() {
        return m_userAgent;
    }

    public void setUserAgent(String userAgent) {
        m_userAgent = userAgent;
    }

    public String getStyleSheetURL() {
        return m_styleSheetURL;
    }

    public void setStyleSheetURL(String url) {
        m_styleSheetURL = url;
    }

    public boolean getWriteSubmit() {
        return m_writeSubmit;
    }

    public void setWriteSubmit(boolean b) {
        m_writeSubmit = b;
    }

    public String getTitle() {
        return m_title;
    }

    public void setTitle(String title) {
        m_title = title;
    }

    /**
     * Maps the button's numeric value to a flag: 1 reads the submit flag, 2 reads cancel and 3
     * reads reset. A null id or any other value returns false.
     */
    public boolean getWriteButton(ButtonID id) {
        if (id != null) {
            switch (id.value()) {
                case 1 :
                    return m_writeSubmit;
                case 2 :
                    return m_writeCancel;
                case 3 :
                    return m_writeReset;
                default :
                    break;
            }
        }
        return false;
    }

    /**
     * Uses the same value-to-field mapping as getWriteButton. A null id or an unmatched value
     * leaves every flag unchanged, and value 1 writes the same field as setWriteSubmit.
     */
    public void setWriteButton(ButtonID id, boolean writeButton) {
        if (id != null) {
            switch (id.value()) {
                case 1 :
                    m_writeSubmit = writeButton;
                    break;
                case 2 :
                    m_writeCancel = writeButton;
                    break;
                case 3 :
                    m_writeReset = writeButton;
                    break;
                default :
                    break;
            }
        }
    }

    /**
     * Returns the custom label for values 1 to 3 (submit, cancel, reset). It returns null for a
     * null id, for any other value, and when no text was set.
     */
    public String getCustomButtonText(ButtonID id) {
        if (id != null) {
            switch (id.value()) {
                case 1 :
                    return m_submitText;
                case 2 :
                    return m_cancelText;
                case 3 :
                    return m_resetText;
                default :
                    break;
            }
        }
        return null;
    }

    /**
     * Stores text under the same value mapping. Unmatched values and null ids are dropped without
     * error, and null text clears a label.
     */
    public void setCustomButtonText(ButtonID id, String text) {
        if (id != null) {
            switch (id.value()) {
                case 1 :
                    m_submitText = text;
                    break;
                case 2 :
                    m_cancelText = text;
                    break;
                case 3 :
                    m_resetText = text;
                    break;
                default :
                    break;
            }
        }
    }

    public ButtonID getDefaultButton() {
        return m_defaultButtonID;
    }

    public void setDefaultButton(ButtonID buttonID) {
        m_defaultButtonID = buttonID;
    }

    public Layout getLayout() {
        return m_layout;
    }

    public void setLayout(Layout layout) {
        m_layout = layout;
    }

    public boolean getHideRClick() {
        return m_hideRClick;
    }

    public void setHideRClick(boolean hideRClick) {
        m_hideRClick = hideRClick;
    }

    public boolean getHideUnitTitle() {
        return m_hideUnitTitle;
    }

    public void setHideUnitTitle(boolean hide) {
        m_hideUnitTitle = hide;
    }

    public int getLOVBatchSize() {
        return m_LOVBatchSize;
    }

    public void setLOVBatchSize(int batchSize) {
        m_LOVBatchSize = batchSize;
    }

    public boolean isRTL() {
        return m_rtl;
    }

    public void setRTL(boolean rtl) {
        m_rtl = rtl;
    }



    /**
     * Returns null because every setting is a plain value handled by readElement; no child element
     * is built as a nested object.
     */
    public Object createMember(
        String eleName,
        Attributes attrs,
        XMLSerializationContext ctxt,
        Map objState,
        boolean[] bLoaded) {
        return null;
    }

    /**
     * Nothing is needed at element end, since readElement sets each field as soon as its value
     * arrives.
     */
    public void endElement(String eleName, Map objState) {
    }

    /**
     * Dispatches on the child's name, and names that match no constant are ignored, leaving the
     * current value. Strings are stored as given. Numbers and booleans go through XMLConverter,
     * and the two enums through ButtonID.fromString and Layout.fromString.
     */
    public void readElement(
        String eleName,
        String sVal,
        Attributes attrs,
        Map objState) {

        // Locale children hold the integer form of a LocaleID. Passing the result through
        // setLocaleID, rather than assigning m_lcid directly, keeps the null and user-default
        // fallback.
        if (eleName.equals(XML_HTMLRENDEROPTION_LOCALEID)) {
            LocaleID localeID = LocaleID.from_int(XMLConverter.getInt(sVal));
            setLocaleID(localeID);
        } else if (eleName.equals(XML_HTMLRENDEROPTION_PVL)) {
            // Goes through setPVL, so a decoded localeUserDefault becomes the JVM default locale
            // rather than staying a marker.
            LocaleID localeID = LocaleID.from_int(XMLConverter.getInt(sVal));
            setPVL(localeID);
        } else if (eleName.equals(XML_HTMLRENDEROPTION_VERSION)) {
            // Assigned directly, so it overwrites any 0 that startElement set earlier.
            m_version = XMLConverter.getInt(sVal);
        } else if (eleName.equals(XML_HTMLRENDEROPTION_PAGENAME)) {
            m_pageName = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_FORMID)) {
            m_formID = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_POSTBACKURL)) {
            m_postbackURL = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_RESURL)) {
            m_resourceURL = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_VALUEID)) {
            m_valueID = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_CONTEXTHANDLEID)) {
            m_contextHandleID = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_CONTEXTID)) {
            m_contextID = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_USERDATAID)) {
            m_userDataID = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_WRITEFORMTAG)) {
            m_writeFormTag = XMLConverter.getBooleanValue(sVal);
        } else if (eleName.equals(XML_HTMLRENDEROPTION_SUBMITMETHOD)) {
            m_submitMethod = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_CANCELMETHOD)) {
            m_cancelMethod = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_USERAGENT)) {
            m_userAgent = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_TITLE)) {
            m_title = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_CSSURL)) {
            m_styleSheetURL = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_WRITESUBMIT)) {
            m_writeSubmit = XMLConverter.getBooleanValue(sVal);
        } else if (eleName.equals(XML_HTMLRENDEROPTION_WRITECANCEL)) {
            m_writeCancel = XMLConverter.getBooleanValue(sVal);
        } else if (eleName.equals(XML_HTMLRENDEROPTION_WRITERESET)) {
            m_writeReset = XMLConverter.getBooleanValue(sVal);
        } else if (eleName.equals(XML_HTMLRENDEROPTION_DEFBTNID)) {
            // Enum children are read back by name through the enum's own fromString.
            m_defaultButtonID = ButtonID.fromString(sVal);
        } else if (eleName.equals(XML_HTMLRENDEROPTION_SUBMITTEXT)) {
            m_submitText = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_CANCELTEXT)) {
            m_cancelText = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_RESETTEXT)) {
            m_resetText = sVal;
        } else if (eleName.equals(XML_HTMLRENDEROPTION_LAYOUT)) {
            m_layout = Layout.fromString(sVal);
        } else if (eleName.equals(XML_HTMLRENDEROPTION_HIDERCLICK)) {
            m_hideRClick = XMLConverter.getBooleanValue(sVal);
        } else if (eleName.equals(XML_HTMLRENDEROPTION_HIDEUTITLE)) {
            m_hideUnitTitle = XMLConverter.getBooleanValue(sVal);
        } else if (eleName.equals(XML_HTMLRENDEROPTION_LOVBATCHSIZE)) {
            m_LOVBatchSize = XMLConverter.getInt(sVal);
        } else if (eleName.equals(XML_HTMLRENDEROPTION_ISRTL)) {
            m_rtl = XMLConverter.getBooleanValue(sVal);
        }
    }

    /**
     * Standalone form: wraps the shared saveContents body in an element named
     * XML_HTMLRENDEROPTION_TYPENAME, with header attributes built from this class's name.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException {

        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_HTMLRENDEROPTION_TYPENAME, attrs);

        saveContents(writer, ctxt);

        writer.writeEndElement(XML_HTMLRENDEROPTION_TYPENAME);
    }

    /**
     * Nested form: the caller chooses the tag, and writeStartObjectElement receives this object
     * and the context. The body is the same as in the standalone form.
     */
    public void save(
        XMLWriter writer,
        String sTag,
        XMLSerializationContext ctxt)
        throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);

        saveContents(writer, ctxt);

        writer.writeEndElement(sTag);
    }

    /**
     * Writes every field, one child each, in a fixed order starting with Version. readElement
     * matches by name, so reading does not depend on this order.
     */
    public void saveContents(
        XMLWriter writer,
        XMLSerializationContext ctxt)
        throws IOException {

        writer.writeIntElement(XML_HTMLRENDEROPTION_VERSION, m_version, null);

        // Locales are stored as the LocaleID integer so that readElement can rebuild them with
        // LocaleID.from_int.
        writer.writeIntElement(
            XML_HTMLRENDEROPTION_LOCALEID,
            new LocaleID(m_lcid).value(),
            null);
        writer.writeIntElement(
            XML_HTMLRENDEROPTION_PVL,
            new LocaleID(m_lcidViewing).value(),
            null);

        // Note that PName (m_pageName) is written here, and readElement accepts it.
        writer.writeTextElement(XML_HTMLRENDEROPTION_PAGENAME, m_pageName, null);
        writer.writeTextElement(XML_HTMLRENDEROPTION_FORMID, m_formID, null);

        writer.writeTextElement(
            XML_HTMLRENDEROPTION_POSTBACKURL,
            m_postbackURL,
            null);

        writer.writeTextElement(XML_HTMLRENDEROPTION_RESURL, m_resourceURL, null);

        writer.writeTextElement(XML_HTMLRENDEROPTION_VALUEID, m_valueID, null);

        writer.writeTextElement(
            XML_HTMLRENDEROPTION_CONTEXTHANDLEID,
            m_contextHandleID,
            null);

        writer.writeTextElement(XML_HTMLRENDEROPTION_CONTEXTID, m_contextID, null);

        writer.writeTextElement(
            XML_HTMLRENDEROPTION_USERDATAID,
            m_userDataID,
            null);

        // Booleans are written with writeBooleanElement and read back with
        // XMLConverter.getBooleanValue.
        writer.writeBooleanElement(
            XML_HTMLRENDEROPTION_WRITEFORMTAG,
            m_writeFormTag,
            null);

        writer.writeTextElement(
            XML_HTMLRENDEROPTION_SUBMITMETHOD,
            m_submitMethod,
            null);

        writer.writeTextElement(
            XML_HTMLRENDEROPTION_CANCELMETHOD,
            m_cancelMethod,
            null);

        writer.writeTextElement(XML_HTMLRENDEROPTION_USERAGENT, m_userAgent, null);

        writer.writeTextElement(XML_HTMLRENDEROPTION_TITLE, m_title, null);

        writer.writeTextElement(
            XML_HTMLRENDEROPTION_CSSURL,
            m_styleSheetURL,
            null);


        writer.writeBooleanElement(
            XML_HTMLRENDEROPTION_WRITESUBMIT,
            m_writeSubmit,
            null);

        writer.writeBooleanElement(
            XML_HTMLRENDEROPTION_WRITECANCEL,
            m_writeCancel,
            null);

        writer.writeBooleanElement(
            XML_HTMLRENDEROPTION_WRITERESET,
            m_writeReset,
            null);

        // The two enum settings, default button and layout, are written with writeEnumElement.
        writer.writeEnumElement(
            XML_HTMLRENDEROPTION_DEFBTNID,
            m_defaultButtonID,
            null);

        writer.writeTextElement(
            XML_HTMLRENDEROPTION_SUBMITTEXT,
            m_submitText,
            null);

        writer.writeTextElement(
            XML_HTMLRENDEROPTION_CANCELTEXT,
            m_cancelText,
            null);

        writer.writeTextElement(
            XML_HTMLRENDEROPTION_RESETTEXT,
            m_resetText,
            null);

        writer.writeEnumElement(XML_HTMLRENDEROPTION_LAYOUT, m_layout, null);

        writer.writeBooleanElement(
            XML_HTMLRENDEROPTION_HIDERCLICK,
            m_hideRClick,
            null);

        // The last three settings follow layout. A new setting needs both a line here and a
        // matching branch in readElement, or it will not round-trip.
        writer.writeBooleanElement(XML_HTMLRENDEROPTION_HIDEUTITLE, m_hideUnitTitle,null);

        writer.writeIntElement(XML_HTMLRENDEROPTION_LOVBATCHSIZE, m_LOVBatchSize,null);

        writer.writeBooleanElement(XML_HTMLRENDEROPTION_ISRTL, m_rtl,null);
    }


    /**
     * Only a null or empty element name changes state: it sets the version to 0, so getFormat
     * reports "html". A Version child read afterwards replaces that value.
     */
    public void startElement(String eleName, Map objState, Attributes attrs) {
        if (eleName == null || eleName.length() == 0) {
            m_version = 0;
        }

    }
}
