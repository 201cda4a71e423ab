/*
 * Represents page orientation codes 0 to 2 (landscape, portrait, reverse landscape) as shared
 * instances. fromInt maps a stored int to its constant, value() returns it, and toString gives a
 * display name.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class PageOrientationType {
    public static final int _landscape = 0;
    public static final int _portrait = 1;
    public static final int _reverseLandscape = 2;
    public static final PageOrientationType landscape = new PageOrientationType(0);
    public static final PageOrientationType portrait = new PageOrientationType(1);
    public static final PageOrientationType reverseLandscape = new PageOrientationType(2);
    private final int value;

    private PageOrientationType(int value) {
        this.value = value;
    }

    /**
     * For example, fromInt(1) returns the portrait constant. Any code outside 0 to 2 asserts false
     * and then returns a new instance that matches no constant.
     */
    public static PageOrientationType fromInt(int value) {
        switch (value) {
            case _landscape:
                return landscape;
            case _portrait:
                return portrait;
            case _reverseLandscape:
                return reverseLandscape;
            default:
                CrystalAssert.ASSERT(false);
                return new PageOrientationType(value);
        }
    }

    public int value() {
        return this.value;
    }

    @Override
    public String toString() {
        // The reverse-landscape name contains a space, while the other names are single words. An
        // unknown value gives "?".
        switch (this.value) {
            case _landscape:
                return "landscape";
            case _portrait:
                return "portrait";
            case _reverseLandscape:
                return "reverse landscape";
            default:
                return "?";
        }
    }
}
