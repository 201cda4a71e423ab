package com.dranetor.reports.common.filemanagement;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Adds the extra API calls from RandomAccessStorage to the DataStream sets,
 * while preserving the data type conversion without buffer contracts.
 * This is a convenience subclass of DataOutputStream, too.
 * It also keeps the original Java API for writing: this thing can be
 * used wherever a regular DataOutputStream.
 */
public class ExtendedDataOutputStream extends DataOutputStream
    implements ExtendedDataOutput {


    /**
     * Wrap up some output.
     * @param out the underlying OutputStream.
     */
    public ExtendedDataOutputStream ( OutputStream out ) {
        super (out);
    }



    /**{@inheritDoc}*/
    public void writeChar( int v, boolean littleEndian ) throws IOException {
        DataRandomAccessStorage.writeChar (this, v, littleEndian );
    }

    
    /**{@inheritDoc}*/
    public void writeInt( int v, boolean littleEndian ) throws IOException {        
        DataRandomAccessStorage.writeInt (this, v, littleEndian);
    }

    
    /**{@inheritDoc}*/    
    public void writeLong( long v, boolean littleEndian ) throws IOException {        
        DataRandomAccessStorage.writeLong (this, v, littleEndian);
    }
    

    /**{@inheritDoc}*/
    public void writeLongUTF ( final String str ) throws IOException {
        final int len = str.length();
        if (len == 0) {
            writeInt (0);
            return;
        }
        final int size = UTF8Codec.size(str);
        writeInt (size);
        // A fresh array on every call; this class keeps no scratch buffers.
        final byte[] bytes = new byte[size];
        UTF8Codec.encode (str, bytes, 0);
        write (bytes, 0, size);
    } // writeLongUTF



    /**{@inheritDoc}*/
    public void writeShort( int v, boolean littleEndian ) throws IOException {
        DataRandomAccessStorage.writeShort (this, v, littleEndian);
    }



    /**{@inheritDoc}*/    
    public void writeString ( final String str ) throws IOException {
        final int len = str.length();
        // No null supported, anyway.
        if (len == 0) {
            writeInt (len);
            return;
        }
        // Same layout as DataRandomAccessStorage.writeString: a 4-byte char count, then 2 bytes
        // per char, so either class can read what the other writes.
        writeInt(len);
        final byte[] bytes = new byte[len*2];
        for (int i = 0; i < len; ++i) {
            final char v = str.charAt(i);
            RawData.charToData (v, bytes, i * 2);
        }
        write (bytes, 0, len*2);
    }

} // class EDOS
