package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.definition.ITranslatable;
import com.dranetor.sdk.occa.report.definition.ITranslatableResource;
import com.dranetor.sdk.occa.report.definition.TranslatableStringId;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * The FormulaField class implements IFormulaField and represents a Formula Field object.
 */
public class FormulaField extends Field implements IFormulaField, IClone,
    ITranslatable, ITranslatableResource
{
  // members
  private String m_Text = null;

  private FormulaSyntax m_Syntax = FormulaSyntax.crystal;

  private FormulaNullTreatment m_NullTreatment = FormulaNullTreatment.asException;

  /**
   * '@' by default; setSyntax and readElement switch it to '%' for SQL syntax. It is never
   * serialised or copied directly but is derived from the syntax.
   */
  private char m_prefix = '@';

  /**
   * Bit flags: 0x1 side effects, 0x2 recurring, and 0x4, 0x8 and 0x10 print-time.
   */
  private int m_Options = 0;

  private static final String XML_TAG_OPTIONS = "Options";

  /**
   * Constructs a new Formula Field object by initializing it with another IFormulaField object.
   * 
   * @param src
   *            A IFormulaField object to initialize this object with.
   */
  public FormulaField( IFormulaField src )
  {
    // Deep copy of src. A null src throws NullPointerException.
    src.copyTo( this, true );
  }

  /**
   * Constructs a new Formula Field object.
   */
  public FormulaField()
  {
  }

  // ---------------------------------------------------------------------------------
  // ------------------------------ IClone Implementation ----------------------------
  // ---------------------------------------------------------------------------------

  /**
   * Creates a copy of this object.
   * 
   * @param deepClone
   *            Indicates whether the clone is to be a deep copy (true) or a shallow copy (false). A deep copy has a
   *            separate copy of the Object, Field, and Table objects maintained by the report object linked with the
   *            original object. A shallow copy maintains a pointer to the original object.
   * @return The Formula Field object with the same property values as the original.
   */
  public Object clone( boolean deepClone )
  {
    IFormulaField formulaField = new FormulaField();
    this.copyTo( formulaField, deepClone );
    return formulaField;
  }

  /**
   * Copies the property values of this object to another object.
   * 
   * @param destObject
   *            The destination object; only valid for interface IFormulaField.
   * @param deepCopy
   *            Indicates whether the members of the original object are to be cloned with a deep copy.
   */
  public void copyTo( Object destObject, boolean deepCopy )
  {
    // Base Field properties are copied first. A destination that is not an IFormulaField has
    // therefore already received them when the class-cast exception is thrown.
    super.copyTo( destObject, deepCopy );
    if ( !( destObject instanceof IFormulaField ) )
    {
      throw new ReportSDKClassCastException( "CRSDK00001917" );
    }

    IFormulaField destFormulaField = (IFormulaField)destObject;
    // m_prefix is not copied; a FormulaField destination derives it again in setSyntax. m_Options
    // is copied as the raw int.
    destFormulaField.setText( m_Text );
    destFormulaField.setOptions( m_Options );
    destFormulaField.setSyntax( m_Syntax );
    destFormulaField.setFormulaNullTreatment( m_NullTreatment );
  }

  /**
   * Returns whether the recurring option flag (0x2) has been set.
   * <p>
   * Returns True if the 0x2 flag is present and none of the 0x4, 0x8 and 0x10 flags are present.<br>
   * Returns False otherwise.
   * </p>
   * 
   * @return Whether or not the recurring option has been set.
   */
  public boolean getIsRecurring()
  {
    // Print-time flags override recurring, so this and getIsPrintTime are never both true.
    // Example: options 0x3 gives true, while 0x6 gives false because 0x4 is set.
    boolean result = ( m_Options & 2 ) != 0
        && ( m_Options & 4 ) == 0
        && ( m_Options & 8 ) == 0
        && ( m_Options & 0x10 ) == 0;
    return result;
  }

  /**
   * Returns whether any of the print-time option flags are set.
   * <p>
   * Returns True if any of the 0x4, 0x8 or 0x10 flags is present.<br>
   * Returns False otherwise.
   * </p>
   * 
   * @return Whether or not any of the print-time option flags have been set.
   */
  public boolean getIsPrintTime()
  {

    // Example: 0x6 gives true and 0x3 gives false.
    boolean result = ( m_Options & 4 ) != 0
        || ( m_Options & 8 ) != 0
        || ( m_Options & 0x10 ) != 0;
    return result;
  }

  /**
   * Returns whether the side-effects option flag (0x1) has been set.
   * 
   * @return Whether or not the side-effects option has been set.
   */
  public boolean getHasSideEffects()
  {
    // Independent of the other flags; for example, 0x3 gives true.
    return ( m_Options & 1 ) != 0;
  }

  /**
   * Returns the type constant of this Formula Field object.
   * 
   * @return The FieldKind object specifying the FieldKind.formulaField constant.
   */
  public FieldKind getKind()
  {
    return FieldKind.formulaField;
  }

  /**
   * Gets the property flags.
   * 
   * @return The property flags.
   */
  public int getOptions()
  {
    return m_Options;
  }

  public String getShortName( Locale locale )
  {
    String name = getName();
    int length = ( name != null ) ? name.length() : 0;
    StringBuilder shortName = new StringBuilder( length + 1 );
    shortName.append( m_prefix );
    if ( name != null )
    {
      shortName.append( name );
    }
    return shortName.toString();
  }

  /**
   * Gets the formula syntax.
   * 
   * @return The FormulaSyntax specifying the formula syntax.
   */
  public FormulaSyntax getSyntax()
  {
    return m_Syntax;
  }

  /**
   * Gets the text of a FormulaField object.
   * 
   * @return The text of the Formula Field object.
   */
  public String getText()
  {
    return m_Text;
  }

  /**
   * Gets the method of handling a field with a NULL value.
   * 
   * @return The FormulaNullTreatment object specifying the method of handling a field with a NULL value.
   */
  public FormulaNullTreatment getFormulaNullTreatment()
  {
    return m_NullTreatment;
  }

  /* for deep comparison */
  public boolean hasContent( Object srcFormulaField )
  {
    if ( srcFormulaField == null )
    {
      return false;
    }

    // Accepts any IFormulaField, unlike Formula.hasContent, which requires the concrete class.
    if ( ( srcFormulaField instanceof IFormulaField ) == false )
    {
      return false;
    }

    IFormulaField formulaField = (IFormulaField)srcFormulaField;
    // Base Field content is compared first.
    if ( super.hasContent( formulaField ) == false )
    {
      return false;
    }

    if ( m_Syntax.value() != formulaField.getSyntax().value() )
    {
      return false;
    }

    if ( m_NullTreatment.value() != formulaField.getFormulaNullTreatment().value() )
    {
      return false;
    }

    // Options compare as the raw int, so any differing bit makes the fields differ. m_prefix is
    // not compared, since it follows from the syntax.
    if ( ( m_Options ) != formulaField.getOptions() )
    {
      return false;
    }

    if ( CloneUtil.equalStringsIgnoreCR( m_Text, formulaField.getText() ) == false )
    {
      return false;
    }

    return true;
  }

  // -------------------------------------------------------------------
  // ---- Sax2ContentHandler Implementation --------------------
  // -------------------------------------------------------------------

  /**
   * SAX callback invoked when an element is read (Sax2ContentHandler interface)
   * 
   * @param eleName
   *            The name of the element.
   * @param sVal
   *            The value of the element
   * @param attrs
   *            A Sax2Attribute.
   * @param objState
   *            The Map containing the state information (e.g. types of objects) while loading
   */
  public void readElement( String eleName, String sVal, Attributes attrs, Map objState )
  {
    // Base Field elements are handled first. A name that matches neither level is ignored.
    super.readElement( eleName, sVal, attrs, objState );

    if ( eleName.equals( Formula.XML_TAG_TEXT ) )
    {
      m_Text = sVal;
    }
    else if ( eleName.equals( Formula.XML_TAG_SYNTAX ) )
    {
      m_Syntax = FormulaSyntax.from_string( sVal );
      // Only SQL changes the prefix here. Other syntaxes leave the current prefix, which is '@' on
      // a new instance.
      if ( m_Syntax == FormulaSyntax.SQL )
      {
        m_prefix = '%';
      }
    }
    else if ( eleName.equals( Formula.XML_TAG_TREATMENT ) )
    {
      m_NullTreatment = FormulaNullTreatment.from_string( sVal );
    }
    else if ( eleName.equals( XML_TAG_OPTIONS ) )
    {
      // Parsed from the string form that saveContents writes using the int-to-string parseOptions
      // overload.
      m_Options = FormulaFieldOptions.parseOptions( sVal );
    }
  }

  /**
   * Save the XML representing this object to the supplied XMLWriter.
   * <p>
   * This is a convenience method that calls {@link XMLWriter#writeStartElement(String)} and {@link XMLWriter#writeEndElement(String)} and calls
   * {@link #saveContents(XMLWriter, XMLSerializationContext)} to save the object's contents.
   * </p>
   */
  public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
    Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );

    writer.writeStartElement( sTypeName, attrs );

    saveContents( writer, ctxt );

    writer.writeEndElement( sTypeName );
  }

  // -------------------------------------------------------------------
  // ---- IXMLSerializable Implementation --------------------
  // -------------------------------------------------------------------

  /**
   * Get the XML representing this object and write it to the supplied XMLWriter using the supplied tag.
   * <p>
   * This is a convenience method that calls {@link XMLWriter#writeStartObjectElement(String,String,Object,XMLSerializationContext)} and
   * {@link XMLWriter#writeEndElement(String)} and calls {@link #saveContents(XMLWriter, XMLSerializationContext)} to save the object's contents.
   * </p>
   */
  public void save( XMLWriter writer, String sTag, XMLSerializationContext ctxt ) throws IOException
  {
    writer.writeStartObjectElement( sTag, "2", this, ctxt );

    saveContents( writer, ctxt );

    writer.writeEndElement( sTag );
  }

  /**
   * Save the contents of this object to the supplied XMLWriter.
   */
  public void saveContents( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
  {
    // Base Field contents come before these elements. Their order differs from
    // Formula.saveContents, which does not matter because readElement matches by name.
    super.saveContents( writer, ctxt );
    writer.writeEnumElement( Formula.XML_TAG_SYNTAX, m_Syntax, null );
    writer.writeTextElement( Formula.XML_TAG_TEXT, m_Text, null );
    writer.writeTextElement( XML_TAG_OPTIONS, FormulaFieldOptions.parseOptions( m_Options ), null );
    writer.writeEnumElement( Formula.XML_TAG_TREATMENT, m_NullTreatment, null );
  }

  /**
   * Sets the property flags of a FormulaField object.
   * 
   * @param options
   *            The property flags of the formula field.
   */
  public void setOptions( int options )
  {
    m_Options = options;
  }

  /**
   * Sets the formula syntax.
   * 
   * @param syntax
   *            An enumerated FormulaSyntax object specifying the syntax of the formula.
   */
  public void setSyntax( FormulaSyntax syntax )
  {
    // Unlike Formula.setSyntax, a null syntax is rejected with an exception rather than defaulting
    // to crystal.
    if ( syntax == null )
      throw new ReportSDKIllegalArgumentException( "CRSDK00001918" );
    m_Syntax = syntax;
    // SQL syntax formulas use the '%' prefix
    if ( syntax.value() == FormulaSyntax._SQL )
    {
      m_prefix = '%';
    }
    else
    {
      // Resetting to '@' means switching away from a '%' syntax restores the default prefix.
      m_prefix = '@';
    }
  }

  /**
   * Sets the text of a FormulaField object.
   * 
   * @param text
   *            A String object specifying the text of the FormulaField object.
   */
  public void setText( String text )
  {
    m_Text = text;
  }

  /**
   * Sets the method of handling a field with a NULL value.
   * 
   * @param treatment
   *            A FormulaNullTreatment enum specifying the method of handling a field with a NULL value.
   */
  public void setFormulaNullTreatment( FormulaNullTreatment treatment )
  {
    // A null treatment falls back to asException.
    if ( treatment == null )
      m_NullTreatment = FormulaNullTreatment.asException;
    else
      m_NullTreatment = treatment;
  }

  /**
   * Gets a list of the specific string IDs identifying the strings in this object that we want to translate.
   * 
   * @return A list of the string IDs described above.
   */
  public List<TranslatableStringId> getTranslatableStringIds()
  {
    // BW_FormulaText is the only translatable string; the getter, setter and label lookup accept
    // only this id.
    List<TranslatableStringId> ret = new ArrayList<TranslatableStringId>( 1 );
    ret.add( TranslatableStringId.BW_FormulaText );
    return ret;
  }

  /**
   * Gets one of the translatable strings of this object.
   * 
   * @param id
   *            The specific id identifying the string we want. This must be one of the ids found in the list returned by {@link #getTranslatableStringIds()}.
   * @return The requested string.
   */
  public String getTranslatableString( TranslatableStringId id )
  {
    if ( TranslatableStringId.BW_FormulaText.equals( id ) )
    {
      return m_Text;
    }
    else
    {
      // Any other id trips the assertion when assertions are enabled and otherwise returns null.
      assert ( false );
    }
    return null;
  }

  /**
   * Sets one of the translatable strings of this object.
   * 
   * @param id
   *            The id of the string we want to set. This must be one of the ids found in the list returned by {@link #getTranslatableStringIds()}.
   * @param newText
   *            The translated string.
   */
  public void setTranslatableString( TranslatableStringId id, String newText )
  {
    if ( TranslatableStringId.BW_FormulaText.equals( id ) )
    {
      // Goes through setText, so the translated text replaces the formula text itself.
      setText( newText );
    }
    else
    {
      // Other ids are ignored, apart from the assertion when assertions are enabled.
      assert ( false );
    }
  }

  /**
   * Returns the resource id string that will be used to lookup a label (translated name) currently associated with this object.
   * 
   * @param id
   *            The id of the string we want. This must be one of the ids found in the list returned by {@link #getTranslatableStringIds()}.
   * @return The resource key string to lookup the label, or null for an unknown id.
   */
  public String getTranslatableStringLabelResourceID( TranslatableStringId id )
  {
    if ( TranslatableStringId.BW_FormulaText.equals( id ) )
      return "Label_FormulaText";
    return null;
  }

  /**
   * Returns the object implementing IClone from which the translatable text should be extracted.
   * 
   * @return This object.
   */
  public IClone getTranslatableObject()
  {
    return this;
  }

  /**
   * Gets the key of the image to display for this object.
   * 
   * @return The image key for the image associated with this object.
   */
  public String getImageKey()
  {
    return "Formula.png";
  }
}
