/*
 * Holds the formatting settings of a string field: character spacing, maximum line count, text
 * format, reading order, word wrap, and two nested objects for indent and spacing and for
 * condition formulas. copyTo and clone move these settings into any IStringFieldFormat. hasContent
 * compares them value by value. createMember and readElement fill the fields while XML is parsed,
 * and saveContents writes them back out. The nested objects stay null until they are set, loaded
 * from XML or requested through their getters, and the getters create empty defaults on demand.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class StringFieldFormat
        implements IStringFieldFormat, IClone, IXMLSerializable, IXMLSerializationOptions
{


    /**
     * Null until it is set, loaded by createMember or created on first call to
     * getIndentAndSpacingFormat.
     */
    private IIndentAndSpacingFormat m_IndentAndSpacingFormat = null;
    /**
     * Defaults to 0. The setter rejects negative values, but readElement stores whatever number it
     * parses.
     */
    private int m_CharacterSpacing = 0;
    private int m_MaxNumberOfLines = 0;
    private TextFormat m_TextFormat = TextFormat.standardText;
    private ReadingOrder m_ReadingOrder = ReadingOrder.leftToRight;
    /**
     * Null until it is needed. saveContents writes it only when it holds at least one formula.
     */
    private StringFieldFormatConditionFormulas m_ConditionFormulas = null;
    private boolean m_EnableWordWrap = false;


    /**
     * Deep copy: the source copies every setting and nested object into this new instance.
     */
    public StringFieldFormat(IStringFieldFormat src)
    {
        src.copyTo(this, true);
    }


    public StringFieldFormat()
    {
    }


    /**
     * Starts from a default instance and copies into it. With deepClone false, the clone shares
     * the same nested objects as this one.
     */
    public Object clone(boolean deepClone)
    {
        IStringFieldFormat stringFieldFormat = new StringFieldFormat();
        this.copyTo(stringFieldFormat, deepClone);
        return stringFieldFormat;
    }

    /**
     * Scalars are copied through the destination's setters, so its validation applies. For
     * example, a negative spacing that readElement loaded makes this call throw. The nested
     * objects are handled further down.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
            throw new ReportSDKNullPointerException("CRSDK00001414");
        if (!(destObject instanceof IStringFieldFormat))
            throw new ReportSDKClassCastException("CRSDK00002301");
        IStringFieldFormat destStringFieldFormat = (IStringFieldFormat)destObject;
        destStringFieldFormat.setCharacterSpacing(m_CharacterSpacing);
        destStringFieldFormat.setMaxNumberOfLines(m_MaxNumberOfLines);
        destStringFieldFormat.setTextFormat(m_TextFormat);
        destStringFieldFormat.setReadingOrder(m_ReadingOrder);
        destStringFieldFormat.setEnableWordWrap(m_EnableWordWrap);

        // In deep mode, the source's values go into the destination's existing nested object when
        // CloneUtil.canCopyTo allows it; otherwise a fresh clone is installed. For a
        // StringFieldFormat destination, the getter call creates an empty nested object first if
        // it has none.
        if ((m_IndentAndSpacingFormat != null) && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_IndentAndSpacingFormat, destStringFieldFormat.getIndentAndSpacingFormat()))
                m_IndentAndSpacingFormat.copyTo(destStringFieldFormat.getIndentAndSpacingFormat(), deepCopy);
            else
                destStringFieldFormat.setIndentAndSpacingFormat((IIndentAndSpacingFormat)m_IndentAndSpacingFormat.clone(deepCopy));
        }
        else
            destStringFieldFormat.setIndentAndSpacingFormat(m_IndentAndSpacingFormat);

        if ((m_ConditionFormulas != null) && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_ConditionFormulas, destStringFieldFormat.getConditionFormulas()))
                m_ConditionFormulas.copyTo(destStringFieldFormat.getConditionFormulas(), deepCopy);
            else
                destStringFieldFormat.setConditionFormulas((StringFieldFormatConditionFormulas)m_ConditionFormulas.clone(deepCopy));
        }
        else
            destStringFieldFormat.setConditionFormulas(m_ConditionFormulas);

    }


    /**
     * Always builds the child from its attributes. Only the two known element names store it, and
     * the object is returned either way so the parser can fill it.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

        if (eleName.equals("IndentAndSpacingFormat") && (newObj != null))
            m_IndentAndSpacingFormat = (IIndentAndSpacingFormat)newObj;

        if (eleName.equals("ConditionFormulas") && (newObj != null))
            m_ConditionFormulas = (StringFieldFormatConditionFormulas)newObj;

        return newObj;
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public int getCharacterSpacing()
    {
        return m_CharacterSpacing;
    }

    public boolean getEnableWordWrap()
    {
        return m_EnableWordWrap;
    }

    /**
     * Never returns null. The first call stores a new default object, so a later saveContents
     * writes it.
     */
    public IIndentAndSpacingFormat getIndentAndSpacingFormat()
    {
        if (m_IndentAndSpacingFormat == null)
            m_IndentAndSpacingFormat = new IndentAndSpacingFormat();

        return m_IndentAndSpacingFormat;
    }

    public int getMaxNumberOfLines()
    {
        return m_MaxNumberOfLines;
    }

    public TextFormat getTextFormat()
    {
        return m_TextFormat;
    }

    public ReadingOrder getReadingOrder()
    {
        return m_ReadingOrder;
    }

    /**
     * Despite the name, this is an equality test. It is true only when every scalar matches and
     * both nested objects compare equal under CloneUtil.hasContent. Enum fields are compared with
     * ==, which works because they are shared instances. A null argument or one that is not an
     * IStringFieldFormat gives false.
     */
    public boolean hasContent(Object srcStringFieldFormat)
    {
        if (srcStringFieldFormat == null)
            return false;
        if (!(srcStringFieldFormat instanceof IStringFieldFormat))
            return false;
        IStringFieldFormat stringFieldFormat = (IStringFieldFormat)srcStringFieldFormat;
        if (m_CharacterSpacing != stringFieldFormat.getCharacterSpacing())
            return false;
        if (m_MaxNumberOfLines != stringFieldFormat.getMaxNumberOfLines())
            return false;
        if (m_TextFormat != stringFieldFormat.getTextFormat())
            return false;

        if (m_ReadingOrder != stringFieldFormat.getReadingOrder())
            return false;

        if (m_EnableWordWrap != stringFieldFormat.getEnableWordWrap())
            return false;
        // Both getter calls may create default indent objects, here and on a StringFieldFormat
        // argument, so this comparison can change state.
        if (!CloneUtil.hasContent(getIndentAndSpacingFormat(), stringFieldFormat.getIndentAndSpacingFormat()))
            return false;
        // Read the raw formulas where possible so the lazy getter does not create an empty set
        StringFieldFormatConditionFormulas formulas = null;
        if (stringFieldFormat instanceof StringFieldFormat)
            formulas = ((StringFieldFormat)stringFieldFormat).internalGetConditionFormulas();
        else
            formulas = stringFieldFormat.getConditionFormulas();

        if (!CloneUtil.hasContent(m_ConditionFormulas, formulas))
            return false;
        return true;
    }



    /**
     * Package-private. It returns the raw field, which may be null, and unlike the public getter
     * it never creates a set.
     */
    StringFieldFormatConditionFormulas internalGetConditionFormulas()
    {
        return m_ConditionFormulas;
    }

    /**
     * Element names that match none of the five are ignored. Values are parsed by XMLConverter or
     * by the enum from_string methods, and the setters' range checks are skipped.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals("CharacterSpacing"))
            m_CharacterSpacing = XMLConverter.getInt(sVal);
        else
            if (eleName.equals("MaxNumberOfLines"))
                m_MaxNumberOfLines = XMLConverter.getInt(sVal);
            else
                if (eleName.equals("TextFormat"))
                    m_TextFormat = TextFormat.from_string(sVal);
                else
                    if (eleName.equals("ReadingOrder"))
                        m_ReadingOrder = ReadingOrder.from_string(sVal);
                    else
                        if (eleName.equals("EnableWordWrap"))
                            m_EnableWordWrap = (boolean)XMLConverter.getBoolean(sVal);
    }

    /**
     * Top-level form: header attributes are derived from the class's XML type name, and a fixed
     * wrapper element surrounds the contents.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement("PriteRio.StringFieldFormat", attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.StringFieldFormat");
    }

    /**
     * Nested form: the caller picks the tag, and the contents are written inside it.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Elements are written in a fixed order: word wrap, the two integers, the indent object, the
     * two enums, then the formulas. readElement matches by name, so it does not depend on this
     * order.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        writer.writeBooleanElement("EnableWordWrap", m_EnableWordWrap, null);

        writer.writeIntElement("CharacterSpacing", m_CharacterSpacing, null);
        writer.writeIntElement("MaxNumberOfLines", m_MaxNumberOfLines, null);
        writer.writeObjectElement((IXMLSerializable)m_IndentAndSpacingFormat, "IndentAndSpacingFormat", ctxt);
        writer.writeEnumElement("TextFormat", m_TextFormat, null);
        writer.writeEnumElement("ReadingOrder", m_ReadingOrder, null);

        IXMLSerializable condFormulas = null;
        // A set that getConditionFormulas created but never filled has count 0, so null is passed
        // and no formulas are written.
        if (m_ConditionFormulas != null && m_ConditionFormulas.count() > 0)
            condFormulas = m_ConditionFormulas;

        writer.writeObjectElement(condFormulas, "ConditionFormulas", ctxt);
    }




    /**
     * 0 is accepted. Any value below 0, such as -1, throws before the field changes.
     */
    public void setCharacterSpacing(int characterSpacing)
    {
        if (characterSpacing < 0)
            throw new ReportSDKIllegalArgumentException("CRSDK00002302");
        m_CharacterSpacing = characterSpacing;
    }

    public void setEnableWordWrap(boolean enableWordWrap)
    {
        m_EnableWordWrap = enableWordWrap;
    }

    public void setIndentAndSpacingFormat(IIndentAndSpacingFormat indentAndSpacingFormat)
    {
        m_IndentAndSpacingFormat = indentAndSpacingFormat;
    }

    /**
     * 0 is accepted, and negative values throw, as in setCharacterSpacing.
     */
    public void setMaxNumberOfLines(int maxNumberOfLines)
    {
        if (maxNumberOfLines < 0)
            throw new ReportSDKIllegalArgumentException("CRSDK00002303");
        m_MaxNumberOfLines = maxNumberOfLines;
    }

    public void setTextFormat(TextFormat textFormat)
    {
        // A null argument throws, so the text format set through this method is never null.
        if (textFormat == null)
            throw new ReportSDKNullPointerException("CRSDK00001415");
        m_TextFormat = textFormat;
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    /**
     * Stores the value as given. Unlike setTextFormat, this setter has no null check.
     */
    public void setReadingOrder(ReadingOrder newReadingOrder)
    {
        m_ReadingOrder = newReadingOrder;
    }



    public boolean skipWritingIdenticalObject()
    {
        return true;
    }


    /**
     * Lazy, like getIndentAndSpacingFormat. Calling it leaves an empty set stored, which
     * saveContents still skips while the set is empty.
     */
    public StringFieldFormatConditionFormulas getConditionFormulas()
    {
        if (m_ConditionFormulas == null)
            m_ConditionFormulas = new StringFieldFormatConditionFormulas();
        return m_ConditionFormulas;
    }

    public void setConditionFormulas(StringFieldFormatConditionFormulas conditionFormulas)
    {
        m_ConditionFormulas = conditionFormulas;
    }
}
