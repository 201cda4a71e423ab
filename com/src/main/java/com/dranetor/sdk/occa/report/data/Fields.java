package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.definition.ChartDefinition;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.lib.AncestorLink;
import com.dranetor.sdk.occa.report.lib.ControllableMixin;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IControllable;
import com.dranetor.sdk.occa.report.lib.IMemberVisitor;
import com.dranetor.sdk.occa.report.lib.ReportSDKVectorInternal;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 *
 * Collection class for Fields.  Has pivotal role within DataDefinition to store
 * the result fields.
 * This implementation's index starts at 0.
 */
public class Fields<E extends IField> extends ReportSDKVectorInternal<E>
    implements IXMLSerializable, IClone, IControllable
{
    /**
     * Lets the collection carry a controller to its fields (see Parameters).
     */
    private final ControllableMixin m_ControllableMixin = new ControllableMixin(this);

    /**
     * Deep copy: the new collection receives copies of the source's fields rather than shared
     * references.
     */
    public Fields( Fields<E> from )
    {
        from.copyTo( this, true );
    }
    /**
     * Constructor
     *
     */
    public Fields()
    {
    }


  /**
   * @see com.dranetor.xml.serialization.IXMLSerializable#createMember
   */
  public Object createMember( String eleName, Attributes attrs,
                              XMLSerializationContext ctxt, Map objState, boolean[] bLoaded )
  {
    // The object is built from the element's attributes whatever the tag; only elements named
    // "Field" are added to this collection, but the object is still returned so the parser can
    // fill it.
    Object newObj = ClassFactory.createObject( attrs, ctxt, bLoaded );

    if ( eleName.equals("Field") && newObj != null )
      {
        add( (E)(IField) newObj );
      }

    return newObj;
  }

  /**
   * @see com.dranetor.xml.serialization.IXMLSerializable#startElement
   */
  public void startElement( String eleName, Map objState, Attributes attrs )
  {
  }

  /**
   * @see com.dranetor.xml.serialization.IXMLSerializable#endElement
   */
  public void endElement( String eleName, Map objState )
  {
  }

    ///////////////////////////// Access methods /////////////////////////////////



  /**
   * Locates a field by the display name of the given type, ignoring case.
   *
   * @param searchName   Name of item to search for
   * @param searchItem  Item to search for, from
   *                          FieldDisplayNameType
   *
   * @return                 the index of the found field, or -1 if not found
   */
  public int find( String searchName, FieldDisplayNameType searchItem, java.util.Locale locale )
    {
        IField      iField;
        int       nFields;
        int       nField;
        String	    bstrName;
        // Linear scan; on duplicate display names the first match wins.
        nFields = size();
        int index = -1;
        // go through all the fields and find the matching one
        for ( nField = 0; nField < nFields; nField++ )
        {
            iField = getField( nField );
            bstrName = iField.getDisplayName( searchItem, locale );

            // Fields with no display name of the requested kind are skipped; the match ignores
            // case.
            if ( bstrName != null && bstrName.equalsIgnoreCase( searchName ) )
            {
                // field with same name was found
                index = nField;
                break;  //break out of the for loop and return the index
            }
        }
        return index;
    }

  /**
   * Locates a field by the display name of the given type and returns the field
   *
   * @param searchName   Name of item to search for
   * @param searchItem  Item to search for, from
   *                          FieldDisplayNameType
   * @return the IField, or null if not found
   */
  public IField findField( String searchName, FieldDisplayNameType searchItem, java.util.Locale locale )
    {
        int index = find( searchName, searchItem, locale );
        // find returns -1 when absent, which would make getField throw, so translate it to null
        // here.
        if ( index < 0 )
            return null;
        return getField( index );
    }


    /**
    *  Gets a the field at index.
    *
    *  @param index  0-based indexer (range: 0 to size() - 1)
    *
    *  @return the requested IField object
    */
   public IField getField(int index)
   {
       return (IField)get( index );
   }


    // ----------------------IXMLSerializable---------------------------------------//

    /**
    * @see com.dranetor.xml.serialization.IXMLSerializable#readElement
     */
   public void readElement( String eleName, String eleVal, Attributes attrs, Map objState )
   {
   }

   /**
    * @see com.dranetor.xml.serialization.IXMLSerializable#save( XMLWriter, XMLSerializationContext )
    */
   public void save(XMLWriter xw, XMLSerializationContext ctxt)
       throws java.io.IOException
   {
       String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
       java.util.Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
       // The root tag is fixed as "PriteRio.Fields" even for subclasses; sTypeName only
       // feeds the header attributes.
       xw.writeStartElement("PriteRio.Fields",attrs);

       saveContents(xw,ctxt);
       xw.writeEndElement("PriteRio.Fields");
   }

   public void save(XMLWriter xw, String strTag, XMLSerializationContext ctxt)
       throws java.io.IOException
   {
       xw.writeStartObjectElement(strTag, "2", this, ctxt);

       saveContents(xw,ctxt);
       xw.writeEndElement(strTag);
   }

   public void saveContents(XMLWriter xw, XMLSerializationContext ctxt)
       throws java.io.IOException
   {
       int nItems       = this.size();
       for(int i = 0; i < nItems; i++)
       {
           // Each element must implement IXMLSerializable or this cast throws ClassCastException.
           xw.writeObjectElement((IXMLSerializable)this.get(i),"Field", ctxt);
       }
   }
    // ----------------------IXMLSerializable---------------------------------------//

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.lib.ReportSDKVectorInternal#isOwner(com.dranetor.sdk.occa.report.lib.AncestorLink, java.lang.Object)
     */
    public boolean isOwner( AncestorLink listAncestor, Object element )
    {
        // With no ancestor link there is no owner to check against, so every element is accepted.
        if ( listAncestor == null )
            return true;

        Object parent = listAncestor.getAncestor(0);

        //SummaryFields are the only type of Fields allowed in a DD result fields
        boolean isResultFieldCollection = parent instanceof DataDefinition && this==((DataDefinition)parent).getResultFields();
        // The result-field collection of a DataDefinition accepts only SummaryField elements.
        if ( isResultFieldCollection && !(element instanceof SummaryField) )
          return false;

        //detail charts can only contain SummaryFields
        boolean isDetailChartDataFields = parent instanceof ChartDefinition && ((ChartDefinition)parent).getChartType() == ChartType.detail;
        if ( isDetailChartDataFields && !(element instanceof SummaryField) )
            return false;

        //present procedure parameter collection to IProcedure alone
        boolean isProcedureParametersCollection = parent instanceof Procedure && this==((Procedure)parent).getParameters();
        // A procedure's parameter collection and any Index's field collection refuse every
        // element, whatever its type.
        if ( isProcedureParametersCollection )
            return false;

        boolean isIndexFields = parent instanceof Index;
        if ( isIndexFields )
            return false ;

        return true;
    }




  public ControllableMixin getControllableMixin()
  {
      return m_ControllableMixin;
  }

  /**
   * The collection is not controlled as a whole; its fields are.
   */
  public boolean isDirectlyControllable()
  {
      return false;
  }

  public void doControllerModification( Object newObject )
  {
  }

  public void enumerateMembers( IMemberVisitor visitor )
  {
      for ( E field : this )
      {
          visitor.visit( field, true );
      }
  }
}
