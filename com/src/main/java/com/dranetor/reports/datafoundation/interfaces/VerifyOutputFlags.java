/*
 * Holds a bit set of verification options together with a verified flag, as an object that callers
 * pass into the verification methods.
 */
package com.dranetor.reports.datafoundation.interfaces;

public class VerifyOutputFlags
{
    /**
     * Each constant is a distinct power of two, so they combine with bitwise OR and are tested
     * with AND: VERIFY_TABLES | VERIFY_JOINS gives 5, and (5 & VERIFY_FIELDS) is 0.
     */
    public static final int VERIFY_TABLES = 1;
    public static final int VERIFY_FIELDS = 2;
    public static final int VERIFY_JOINS = 4;
    public static final int VERIFY_PARAMETERS = 8;
    public static final int VERIFY_CONNECTIONS = 16;
    public static final int VERIFY_SQL_EXPRESSIONS = 32;
    public static final int VERIFY_SMART_LINKS = 64;
    public static final int VERIFY_NEW_TABLES = 128;
    public static final int VERIFY_COMMAND_TABLES = 256;
    public static final int VERIFY_HIERARCHY = 512;
    public static final int VERIFY_STORED_PROCEDURES = 1024;
    public static final int VERIFY_VIEWS = 2048;
    public static final int VERIFY_SYNONYMS = 4096;
    public static final int VERIFY_GROUPS = 8192;
    public static final int VERIFY_LINKS = 16384;
    public static final int VERIFY_ALIASES = 32768;
    public static final int VERIFY_DATA_TYPES = 65536;
    public static final int VERIFY_KEYS = 131072;
    public static final int VERIFY_BASE_TABLES = 262144;
    public static final int VERIFY_INDEXES = 524288;
    public static final int VERIFY_JOIN_ORDER = 1048576;
    public static final int VERIFY_FIELD_LENGTHS = 2097152;
    public static final int VERIFY_COLUMNS = 4194304;
    /**
     * Both fields are public and mutable, and start with no bits set and not verified.
     */
    public int flags = 0;
    public boolean verified = false;
}
