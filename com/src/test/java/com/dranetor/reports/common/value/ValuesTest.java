/*
 * Checks that report values survive being written to a byte stream and read back, and that date
 * text is read in the order the locale sets. The roundTrip helper drives most checks: it writes a
 * value with StoreToStream into memory and loads it with LoadFromStream, passing the same
 * ValueType both times. The barcode test instead compares the bytes actually written with what
 * getEncodedSize predicts. The array test loads from an IInputArchive proxy that answers every
 * call with 0.
 */
package com.dranetor.reports.common.value;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dranetor.reports.common.archive.IInputArchive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The value types' binary form and the parsing of date text.
 */
class ValuesTest
{
    /**
     * Writes the value under the given type into an in-memory buffer, then loads a new value from
     * exactly those bytes with the same type.
     */
    private static CrystalValue roundTrip(CrystalValue value, ValueType type) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CrystalValue.StoreToStream(value, type, out);
        return CrystalValue.LoadFromStream(type, new ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    void valuesSurviveTheirBinaryForm() throws IOException
    {
        // type 5 is an unsigned 32-bit integer: above Integer.MAX_VALUE it must not come back negative
        assertEquals(3000000000L, ((NumberValue) roundTrip(NumberValue.fromLong(3000000000L), ValueType.int32u)).getLong());
        assertEquals("Grüße", ((StringValue) roundTrip(StringValue.fromString("Grüße"), ValueType.string)).getString());
        DateValue date = DateValue.fromYMD(2024, 2, 29);
        assertEquals(date, roundTrip(date, ValueType.date));
        // A null value round-trips too, and the load gives null rather than a default date.
        assertNull(roundTrip(null, ValueType.date));
        // a blob made from bytes equals the same bytes loaded back
        BinaryValue blob = BinaryValue.fromByteArray(new byte[] { 1, 2, 3 });
        assertEquals(blob, roundTrip(blob, ValueType.blob));
    }

    @Test
    void aBarcodeReportsTheSizeItStores() throws IOException
    {
        // Covers a barcode with image bytes and a symbology name, and one with a null image and an
        // empty name, so the size prediction is checked for both.
        for (BarcodeImageValue barcode : new BarcodeImageValue[] {
                new BarcodeImageValue(new byte[] { 1, 2, 3 }, "40012345", "Code39"), new BarcodeImageValue(null, "abc", "") })
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            CrystalValue.StoreToStream(barcode, ValueType.picture, out);
            // StoreToStream writes one presence byte before the value
            assertEquals(out.size() - 1, barcode.getEncodedSize(ValueType.picture));
        }
    }

    @Test
    void emptyArraysLoadWithTheirStoredType() throws Exception
    {
        // an archive whose every number is 0: an array count of zero
        IInputArchive zeroCount = (IInputArchive) Proxy.newProxyInstance(IInputArchive.class.getClassLoader(),
                new Class<?>[] { IInputArchive.class }, (proxy, method, args) -> 0);
        // With a count of zero no element is read, so the only source for the array's type is the
        // type passed to LoadFromArchive.
        assertEquals(ValueType.numberArray, ArrayValue.LoadFromArchive(ValueType.numberArray, zeroCount).getValueType());
        assertEquals(ValueType.stringArray, roundTrip(ArrayValue.emptyStringArray, ValueType.stringArray).getValueType());
    }

    @Test
    void dateTextFollowsTheLocaleOrder()
    {
        // The same text gives month 3 and day 4 under Locale.US, but month 4 and day 3 under
        // Locale.UK. The two flags stay the same in all three calls, so only the locale differs.
        DateTimeValue us = DTSParser.parse(Locale.US, "3/4/2020", true, false);
        assertEquals(3, us.getDateValue().getMonth());
        assertEquals(4, us.getDateValue().getDay());
        DateTimeValue uk = DTSParser.parse(Locale.UK, "3/4/2020", true, false);
        assertEquals(4, uk.getDateValue().getMonth());
        assertEquals(3, uk.getDateValue().getDay());
        // The text has no valid month in either order, so parse gives null instead of rolling the
        // date over.
        assertNull(DTSParser.parse(Locale.US, "31/31/2020", true, false));
    }
}
