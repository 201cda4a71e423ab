package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * ForeignKeyInfo is an internal class that describes the joining between two ITables.
 */
public class ForeignKeyInfo implements IXMLSerializable, IForeignKeyInfo, IClone
{
  /**
   * All four table and field members start null. A deep copyTo calls clone on each of them, so all
   * four must be set before a deep copy.
   */
  private ITable primaryKeyTable = null;

  private ITable foreignKeyTable = null;

  private Fields primaryKeyFields = null;

  private Fields foreignKeyFields = null;

  /**
   * These defaults stay until the setters run or a load replaces them.
   */
  private TableJoinOperator joinOperator = TableJoinOperator.innerJoin;

  private FieldLinkOperator linkOperator = FieldLinkOperator.equalLink;

  /**
   * Loading restores the tables and fields written by saveContents; readElement restores the
   * operators.
   */
  public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object,Object> objState, boolean[] loaded )
  {
    Object newObj = ClassFactory.createObject( attrs, ctxt, loaded );
    if ( eleName.equals( "PrimaryKeyTable" ) )
      primaryKeyTable = (ITable)newObj;
    else if ( eleName.equals( "ForeignKeyTable" ) )
      foreignKeyTable = (ITable)newObj;
    else if ( eleName.equals( "PrimaryKeyFields" ) )
      primaryKeyFields = (Fields)newObj;
    else if ( eleName.equals( "ForeignKeyFields" ) )
      foreignKeyFields = (Fields)newObj;
    return newObj;
  }

  public void endElement( String eleName, Map<Object,Object> objState )
  {

  }

  public void readElement( String eleName, String val, Attributes attrs, Map<Object,Object> objState )
  {
    if ( eleName.equals( "JoinOperator" ) )
      joinOperator = TableJoinOperator.from_string( val );
    else if ( eleName.equals( "LinkOperator" ) )
      linkOperator = FieldLinkOperator.from_string( val );
  }

  /**
   * No enclosing element is written, only the child elements.
   */
  public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
  {
    saveContents( writer, ctxt );
  }

  /**
   * The child elements are written inside an element named by the tag.
   */
  public void save( XMLWriter writer, String tag, XMLSerializationContext ctxt ) throws IOException
  {
    writer.writeStartObjectElement( tag, "2", this, ctxt );
    saveContents( writer, ctxt );
    writer.writeEndElement( tag );
  }

  public void saveContents( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
  {
    // Both tables are cast to IXMLSerializable, so an ITable implementation without it throws
    // ClassCastException here.
    writer.writeObjectElement( (IXMLSerializable)primaryKeyTable, "PrimaryKeyTable", ctxt );
    writer.writeObjectElement( (IXMLSerializable)foreignKeyTable, "ForeignKeyTable", ctxt );
    writer.writeObjectElement( primaryKeyFields, "PrimaryKeyFields", ctxt );
    writer.writeObjectElement( foreignKeyFields, "ForeignKeyFields", ctxt );
    writer.writeEnumElement( "JoinOperator", joinOperator, null );
    writer.writeEnumElement( "LinkOperator", linkOperator, null );
  }

  public void startElement( String eleName, Map<Object,Object> objState, Attributes attrs )
  {
  }

  /**
   * Gets a Field object that represents the properties of one or more table fields that participate in a specified foreign key relationship.
   */
  public Fields getForeignKeyFields()
  {
    return foreignKeyFields;
  }

  /**
   * Gets a table object reference that represents a table participating in a foreign key relationship in conjunction with some primary key table or
   * other foreign key table, as well as the fields and conditions for linking those tables.
   */
  public ITable getForeignKeyTable()
  {
    return foreignKeyTable;
  }

  /**
   * Gets a table-joining operator that represents the joining operation between two tables.
   */
  public TableJoinOperator getJoinOperator()
  {
    return joinOperator;
  }

  /**
   * Gets a field-linking operator that represents the link operator between two fields.
   */
  public FieldLinkOperator getLinkOperator()
  {
    return linkOperator;
  }

  /**
   * Gets a Field object that represents the properties of one or more table fields that participate in a specified primary key relationship.
   */
  public Fields getPrimaryKeyFields()
  {
    return primaryKeyFields;
  }

  /**
   * Gets a table object reference that represents a table participating in a primary key relationship in conjunction with some foreign key table or
   * other primary key table, as well as the fields and conditions for linking those tables.
   */
  public ITable getPrimaryKeyTable()
  {
    return primaryKeyTable;
  }

/* ----------------------- IClone Implementation ---------------------------- */

  /**
   * Creates a copy of this object.
   * 
   * @param deepClone
   *            Indicates whether the clone is to be a deep copy (true) or a shallow copy (false). A deep copy has a
   *            separate copy of the Object, Field, and Table objects maintained by the report object linked with the
   *            original object. A shallow copy maintains a pointer to the original object.
   * @return The ForeignKeyInfo object with the same property values as the original.
   * 
   */
  public Object clone( boolean deepClone )
  {

    // Created as the concrete class so the IForeignKeyInfo check in copyTo always passes.
    IForeignKeyInfo newForeignKeyInfo = new ForeignKeyInfo();
    this.copyTo( newForeignKeyInfo, deepClone );
    return newForeignKeyInfo;
  }

  /**
   * Copies the property values of this object to another object.
   * 
   * @param destObject
   *            The destination object; only valid for interface IForeignKeyInfo.
   * @param deepCopy
   *            Indicates whether the members of the original object are to be cloned with a deep copy.
   * 
   */
  public void copyTo( Object destObject, boolean deepCopy )
  {
    // Null is checked first and throws the null-pointer exception; a non-IForeignKeyInfo then
    // throws the class-cast exception. Nothing is written to the destination in either case.
    if ( destObject == null )
    {
      throw new ReportSDKNullPointerException( "CRSDK00001352" );
    }
    if ( ( destObject instanceof IForeignKeyInfo ) == false )
    {
      throw new ReportSDKClassCastException( "CRSDK00001915" );
    }

    IForeignKeyInfo realDestObject = (IForeignKeyInfo)destObject;
    if ( deepCopy )
    {
      // Tables and field collections are cloned with the same depth flag. A null member throws
      // NullPointerException here.
      realDestObject.setPrimaryKeyTable( (ITable)primaryKeyTable.clone( deepCopy ) );
      realDestObject.setForeignKeyTable( (ITable)foreignKeyTable.clone( deepCopy ) );
      realDestObject.setPrimaryKeyFields( (Fields)primaryKeyFields.clone( deepCopy ) );
      realDestObject.setForeignKeyFields( (Fields)foreignKeyFields.clone( deepCopy ) );
      // Operators are looked up again by their int value, which yields the shared instance for
      // that value.
      realDestObject.setTableJoinOperator( TableJoinOperator.from_int( joinOperator.value() ) );
      realDestObject.setFieldLinkOperator( FieldLinkOperator.from_int( linkOperator.value() ) );
    }
    else
    {
      // A shallow copy shares the same table and field objects with the destination, and null
      // members are passed through.
      realDestObject.setPrimaryKeyTable( primaryKeyTable );
      realDestObject.setForeignKeyTable( foreignKeyTable );
      realDestObject.setPrimaryKeyFields( primaryKeyFields );
      realDestObject.setForeignKeyFields( foreignKeyFields );
      realDestObject.setTableJoinOperator( joinOperator );
      realDestObject.setFieldLinkOperator( linkOperator );
    }
  }

  /* Deep comparison is not supported; always reports no matching content. */
  public boolean hasContent( Object obj )
  {
    return false;
  }

  /**
   * Sets a field-linking operator that represents the link operator between two fields.
   */
  public void setFieldLinkOperator( FieldLinkOperator linkOperator )
  {
    this.linkOperator = linkOperator;
  }

  /**
   * Sets a Field object that represents the properties of one or more table fields that participate in a specified foreign key relationship.
   */
  public void setForeignKeyFields( Fields foreignKeyFields )
  {
    this.foreignKeyFields = foreignKeyFields;
  }

  /**
   * Sets a table object reference that represents a table participating in a foreign key relationship in conjunction with some primary key table or
   * other foreign key table, as well as the fields and conditions for linking those tables.
   */
  public void setForeignKeyTable( ITable foreignKeyTable )
  {
    this.foreignKeyTable = foreignKeyTable;
  }

  /**
   * Sets a Field object that represents the properties of one or more table fields that participate in a specified primary key relationship.
   */
  public void setPrimaryKeyFields( Fields primaryKeyFields )
  {
    this.primaryKeyFields = primaryKeyFields;
  }

  /**
   * Sets a table object reference that represents a table participating in a primary key relationship in conjunction with some foreign key table or
   * other primary key table, as well as the fields and conditions for linking those tables.
   */
  public void setPrimaryKeyTable( ITable primaryKeyTable )
  {
    this.primaryKeyTable = primaryKeyTable;
  }

  /**
   * Sets a table-joining operator that represents the joining operation between two tables.
   */
  public void setTableJoinOperator( TableJoinOperator joinOperator )
  {
    this.joinOperator = joinOperator;
  }
}
