package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
* ExpressionValue represents a value expression.
*
*/
public class ExpressionValue extends Value implements IExpressionValue,IClone
{

    //////////////////////////////////////////////////////////////
    //
    // PriteRio Private Members
    //
    //////////////////////////////////////////////////////////////
    private String m_Expression="";

    /**
     * Copy ctor.
     *
     * @param src  [IN] source
     */
    public ExpressionValue(IExpressionValue src)
    {
        // Only the expression is copied; fields held by the Value base class are not copied here.
        src.copyTo(this, true);
    }

    /**
     * Root ctor.
     *
     */
    public ExpressionValue()
    {
    }

    //////////////////////////////////////////////////////////////
    //
    // Value
    //
    //////////////////////////////////////////////////////////////
    /**
     * Compute the Value text
     * @return String containing the text
     */
    public String computeText()
    {
        return m_Expression;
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
        IExpressionValue expressionValue = new ExpressionValue();
        copyTo(expressionValue,deepClone);
        return expressionValue;
    }

    //////////////////////////////////////////////////////////////
    //
    // ICopyFrom
    //
    //////////////////////////////////////////////////////////////

    /**
     * Copy this object to another instance of the same type.
     * @param destObject [IN] is a reference to the destination object.
     *        destObject must be an IExpressionValue.
     *        destObject must not be null.
     * @param deepCopy [IN] is true if deep copy is required.
     *        false for shallow copy. 
     * @throws ReportSDKClassCastException if destObject is not an IExpressionValue
     */

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Only the expression text is copied, so a deep copy and a shallow copy behave the same.
        if (!(destObject instanceof IExpressionValue))
        {
            throw new ReportSDKClassCastException("CRSDK00001898");
        }
        IExpressionValue destExpressionValue = (IExpressionValue)destObject;
        destExpressionValue.setExpression(m_Expression);
    }

    //////////////////////////////////////////////////////////////
    //
    // IXMLSerializable
    //
    //////////////////////////////////////////////////////////////
    /**
     * Create the member object given the element name.
     * @param eleName [IN] is the element name.
     * @param attrs [IN]
     *              is the element's attributes
     * @param ctxt  [IN]
     *              is the serialization context.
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
        // Has no object members, so no child elements are ever created during a read.
        return null;
    }

        /**
         * @return the value object text.
         */
        public String displayText(Locale locale)
        {
            return this.m_Expression;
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

    public String getExpression()
    {
        return m_Expression;
    }

    /**
     *
     * @param srcExpressionValue  reference to the object to compare
     * @return true if the current object has the same content
     *           as srcExpressionValue
     */
    public boolean hasContent(Object srcExpressionValue)
    {
        if (srcExpressionValue == null)
        {
            return false;
        }

        if (!(srcExpressionValue instanceof IExpressionValue))
        {
            return false;
        }
        IExpressionValue expressionValue = (IExpressionValue)srcExpressionValue;

        // getExpression may return null after setExpression(null), in which case this call throws.
        if (!getExpression().equals(expressionValue.getExpression()))
        {
            return false;
        }
        return true;
    }

    /**
     * Read a simple element with element name eleName and
     * text value sVal into the object (DOM model)
     * @param eleName [IN] is the element name.
     * @param sVal    [IN] is the element's text value.
     * @param attrs   [IN] is the element's attributes
     * @param objState [IN] is a temporary state map to store
     *               key/value pairs while reading the object.
     */
    public void readElement(String eleName,
            String sVal,
            Attributes attrs,
            Map objState)
    {
        // The base class reads its own elements first, so shared fields are restored before the
        // expression.
        super.readElement(eleName, sVal, attrs, objState);
        if (eleName.equals("Expression"))
        {
            m_Expression = sVal;
        }
    }

    /**
     * Save this object to the writer.
     * @param writer [OUT] is the writer.
     * @param ctxt [IN] is the serialization context.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement("PriteRio.ExpressionValue",attrs);
        saveContents(writer,ctxt);
        writer.writeEndElement("PriteRio.ExpressionValue");
    }

    /** Save this object to the writer using the element name sTag.
    * @param writer [OUT]
    *              is the writer.
    * @param sTag [IN] is the element name.
    * @param ctxt [IN] is the serialization context.
    */
   public void save(XMLWriter writer,
          String sTag,
          XMLSerializationContext ctxt)
   throws IOException
   {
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

    public void saveContents(XMLWriter writer,
            XMLSerializationContext ctxt)
        throws IOException
    {
        // The base contents are written before the expression, the same order readElement expects.
        super.saveContents(writer,ctxt);
        writer.writeTextElement("Expression", m_Expression, null);
    }


    public void setExpression(String expression)
    {
        // Null is accepted and replaces the "" default, which hasContent then does not handle.
        m_Expression = expression;
    }

    //////////////////////////////////////////////////////////////
    //
    // IXMLSerializable
    //
    //////////////////////////////////////////////////////////////
    /**
     * Notification that the current object starts.
     * @param eleName [IN]
     *              is the starting element name.
     * @param objState [IN] is a temporary state map to store
     *               key/value pairs while reading the object.
     *
     * @param attrs   [IN]
     *              is the element's attributes
     */

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }
}
