/*
 * Represents twelve link kinds as singleton instances keyed by int codes 0 to 8 and 10 to 12.
 * from_int and from_string each return the shared instance for a code or an exact name, and value
 * and toString give the code and name back. Any of the three forms therefore round-trips to the
 * same object, and instances can be compared with ==. Unknown codes or names throw
 * ReportSDKIndexOutOfBoundsException, so neither lookup returns null.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class HyperlinkType {
    public static final int _website = 0;
    public static final int _email = 1;
    public static final int _html = 2;
    public static final int _crystalReport = 3;
    public static final int _websiteFieldValue = 4;
    public static final int _emailFieldValue = 5;
    public static final int _undefined = 6;
    public static final int _drilldown = 7;
    public static final int _reportObject = 8;
    /**
     * Code 9 is unused: the sequence jumps from 8 to 10, so from_int(9) falls to the default
     * branch and throws.
     */
    public static final int _reportObjectDisabled = 10;
    public static final int _reportObjectAbsolute = 11;
    public static final int _reportObjectRelative = 12;
    public static final HyperlinkType website = new HyperlinkType(0);
    public static final HyperlinkType email = new HyperlinkType(1);
    public static final HyperlinkType html = new HyperlinkType(2);
    public static final HyperlinkType crystalReport = new HyperlinkType(3);
    public static final HyperlinkType websiteFieldValue = new HyperlinkType(4);
    public static final HyperlinkType emailFieldValue = new HyperlinkType(5);
    public static final HyperlinkType undefined = new HyperlinkType(6);
    public static final HyperlinkType drilldown = new HyperlinkType(7);
    public static final HyperlinkType reportObjectDisabled = new HyperlinkType(10);
    public static final HyperlinkType reportObjectAbsolute = new HyperlinkType(11);
    public static final HyperlinkType reportObjectRelative = new HyperlinkType(12);
    /**
     * Declared after the instances for codes 10 to 12 but carries code 8. Declaration order has no
     * effect, since every lookup switches on the code, not on position.
     */
    public static final HyperlinkType reportObject = new HyperlinkType(8);
    /**
     * Starts at 6, the undefined code, but the private constructor always replaces it. undefined
     * is itself a real instance and is distinct from null.
     */
    private int _value = 6;

    private HyperlinkType(int _value) {
        this._value = _value;
    }

    /**
     * Example: from_int(11) returns reportObjectAbsolute, whose value() is 11 and whose toString()
     * is "ReportObjectAbsolute".
     */
    public static final HyperlinkType from_int(int value) {
        switch (value) {
            case _website:
                return website;
            case _email:
                return email;
            case _html:
                return html;
            case _crystalReport:
                return crystalReport;
            case _websiteFieldValue:
                return websiteFieldValue;
            case _emailFieldValue:
                return emailFieldValue;
            case _undefined:
                return undefined;
            case _drilldown:
                return drilldown;
            case _reportObject:
                return reportObject;
            case _reportObjectDisabled:
                return reportObjectDisabled;
            case _reportObjectAbsolute:
                return reportObjectAbsolute;
            case _reportObjectRelative:
                return reportObjectRelative;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002205");
        }
    }

    /**
     * Names must match exactly, including case: "website" throws, while "Website" returns website.
     * A null sVal throws NullPointerException at the first equals.
     */
    public static final HyperlinkType from_string(String sVal) {
        if (sVal.equals("Website")) {
            return website;
        } else if (sVal.equals("Email")) {
            return email;
        } else if (sVal.equals("Html")) {
            return html;
        } else if (sVal.equals("CrystalReport")) {
            return crystalReport;
        } else if (sVal.equals("WebsiteFieldValue")) {
            return websiteFieldValue;
        } else if (sVal.equals("EmailFieldValue")) {
            return emailFieldValue;
        } else if (sVal.equals("Undefined")) {
            return undefined;
        } else if (sVal.equals("Drilldown")) {
            return drilldown;
        } else if (sVal.equals("ReportObject")) {
            return reportObject;
        } else if (sVal.equals("ReportObjectDisabled")) {
            return reportObjectDisabled;
        } else if (sVal.equals("ReportObjectAbsolute")) {
            return reportObjectAbsolute;
        } else if (sVal.equals("ReportObjectRelative")) {
            return reportObjectRelative;
        } else {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002206");
        }
    }

    /**
     * Each branch returns the name that from_string accepts for the same instance. None of the
     * twelve instances reaches the null default.
     */
    public String toString() {
        switch (this._value) {
            case _website:
                return "Website";
            case _email:
                return "Email";
            case _html:
                return "Html";
            case _crystalReport:
                return "CrystalReport";
            case _websiteFieldValue:
                return "WebsiteFieldValue";
            case _emailFieldValue:
                return "EmailFieldValue";
            case _undefined:
                return "Undefined";
            case _drilldown:
                return "Drilldown";
            case _reportObject:
                return "ReportObject";
            case _reportObjectDisabled:
                return "ReportObjectDisabled";
            case _reportObjectAbsolute:
                return "ReportObjectAbsolute";
            case _reportObjectRelative:
                return "ReportObjectRelative";
            default:
                return null;
        }
    }

    /**
     * Returns the code, which from_int maps back to this same instance.
     */
    public int value() {
        return this._value;
    }
}
