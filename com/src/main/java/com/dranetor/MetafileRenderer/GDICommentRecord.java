/*
 * Reads comment records from a data stream and turns each into a typed record.
 * readPublicGDIComments repeatedly calls newGDICommentRecord. That method reads a header and the
 * value, lets specialize choose a subclass by tag through newSubclass, and initializes the result.
 * Records are added to the metafile until a header cannot be read or a record fails to initialize.
 * getRecordName maps the same tags to display names.
 */
package com.dranetor.MetafileRenderer;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;

class GDICommentRecord extends MetafileRecordBase
{
  public static boolean readPublicGDIComments(DataInput input,
                                              Metafile  metafile)
    throws IOException
  {
    while(true)
    {
      final MetafileRecord record = newGDICommentRecord(input, metafile);
      // Null means either end of input or a record that failed to initialize, and both end the
      // loop with true.
      if(record == null)
        return true;
      metafile.addRecord(record);
    }
  }



  public static GDICommentRecord newGDICommentRecord(DataInput input,
                                                     Metafile  metafile)
    throws IOException
  {
    GDICommentRecord record = new GDICommentRecord();
    if(!record.readHeader(input))
      return null;
    record.readValue(input);
    record = (GDICommentRecord)record.specialize();
    // A record that fails initialize is dropped and returns null, which stops
    // readPublicGDIComments.
    if(record.initialize(metafile))
    {
      // The raw value is cleared once initialize has moved what it needs into fields.
      record.setValue(null);
      return record;
    }
    return null;
  }



  boolean readHeader(DataInput input)
   throws IOException
  {
    try
    {
      // valueLength is the first field minus 8, so a first field of 20 gives 12. Only end of input
      // at this first read means no more records; a header cut short after it throws.
      valueLength = readInt32s(input) - 8;
    }
    catch(EOFException e)
    {
      return false;
    }
    readInt32s(input);
    tag         = readInt32s(input);
    // 12 is the size of the three 32-bit header fields just read.
    valueOffset = 12;
    return  true;
  }



  String getRecordName()
  {
    // Tags without a case, GDICOMMENT_IDENTIFIER among them, give null.
    switch(tag)
    {
      case GDICOMMENT_WINDOWS_METAFILE:
        return "GDICommentWindowsMetafile";
      case GDICOMMENT_BEGINGROUP:
        return "GDICommentBeginGroup";
      case GDICOMMENT_ENDGROUP:
        return "GDICommentEndGroup";
      case GDICOMMENT_MULTIFORMATS:
        return "GDICommentMultiFormats";
      default:
        return null;
    }
  }



  protected MetafileRecordBase newInstance()
  {
    return new GDICommentRecord();
  }



  MetafileRecordBase newSubclass()
  {
    // Keep these cases in step with getRecordName; a tag with no case here gives null.
    switch(tag)
    {
      case GDICOMMENT_WINDOWS_METAFILE:
        return new GDICommentWindowsMetafile();
      case GDICOMMENT_BEGINGROUP:
        return new GDICommentBeginGroup();
      case GDICOMMENT_ENDGROUP:
        return new GDICommentEndGroup();
      case GDICOMMENT_MULTIFORMATS:
        return new GDICommentMultiFormats();
      default:
        return null;
    }
  }



  public static final int GDICOMMENT_IDENTIFIER       = 0x43494447;
  public static final int GDICOMMENT_WINDOWS_METAFILE = 0x80000001;
  public static final int GDICOMMENT_BEGINGROUP       = 0x00000002;
  public static final int GDICOMMENT_ENDGROUP         = 0x00000003;
  public static final int GDICOMMENT_MULTIFORMATS     = 0x40000004;
}
