package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Kinds of cache status changes.
 */
final class CacheStatusChangedType {
    /** <code> int _rowsetDirty = 1</code>: */
    public static final int _rowsetDirty = 1;
    /** <code> int _totallerDirty = 2</code>: */
    public static final int _totallerDirty = 2;
    /** <code> int _clientSideClear = 3</code>: */
    public static final int _clientSideClear = 3;
    /** <code> int _serverSideClear = 4</code>: */
    public static final int _serverSideClear = 4;
    /** <code> static final CacheStatusChangedType rowsetDirty = new CacheStatusChangedType(_rowsetDirty)</code>: */
    public static final CacheStatusChangedType rowsetDirty = new CacheStatusChangedType(_rowsetDirty);
    /** <code> static final CacheStatusChangedType totallerDirty = new CacheStatusChangedType(_totallerDirty)</code>: */
    public static final CacheStatusChangedType totallerDirty = new CacheStatusChangedType(_totallerDirty);
    /** <code> static final CacheStatusChangedType clientSideClear = new CacheStatusChangedType(_clientSideClear)</code>: */
    public static final CacheStatusChangedType clientSideClear = new CacheStatusChangedType(_clientSideClear);
    /** <code> static final CacheStatusChangedType serverSideClear = new CacheStatusChangedType(_serverSideClear)</code>: */
    public static final CacheStatusChangedType serverSideClear = new CacheStatusChangedType(_serverSideClear);
    /**
     * Every instance is one of the four constants built by the private constructor, so comparing
     * instances by identity is enough.
     */
    private int _value = _rowsetDirty;

    private CacheStatusChangedType(int _value) {
        this._value = _value;
    }

    /**
     * @param i value
     * @return  value corresponding to the given int value.
     */    
    public static final CacheStatusChangedType from_int(int i) {
        // Only 1 through 4 are accepted; anything else, including 0, throws rather than yielding a
        // default.
        switch (i) {
        case _rowsetDirty:
            return rowsetDirty;
        case _totallerDirty:
            return totallerDirty;
        case _clientSideClear:
            return clientSideClear;
        case _serverSideClear:
            return serverSideClear;
        default:
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001598");
        }
    }

    /**
     * @return value
     */    
    public int value() {
        return _value;
    }

}
