package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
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
 * Base for picture-kind report objects. It holds the original size in twips and an optional
 * picture format that is created on first read.
 */
public abstract class GraphicObject 
        extends ReportObject 
        implements IGraphicObject, IClone
{   
    /**
     * Constructor.
     */
    public GraphicObject()
    {
        // values for super (ReportObject) class attributes
        setKind( ReportObjectKind.picture );

        //
        // set values for attributes of this (GraphicObject) class
        setOriginalWidth( 1440 );           // twips == 1 inch
        // 1440 twips is one inch, so a new object starts as a one-by-one inch original. The field
        // defaults of 0 below are overwritten here.
        setOriginalHeight( 1440 );          // twips == 1 inch
    }

    // implementation for the IClone interface
    public Object clone(boolean deepClone) 
    {
        return null;
    }
    
    /**
     * The ReportObject attributes are copied before the type check. A destination that is not an
     * IGraphicObject is therefore partly updated before the exception is thrown.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // copy the super class (ReportObject) attributes
        super.copyTo(destObject, deepCopy);
        
        //
        // attempt to cast the destObject to the correct reflect base class
        //  throw an exception if this fails
        if (!(destObject instanceof IGraphicObject ))
        {
            throw new ReportSDKClassCastException("CRSDK00002196");
        }

        // cast the destObject to the correct subclass
        IGraphicObject graphicObject =( IGraphicObject )destObject;

        graphicObject.setOriginalWidth( m_OriginalWidth );
        graphicObject.setOriginalHeight( m_OriginalHeight );

        // A deep copy writes into the destination's existing format when CloneUtil allows it and
        // otherwise installs a clone. A shallow copy shares this instance, and a null format is
        // passed on as null.
        if ( m_PictureFormat != null && deepCopy ) 
        {     
            if ( CloneUtil.canCopyTo(m_PictureFormat, graphicObject.getPictureFormat()))
            {
                m_PictureFormat.copyTo(graphicObject.getPictureFormat(), true);
            }
            else
            {
                graphicObject.setPictureFormat((IPictureFormat) m_PictureFormat.clone(deepCopy));
            }
        } 
        else 
        {
            graphicObject.setPictureFormat( m_PictureFormat );
        }
    }
    
    /**
     * XMLSerializeable
     */    
    public void startElement(String eleName, Map objState, Attributes attrs) 
    {
    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializationEventListener#createMember(java.lang.String, org.xml.sax.Attributes, XMLSerializationContext, Map, boolean[])
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) 
    {
    	Object newObj = null;

    	// A PictureFormat child is built from its attributes. A null result leaves the current
    	// format unchanged, and returning here skips the ReportObject handler either way.
    	if ( eleName.equals( "PictureFormat" )) 
    	{
    		newObj = ClassFactory.createObject( attrs, ctxt, bLoaded );
        
    		if ( newObj != null ){
    			m_PictureFormat = ( IPictureFormat )newObj;
    		}
        
    		return newObj;
    	}

        //
        // call ReportObject to process here also.
        return super.createMember(eleName, attrs, ctxt, objState, bLoaded);
    }

    /**
     * Terminate Element Handler
     * serializable.
     */
    public void endElement(String eleName, Map objState) 
    {
    }

   
    /**
     * @return PictureFormat
     */
    public IPictureFormat getPictureFormat() 
    {
        // This getter never returns null. Calling it, including from hasContent, stores a default
        // PictureFormat as a side effect.
        if ( m_PictureFormat == null ) 
        {
	        m_PictureFormat = new PictureFormat();
        }
        
        return m_PictureFormat;
    }

    /**
     * @return the original width in twips  ( 1440 twips == 1 inch )
     */
    public int getOriginalWidth()
    {
        return m_OriginalWidth;
    }


    /**
     * @return the original height in twips  ( 1440 twips == 1 inch )
     */
    public int getOriginalHeight()
    {
        return m_OriginalHeight;
    }

    /**
     * Compares ReportObject content, picture format and original size. Null or non-IGraphicObject
     * input gives false, and the format comparison creates default formats on both sides if they
     * are missing.
     */
    public boolean hasContent(Object srcObject) 
    {
        if (srcObject == null)
        {
            return false;
        }
        
        if ( !(srcObject instanceof IGraphicObject ))
        {
            return false;
        }
        
        IGraphicObject graphicObject =( IGraphicObject )srcObject;
        
        if ( !super.hasContent(graphicObject))
        {
            return false;
        }
        
        // PictureFormat
        if (!CloneUtil.hasContent(getPictureFormat(), graphicObject.getPictureFormat()))
        {
            return false;
        }
        
        // OriginalWidth
        if ( m_OriginalWidth != graphicObject.getOriginalWidth())
        {
            return false;
        }
        
        // OriginalHeight
        if ( m_OriginalHeight != graphicObject.getOriginalHeight())
        {
            return false;
        }
        
        return true;
    }

     /**
      * Graphics are never padded.
      */
     boolean mustPadContentRect()
    {
        return false;		// we don't want to pad for graphics!
    }

    /**
     * Element Handler for the serializable.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) 
    {
	    // call super
	    super.readElement(eleName, sVal, attrs, objState);

        // <OriginalWidth>
        if ( eleName.equals( "OriginalWidth" )) 
        {
	        // super.readElement sees every element first. The two names handled here return early
	        // once parsed.
	        m_OriginalWidth = XMLConverter.getInt(sVal);
	        return;
        }

        // <OriginalHeight>
        if ( eleName.equals( "OriginalHeight" )) 
        {
	        m_OriginalHeight = XMLConverter.getInt(sVal);
	        return;
        }
    }

  
    /**
     * The tag is fixed for every subclass. Only the type attribute carries the runtime class name.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // save as element with xsi:type attribute using full type name
        String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
        final String tag = "PriteRio.GraphicObject";
        writer.writeStartElement( tag, attrs );

        // save the object contents
        saveContents(writer, ctxt);

        writer.writeEndElement(tag);
    }

    
    /**
     * Both save forms share saveContents. The element order is ReportObject contents,
     * PictureFormat, OriginalWidth, OriginalHeight.
     */
    public void save( XMLWriter writer, String sTag , XMLSerializationContext ctxt ) throws IOException
    { 
        // for named elements use the enforced type attribute
        writer.writeStartObjectElement(sTag, "2", this, ctxt);

        // save the object contents
        saveContents(writer, ctxt);

        writer.writeEndElement(sTag);
    }

    /**
     * Save the contents of the object. Contents are written into a subelement.
     * @param writer
     * @param ctxt
     * @throws IOException
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // save main element contents
        super.saveContents(writer, ctxt);

        //PictureFormat

	    writer.writeObjectElement( ( IXMLSerializable )m_PictureFormat, "PictureFormat", ctxt );

        // OriginalWidth
        writer.writeIntElement("OriginalWidth", m_OriginalWidth, null);
        
        // OriginalHeight
        writer.writeIntElement("OriginalHeight", m_OriginalHeight, null);
         
    }

    public void setPictureFormat( IPictureFormat pictureFormat )
    {
        m_PictureFormat = pictureFormat;
    }

    /**
     * Values are not checked here. Zero or a negative width makes getXscaling return 0.0.
     */
    public void setOriginalWidth( int width )
    {
        m_OriginalWidth = width;
    }
    
    public void setOriginalHeight( int height )
    {
        m_OriginalHeight = height ;
    }



    /**
     * Returns the horizontal scaling factor. If the OriginalWidth or CroppedWidth is 0,
     * then this method returns 0.0.
     * 
     * @return double
     */
    public double getXscaling() 
    {
        double val = 0.0;
        
        // The effective width is the original width minus left and right cropping. For example,
        // 2880 - 360 - 360 = 2160, and a width of 1080 gives 0.5. A null format counts as no
        // cropping and is not created. A non-positive original or effective width returns 0.0
        // instead of dividing.
        if (m_OriginalWidth > 0) 
        {
            int leftCropping = (m_PictureFormat == null)? 0 : m_PictureFormat.getLeftCropping();
            int rightCropping = (m_PictureFormat == null)? 0 : m_PictureFormat.getRightCropping();

            int effectiveWidth = 0;

            if ((effectiveWidth = (m_OriginalWidth - leftCropping - rightCropping)) > 0) 
            {
                val = (double) getWidth() / (double) effectiveWidth;
            }
        }

        return val;
    }

    /**
     * Returns the vertical scaling factor. If the OriginalHeight or CroppedHeight is 0,
     * then this method returns 0.0.
     * 
     * @return double
     */
    public double getYscaling() 
    {
        double val = 0.0;
        
        // The vertical counterpart of getXscaling. For example, an original of 1440 with 720 top
        // crop gives 720, and a height of 1440 gives 2.0.
        if (m_OriginalHeight > 0) 
        {
            int topCropping = (m_PictureFormat == null)? 0 : m_PictureFormat.getTopCropping();
            int bottomCropping = (m_PictureFormat == null)? 0 : m_PictureFormat.getBottomCropping();

            int effectiveHeight = 0;

            if ((effectiveHeight = (m_OriginalHeight - topCropping - bottomCropping)) > 0) 
            {
                val = (double) getHeight() / (double) effectiveHeight;
            }
        }

        return val;
    }

    ////
    //// members
    ////
    private IPictureFormat m_PictureFormat = null;
    private int m_OriginalWidth = 0;  //twips
    private int m_OriginalHeight = 0; //twips



}
