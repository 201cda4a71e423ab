/*
 * Extends the report part request context with an X and a Y offset. Cloning, content comparison,
 * reading and saving each run the parent version first and then handle the two offsets. Unlike the
 * other drill context, no nested parent context is captured during load; every nested object is
 * left to the parent's createMember.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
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

public class DrillReportPartRequestContext
        extends ReportPartRequestContext
        implements IDrillReportPartRequestContext, IClone, IXMLSerializable {
    /**
     * Both offsets default to 0; they are plain ints with no range check.
     */
    private int xOffset = 0;
    private int yOffset = 0;

    /**
     * The source must implement IClone, or the cast throws ClassCastException. Its copyTo fills
     * this object with deepCopy true.
     */
    public DrillReportPartRequestContext(IDrillReportPartRequestContext src) {
        ((IClone) src).copyTo(this, true);
    }

    public DrillReportPartRequestContext() {
        super();
    }

    /**
     * Only the parent's constructor runs here, so both offsets stay 0.
     */
    public DrillReportPartRequestContext(ReportPartRequestContext src) {
        super(src);
    }

    //	============= implements IClone 		==================================
    public java.lang.Object clone(boolean deepClone) {
        // Builds an empty instance and fills it through copyTo, including both offsets.
        IDrillReportPartRequestContext context = new DrillReportPartRequestContext();
        this.copyTo(context, deepClone);
        return context;
    }

    public void copyTo(java.lang.Object destObject, boolean deepCopy) {
        if (destObject == null) {
            throw new ReportSDKNullPointerException("CRSDK00001450");
        }

        // Parent-level fields are copied before the type check, so a destination of the wrong type
        // has already received them when the exception is thrown.
        super.copyTo(destObject, deepCopy);
        if (!(destObject instanceof IDrillReportPartRequestContext)) {
            throw new ReportSDKClassCastException("CRSDK00002405");
        }
        IDrillReportPartRequestContext drillContext = (IDrillReportPartRequestContext) destObject;

        drillContext.setXOffset(xOffset);
        drillContext.setYOffset(yOffset);
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    /**
     * It returns false for null, for an object that is not a drill report part context, when the
     * parent-level content differs, or when either offset differs. For example, equal parent
     * content with Y offsets of 0 and 5 gives false.
     */
    public boolean hasContent(java.lang.Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof IDrillReportPartRequestContext)) {
            return false;
        }

        IDrillReportPartRequestContext drillReqContext = (IDrillReportPartRequestContext) obj;

        if (!super.hasContent(drillReqContext)) {
            return false;
        }
        if (xOffset != drillReqContext.getXOffset()) {
            return false;
        }
        if (yOffset != drillReqContext.getYOffset()) {
            return false;
        }

        // everything is equal
        return true;
    }

    @Override
    public void setXOffset(int newXOffset) {
        xOffset = newXOffset;

    }

    @Override
    public void setYOffset(int newYOffset) {
        yOffset = newYOffset;
    }

    //	============= implements IXMLSerializable ==================================

    private static final String XML_TAG = "PriteRio.DrillReportPartRequestContext";
    private static final String XML_TAG_XOffset = "XOffset";
    private static final String XML_TAG_YOffset = "YOffset";

    @Override
    public java.lang.Object createMember(
            String eleName,
            Attributes attrs,
            XMLSerializationContext ctxt,
            Map objState,
            boolean[] bLoaded) {
        // There are no nested object elements of this class's own, so creation is left entirely to
        // the parent.
        return super.createMember(eleName, attrs, ctxt, objState, bLoaded);
    }

    @Override
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        // The parent handles its tags first; the offset tags are then matched by name.
        super.readElement(eleName, sVal, attrs, objState);

        if (eleName.equals(XML_TAG_XOffset)) {
            xOffset = XMLConverter.getInt(sVal);

        } else if (eleName.equals(XML_TAG_YOffset)) {
            yOffset = XMLConverter.getInt(sVal);

        }
    }

    @Override
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        // The type attribute uses the runtime class name, while the element name stays XML_TAG.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }

    @Override
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        // Nested form: the caller's tag replaces XML_TAG.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    @Override
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        // Parent content is written first, then XOffset and YOffset.
        super.saveContents(writer, ctxt);

        writer.writeIntElement(XML_TAG_XOffset, xOffset, null);

        writer.writeIntElement(XML_TAG_YOffset, yOffset, null);

    }

    //	=================	End Serialization Section    ==========================

}
