/*
 * Represents one report alert: a name, a default message, a triggered message, an enable flag, an
 * instance count and two generations of formulas. The newer generation is a data-condition message
 * formula and condition formula; the legacy generation is a formula field and a filter. The legacy
 * getters build their objects from the newer formulas on first call and keep them, and those
 * cached objects then take part in copying, comparison and saving. XML loading runs through
 * createMember for child objects and readElement for text values, using the element names that
 * saveContents writes. Translation support exposes both messages and both newer formulas through
 * four fixed string ids.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.definition.ITranslatableResource;
import com.dranetor.sdk.occa.report.definition.ITranslatableWithFormulas;
import com.dranetor.sdk.occa.report.definition.TranslatableStringId;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class Alert implements IAlert, IXMLSerializable, ITranslatableWithFormulas, ITranslatableResource
{

    /**
     * Builds an empty Alert and fills it through copyTo, so copyTo decides whether the copy is
     * deep or shallow.
     */
    public Object clone(boolean deepClone)
    {
        Alert oAlert = new Alert();
        copyTo(oAlert, deepClone);
        return oAlert;
    }

    /**
     * Copies the name, both messages, the enable flag and the four formula objects onto another
     * Alert; a null destination or one that is not an Alert throws.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001325");
        }
        else if (!(destObject instanceof Alert))
        {
            throw new ReportSDKClassCastException("CRSDK00001850");
        }
        else
        {
            Alert destAlert = (Alert) destObject;
            destAlert.setName(m_sName);
            destAlert.setMessage(m_sDefaultMessage);
            destAlert.setEnable(m_bEnable);
            destAlert.setTriggeredMessage(m_sTriggeredMessage);
            // The same pattern repeats for each formula. On a deep copy of a non-null source, the
            // destination's existing object is reused when CloneUtil.canCopyTo accepts it, and
            // otherwise a clone replaces it. A shallow copy or a null source just assigns the
            // reference, so the two alerts then share one object or both hold null.
            if (m_ConditionFormula != null && deepCopy)
            {
                if (CloneUtil.canCopyTo(m_ConditionFormula, destAlert.getAlertConditionFormula()))
                {
                    m_ConditionFormula.copyTo(destAlert.getAlertConditionFormula(), deepCopy);
                }
                else
                {
                    destAlert.setAlertConditionFormula((IDataConditionFormula) m_ConditionFormula.clone(deepCopy));
                }
            }
            else
            {
                destAlert.setAlertConditionFormula(m_ConditionFormula);
            }
            if (m_MessageFormula != null && deepCopy)
            {
                if (CloneUtil.canCopyTo(m_MessageFormula, destAlert.getAlertMessageFormula()))
                {
                    m_MessageFormula.copyTo(destAlert.getAlertMessageFormula(), deepCopy);
                }
                else
                {
                    destAlert.setAlertMessageFormula((IDataConditionFormula) m_MessageFormula.clone(deepCopy));
                }
            }
            else
            {
                // In a shallow copy this shares the source's object, and setAlertMessageFormula
                // retags that shared object as an alert message formula.
                destAlert.setAlertMessageFormula(m_MessageFormula);
            }
            // The legacy pair comes after the newer formulas because destAlert.getMessageFormula()
            // and getConditionFilter() build missing legacy objects from the destination's
            // formulas, which by now hold the copied values.
            if (m_LegacyMessageFormula != null && deepCopy)
            {
                if (CloneUtil.canCopyTo(m_LegacyMessageFormula, destAlert.getMessageFormula()))
                {
                    m_LegacyMessageFormula.copyTo(destAlert.getMessageFormula(), deepCopy);
                }
                else
                {
                    destAlert.setMessageFormula((IFormulaField) m_LegacyMessageFormula.clone(deepCopy));
                }
            }
            else
            {
                destAlert.setMessageFormula(m_LegacyMessageFormula);
            }
            if (m_LegacyConditionFilter != null && deepCopy)
            {
                if (CloneUtil.canCopyTo(m_LegacyConditionFilter, destAlert.getConditionFilter()))
                {
                    m_LegacyConditionFilter.copyTo(destAlert.getConditionFilter(), deepCopy);
                }
                else
                {
                    destAlert.setConditionFilter((IFilter) m_LegacyConditionFilter.clone(deepCopy));
                }
            }
            else
            {
                destAlert.setConditionFilter(m_LegacyConditionFilter);
            }
        }
    }

    /**
     * Called during XML loading for each child object element. ClassFactory builds the object from
     * the attributes, and the element name picks the field: MessageFormula is the legacy formula
     * field and MessageFormula2 the newer formula. A child under any other name is returned but
     * not stored, and because fields are assigned directly, a loaded message formula is not
     * retagged.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object oChild = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals("MessageFormula") && oChild != null)
        {
            m_LegacyMessageFormula = (IFormulaField) oChild;
        }
        else if (eleName.equals("MessageFormula2") && oChild != null)
        {
            m_MessageFormula = (IDataConditionFormula) oChild;
        }
        else if (eleName.equals("ConditionFormula") && oChild != null)
        {
            m_ConditionFormula = (IDataConditionFormula) oChild;
        }
        else if (eleName.equals("ConditionFilter") && oChild != null)
        {
            m_LegacyConditionFilter = (IFilter) oChild;
        }
        return oChild;
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public IFilter getConditionFilter()
    {
        // Builds a legacy Filter from the condition formula's null treatment, syntax and text the
        // first time it is asked for, then keeps it, so later edits to the condition formula do
        // not reach it. With no condition formula, this returns whatever legacy filter is set,
        // possibly null.
        if (m_LegacyConditionFilter == null && m_ConditionFormula != null)
        {
            m_LegacyConditionFilter = new Filter();
            m_LegacyConditionFilter.setFormulaNullTreatment(m_ConditionFormula.getFormulaNullTreatment());
            m_LegacyConditionFilter.setSyntax(m_ConditionFormula.getSyntax());
            m_LegacyConditionFilter.setText(m_ConditionFormula.getText());
        }
        return m_LegacyConditionFilter;
    }

    public void setConditionFilter(IFilter conditionFilter)
    {
        m_LegacyConditionFilter = conditionFilter;
    }

    public IDataConditionFormula getAlertConditionFormula()
    {
        return m_ConditionFormula;
    }

    public String getMessage()
    {
        return m_sDefaultMessage;
    }

    public IFormulaField getMessageFormula()
    {
        // Builds the legacy formula field once from the message formula and adds a fixed name, the
        // string type and the length FieldHelper gives for string fields. As with
        // getConditionFilter, the cached object is not refreshed afterwards.
        if (m_LegacyMessageFormula == null && m_MessageFormula != null)
        {
            m_LegacyMessageFormula = new FormulaField();
            m_LegacyMessageFormula.setFormulaNullTreatment(m_MessageFormula.getFormulaNullTreatment());
            m_LegacyMessageFormula.setSyntax(m_MessageFormula.getSyntax());
            m_LegacyMessageFormula.setText(m_MessageFormula.getText());
            m_LegacyMessageFormula.setName("AlertMessageFormula");
            m_LegacyMessageFormula.setType(FieldValueType.stringField);
            m_LegacyMessageFormula.setLength(FieldHelper.getFieldValueSize(FieldValueType.stringField));
        }
        return m_LegacyMessageFormula;
    }

    public void setMessageFormula(IFormulaField messageFormula)
    {
        m_LegacyMessageFormula = messageFormula;
    }

    public IDataConditionFormula getAlertMessageFormula()
    {
        return m_MessageFormula;
    }

    public String getName()
    {
        return m_sName;
    }

    /**
     * Compares field by field and returns false at the first difference; null or non-IAlert input
     * gives false. Calling getMessageFormula and getConditionFilter here may create legacy objects
     * on both alerts as a side effect.
     */
    public boolean hasContent(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        else if (!(obj instanceof IAlert))
        {
            return false;
        }
        else
        {
            IAlert oSrcAlert = (IAlert) obj;
            if (m_bEnable != oSrcAlert.isEnable())
            {
                return false;
            }
            if (m_nInstances != ((Alert) oSrcAlert).getNumInstances())
            {
                return false;
            }
            if (!CloneUtil.equalStrings(m_sName, oSrcAlert.getName()))
            {
                return false;
            }
            if (!CloneUtil.equalStrings(m_sDefaultMessage, oSrcAlert.getMessage()))
            {
                return false;
            }
            if (!CloneUtil.equalStrings(m_sTriggeredMessage, ((Alert) oSrcAlert).getTriggeredMessage()))
            {
                return false;
            }
            if (!CloneUtil.hasContent(getAlertMessageFormula(), oSrcAlert.getAlertMessageFormula()))
            {
                return false;
            }
            if (!CloneUtil.hasContent(getAlertConditionFormula(), oSrcAlert.getAlertConditionFormula()))
            {
                return false;
            }
            if (!CloneUtil.hasContent(getMessageFormula(), oSrcAlert.getMessageFormula()))
            {
                return false;
            }
            if (!CloneUtil.hasContent(getConditionFilter(), oSrcAlert.getConditionFilter()))
            {
                return false;
            }
            return true;
        }
    }

    public boolean isEnable()
    {
        return m_bEnable;
    }

    // Collects the texts enclosed in braces in the message formula.
    public String[] parseMessageFormula()
    {
        // Returns null when there is no message formula or the formula has no text.
        if (m_MessageFormula == null)
        {
            return null;
        }
        else
        {
            String sFormulaText = m_MessageFormula.getText();
            if (sFormulaText == null)
            {
                return null;
            }
            else
            {
                Strings theStrings = new Strings();
                int nEndIndex;
                // Each pass finds the next '{' after the last '}', then the first '}' after that.
                // An unclosed '{' ends the scan. For "Hi {Name}, {Total}" this yields "Name" and
                // "Total". For "{a{b}" it yields "a{b", because inner braces are not paired. "{}"
                // yields an empty string.
                for (int nStartIndex = sFormulaText.indexOf("{"); nStartIndex >= 0; nStartIndex = sFormulaText.indexOf("{", nEndIndex + 1))
                {
                    nEndIndex = sFormulaText.indexOf("}", nStartIndex + 1);
                    // A found end index always lies past a start of zero or more, so this test
                    // only checks that a closing brace exists.
                    if (nEndIndex > 0)
                    {
                        theStrings.add(sFormulaText.substring(nStartIndex + 1, nEndIndex));
                    }
                    else
                    {
                        break;
                    }
                }

                return theStrings.toStringArray();
            }
        }
    }

    public String getTriggeredMessage()
    {
        return m_sTriggeredMessage;
    }

    /**
     * Reads simple text elements during loading; Instances and Enable are converted through
     * XMLConverter, and unknown names are ignored.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals("Name"))
        {
            m_sName = sVal;
        }
        else if (eleName.equals("Message"))
        {
            m_sDefaultMessage = sVal;
        }
        else if (eleName.equals("TriggeredMessage"))
        {
            m_sTriggeredMessage = sVal;
        }
        else if (eleName.equals("Instances"))
        {
            m_nInstances = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("Enable"))
        {
            m_bEnable = XMLConverter.getBooleanValue(sVal);
        }
    }

    /**
     * Writes this alert as a top-level element whose header attributes come from the XML form of
     * the class name.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.Alert", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.Alert");
    }

    /**
     * Writes this alert nested under a tag chosen by the caller, such as the Alert tag that Alerts
     * uses.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Writes both the newer formulas and the legacy ones. The legacy pair holds only what was
     * loaded, set or already built by the lazy getters. The element names match those read back by
     * readElement and createMember.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        writer.writeTextElement("Name", m_sName, null);
        writer.writeTextElement("Message", m_sDefaultMessage, null);
        writer.writeBooleanElement("Enable", m_bEnable, null);
        writer.writeObjectElement((IXMLSerializable) m_MessageFormula, "MessageFormula2", ctxt);
        writer.writeObjectElement((IXMLSerializable) m_ConditionFormula, "ConditionFormula", ctxt);
        writer.writeObjectElement((IXMLSerializable) m_LegacyMessageFormula, "MessageFormula", ctxt);
        writer.writeObjectElement((IXMLSerializable) m_LegacyConditionFilter, "ConditionFilter", ctxt);
        writer.writeTextElement("TriggeredMessage", m_sTriggeredMessage, null);
        writer.writeIntElement("Instances", m_nInstances, null);
    }

    public void setAlertConditionFormula(IDataConditionFormula newConditionFormula)
    {
        m_ConditionFormula = newConditionFormula;
    }

    public void setEnable(boolean newEnable)
    {
        m_bEnable = newEnable;
    }

    public void setMessage(String newMessage)
    {
        m_sDefaultMessage = newMessage;
    }

    /**
     * Tags a non-null formula as an alert message formula on the object passed in, so a formula
     * shared with another owner is tagged too; null clears the field.
     */
    public void setAlertMessageFormula(IDataConditionFormula newMessageFormula)
    {
        m_MessageFormula = newMessageFormula;
        if (m_MessageFormula != null)
        {
            m_MessageFormula.setConditionFormulaType(AlertConditionFormulaType.alertMessage);
        }
    }

    public void setName(String newName)
    {
        m_sName = newName;
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    /**
     * Deep-copies src into the new alert through src.copyTo; a null src throws
     * NullPointerException.
     */
    public Alert(IAlert src)
    {
        src.copyTo(this, true);
    }

    /**
     * Every field starts as null, zero or false, so both formula pairs are empty and the lazy
     * legacy getters return null.
     */
    public Alert()
    {
        m_sName = null;
        m_sDefaultMessage = null;
        m_sTriggeredMessage = null;
        m_nInstances = 0;
        m_bEnable = false;
        m_MessageFormula = null;
        m_ConditionFormula = null;
        m_LegacyMessageFormula = null;
        m_LegacyConditionFilter = null;
    }

    public void setTriggeredMessage(String message)
    {
        m_sTriggeredMessage = message;
    }

    public void setNumInstances(int nInstances)
    {
        m_nInstances = nInstances;
    }

    public int getNumInstances()
    {
        return m_nInstances;
    }

    private String m_sName;
    private String m_sDefaultMessage;
    private String m_sTriggeredMessage;
    private int m_nInstances;
    private boolean m_bEnable;
    private IDataConditionFormula m_MessageFormula;
    private IDataConditionFormula m_ConditionFormula;
    private IFormulaField m_LegacyMessageFormula;
    private IFilter m_LegacyConditionFilter;
    /**
     * These keys drive the translation methods below, and each appears once in
     * getTranslatableStringIds.
     */
    private static final TranslatableStringId ID_DEFAULT_MESSAGE = new TranslatableStringId("DefaultMessage");
    private static final TranslatableStringId ID_TRIGGERED_MESSAGE = new TranslatableStringId("TriggeredMessage");
    private static final TranslatableStringId ID_DEFAULT_MESSAGE_FORMULA;
    private static final TranslatableStringId ID_TRIGGERED_MESSAGE_FORMULA;

    static 
    {
        ID_DEFAULT_MESSAGE_FORMULA = new TranslatableStringId("DefaultMessageFormula");
        ID_TRIGGERED_MESSAGE_FORMULA = new TranslatableStringId("TriggeredMessageFormula");
    }

    /**
     * Builds a new list on each call, so callers may change it without affecting the alert.
     */
    public List<TranslatableStringId> getTranslatableStringIds()
    {
        List<TranslatableStringId> result = new ArrayList<TranslatableStringId>();
        result.add(ID_DEFAULT_MESSAGE);
        result.add(ID_TRIGGERED_MESSAGE);
        result.add(ID_DEFAULT_MESSAGE_FORMULA);
        result.add(ID_TRIGGERED_MESSAGE_FORMULA);
        return result;
    }

    /**
     * The two message ids map to the plain strings. Any other id goes through getFormula, and an
     * unknown id or a null formula yields null.
     */
    public String getTranslatableString(TranslatableStringId id)
    {
        if (ID_DEFAULT_MESSAGE.equals(id))
        {
            return getMessage();
        }
        else if (ID_TRIGGERED_MESSAGE.equals(id))
        {
            return getTriggeredMessage();
        }
        else
        {
            IFormula formula = getFormula(id);
            if (formula != null)
                return formula.getText();
            else
                return null;
        }
    }

    /**
     * Mirrors getTranslatableString. For a formula id, the text is written into the existing
     * formula object, and nothing happens when that formula is null or the id is unknown.
     */
    public void setTranslatableString(TranslatableStringId id, String newText)
    {
        if (ID_DEFAULT_MESSAGE.equals(id))
        {
            setMessage(newText);
        }
        else if (ID_TRIGGERED_MESSAGE.equals(id))
        {
            setTriggeredMessage(newText);
        }
        else
        {
            IFormula formula = getFormula(id);
            if (formula != null)
                formula.setText(newText);
        }
    }

    /**
     * Gives a label resource key for each of the four ids and null for any other id.
     */
    public String getTranslatableStringLabelResourceID(TranslatableStringId id)
    {
        if (ID_DEFAULT_MESSAGE.equals(id))
        {
            return "Label_Default_Message";
        }
        if (ID_TRIGGERED_MESSAGE.equals(id))
        {
            return "Label_Triggered_Message";
        }
        if (ID_DEFAULT_MESSAGE_FORMULA.equals(id))
        {
            return "Label_Default_Message_Formula";
        }
        if (ID_TRIGGERED_MESSAGE_FORMULA.equals(id))
        {
            return "Label_Triggered_Message_Formula";
        }
        return null;
    }

    /**
     * Only the two formula ids resolve here: ID_DEFAULT_MESSAGE_FORMULA returns the message
     * formula and ID_TRIGGERED_MESSAGE_FORMULA the condition formula. The message ids return null,
     * which is why the callers above test them first.
     */
    public IFormula getFormula(TranslatableStringId id)
    {
        if (ID_DEFAULT_MESSAGE_FORMULA.equals(id))
        {
            return getAlertMessageFormula();
        }
        if (ID_TRIGGERED_MESSAGE_FORMULA.equals(id))
        {
            return getAlertConditionFormula();
        }
        return null;
    }

    /**
     * The alert itself is the object that translation edits act on.
     */
    public IClone getTranslatableObject()
    {
        return this;
    }

    public String getImageKey()
    {
        return null;
    }

}
