package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 *          ConditionFormulas is a hash table where the key is the ConditionFormulaID,
 *          and the value is an instance of IConditionFormula.
 * 
 *          The formulas are held in a PropertyBag.
 */
abstract class ConditionFormulas implements IClone, IXMLSerializable
{
    private com.dranetor.sdk.occa.report.lib.PropertyBag m_Formulas = new com.dranetor.sdk.occa.report.lib.PropertyBag();

    // temporary objects used for serialization
    ConditionFormulaType m_ID = null;
    private IConditionFormula m_CurrentFormula = null;

    private static final String m_Tag = "Formula";

    
    /**
     * Constructor.
     */
    public ConditionFormulas() 
    {
    }

    public void clear()
    {
        m_Formulas.clear();
    }

    /**
      *  @see IClone#clone
      *  @param deepCopy <CODE>true<CODE> will deep copy, <CODE>false<CODE> is a shallow copy
      *  @return Clone of this object.
      */
    public Object clone( boolean deepCopy )
    {
        Object newFormulas = null;

        try
        {
            // The copy is built through the runtime subclass, which therefore needs an accessible
            // no-argument constructor. If instantiation fails, null is returned without an
            // exception.
            newFormulas = getClass().newInstance();
            copyTo( newFormulas , deepCopy);
        }
        catch (java.lang.InstantiationException ie)
        {
        }
        catch (java.lang.IllegalAccessException iae)
        {
        }

        return newFormulas;
    }


    /**
     *  Deep copies info in this instance to the destination instance passed in.
     *  If deepCopy flag if false, then it only does a shallow copy
     *  @param destObject ConditionFormulas
     */
   public void copyTo( Object destObject , boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001387");
        }

        if ( !(destObject instanceof ConditionFormulas) )
        {
            throw new ReportSDKClassCastException("CRSDK00002111");
        }

        ConditionFormulas destConditionFormulas = (ConditionFormulas) destObject;

       if (deepCopy)
        {
            // A deep copy reuses the destination's existing bag when CloneUtil allows it, and
            // otherwise replaces it with a deep clone of this bag.
            if (CloneUtil.canCopyTo(m_Formulas, destConditionFormulas.m_Formulas))
            {
                m_Formulas.copyTo( destConditionFormulas.m_Formulas, true  );
            }
            else
            {
                destConditionFormulas.m_Formulas = (com.dranetor.sdk.occa.report.lib.PropertyBag) m_Formulas.clone( deepCopy );
            }

        }
        else
        {
            // A shallow copy shares this bag with the destination, so later put, remove or clear
            // on either object is seen by both.
            destConditionFormulas.m_Formulas = m_Formulas;
        }
	}


    /**
     *  Returns total number of elements 
     */
    public int count()
    {
        if (m_Formulas != null )
        {
            return m_Formulas.size();
        }
        else
        {
            return 0;
        }
    }

    /**
     *  Called when an Element requires an object be created (i.e. Value element).
     *
     * @param eleName name of the outer tag that defines the object to create
     * @param attrs   a collection of the attributes of the outer tag that defines the object to create
     * @param ctxt  context for XML serialization to contain things like temp list of IDs for importing and exporting, 
     *  must be passed across all tags and end of parsing must be cleaned up, typically be last tag parsed.
     * @param objState  hash map that is used to hold object state across saving or loading, 
     */
    public Object createMember(String eleName,
                                Attributes attrs,
                                XMLSerializationContext ctxt,
                                java.util.Map objState,
                                boolean[] bLoaded) 
    {
        // create the real object here 
        Object newObject = ClassFactory.createObject (attrs, ctxt , bLoaded);

        //Special handling of IConditionFormula.
        if (eleName.equals("Value"))
        {
            // Only the object created for the Value tag is kept as the pending formula; it is
            // paired with m_ID when the enclosing Formula tag closes.
            m_CurrentFormula = (IConditionFormula)  newObject;
        }
        
        return newObject;
    }

    /**
     *  Called when an Element reached its end tag.
     *
     * @param eleName name of the outer tag that defines the object to create
     * @param objState  hash map that is used to hold object state across saving or loading, 
     */
     public void endElement(String eleName,
                            java.util.Map objState) 
     {
        //Special handling of IConditionFormula.
        if (eleName.equals(m_Tag))
        {
            // A Formula entry is stored only when both its ID and its Value object were seen; if
            // either is missing the entry is dropped without any error.
            if (m_ID == null || m_CurrentFormula == null)
            {
                // Error: bad format
            }
            else
            {
                // Parsing can reach a Formula end tag after the bag has been set to null, so it is
                // recreated here instead of failing on put.
                if ( m_Formulas == null )
                {
                    m_Formulas = new com.dranetor.sdk.occa.report.lib.PropertyBag();
                }
               
                m_Formulas.put (m_ID, m_CurrentFormula);
            }
            
            // Both temporaries are reset after every Formula end tag, whether or not it was
            // stored, so a half-read entry cannot carry into the next one.
            m_ID = null;
            m_CurrentFormula = null;
        }
     }

    /**
    * Accesses its contents and encapsulates them in a class implementing IConditionFormula.
    * @param key key of data of the desired ConditionFormula object.
    * @return IConditionFormula interface to the Conditional Formula Information. 
    * Null if it does not exist.
    */
    public IConditionFormula get(Object key)
    {
        Object formula = m_Formulas.get(key);
        // Values that are not IConditionFormula are treated as absent, the same as a missing key.
        if(formula instanceof IConditionFormula)
        {
            return (IConditionFormula) formula;
        }
        
        return null;
    }

    /**
     * Check for content.
     * @param objFormulas ConditionFormulas
     * @return <CODE>true<CODE> if both have the same contents.
     */
    public boolean hasContent(Object objFormulas)
    {
        if (objFormulas == null)
        {
            return false;
        }

        if ( !(objFormulas instanceof ConditionFormulas) )
        {
           return false;
        }

        ConditionFormulas formulas = (ConditionFormulas) objFormulas;

        // Only the formula bags are compared; the parse-time temporaries m_ID and m_CurrentFormula
        // are not part of the content.
        if ( !CloneUtil.hasContent( m_Formulas, formulas.m_Formulas) )
        {
             return false;
        }
   
        return true;
    }


    /**
    * Sets the Conditional Formula for a specified object.
    * @param key desired key.
    * @param newFormula new conditional formula.
    */
    public void put(Object key, IConditionFormula newFormula)
    {
        if ( key != null )
        {
            // Passing a null formula removes the key rather than storing null; a null key is
            // ignored entirely.
            if (newFormula != null) 
            {
                if (key instanceof ConditionFormulaType)
                {
                    // When the key is a ConditionFormulaType, the formula is stamped with that
                    // type so the stored formula and its key stay in step.
                    newFormula.setConditionFormulaType( (ConditionFormulaType) key );
                }
                    
                m_Formulas.put(key , newFormula);
            }
            else
            {
                m_Formulas.remove(key);
            }
        }
    }

     /**
     *  Remove content for an existing key.
     * @param key desired key
     */
    void remove(Object key)
    {
        if ( m_Formulas != null )
        {
              m_Formulas.remove(key);
        }
    }

//
// IXMLSerializable interface
//

    public void save( XMLWriter writer , XMLSerializationContext ctxt) throws IOException
	{
        String sTypeName = XMLConverter.getXMLFromClassName( getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes (sTypeName);
        writer.writeStartElement ("PriteRio.ConditionFormulas", attrs);

        saveContents( writer, ctxt);

        writer.writeEndElement ("PriteRio.ConditionFormulas");
    }

    /**
     *  Saves this object as an object element with the given tag.
     *
     * @param writer is the xml writer
     * @param sTag is the start tag that defines this object
     * @param ctxt is all context that needs to be carried during a save
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException 
    {
        writer.writeStartObjectElement (sTag, "1", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement (sTag);
    }
    
    public void saveContents( XMLWriter writer , XMLSerializationContext ctxt) throws IOException 
    {
        Iterator e = m_Formulas.keySet().iterator();

        while (e.hasNext())
        {
            Object sKey = e.next();
            Object obj = m_Formulas.get(sKey);
            // Entries that are not IConditionFormula are skipped, so the XML output may hold fewer
            // Formula elements than count() reports.
            if(!(obj instanceof IConditionFormula))
            {
                // Error: bad format
                continue;
            }

            IConditionFormula theConditionFormula = (IConditionFormula) obj;

            writer.writeStartElement (m_Tag , null);

            // The ID is written as the key's toString(); each entry becomes a Formula element
            // holding an ID and a Value child, the same layout createMember and endElement read
            // back.
            writer.writeTextElement("ID", sKey.toString(), null);

            ((IXMLSerializable) theConditionFormula).save(writer, "Value", ctxt);

            writer.writeEndElement (m_Tag);
        }

    }

    public void startElement(String eleName,
                            java.util.Map objState,
                            Attributes attrs)   
    {                        
    }

    public void readElement(String eleName,
                            String value,
                            Attributes attrs,
                            java.util.Map objState)
    {
    }
}
