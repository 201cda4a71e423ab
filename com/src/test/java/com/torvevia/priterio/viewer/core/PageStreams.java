package com.torvevia.priterio.viewer.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: writes the TSLV records of a page server's replies, as ReportPage, TotallerTree
 * and ServerMessage read them. Each page holds a group header section for its group and a detail
 * section with one string field per text.
 */
public final class PageStreams {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/** The value of one record. */
	public static final class Value {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		/**
		 * Only the low 8 bits are written.
		 */
		public Value u8(int v) { bytes.write(v); return this; }
		/**
		 * This writes big-endian: u16(0x1234) writes 0x12 0x34.
		 */
		public Value u16(int v) { return u8(v >> 8).u8(v); }
		public Value i32(int v) { return u16(v >>> 16).u16(v); }
		/**
		 * Values below 0x80 take one byte; larger ones, up to 0x7FFF, take two with the top bit
		 * set. For example, 300 (0x012C) is written 0x81 0x2C.
		 */
		public Value cshort(int v) { return v < 0x80 ? u8(v) : u8(0x80 | (v >> 8)).u8(v); }
		/**
		 * Values below 0x8000 take two bytes; larger ones take four with the top bit set. For
		 * example, 12240 (0x2FD0) is written 0x2F 0xD0, and 40000 (0x9C40) is written 0x80 0x00
		 * 0x9C 0x40.
		 */
		public Value cint(int v) { return v < 0x8000 ? u16(v) : u16(0x8000 | (v >>> 16)).u16(v); }
		/**
		 * This writes UTF-8 ended by a zero byte.
		 */
		public Value utf8(String s) { bytes.writeBytes(s.getBytes(StandardCharsets.UTF_8)); return u8(0); }
		/** A colour as flag, blue, green, red; null is written as "no colour". */
		public Value colour(java.awt.Color c) { return c == null ? i32(0x01000000) : u8(0).u8(c.getBlue()).u8(c.getGreen()).u8(c.getRed()); }
	}

	public static Value value() { return new Value(); }

	/** A record with a 16-bit length. */
	public PageStreams record(int tag, Value value) {
		byte[] v = value == null ? new byte[0] : value.bytes.toByteArray();
		// The header is the tag with the top bit set, then the length, e.g. tag 9 becomes 0x8009.
		// Tags must stay below 0x8000 and values below 65536 bytes, since u16 keeps only the low
		// 16 bits.
		out.writeBytes(new Value().u16(0x8000 | tag).u16(v.length).bytes.toByteArray());
		out.writeBytes(v);
		return this;
	}

	public PageStreams record(int tag) { return record(tag, null); }

	public byte[] toByteArray() { return out.toByteArray(); }

	/**
	 * One page reply: page pageN of lastPageN (known when isLast), its group header (group
	 * groupN at level 1, showing groupName) and a detail section with the texts.
	 */
	public PageStreams page(int pageN, int lastPageN, boolean isLast, int groupN, String groupName, String... texts) {
		record(3, value().cshort(0).cshort(0));                                  // EPMainReportStart
		record(9, value().cint(12240).cint(15840).cint(720).cint(720).cint(720).cint(720)
			.cint(pageN).cint(lastPageN).u8(isLast ? 3 : 0).cshort(0));         // EPPageStart
		record(13, value().i32(0).utf8("Dialog").utf8("").u8(0).u8(0x22).i32(0).cint(240).cint(0)
			.i32(0).i32(400).colour(java.awt.Color.black));                       // EPFontColour
		record(14, value().u8(1).cshort(1));                                      // EPObjectFormat
		record(15, value().cshort(0).cshort(0).cshort(0).cshort(0).u8(0).colour(java.awt.Color.black)
			.colour(null).cint(0).cshort(0).cshort(0).cint(0).cint(0).cint(0).cint(0).cint(0)); // EPAdornment
		record(16);                                                               // EPFieldFormatStart
		record(17);                                                               // EPFieldFormatEnd
		record(76, value().cshort(1).cint(groupN).utf8(groupName));              // EPTotallerNodeID
		// The loop runs texts.length + 1 times: Field0 for the group name, then Field1 to FieldN
		// for the texts, 360 apart, so Field1 also starts at 0.
		for (int i = 0; i <= texts.length; i++)                                   // EPField, 11 = string
			record(26, value().cint(0).cint(i == 0 ? 0 : 360 * (i - 1)).cint(4000).cint(300)
				.cint(0).cint(0).cint(0).cint(0).utf8("Field" + i).cshort(11).u8(0));
		record(46, value().cint(0).cint(0).cint(10800).cint(400).colour(null).u8(1).cshort(0)); // group header
		fieldInstance(0, groupName);
		record(47);                                                               // EPSectionEnd
		// The detail section starts below the 400-high group header and is 360 high per text: two
		// texts give 720.
		record(46, value().cint(0).cint(400).cint(10800).cint(360 * texts.length).colour(null).u8(64)); // detail
		for (int i = 0; i < texts.length; i++)
			fieldInstance(i + 1, texts[i]);
		record(47);
		record(10);                                                               // EPPageEnd
		return record(4);                                                         // EPMainReportEnd
	}

	private void fieldInstance(int fieldN, String text) {
		// fieldN indexes the fields written in page(): 0 for the group name, i + 1 for text i.
		record(48, value().u8(8).cshort(0).cshort(0).cshort(fieldN)              // EPFieldInstance, visible
			.cshort(0).cshort(0).u16(1).u8(0).utf8(text));
	}

	/**
	 * A report file of two pages, one for each group of a group tree, the second page ending with
	 * lastText.
	 */
	public static byte[] salesReport(String lastText) {
		return new PageStreams()
			.page(1, 2, false, 0, "North", "Alpha 100", "Beta 200")
			.totaller("North", "South")
			.page(2, 2, true, 1, "South", "Gamma 300", lastText)
			.toByteArray();
	}

	/** The page number a navigation, search or last-page request found. */
	public PageStreams pageNumber(int pageN) {
		return record(501, value().cint(pageN));                                 // EMPageNumber
	}

	public PageStreams serverError(int code, String message) {
		return record(500, value().cint(code).utf8(message));                     // EMServerError
	}

	/** A group tree of one level with the given groups. */
	public PageStreams totaller(String... groupNames) {
		record(0x190, value().cshort(1).i32(-1).cint(groupNames.length));        // ETTotaller
		record(0x192, value().cshort(1));                                         // ETTotallerLevelStart
		for (int i = 0; i < groupNames.length; i++)
			record(0x191, value().cshort(1).utf8(groupNames[i]).cint(i).cint(0)); // ETTotallerGroupNode
		return record(0x193);                                                     // ETTotallerLevelEnd
	}
}
