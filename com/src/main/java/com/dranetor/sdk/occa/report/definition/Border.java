package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.ColorConverter;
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

import java.awt.Color;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
  * Represents the border that can be associated with a field or section.
  */
public class Border
	implements IBorder, IClone, IXMLSerializable, IXMLSerializationOptions
{
	/**
	 * The # of pixels by which the look of the drop shadow is scrunched in (towards the bottom right corner of the border).
	 * A very small number may cause the drop shadow look to be clipped at the bottom right.
	 */
	public static final int DROPSHADOW_BREADTH = 60;

    
	private LineStyle m_LeftLineStyle = LineStyle.noLine;
	private LineStyle m_RightLineStyle = LineStyle.noLine;
	private LineStyle m_TopLineStyle = LineStyle.noLine;
	private LineStyle m_BottomLineStyle = LineStyle.noLine;
	private boolean m_HasDropShadow = false;
	/**
	 * -1 and 0 are stored raw and passed through ColorConverter when read as a Color.
	 */
	private int m_BackgroundColor = -1; // system default
	private int m_BorderColor = 0; // system default
	private boolean m_EnableTightHorizontal = false;

	private BorderConditionFormulas m_ConditionFormulas = null;

    
	/**
	 * Copies deeply, so condition formulas are cloned rather than shared with src.
	 */
	public Border(IBorder src)
	{
		src.copyTo(this,true);
	}

    
	public Border()
	{
	}

    
	/**
	  * <p>Clones the object.</p>
	  * 
	  * @param deepClone if true and the object that implements this interface contains nested objects
	  * that also implement this interface, then the deep clone flag is passed to those objects when
	  * performing the clone operation.
	  * 
	  *  @return An object of the same type as this, which has the same values and contents as this object.
	  */
	public Object clone(boolean deepClone)
	{
		IBorder border = new Border();
		copyTo(border,deepClone);
		return border;
	}

    
	/**
	  * <p>Copies the contents of this object to the specified object.</p>
	  * 
	  * @param destObject the object that makes a copy of the contents of this object.
	  * @param deepCopy if true and the object that implements this interface contains nested objects
	  * that also implement this interface, then the deep copy flag is passed to those objects when
	  * performing the copy operation.
	  */
	public void copyTo(Object destObject, boolean deepCopy)
	{
		if (destObject == null)
		{
			throw new ReportSDKNullPointerException("CRSDK00001380"); 
		}
		// Any IBorder is accepted, so the copy goes through the interface setters and not the
		// fields.
		if (!(destObject instanceof IBorder))        
		{
			throw new ReportSDKClassCastException("CRSDK00002055"); 
		}
		
		IBorder destBorder = (IBorder) destObject;
		destBorder.setHasDropShadow(m_HasDropShadow);
		destBorder.setEnableTightHorizontal(m_EnableTightHorizontal);
		destBorder.setLeftLineStyle(m_LeftLineStyle);
		destBorder.setRightLineStyle(m_RightLineStyle);
		destBorder.setTopLineStyle(m_TopLineStyle);
		destBorder.setBottomLineStyle(m_BottomLineStyle);
		destBorder.setBackgroundColorValue(m_BackgroundColor);
		destBorder.setBorderColorValue(m_BorderColor);

		// A shallow copy, or a null source, shares the same formulas object with the destination,
		// or clears it.
		if (m_ConditionFormulas != null && deepCopy)
		{
			// Calling getConditionFormulas on a Border destination creates an empty formulas
			// object if it has none, so the copy can reuse it.
			if (CloneUtil.canCopyTo(m_ConditionFormulas,destBorder.getConditionFormulas()))
			{
				m_ConditionFormulas.copyTo(destBorder.getConditionFormulas(),deepCopy);
			}
			else
			{
				destBorder.setConditionFormulas(
					(BorderConditionFormulas) m_ConditionFormulas.clone(deepCopy));
			}
		}
		else
		{
			destBorder.setConditionFormulas(m_ConditionFormulas);
		}
	}
	
    
	/**
	 * Only the ConditionFormulas child element is built here; for other elements this returns
	 * null.
	 */
	public Object createMember(
		String eleName,
		Attributes attrs,
		XMLSerializationContext ctxt,
		Map objState,
		boolean[] bLoaded)
	{
		Object newObj = null;
		if (eleName.equals("ConditionFormulas"))
		{
			newObj = ClassFactory.createObject(attrs,ctxt,bLoaded);
			if (newObj != null)
				m_ConditionFormulas = (BorderConditionFormulas) newObj;
		}
		return newObj;
	}
    
	public void endElement(String eleName, Map objState)
	{
	}
	
	/**
	 * @return  Returns the backgroundColor.
	 */
	public Color getBackgroundColor()
	{
		return ColorConverter.convertRgbaValueToAwtColor(m_BackgroundColor); 
	}

	/**
	 * @return  Returns the borderColor.
	 */
	public Color getBorderColor()
	{
		return ColorConverter.convertRgbaValueToAwtColor(m_BorderColor); 
	}

	/**
	 * @return  Returns the bottomLineStyle.
	 */
	public LineStyle getBottomLineStyle()
	{
		return m_BottomLineStyle; 
	}

	/**
	  * The getter of the conditionFormulas property.
	  * 
	  * @return	The formulas that, if set, will determine the physical formatting when the report is viewed.
	  */
	public BorderConditionFormulas getConditionFormulas() 
	{
		// Created on first access, so this getter never returns null; use
		// internalGetConditionFormulas to avoid the allocation.
		if (m_ConditionFormulas == null)
			m_ConditionFormulas = new BorderConditionFormulas();
		return m_ConditionFormulas;
	}

	/**
	 * @return  Returns the enableTightHorizontal.
	 */
	public boolean getEnableTightHorizontal()
	{
		return m_EnableTightHorizontal; 
	}

	/**
	 * @return  Returns the hasDropShadow.
	 */
	public boolean getHasDropShadow()
	{
		return m_HasDropShadow; 
	}

	/**
	 * @return  Returns the leftLineStyle.
	 */
	public LineStyle getLeftLineStyle()
	{
		return m_LeftLineStyle; 
	}

	/**
	 * @return  Returns the rightLineStyle.
	 */
	public LineStyle getRightLineStyle()
	{
		return m_RightLineStyle; 
	}

	/**
	 * @return  Returns the topLineStyle.
	 */
	public LineStyle getTopLineStyle()
	{
		return m_TopLineStyle; 
	}

	/**
	  * Compares the contents of the specified object to the contents of this object to see if they are equal.
	  * 
	  * This method is typically used after a call  to {@link #clone(boolean)}, to verify that the contents of the cloned object match
	  * the contents of the original object. This method is not a true identity check. This method returns false
	  * only if the values and the types of the two objects differ. Only the values and contents of the object are
	  *  compared. The object identity is ignored when comparing the values of referenced objects.   
	  * @param srcBorder Object to compare the contents of.
	  * 
	  * @return true if the values of the specified object matches this object values.
	  */
	public boolean hasContent(Object srcBorder)
	{
		if (srcBorder == null)
			return false; 
		if (!(srcBorder instanceof IBorder))
			return false; 
		IBorder border = (IBorder) srcBorder;
		if (m_HasDropShadow != border.getHasDropShadow())
			return false; 
		if (m_EnableTightHorizontal != border.getEnableTightHorizontal())
			return false; 
		if (m_LeftLineStyle != border.getLeftLineStyle())
			return false; 
		if (m_RightLineStyle != border.getRightLineStyle())
			return false; 
		if (m_TopLineStyle != border.getTopLineStyle())
			return false; 
		if (m_BottomLineStyle != border.getBottomLineStyle())
			return false; 
		if (m_BackgroundColor != border.getBackgroundColorValue())
			return false; 
		if (m_BorderColor != border.getBorderColorValue())
			return false;

		BorderConditionFormulas formulas = null;
		// On a Border the raw field is read, so a missing formulas object stays null and is not
		// created just for the comparison.
		if (border instanceof Border)
		{
			// make NxN comparison faster by not instantiating a new object here
			formulas = ((Border) border).internalGetConditionFormulas();
		}
		else
		{
			formulas = border.getConditionFormulas();
		}

		// CloneUtil decides how a null formulas object compares with an empty one.
		if (!CloneUtil.hasContent(m_ConditionFormulas,formulas))
			return false;
			
		return true;
	}

    
	/**
	 * Package-private accessor that may return null, unlike getConditionFormulas.
	 */
	BorderConditionFormulas internalGetConditionFormulas()
	{
		return m_ConditionFormulas;
	}

    
	/**
	 * Unknown element names are ignored. The element names must match those written by
	 * saveContents.
	 */
	public void readElement(
		String eleName,
		String sVal,
		Attributes attrs,
		Map objState)
	{
		if (eleName.equals("LeftLineStyle"))
		{
			m_LeftLineStyle = LineStyle.from_string(sVal);
		}
		else if (eleName.equals("RightLineStyle"))
		{
			m_RightLineStyle = LineStyle.from_string(sVal);
		}
		else if (eleName.equals("TopLineStyle"))
		{
			m_TopLineStyle = LineStyle.from_string(sVal);
		}
		else if (eleName.equals("BottomLineStyle"))
		{
			m_BottomLineStyle = LineStyle.from_string(sVal);
		}
		else if (eleName.equals("HasDropShadow"))
		{
			m_HasDropShadow = XMLConverter.getBooleanValue(sVal);
		}
		else if (eleName.equals("BackColor"))
		{
			m_BackgroundColor = XMLConverter.getInt(sVal);
		}
		else if (eleName.equals("BorderColor"))
		{
			m_BorderColor = XMLConverter.getInt(sVal);
		}
		else if (eleName.equals("TightHorizontal"))
		{
			m_EnableTightHorizontal = XMLConverter.getBooleanValue(sVal);
		}
	}
    
	public void save(XMLWriter writer, XMLSerializationContext ctxt)
		throws IOException
	{
		// The header attributes carry the class name so ClassFactory can rebuild the right type
		// when loading.
		String sTypeName =
			XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs =
			XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement("PriteRio.Border", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("PriteRio.Border");
	}
    
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
		throws IOException
	{
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}
    
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
		throws IOException
	{
		writer.writeEnumElement("LeftLineStyle",m_LeftLineStyle,null);
		writer.writeEnumElement("RightLineStyle",m_RightLineStyle,null);
		writer.writeEnumElement("TopLineStyle",m_TopLineStyle,null);
		writer.writeEnumElement("BottomLineStyle",m_BottomLineStyle,null);
		writer.writeBooleanElement("HasDropShadow",m_HasDropShadow,null);
		
		writer.writeIntElement("BackColor",m_BackgroundColor,null);
		writer.writeIntElement("BorderColor",m_BorderColor,null);
		writer.writeBooleanElement("TightHorizontal",m_EnableTightHorizontal, null);
		
		// Null or empty formulas are passed as null, so an empty collection is written the same
		// way as none.
		writer.writeObjectElement(((m_ConditionFormulas == null ) || (m_ConditionFormulas.count() <= 0))?null:m_ConditionFormulas,"ConditionFormulas",ctxt);
	}

	/**
	 * @param backgroundColor  The backgroundColor to set.
	 */
	public void setBackgroundColor(Color backgroundColor)
	{
		// Null is rejected; to set the stored default value, use setBackgroundColorValue.
		if (backgroundColor == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002056"); 
		}
		m_BackgroundColor = ColorConverter.convertAwtColorToRgbaValue(backgroundColor);
	}

	/**
	 * @param borderColor  The borderColor to set.
	 */
	public void setBorderColor(Color borderColor)
	{
		if (borderColor == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002057"); 
		}
		m_BorderColor = ColorConverter.convertAwtColorToRgbaValue(borderColor);
	}

	/**
	 * @param bottomLineStyle  The bottomLineStyle to set.
	 */
	public void setBottomLineStyle(LineStyle bottomLineStyle)
	{
		if (bottomLineStyle ==null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002058"); 
		}
		m_BottomLineStyle = bottomLineStyle;
	}

	/**
	  * The setter of the conditionFormulas property.
	  * 
	  * @param conditionFormulas	The new value to set this BorderConditionFormulas object.
	  */
	public void setConditionFormulas(BorderConditionFormulas conditionFormulas) 
	{
		m_ConditionFormulas = conditionFormulas;
	}

	/**
	 * @param enableTightHorizontal  The enableTightHorizontal to set.
	 */
	public void setEnableTightHorizontal(boolean enableTightHorizontal)
	{
		m_EnableTightHorizontal = enableTightHorizontal;
	}

	/**
	 * @param hasDropShadow  The hasDropShadow to set.
	 */
	public void setHasDropShadow(boolean hasDropShadow)
	{
		m_HasDropShadow = hasDropShadow;
	}

	/**
	 * @param leftLineStyle  The leftLineStyle to set.
	 */
	public void setLeftLineStyle(LineStyle leftLineStyle)
	{
		if (leftLineStyle == null){
			throw new ReportSDKIllegalArgumentException("CRSDK00002059"); 
		}
		m_LeftLineStyle = leftLineStyle;
	}

	/**
	 * @param rightLineStyle  The rightLineStyle to set.
	 */
	public void setRightLineStyle(LineStyle rightLineStyle)
	{
		if (rightLineStyle == null){
			throw new ReportSDKIllegalArgumentException("CRSDK00002060"); 
		}
		m_RightLineStyle = rightLineStyle;
	}

	/**
	 * @param topLineStyle  The topLineStyle to set.
	 */
	public void setTopLineStyle(LineStyle topLineStyle)
	{
		if (topLineStyle == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002061"); 
		}
		m_TopLineStyle = topLineStyle;
	}

    	
	/**
	 * Tells the serializer that a repeated identical instance may be written once and not
	 * duplicated.
	 */
	public boolean skipWritingIdenticalObject()
	{
		return true;
	}

	public void startElement(String eleName, Map objState, Attributes attrs)
	{
	}

	/**
	 * @return  int Returns the backgroundColor in RGB format.
	 */
	public int getBackgroundColorValue()
	{
		return m_BackgroundColor;
	}

	/**
	 * @return  int Returns the borderColor in RGB format.
	 */
	public int getBorderColorValue()
	{
		return m_BorderColor;
	}

	/**
	 * @param backgroundColor  The backgroundColor to set in RGB format.
	 */
	public void setBackgroundColorValue(int backgroundColor)
	{
		m_BackgroundColor = backgroundColor;
	}

	/**
	 * @param borderColor  The borderColor to set in RGB format.
	 */
	public void setBorderColorValue(int borderColor)
	{
		m_BorderColor = borderColor;
	}
}
