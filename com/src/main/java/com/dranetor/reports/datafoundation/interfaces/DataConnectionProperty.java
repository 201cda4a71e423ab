package com.dranetor.reports.datafoundation.interfaces;

import com.dranetor.reports.common.asserts.CrystalAssert;

/**
 * <p>
 * Represents a Data Connection Property. Properties are properties of a
 * Datasource, or other tables Some examples are Server Name, etc.
 * </p>
 */
public final class DataConnectionProperty
{
    /**
     * isValidTypeCode checks only the range, so these codes must stay contiguous. A new code also
     * needs maxTypeCode, fromCode and toString updated.
     */
    public static final int
            DATABASE_DLL_TYPE = 0,
            PRE_QE_SERVER_TYPE_ID = 1,
            PRE_QE_SERVER_NAME_ID = 2,
            DATABASE_ID = 3,
            USER_ID_TYPE = 4,
            PASSWORD_TYPE = 5,
            JDBC_CONNECTION_STRING_TYPE = 6,
            JAVA_RESULT_SET_TYPE = 7,
            CONNECTION_STRING_TYPE = 8,
            CUSTOM_TYPE = 9,
            XML_DATASET_TYPE = 10,
            DATABASE_CLASS_NAME_TYPE = 11;

    /**
     * Bounds of the valid range, currently 0 to 11.
     */
    private static int minTypeCode = DATABASE_DLL_TYPE,
            maxTypeCode = DATABASE_CLASS_NAME_TYPE;
    private final int typeCode;
    /**
     * Remains empty until setCustomValue is called on a CUSTOM instance. It is returned as the
     * name only for CUSTOM.
     */
    private String customValue = "";

    /** Connection properties. */
    public static final DataConnectionProperty DATABASE_DLL =
            new DataConnectionProperty(DATABASE_DLL_TYPE);
    public static final DataConnectionProperty DATABASE =
            new DataConnectionProperty(DATABASE_ID);
    public static final DataConnectionProperty PRE_QE_SERVER_NAME =
            new DataConnectionProperty(PRE_QE_SERVER_NAME_ID);
    public static final DataConnectionProperty PRE_QE_SERVER_TYPE =
            new DataConnectionProperty(PRE_QE_SERVER_TYPE_ID);
    public static final DataConnectionProperty USER_ID =
            new DataConnectionProperty(USER_ID_TYPE);
    public static final DataConnectionProperty PASSWORD =
            new DataConnectionProperty(PASSWORD_TYPE);
    public static final DataConnectionProperty JDBC_CONNECTION_STRING =
            new DataConnectionProperty(JDBC_CONNECTION_STRING_TYPE);
    public static final DataConnectionProperty JAVA_RESULT_SET =
            new DataConnectionProperty(JAVA_RESULT_SET_TYPE);
    public static final DataConnectionProperty CONNECTION_STRING =
            new DataConnectionProperty(CONNECTION_STRING_TYPE);
    /**
     * CUSTOM is a single shared instance. setCustomValue on it changes the name that every holder
     * of CUSTOM sees.
     */
    public static final DataConnectionProperty CUSTOM =
            new DataConnectionProperty(CUSTOM_TYPE);
    public static final DataConnectionProperty XML_DATASET =
            new DataConnectionProperty(XML_DATASET_TYPE);
    public static final DataConnectionProperty DATABASE_CLASS_NAME =
            new DataConnectionProperty(DATABASE_CLASS_NAME_TYPE);

    /**
     * This is private so no one can extend it - use the static instances only !
     */
    private DataConnectionProperty(int pTypeCode)
    {
        typeCode = pTypeCode;
    }

    /**
     * Sets the name of a custom property; ignored for other property types.
     */
    public void setCustomValue(String pValue)
    {
        if (typeCode == CUSTOM_TYPE)
        {
            customValue = pValue;
        }
    }

    /**
     * Returns the instance of the property for a particular code.
     *
     * @return     the instance of property for a particular code.
     */
    public static DataConnectionProperty fromCode(int pCode)
    {
        // Known codes return the shared static instances, so callers can compare results by
        // reference.
        switch (pCode)
        {
            case DATABASE_DLL_TYPE:
                return DATABASE_DLL;
            case PRE_QE_SERVER_TYPE_ID:
                return PRE_QE_SERVER_TYPE;
            case PRE_QE_SERVER_NAME_ID:
                return PRE_QE_SERVER_NAME;
            case DATABASE_ID:
                return DATABASE;
            case USER_ID_TYPE:
                return USER_ID;
            case PASSWORD_TYPE:
                return PASSWORD;
            case JDBC_CONNECTION_STRING_TYPE:
                return JDBC_CONNECTION_STRING;
            case JAVA_RESULT_SET_TYPE:
                return JAVA_RESULT_SET;
            case CONNECTION_STRING_TYPE:
                return DataConnectionProperty.CONNECTION_STRING;
            case CUSTOM_TYPE:
                return CUSTOM;
            case XML_DATASET_TYPE:
                return XML_DATASET;
            case DATABASE_CLASS_NAME_TYPE:
                return DATABASE_CLASS_NAME;
            default:
                CrystalAssert.ASSERT(false);
        }
        // When the assertion does not stop execution, an unknown code yields a new, unshared
        // instance. Its toString returns "?".
        return new DataConnectionProperty(pCode);
    }

    /**
     * Reports if a type code is valid or not.
     *
     * @return     True if the type is valid otherwise false.
     */
    public static boolean isValidTypeCode(int pTypeCode)
    {
        // For example, 0 and 11 are valid, while -1 and 12 are not.
        return pTypeCode >= minTypeCode && pTypeCode <= maxTypeCode;
    }

    /**
     * Returns the type code of the property.
     *
     * @return     the type code of the property.
     */
    public int getTypeCode()
    {
        return typeCode;
    }

    /**
     * Returns a string representation of the property.
     *
     * @return     a string representation of the property.
     */
    @Override
    public String toString()
    {
        // These strings serve as property names. DATABASE_DLL gives "Database DLL", which
        // DataFoundationFactory uses as a map key, so changing a string changes that key.
        switch (typeCode)
        {
            case DATABASE_DLL_TYPE:
                return "Database DLL";
            case PRE_QE_SERVER_TYPE_ID:
                return "PreQEServerType";
            case PRE_QE_SERVER_NAME_ID:
                return "PreQEServerName";
            case DATABASE_ID:
                return "database";
            case USER_ID_TYPE:
                return "User ID";
            case PASSWORD_TYPE:
                return "Password";
            case JDBC_CONNECTION_STRING_TYPE:
                return "JDBC CONNECTION STRING";
            case JAVA_RESULT_SET_TYPE:
                return "Java ResultSet";
            case CONNECTION_STRING_TYPE:
                return "Connection String";
            case CUSTOM_TYPE:
                // Empty unless setCustomValue was called on this instance.
                return customValue;
            case XML_DATASET_TYPE:
                return "XML DataSet Object";
            case DATABASE_CLASS_NAME_TYPE:
                return "Database Class Name";
            default:
                return "?";
        }
    }

}
