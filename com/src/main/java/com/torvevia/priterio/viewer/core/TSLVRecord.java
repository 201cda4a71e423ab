/*
 * Holds one tagged record's payload and reads it as a big-endian DataInput, undoing an optional
 * XOR encoding when the bytes are loaded. setValue must come first: it decodes the bytes, rebuilds
 * the stream and zeroes curByteN. Every read method advances curByteN, and getNRemainingBytes,
 * readRemainingBytes and copy depend on that count. On top of the standard primitives it adds
 * variable-length integers, zero-terminated UTF-8 strings and colours. Any primitive read on a
 * record with no value throws EOFException.
 */
package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.EncoderDecoder;
import com.dranetor.Utilities.HexString;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class TSLVRecord implements DataInput, CoreRecord {
	static public final int	PrimordialSchema	= -1;

	public int tag;			// Record ID.
	public int rawTag;			// The 'raw' tag.
	public int schema;
	public int otherFlags;

	/**
	 * Decoded payload; the stream reads straight from this array, and it may be null.
	 */
	private byte[]	value;
	/**
	 * When true, readUTF8String expects a four-byte length before each string.
	 */
	private boolean	stringsIncludeLength;

	private DataInputStream	inStream;
	/**
	 * Count of payload bytes consumed so far by the read methods, used to work out what is left
	 * and to position copies.
	 */
	private int				curByteN;

	/**
	 * The passed array itself is decoded in place, so the caller's bytes change too.
	 */
	public void setValue(byte[] newValue, boolean valueIsEncrypted, boolean stringsIncludeLength_) {
		value = newValue;
		if (valueIsEncrypted && (value != null)) {		// Decrypt by XOR-ing every byte with the low byte of the tag.
			// Only the low eight bits of the tag count: tag 0x0191 gives mask 0x91.
			byte mask = (byte) tag;
			int length = value.length;
			for (int byteN=0; byteN<length; byteN++) {
				value[byteN] ^= mask;
			}
		}
		stringsIncludeLength = stringsIncludeLength_;

		// The old stream is dropped so that no read can come from a previous array.
		if (inStream != null) {
			try {
				inStream.close();
			} catch (IOException ioe) {}
			inStream = null;
		}
		if (value != null) {
			inStream = new DataInputStream(new ByteArrayInputStream(value));
		}
		curByteN = 0;
	}

	public InputStream getInputStream() {
		return inStream;
	}

	public String toString() {
		return HexString.to4HexDigits(tag);
	}

	/**
	 * Makes an independent record with the same header fields, a cloned payload and the same read
	 * position.
	 */
	public TSLVRecord copy() {
		TSLVRecord copy = new TSLVRecord();
		copy.rawTag = rawTag;
		copy.tag = tag;
		copy.schema = schema;
		copy.otherFlags = otherFlags;
		byte[] copiedValue = null;
		if (value != null) {
			copiedValue = value.clone();
		}
		// Passes false because the bytes were already decoded when this record was loaded.
		copy.setValue(copiedValue, false, stringsIncludeLength);

		// Reads curByteN bytes from the copy so that its stream ends up where this one is.
		if (curByteN > 0) {
			try {
				byte [] b = new byte[curByteN];
				copy.readFully(b);
			} catch(IOException ioe) {}
		}
		return copy;
	}

	// DataInput interface.

	public boolean readBoolean() throws IOException {
		if (inStream == null) throw new EOFException();
		curByteN++;
		return inStream.readBoolean();
	}

	public byte readByte() throws IOException {
		if (inStream == null) throw new EOFException();
		curByteN++;
		return inStream.readByte();
	}

	public char readChar() throws IOException {
		if (inStream == null) throw new EOFException();
		curByteN += 2;
		return inStream.readChar();
	}

	public double readDouble() throws IOException {
		if (inStream == null) throw new EOFException();
		curByteN += 8;
		return inStream.readDouble();
	}

	public float readFloat() throws IOException {
		if (inStream == null) throw new EOFException();
		curByteN += 4;
		return inStream.readFloat();
	}

	public void readFully(byte[] b) throws IOException {
		if (inStream == null) throw new EOFException();
		curByteN += b.length;
		inStream.readFully(b);
	}

	public void readFully(byte[] b, int off, int len) throws IOException {
		if (inStream == null) throw new EOFException();
		curByteN += len;
		inStream.readFully(b, off, len);
	}

	public int readInt() throws IOException {
		if (inStream == null) throw new EOFException();
		curByteN += 4;
		return inStream.readInt();
	}

	public String readLine() throws IOException {
		throw new IOException("TSLVRecord: 'readLine' not implemented.");
	}

	public long readLong() throws IOException {
		if (inStream == null) throw new EOFException();
		curByteN += 8;
		return inStream.readLong();
	}

	public short readShort() throws IOException {
		if (inStream == null) throw new EOFException();
		curByteN += 2;
		return inStream.readShort();
	}

	public int readUnsignedByte() throws IOException {
		if (inStream == null) throw new EOFException();
		curByteN++;
		return inStream.readUnsignedByte();
	}

	public int readUnsignedShort() throws IOException {
		if (inStream == null) throw new EOFException();
		curByteN += 2;
		return inStream.readUnsignedShort();
	}

	public String readUTF() throws IOException {
		throw new IOException("TSLVRecord: 'readUTF' not implemented.");
	}

	public int skipBytes(int n) throws IOException {
		if (inStream == null) throw new EOFException();
		curByteN += n;
		return inStream.skipBytes(n);
	}

	/**
	 * With a length prefix, zero means null. Any other length is only checked for zero, because
	 * the string still ends at its first zero byte.
	 */
	public String readUTF8String() throws IOException {
		if (stringsIncludeLength) {
			int length = readInt();
			if (length == 0) {
				return null;
			}
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		while (true) {
			int b = readUnsignedByte();
			if (b == 0) return EncoderDecoder.utf8Decode(baos.toByteArray());
			// Raw bytes are collected and decoded together so that multi-byte UTF-8 sequences stay
			// whole.
			baos.write((char) b);
		}
	}

	/**
	 * Takes two bytes, or four when the top bit is set: 0x00 0x05 gives 5, and 0x80 0x01 0x00 0x02
	 * gives (0x0001 << 16) + 0x0002 = 65538.
	 */
	public int readCompressedInt() throws IOException {
		int result = readUnsignedShort();
		if ((result & 0x8000) != 0) {
			result = ((result & 0x7fff) << 16) + readUnsignedShort();
		}
		return result;
	}

	/**
	 * Takes one byte, or two when the top bit is set: 0x05 gives 5, and 0x81 0x02 gives (0x01 <<
	 * 8) + 0x02 = 258.
	 */
	public int readCompressedShort() throws IOException {
		int result = readUnsignedByte();
		if ((result & 0x80) != 0) {
			result = ((result & 0x7f) << 8) + readUnsignedByte();
		}
		return result;
	}

	/**
	 * Always uses four bytes, a flag and then blue, green and red, so the position moves on even
	 * when null is returned.
	 */
	public Color readColour() throws IOException {
		int extra = readUnsignedByte();				// Non-zero means no colour.
		int blue = readUnsignedByte();
		int green = readUnsignedByte();
		int red = readUnsignedByte();
		if (extra == 0) return new Color(red, green, blue);
		return null;
	}

	/**
	 * Based on curByteN, so it is only as exact as the counts added by the read methods.
	 */
	public int getNRemainingBytes() {
		if (value == null) {
			return 0;
		}
		return value.length - curByteN;
	}

	/**
	 * Returns null when there is no value or when the counter has passed the end, and an empty
	 * array when everything has been read.
	 */
	public byte[] readRemainingBytes() throws IOException {
		if (value == null) {
			return null;
		}
		int nBytes = value.length - curByteN;
		if (nBytes < 0) {
			return null;
		}
		byte[] remainingBytes = new byte[nBytes];
		readFully(remainingBytes);
		return remainingBytes;
	}
}
