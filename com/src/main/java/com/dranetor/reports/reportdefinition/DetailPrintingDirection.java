/*
 * A type-safe enumeration of the two detail printing orders, each with an int code and a text
 * name. fromValue maps codes 0 and 1 to the two shared constants, so known directions can be
 * compared by reference.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class DetailPrintingDirection
{
    public static final int ACROSS_THEN_DOWN_CODE = 0;
    public static final int DOWN_THEN_ACROSS_CODE = 1;
    public static final DetailPrintingDirection ACROSS_THEN_DOWN;
    public static final DetailPrintingDirection DOWN_THEN_ACROSS;
    private int value;
    
    private DetailPrintingDirection(final int value) {
        this.value = 0;
        this.value = value;
    }
    
    /**
     * Any code other than 0 or 1 first calls CrystalAssert.ASSERT(false) and then returns a new
     * instance that carries that code. Its toString gives "???" and it is never identical to
     * either constant.
     */
    public static final DetailPrintingDirection fromValue(final int value) {
        switch (value) {
            case 0: {
                return DetailPrintingDirection.ACROSS_THEN_DOWN;
            }
            case 1: {
                return DetailPrintingDirection.DOWN_THEN_ACROSS;
            }
            default: {
                CrystalAssert.ASSERT(false);
                return new DetailPrintingDirection(value);
            }
        }
    }
    
    public int getValue() {
        return this.value;
    }
    
    @Override
    public String toString() {
        switch (this.getValue()) {
            case 0: {
                return "acrossThenDown";
            }
            case 1: {
                return "downThenAcross";
            }
            default: {
                return "???";
            }
        }
    }
    
    static {
        // Built once when the class loads, and fromValue returns these same objects on every call.
        ACROSS_THEN_DOWN = new DetailPrintingDirection(0);
        DOWN_THEN_ACROSS = new DetailPrintingDirection(1);
    }
}
