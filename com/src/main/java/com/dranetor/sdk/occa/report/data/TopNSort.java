/*
 * Holds the settings of a sort that keeps either a group count or a percentage, plus a
 * discard-others flag, a name, a with-ties flag and a lazily created set of condition formulas.
 * The count and percentage setters clear each other, and setDirection resets both to suit the new
 * direction, so through these setters at most one of them stays positive. Every copyTo overload
 * funnels into the four-argument form, which lets Sort copy its part before these fields are
 * copied; hasContent compares the same fields. readElement, createMember and saveContents use
 * matching element names for XML.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.AncestorLink;
import com.dranetor.sdk.occa.report.lib.IAncestorCopyTo;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class TopNSort extends Sort implements ITopNSort, IClone, IAncestorCopyTo
{
    private String m_NotInTopBottomName;
    /**
     * Number of groups to keep; setPercentageValue sets it to 0 whenever it is given a positive
     * percentage.
     */
    private int m_NIndividualGroups;
    /**
     * Percentage of groups to keep; setNIndividualGroups sets it to 0 whenever it is given a
     * positive count.
     */
    private double m_PercentageValue;
    private boolean m_DiscardOthers;
    /**
     * May stay null until getConditionFormulas creates an empty one.
     */
    private TopNConditionFormulas m_ConditionFormulas;
    private boolean m_withTies;

    public TopNSort(ITopNSort src)
    {
        this.m_NotInTopBottomName = null;
        this.m_NIndividualGroups = 0;
        this.m_PercentageValue = 0.0D;
        this.m_DiscardOthers = false;
        this.m_ConditionFormulas = null;
        // The source's copyTo writes into this object, so the defaults above only matter for
        // fields that copy leaves untouched.
        src.copyTo(this, true);
    }

    public TopNSort()
    {
        this.m_NotInTopBottomName = null;
        this.m_NIndividualGroups = 0;
        this.m_PercentageValue = 0.0D;
        this.m_DiscardOthers = false;
        this.m_ConditionFormulas = null;
    }

    @Override
	public Object clone(boolean deepClone)
    {
        ITopNSort topNSort = new TopNSort();
        this.copyTo(topNSort, deepClone);
        return topNSort;
    }

    @Override
	public void copyTo(Object destObject, boolean deepCopy)
    {
        // The shorter copyTo overloads pass null for whichever container group or sort ancestor
        // they lack.
        this.copyTo(destObject, deepCopy, null, null);
    }

    @Override
	public void copyTo(Object destObject, boolean deepCopy, AncestorLink sortAncestor)
    {
        this.copyTo(destObject, deepCopy, null, sortAncestor);
    }

    @Override
	void copyTo(Object destObject, boolean deepCopy, IGroup containerGroup)
    {
        this.copyTo(destObject, deepCopy, containerGroup, null);
    }

    @Override
	void copyTo(Object destObject, boolean deepCopy, IGroup containerGroup, AncestorLink sortAncestor)
    {
        super.copyTo(destObject, deepCopy, containerGroup, sortAncestor);
        if(destObject instanceof ITopNSort)
        {
            ITopNSort destTopNSort = (ITopNSort) destObject;
            // Count is copied before percentage so that the setters' mutual reset keeps the source
            // state. Source count 5 with percentage 0 runs setNIndividualGroups(5), then
            // setPercentageValue(0), and ends at 5 and 0. Source count 0 with percentage 25 ends
            // at 0 and 25. A source with both values positive ends here with only the percentage.
            destTopNSort.setNIndividualGroups(this.m_NIndividualGroups);
            destTopNSort.setPercentageValue(this.m_PercentageValue);
            destTopNSort.setDiscardOthers(this.m_DiscardOthers);
            destTopNSort.setNotInTopBottomName(this.m_NotInTopBottomName);
            // On a deep copy the formulas are copied into the destination's own map when CloneUtil
            // allows it, and otherwise replaced by a clone; on a shallow copy, or when this side
            // has none, the destination gets the same reference or null.
            if(this.m_ConditionFormulas != null && deepCopy)
            {
                if(CloneUtil.canCopyTo(this.m_ConditionFormulas, destTopNSort.getConditionFormulas()))
                    this.m_ConditionFormulas.copyTo(destTopNSort.getConditionFormulas(), deepCopy);
                else
                    destTopNSort.setConditionFormulas((TopNConditionFormulas) this.m_ConditionFormulas.clone(deepCopy));
            } else
            {
                destTopNSort.setConditionFormulas(this.m_ConditionFormulas);
            }
            destTopNSort.setWithTies(this.m_withTies);
        } else
        {
            // super.copyTo has already run on destObject before this exception is thrown.
            throw new ReportSDKClassCastException("CRSDK00002027");
        }
    }

    @Override
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = null;
        // Only the ConditionFormulas child is handled here; every other element name goes to Sort.
        if(eleName.equals("ConditionFormulas"))
        {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if(newObj != null)
                this.m_ConditionFormulas = (TopNConditionFormulas) newObj;
        } else
        {
            newObj = super.createMember(eleName, attrs, ctxt, objState, bLoaded);
        }
        return newObj;
    }

    @Override
	public void endElement(String eleName, Map objState)
    {
    }

    @Override
	public boolean getDiscardOthers()
    {
        return this.m_DiscardOthers;
    }

    @Override
	public int getNIndividualGroups()
    {
        return this.m_NIndividualGroups;
    }

    @Override
	public double getPercentageValue()
    {
        return this.m_PercentageValue;
    }

    @Override
	public String getNotInTopBottomName()
    {
        return this.m_NotInTopBottomName;
    }

    @Override
	public boolean hasContent(Object srcTopNSort)
    {
        return this.hasContent(srcTopNSort, true);
    }

    @Override
	public boolean hasContent(Object srcTopNSort, boolean bCheckIControlObjName)
    {
        if(srcTopNSort == null)
            return false;
        if(!(srcTopNSort instanceof ITopNSort))
        {
            return false;
        } else
        {
            ITopNSort topNSort = (ITopNSort) srcTopNSort;
            if(!super.hasContent(topNSort, bCheckIControlObjName))
                return false;
            if(this.getNIndividualGroups() != topNSort.getNIndividualGroups())
                return false;
            // Percentages are compared exactly with !=, so values that differ only by rounding
            // count as different.
            if(this.m_PercentageValue != topNSort.getPercentageValue())
                return false;
            if(this.getDiscardOthers() != topNSort.getDiscardOthers())
                return false;
            if(!CloneUtil.equalStrings(this.getNotInTopBottomName(), topNSort.getNotInTopBottomName()))
                return false;
            // getConditionFormulas creates an empty map when none exists, so this comparison can
            // leave this object with a non-null formulas field.
            if(!CloneUtil.hasContent(this.getConditionFormulas(), topNSort.getConditionFormulas()))
                return false;
            if(this.getWithTies() != topNSort.getWithTies())
                return false;
            return true;
        }
    }

    @Override
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Sort reads its own elements first. The names below set fields directly and bypass the
        // setters, so a document that holds both a count and a percentage keeps both.
        super.readElement(eleName, sVal, attrs, objState);
        if(eleName.equals("NotInTopBottomName"))
            this.m_NotInTopBottomName = sVal;
        else
        if(eleName.equals("NIndividualGroups"))
            this.m_NIndividualGroups = XMLConverter.getInt(sVal);
        else
        if(eleName.equals("PercentageValue"))
            this.m_PercentageValue = XMLConverter.getDouble(sVal);
        else
        if(eleName.equals("DiscardOthers"))
            this.m_DiscardOthers = XMLConverter.getBooleanValue(sVal);
        else
        if(eleName.equals("WithTies"))
            this.m_withTies = XMLConverter.getBooleanValue(sVal);
    }

    @Override
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.TopNSort", attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.TopNSort");
    }

    @Override
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    @Override
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        super.saveContents(writer, ctxt);
        writer.writeBooleanElement("DiscardOthers", this.m_DiscardOthers, null);
        writer.writeIntElement("NIndividualGroups", this.m_NIndividualGroups, null);
        writer.writeDoubleElement("PercentageValue", this.m_PercentageValue, null);
        writer.writeTextElement("NotInTopBottomName", this.m_NotInTopBottomName, null);
        // Absent or empty formulas are written as a null object under ConditionFormulas, the same
        // name createMember looks for when loading.
        writer.writeObjectElement(this.m_ConditionFormulas == null || this.m_ConditionFormulas.count() <= 0 ? null : this.m_ConditionFormulas, "ConditionFormulas", ctxt);
        writer.writeBooleanElement("WithTies", this.m_withTies, null);
    }

    @Override
	public void setDiscardOthers(boolean discardOthers)
    {
        this.m_DiscardOthers = discardOthers;
    }

    @Override
	public void setNIndividualGroups(int nIndividualGroups)
    {
        this.m_NIndividualGroups = nIndividualGroups;
        // Example: count 10 with percentage 25 leaves count 10 and percentage 0; a count of 0 or
        // below leaves the percentage as it was.
        if(this.m_NIndividualGroups > 0)
            this.m_PercentageValue = 0.0D;
    }

    @Override
	public void setPercentageValue(double percentageValue)
    {
        this.m_PercentageValue = percentageValue;
        // Example: percentage 25 with count 10 leaves percentage 25 and count 0; a percentage of 0
        // or below leaves the count as it was.
        if(this.m_PercentageValue > 0.0D)
            this.m_NIndividualGroups = 0;
    }

    @Override
	public void setNotInTopBottomName(String notInTopBottomName)
    {
        this.m_NotInTopBottomName = notInTopBottomName;
    }

    @Override
	public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public TopNConditionFormulas getConditionFormulas()
    {
        // Created on first access, so this getter never returns null.
        if(this.m_ConditionFormulas == null)
            this.m_ConditionFormulas = new TopNConditionFormulas();
        return this.m_ConditionFormulas;
    }

    public void setConditionFormulas(TopNConditionFormulas formulas)
    {
        this.m_ConditionFormulas = formulas;
    }

    @Override
	public boolean getWithTies()
    {
        return this.m_withTies;
    }

    @Override
	public void setWithTies(boolean withTies)
    {
        this.m_withTies = withTies;
    }

    // Resets the count or percentage to a usable default that matches the new direction.
    @Override
	public void setDirection(SortDirection direction)
    {
        // Sort's own direction handling runs before the reset below.
        super.setDirection(direction);
        if(direction == SortDirection.topNOrder || direction == SortDirection.bottomNOrder)
        {
            this.m_PercentageValue = 0.0D;
            // Example: count 0 becomes 5, while a count of 3 stays 3.
            if(this.m_NIndividualGroups <= 0)
                this.m_NIndividualGroups = 5;
        } else
        if(direction == SortDirection.topNPercentage || direction == SortDirection.bottomNPercentage)
        {
            this.m_NIndividualGroups = 0;
            // Example: percentage 0 becomes 50, while 25 stays 25.
            if(this.m_PercentageValue <= 0.0D)
                this.m_PercentageValue = 50D;
        } else
        {
            // Any other direction keeps neither a count nor a percentage.
            this.m_NIndividualGroups = 0;
            this.m_PercentageValue = 0.0D;
        }
    }

}
