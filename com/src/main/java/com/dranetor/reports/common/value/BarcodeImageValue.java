/*
 * Holds a barcode as raw image bytes together with the encoded text, the format name, a growth
 * flag and a mode that picks the text shown on error. Every constructor chains into the
 * five-argument one, which marks the value invalid when no image is given or a non-null format
 * string is rejected by BarcodeGenerator. Values go through a data stream (store and Load) or an
 * archive (storeToArchive and LoadFromArchive), both in one field order: image length, data,
 * format, growth flag, display-type ordinal, then the image bytes. Equality, ordering and browse
 * filtering are driven mainly by the data text.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.BarcodeGenerator;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.filemanagement.ExtendedDataInput;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

import org.apache.log4j.Logger;

public class BarcodeImageValue extends FormulaValue
{
  /**
   * Image bytes, null when there is no image; getAllBytes and getBlob both return this same array.
   */
  private byte[] pictureBlob;
  private String data;
  private String barcodeFormat;
  private String errorMsg;
  /**
   * Set once by the constructors; setImageBlob does not recompute it.
   */
  private boolean isValidBarcodeImageValue;
  private boolean canGrow;
  private static final String ERROR_MESSAGE = "#Invalid Value";
  private final static Logger logger = Logger.getLogger( "com.dranetor.reports.common.value.BarcodeImageValue" );

  /**
   * The ordinal of each constant is what gets stored, so reordering or inserting constants changes
   * how previously stored values load.
   */
  public enum ErrorMessageType{ BLANK, ERROR, OBJECTVALUE };
  private ErrorMessageType errorMsgType;

  /*
   * Used when barcode generation fails: holds no image, only the error message.
   */
  public BarcodeImageValue( String errorMsg )
  {
    // The null image already makes the chained constructor mark the value invalid; data is then
    // set to empty, so shouldNotAddForBrowse reports true for this value.
    this( null,
          null,
          null,
          true,
          ErrorMessageType.BLANK );
    this.isValidBarcodeImageValue = false;
    this.setErrorMsg( errorMsg );
    this.data = "";
    BarcodeImageValue.logger.error( "Invalid BarcodeImageValue" + errorMsg );
  }

  public BarcodeImageValue( byte[] pictureBlob )
  {
    this( pictureBlob,
          null,
          null,
          true,
          ErrorMessageType.BLANK );
  }

  public BarcodeImageValue( byte[] pictureBlob,
                            String data,
                            String barcodeFormat )
  {
    this( pictureBlob,
          data,
          barcodeFormat,
          true,
          ErrorMessageType.BLANK );

  }

  public BarcodeImageValue( byte[] pictureBlob,
                            String data,
                            String barcodeFormat,
                            ErrorMessageType errorMsgDisplay )
  {
    this( pictureBlob,
          data,
          barcodeFormat,
          true,
          errorMsgDisplay );
  }

  public BarcodeImageValue( byte[] pictureBlob,
                            String data,
                            String barcodeFormat,
                            boolean canGrow )
  {
    this( pictureBlob,
          data,
          barcodeFormat,
          canGrow,
          ErrorMessageType.BLANK );
  }

  public BarcodeImageValue( byte[] pictureBlob,
                            String data,
                            String barcodeFormat,
                            boolean canGrow,
                            ErrorMessageType errorMsgDisplay )
  {
    this.data = data;
    this.pictureBlob = pictureBlob;
    this.barcodeFormat = barcodeFormat;
    this.canGrow = canGrow;
    this.errorMsgType = errorMsgDisplay;
    this.isValidBarcodeImageValue = true;
    // check for validity
    if( pictureBlob == null
        || ( barcodeFormat != null && !BarcodeGenerator.isValidBarcodeFormatString( barcodeFormat ) ) )
    {
      // A null format passes, and only a non-null format is checked, so an image with no format
      // still counts as valid.
      this.isValidBarcodeImageValue = false;
    }
  }

  /*
   * creates a new instance of BarcodeImage from a byte array.
   */
  public static BarcodeImageValue fromBlob( byte[] blob )
  {
    return new BarcodeImageValue( blob );
  }

  public void setImageBlob( byte[] blob )
  {
    this.pictureBlob = blob;
  }

  public String getFormat()
  {
    return this.barcodeFormat;
  }

  public String getData()
  {
    return this.data;
  }

  public byte[] getAllBytes()
  {
    return this.pictureBlob;
  }

  public int getNBytes()
  {
    if( this.pictureBlob == null )
    {
      return 0;
    }
    return this.pictureBlob.length;
  }

  public byte[] getBlob()
  {
    return this.pictureBlob;
  }

  public boolean canGrow()
  {
    return this.canGrow;
  }

  public ErrorMessageType getErrorMessageDisplayType()
  {
    return this.errorMsgType;
  }

  public ValueType getValueType()
  {
    return ValueType.picture;
  }

  /**
   * @param ignoreCase whether case differences should be ignored
   * @return a hash code built from the data, format, display type, growth flag and image
   */
  public int hashCode( boolean ignoreCase )
  {
    // Folds each field with the usual 17 and 37 multipliers; ignoreCase does not affect the
    // result.
    int result = 17;
    result = result * 37 + Objects.hashCode( this.data );
    result = result * 37 + Objects.hashCode( this.barcodeFormat );
    result = result * 37 + this.errorMsgType.ordinal();
    result = result * 37 + ( this.canGrow ? 1 : 0 );
    result = result * 37 + ( this.pictureBlob == null ? 0 : Arrays.hashCode( this.pictureBlob ) );
    return result;
  }

  /**
   * @return a string with the barcode data and format
   */
  public String toString()
  {
    return "BarcodeImage[data=(" + this.data + ")" + ", Format=(" + this.barcodeFormat + ")]";
  }

  public boolean equals( Object obj, boolean ignoreCase )
  {
    if( !( obj instanceof BarcodeImageValue ) )
    {
      return false;
    }

    BarcodeImageValue img = (BarcodeImageValue)obj;

    // Matches on data, format, growth flag and display type; the image bytes and ignoreCase take
    // no part.
    return Objects.equals( this.data, img.getData() )
           && Objects.equals( this.barcodeFormat, img.getFormat() )
           && this.canGrow == img.canGrow()
           && this.errorMsgType == img.getErrorMessageDisplayType();
  }

  public void store( ValueType vType,
                     ExtendedDataOutput out )
      throws IOException
  {
    // The length comes first so the loader knows how many bytes follow; zero stands for no image,
    // so both null and an empty array load back as a null image.
    out.writeInt( this.pictureBlob == null ? 0 : this.pictureBlob.length );
    out.writeString( this.data );
    out.writeString( this.barcodeFormat );
    out.writeBoolean( this.canGrow );
    out.writeInt( this.errorMsgType.ordinal() );
    if( this.pictureBlob != null )
    {
      out.write( this.pictureBlob );
    }
  }

  public void storeToArchive( ValueType vType,
                    IOutputArchive ar )
    throws ArchiveException
{
    // Same field order as store, with the display type written as its ordinal through storeEnum.
    ar.storeInt32( this.pictureBlob == null ? 0 : this.pictureBlob.length );
    ar.storeString( this.data );
    ar.storeString( this.barcodeFormat );
    ar.storeBoolean( this.canGrow );
    ar.storeEnum( this.errorMsgType.ordinal() );
    if( this.pictureBlob != null )
    {
      ar.storeBlock( this.pictureBlob );
    }
}


  public int getEncodedSize( ValueType vType )
  {
    // store writes the image length, each string as a count and two bytes a character, the
    // growth flag and the display type before the image.
    int size = 4 + 4 + this.data.length() * 2 + 4 + this.barcodeFormat.length() * 2 + 1 + 4;
    // Worked example: data "AB", format "QR" and no image give 4 + 4 + 4 + 4 + 4 + 1 + 4 = 25
    // bytes; a 100-byte image makes it 125.
    if( this.pictureBlob == null )
    {
      return size;
    }
    return size + this.pictureBlob.length;
  }

  public int getEncodedSizeForArchive( ValueType vType )
  {
    // Counts only the image bytes, not the length, strings, flag or display type written before
    // them.
    if( this.pictureBlob == null )
    {
      return 0;
    }
    return this.pictureBlob.length;
  }

  public int compareTo( Object obj,
                        Comparator< String > stringComparator )
  {
    // An empty or missing data string compares as 0 against anything; otherwise a non-barcode
    // object sorts after this one and two barcodes are ordered by their data through the given
    // comparator.
    if( this.data == null || this.data.length() == 0 )
    {
      return 0;
    }
    else if( !( obj instanceof BarcodeImageValue ) )
    {
      return -1;
    }

    BarcodeImageValue imgObj = (BarcodeImageValue)obj;

    return stringComparator.compare( this.getData(), imgObj.getData() );
  }

  public boolean isValidBarcodeImageValue()
  {
    return isValidBarcodeImageValue;
  }

  public String getErrorString()
  {
    // BLANK or no type gives an empty string, ERROR gives the fixed invalid-value text, and
    // OBJECTVALUE shows the data itself, or empty when there is none.
    if(this.errorMsgType == null || this.errorMsgType == ErrorMessageType.BLANK)
      return"";
    if(this.errorMsgType == ErrorMessageType.ERROR)
      return BarcodeImageValue.ERROR_MESSAGE;
    if(this.errorMsgType == ErrorMessageType.OBJECTVALUE)
        return this.data == null?"":this.data;

    return null;
}

  public static BarcodeImageValue Load( ExtendedDataInput in )
  {
    try
    {
      // Fields are read in exactly the order store writes them.
      int len = in.readInt();
      String data = in.readString();
      String format = in.readString();
      boolean canGrow = in.readBoolean();
      int errMsgIndex = in.readInt();
      ErrorMessageType[] errMsgTypes = ErrorMessageType.values();
      // The stored ordinal must index an existing constant; with three constants, 3 or -1 is
      // rejected here.
      if( errMsgIndex < 0 || errMsgIndex >= errMsgTypes.length )
      {
        throw new IOException( "Invalid error message type: " + errMsgIndex );
      }
      ErrorMessageType errMsgDisp = errMsgTypes[errMsgIndex];

      byte[] blob = null;
      // A length of zero or less leaves the image null, which makes the loaded value invalid.
      if( len > 0 )
      {
        blob = readBlob( in, len );
      }
      return new BarcodeImageValue( blob, data, format, canGrow, errMsgDisp );
    }
    catch( IOException e )
    {
      // Any read failure, including a bad display type, becomes an invalid value carrying the
      // fixed error text instead of an exception.
      return new BarcodeImageValue( ERROR_MESSAGE );
    }
  }

  private static byte[] readBlob( ExtendedDataInput in, int len )
      throws IOException
  {
    // Reads at most 8192 bytes at a time, so memory grows with bytes actually read rather than
    // with the stored length; a length of 20000 is read as 8192, 8192 and 3616, and readFully
    // throws if the stream ends first.
    byte[] chunk = new byte[Math.min( len, 8192 )];
    ByteArrayOutputStream buffer = new ByteArrayOutputStream( chunk.length );
    int remaining = len;
    while( remaining > 0 )
    {
      int n = Math.min( remaining, chunk.length );
      in.readFully( chunk, 0, n );
      buffer.write( chunk, 0, n );
      remaining -= n;
    }
    return buffer.toByteArray();
  }

  public String getErrorMsg()
  {
    return errorMsg;
  }

  public void setErrorMsg( String errorMsg )
  {
    this.errorMsg = errorMsg;
  }

  public static BarcodeImageValue LoadFromArchive( IInputArchive ar )
      throws ArchiveException
  {

    int len = ar.loadInt32();
    String data = ar.loadString();
    String format = ar.loadString();
    boolean canGrow = ar.loadBoolean();
    // The ordinal is used as an index without a range check, so an out-of-range value throws from
    // the array access instead of an ArchiveException.
    ErrorMessageType errMsgDisp = ErrorMessageType.values()[ar.loadEnum()];

    byte[] blob = null;
    if( len > 0 )
    {
      // As in Load, a length of zero or less leaves the image null and the value invalid.
      blob = ar.loadBlock( len );
    }

    return new BarcodeImageValue( blob, data, format, canGrow, errMsgDisp );
}


  /**
   * Returns true when the value should be left out of browsing: no data text, or an invalid value
   * whose display type is not OBJECTVALUE.
   */
  public boolean shouldNotAddForBrowse()
  {
    // invalid values are still kept when they are shown as their object value
    if (( this.data == null || this.data.length() == 0 ))
    {
      return true;
    }
    else if (!this.isValidBarcodeImageValue && this.errorMsgType != ErrorMessageType.OBJECTVALUE )
    {
      return true;
    }
    return false;
  }

}
