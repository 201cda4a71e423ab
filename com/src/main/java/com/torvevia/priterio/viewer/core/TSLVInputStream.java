/*
 * Decodes one tagged record at a time: a 16-bit header word whose top six bits are flags, then an
 * optional extended tag, an optional schema, a length of 0, 1, 2 or 4 bytes and the value, read in
 * that order.
 */
package com.torvevia.priterio.viewer.core;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

class TSLVInputStream extends DataInputStream
{
    public TSLVInputStream( InputStream in_ )
    {
        super( in_ );
    }

    public final boolean readTSLVRecord( TSLVRecord record ) throws IOException
    {
        try {
            record.rawTag = readUnsignedShort();
        } catch( EOFException eof ) {
            // End of input before a header means no more records; an end later in the record
            // throws instead.
            return false;
        }
        // For raw tag 0x4805, bits 15-14 give length type 1, bit 11 marks encryption and bit 10 is
        // clear, so the tag is the low ten bits, 5.
        int lengthType = (record.rawTag & 0xC000) >> 14;
        boolean headerIncludesSchema = (record.rawTag & 0x2000) != 0;
        boolean stringsIncludeLength = (record.rawTag & 0x1000) != 0;
        boolean valueIsEncrypted     = (record.rawTag & 0x0800) != 0;
        boolean tagIsExtended        = (record.rawTag & 0x0400) != 0;
        if( tagIsExtended ) {
            record.tag        = readUnsignedShort();
            // When extended, the low ten bits become extra flags and the tag is the next 16-bit
            // word.
            record.otherFlags = record.rawTag & ~(0xC000 | 0x2000 | 0x1000 | 0x0800 | 0x0400);
        } else {
            record.tag        = record.rawTag & ~(0xC000 | 0x2000 | 0x1000 | 0x0800 | 0x0400);
            record.otherFlags = 0;
        }
        record.schema = headerIncludesSchema ? readUnsignedShort() : -1;
        int length = 0;
        // the length field is absent, a byte, a short or an int
        switch( lengthType ) {
            case 0:
                length = 0;
                break;
            case 1:
                length = readUnsignedByte();
                break;
            case 2:
                length = readUnsignedShort();
                break;
            case 3:
                length = readInt();
                break;
            default:
                break;
        }

        // Only a four-byte length can be negative, and such a record is refused.
        if( length < 0 )
            return false;
        if( length == 0 )
            record.setValue( null, false, false );
        else {
            byte[] value = readValue( length );
            record.setValue( value, valueIsEncrypted, stringsIncludeLength );
        }
        return true;
    }

    // reads the value in chunks so that memory grows only with the data received
    private byte[] readValue( int length ) throws IOException
    {
        final int chunkSize = 8192;
        // Lengths up to 8192 take one readFully; 20000 is read in pieces of at most 8192, 8192 and
        // 3616, looping on short reads.
        if( length <= chunkSize ) {
            byte[] value = new byte[ length ];
            readFully( value, 0, length );
            return value;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream( chunkSize );
        byte[] chunk = new byte[ chunkSize ];
        int remaining = length;
        while( remaining > 0 ) {
            int n = read( chunk, 0, Math.min( chunkSize, remaining ) );
            if( n < 0 )
                throw new EOFException();
            out.write( chunk, 0, n );
            remaining -= n;
        }
        return out.toByteArray();
    }
}
