package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.Struct;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Builds result set metadata for a domain class by reflection. Columns come either from the
 * explicit member list or from walking the class hierarchy, filtered by method prefixes, included
 * and excluded names, and ignored base classes. Per-member name, label, size, precision, scale and
 * currency settings are keyed by member name.
 */
class POJOResultSetHelper
{
    private final static Logger log = Logger.getLogger(POJOResultSetHelper.class.getName());
    private boolean verbose = false;
    private Locale locale = Locale.getDefault();

    /**
     * Number.class matches any Number subclass. The primitives are listed as well because Number
     * is not assignable from a primitive class.
     */
    private static final Class[] NUMBER_TYPES =
    {
        Number.class,
        Integer.TYPE,
        Long.TYPE,
        Short.TYPE,
        Byte.TYPE,
        Float.TYPE,
        Double.TYPE,
    };

    private static final Class[] FLOAT_TYPES = {Float.TYPE, Float.class};
    private static final Class[] DOUBLE_TYPES = {Double.TYPE, Double.class};

    private static final Class[] INT_TYPES = {Integer.TYPE, Integer.class};
    private static final Class[] LONG_TYPES = {Long.TYPE, Long.class};
    private static final Class[] SHORT_TYPES = {Short.TYPE, Short.class};
    private static final Class[] BYTE_TYPES = {Byte.TYPE, Byte.class};
    private static final Class[] CHAR_TYPES = {Character.TYPE, Character.class};
    /**
     * Sentinel returned by sqlTypeOf for types with no mapping. isReportable compares against it.
     */
    private static final int NOT_A_REPORTABLE_TYPE = 2000;
    protected final Class domainClass;
    private String tableName = null;
    private String[] specifiedExplicitMembers;
    private String[] specifiedIncludedMembers;
    private String[] specifiedExcludedMembers;
    private String[] specifiedIncludedMethodPrefixes = {"get", "is"};
    private Set ignoredBaseClasses = new HashSet();
    private Map columnNames = new HashMap();
    private Map columnLabels = new HashMap();
    private Set currencyColumns = new HashSet();
    private Map columnDisplaySize = new HashMap();
    private Map columnPrecision = new HashMap();
    private Map columnScale = new HashMap();
    private final static String Err_InvalidDomainClass = "Error_InvalidDomainClass";
    private final static String Err_InvalidDomainData = "Error_InvalidDomainData";
    private final static String Err_NoReportableMember = "Error_NoReportableMember";

    /**
     * Create a new POJOResultSetHelper based on the given domain class
     *
     * @param domainClass the Class of objects that this POJOResultSetHelper
     * will report.
     */
    public POJOResultSetHelper(Class domainClass, Locale locale) {
        assert domainClass != null : "null domain class";
        assert !domainClass.isArray() : "domain class cannot be an array";
        // Assertions run only when enabled, so the null check is still needed. This constructor
        // stores the locale as given; the one-argument constructor keeps Locale.getDefault().
        if (domainClass == null) {
        	throw new ReportSDKIllegalArgumentException("CRSDK00001756");
        }
        this.domainClass = domainClass;
        this.locale = locale;

    }

    public POJOResultSetHelper(Class domainClass) {
        assert domainClass != null : "null domain class";
        assert !domainClass.isArray() : "domain class cannot be an array";
        if (domainClass == null) {
        	throw new ReportSDKIllegalArgumentException("CRSDK00001757");
        }
        this.domainClass = domainClass;
    }

    public void setVerbose(boolean toVerbose) {
        verbose = toVerbose;
    }

    private void info(String message) {
        if (verbose) {
            log.info(message);
        }
    }

    /**
     * @return the Class of objects that this POJOResultSetHelper will report.
     */

    public Class getDomainClass() {
        return domainClass;
    }

    /**
     * Rebuilds the column list on every call. A non-empty explicit member list replaces discovery
     * entirely, and the included and excluded lists are then ignored. No reportable member at all
     * is an error, not an empty result.
     */
    public POJOResultSetMetaData getMetaData() throws ReportSDKException {
        ArrayList pojoColumns = new ArrayList();
        if (domainClass == null || domainClass.isArray()) {
        	String errorString = SDKResourceManager.getString(Err_InvalidDomainClass, locale);
        	ReportSDKException.throwReportSDKException("CRSDK00000392", -2147213256, errorString );
        }
        String[] includedPrefixes = getIncludedMethodPrefixes();
        String[] explicitMembers = getExplicitMembers();
        // An empty explicit array falls through to discovery, the same as null.
        if ((explicitMembers != null) && (explicitMembers.length > 0)) {
            processExplicitMembers(explicitMembers, pojoColumns, includedPrefixes);
        }
        else {
            String[] includedMembers = getIncludedMembers();
            String[] excludedMembers = getExcludedMembers();
            processClass(domainClass, pojoColumns, includedPrefixes, includedMembers, excludedMembers);
        }
        if (pojoColumns.size() == 0) {
        	String errorString = SDKResourceManager.getString(Err_NoReportableMember, locale);
        	ReportSDKException.throwReportSDKException("CRSDK00000393", -2147213256, errorString );
        }
        return new POJOResultSetMetaData(this, pojoColumns, locale);
    }

    public POJOResultSet createResultSet(List domainData) throws ReportSDKException
    {
        // Metadata is built first, so a bad domain class or a class with no columns is reported
        // before a null data list.
        POJOResultSetMetaData metaData = getMetaData();
        if (domainData == null) {
        	String errorString = SDKResourceManager.getString(Err_InvalidDomainData, locale);
        	ReportSDKException.throwReportSDKException("CRSDK00000394", -2147213256, errorString );
        }
        return new POJOResultSet(metaData, domainData, locale);
    }

    public POJOResultSet createResultSet(Object[] domainData) throws ReportSDKException
    {
        if (domainData == null) {
        	String errorString = SDKResourceManager.getString(Err_InvalidDomainData, locale);
        	ReportSDKException.throwReportSDKException("CRSDK00000395", -2147213256, errorString );
        }
        // Arrays.asList wraps the array as a fixed-size list rather than copying it.
        return createResultSet(Arrays.asList(domainData));
    }

    public POJOResultSet createResultSet(Collection domainData) throws ReportSDKException
    {
        if (domainData == null) {
            String errorString = SDKResourceManager.getString(Err_InvalidDomainData, locale);
            ReportSDKException.throwReportSDKException("CRSDK00000396", -2147213256, errorString );
        }
        // Lists are used as given; any other collection is copied in its iteration order.
        List dataList = (domainData instanceof List) ? (List) domainData : new ArrayList(domainData);
        return createResultSet(dataList);
    }

    /**
     * @return whether or not a member with the given type information is valid
     * for reporting
    */
    public boolean isReportable(Class type) {
        boolean result = false;
        if ((type != Void.TYPE) && (type != Class.class)) {
            if (sqlTypeOf(type) != NOT_A_REPORTABLE_TYPE) {
                result = true;
            }
        }
        return result;
    }

    /**
     * @return Type information about the given Class, in terms of constants
     * from the java.sql.Types class.
     */
    public static int sqlTypeOf(Class type)
    {
        // First match wins, and all tests after the primitive checks use assignability. Time and
        // java.sql.Date must stay before java.util.Date, which they extend: java.sql.Date maps to
        // DATE, while a plain java.util.Date maps to TIMESTAMP. Boxed and primitive forms map
        // alike (int and Integer are both INTEGER). Other Number subclasses are unmapped unless
        // they are BigDecimal or BigInteger.
        return
            isInt(type)     ?   Types.INTEGER :
            isLong(type)    ?   Types.BIGINT :
            isFloat(type)   ?   Types.FLOAT :
            isDouble(type)  ?   Types.DOUBLE :
            isShort(type)   ?   Types.SMALLINT :
            isChar(type)    ?   Types.CHAR :
            isBoolean(type) ?   Types.BOOLEAN :
            isByte(type)    ?   Types.TINYINT :
                String.class.isAssignableFrom(type)          ? Types.VARCHAR :
                Timestamp.class.isAssignableFrom(type)    ? Types.TIMESTAMP :
                    Time.class.isAssignableFrom(type)     ? Types.TIME :
                    Date.class.isAssignableFrom(type)     ? Types.DATE :
                    java.util.Date.class.isAssignableFrom(type)  ? Types.TIMESTAMP :
                        Array.class.isAssignableFrom(type)    ? Types.ARRAY :
                        Blob.class.isAssignableFrom(type)     ? Types.BLOB :
                        Clob.class.isAssignableFrom(type)     ? Types.CLOB :
                        Ref.class.isAssignableFrom(type)      ? Types.REF :
                        Struct.class.isAssignableFrom(type)   ? Types.STRUCT :
                        BigDecimal.class.isAssignableFrom(type) ? Types.DECIMAL :
                        BigInteger.class.isAssignableFrom(type) ? Types.DECIMAL :
                            NOT_A_REPORTABLE_TYPE;
    }

    /**
     * @return whether or not the given Method should be included as a reportable
     *  member of a POJO class.
     */
    public boolean isReportable(Method method) {
        // Only public, non-static, no-argument methods whose return type maps to an SQL type
        // qualify.
        int modifiers = method.getModifiers();
        return
            Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) &&
            isReportable(method.getReturnType()) &&
            (method.getParameterTypes().length == 0);
    }

    /**
     * @return whether the given Field should be included as a reportable
     * member of a POJO class.
     */
    public boolean isReportable(Field field) {
        // Final fields are excluded as well as static and non-public ones.
        int modifiers = field.getModifiers();
        return
            Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) &&
            isReportable(field.getType());
    }

    /**
     * Should the given Field be reported?
     */
    public boolean shouldReport(Field field) {
        // Hook for subclasses; here every reportable field passes.
        return true;
    }

    /**
     * Should the given Method be reported?
     */
    public boolean shouldReport(Method method, String[] prefixes) {
        // With prefixes, the name must start with one of them and have something left after it.
        // "getName" passes, a bare "get" fails, and "isolate" passes as "olate", because matching
        // is a plain case-sensitive startsWith.
        boolean result;
        if (prefixes == null) {
            result = true;
        }
        else {
            String name = stripMatchingPrefix(method.getName(), prefixes);
            result = ((name != null) && (name.length() > 0));
        }
        return result;
    }

    /**
     * @return an array of String member names which should be included when populating
     * the induced POJOResultSet, where null (the default) means to discover
     * reportable members from inspecting the object data structure subject to constraints
     * defined by the other methods of this class.
     */
    public String[] getExplicitMembers() {
        return specifiedExplicitMembers;
    }

    public void setExplicitMembers(String[] toMembers) {
        specifiedExplicitMembers = toMembers;
    }

    /**
     * @return an array of String method or field names which should be included when
     * examining a POJO object to discover reportable members.  Reportable member
     * discovery proceeds as usual, but a reportable method or field whose name is
     * found in the return value of this method is included even when it would
     * otherwise be skipped (by shouldReport or by the excluded members list).
     */
    public String[] getIncludedMembers() {
        return specifiedIncludedMembers;
    }

    public void setIncludedMembers(String[] toMembers) {
        specifiedIncludedMembers = toMembers;
    }

    /**
     * @return an array of String method or field names which should be excluded when
     * examining a POJO object to discover reportable members.  If getIncludedMembers
     * is null, then the search performed for reportable fields or methods will proceed
     * as usual but will skip over any method or field names which are in the return
     * value of this method.
     */
    public String[] getExcludedMembers() {
        return specifiedExcludedMembers;
    }

    public void setExcludedMembers(String[] toMembers) {
        specifiedExcludedMembers = toMembers;
    }

    /**
     * @return an array of String prefixes used to detect reportable methods of the domain
     * object for this POJOResultSetHelper.  Default is {"get", "is"}.  When a
     * null reference is returned:  all methods with visibility of public and not static,
     * with a reportable return type and with zero argument parameters
     * will be included as long as they are not excluded by way of some other means
     * (through specifying a field or method name on the included members list or via
     * specifying a field or method name on the excluded members list).
     * <p/>
     * When a non-null prefixes list is in effect, the only methods which will be
     * candidates for inclusion are those which also have a name that is prefixed by
     * an item on the prefix list returned by this method (in addition to other
     * requirements of visibility, return type and parameters should the
     * isReportable(method) test return true).
     */
    public String[] getIncludedMethodPrefixes() {
        return specifiedIncludedMethodPrefixes;
    }

    /**
     * By default, only the public getter/accessor methods of a POJO
     * class are reported (i.e. those whose name begin with "get" or "is" and
     * return values are sql-compatible types).  You can choose to report all such
     * methods regardless of name by specifying <code>null</code> for the prefixes,
     * for instance as done in a subclass of POJOResultSetHelper:
     *
     * <pre>
     * public class ReportOfAllMethods extends POJOResultSetHelper {
     *
     *     public ReportOfAllMethods(Class domainClass) {
     *         super(domainClass);
     *         setIncludedMethodPrefixes(null);
     *     }
     * }
     * </pre>
     */
    public void setIncludedMethodPrefixes(String[] toPrefixes) {
    	specifiedIncludedMethodPrefixes = toPrefixes;
    }

    /**
     * Base classes that are specified with this method are ignored in the search
     * The Class Object is automatically ignored by default (i.e. the superclass of Object
     * or the array of parent interfaces which are returned for the Object Class).
     *
     * @return whether or not the specified Class is ignored when searching for reportable
     * members.
     */
    public boolean isIgnoringBaseClass(Class c) {
        // Matches by class name, not identity. Object is always ignored.
        return (c == Object.class) || ignoredBaseClasses.contains(c.getName());
    }

    /**
     * When searching for reportable method or field members, search can be bailed out of
     * early at whatever point the parent of a class matches the given base class name.
     */
    public void ignoreBaseClass(String className) {
        ignoredBaseClasses.add(className);
    }

    /**
     * @see ignoreBaseClass(String className)
     */
    public void ignoreBaseClass(Class c) {
        ignoreBaseClass(c.getName());
    }

    /**
     * By default, the table name of the meta data returned by a POJOResultSetHelper
     * (and it's POJOResultSets) is the domain class's simple name.
     */
    public String getTableName() {
        String result = tableName;
        if (result == null) {
            result = simpleNameOf(domainClass);
        }
        return result;
    }

    public void setTableName(String toName) {
        tableName = toName;
    }

    /**
     * By default, the column name corresponding to a Field member is the same name as
     * the field name.
     */
    public String defaultColumnNameOf(Field field) {
        return field.getName();
    }

    /**
     * By default, the column name corresponding to a Method member has the "get" or "is"
     * stripped off of the JavaBean getter/accessor method.
     */
    public String defaultColumnNameOf(Method method, String[] prefixes) {
        // Falls back to the whole method name when prefixes are null or none matches. The rest
        // keeps its case: "getPrice" gives "Price".
        String name = stripMatchingPrefix(method.getName(), prefixes);
        if (name == null) {
            name = method.getName();
        }
        return name;
    }

    /**
     * @return the column name associated with the given method or field member
     * as determined by the last call to setMemberColumnName(memberName, name)
     */
    public String getMemberColumnName(String memberName)
    {
        // Null when no name was set; the column then uses its default name.
        return (String)columnNames.get(memberName);
    }

    public void setMemberColumnName(String memberName, String toColumnName)
    {
        update(columnNames, memberName, toColumnName);
    }

    /**
     * @return the column label associated with the given method or field member
     * as determined by the last call to setMemberColumnLabel(memberName, label)
     */
    public String getMemberColumnLabel(String memberName)
    {
        return (String) columnLabels.get(memberName);
    }

    public void setMemberColumnLabel(String memberName, String toColumnLabel)
    {
        update(columnLabels, memberName, toColumnLabel);
    }

    /**
     * @return whether or not the given method or field member is specified to report as
     * an sql-type that has a notion of currency (e.g. Types.DECIMAL)
     */
    public boolean isCurrencyMember(String memberName)
    {
        return currencyColumns.contains(memberName);
    }

    public void setCurrencyMember(String memberName, boolean toCurrency)
    {
        if (toCurrency) {
            currencyColumns.add(memberName);
        }
        else {
            currencyColumns.remove(memberName);
        }
    }

    /**
     * @return the display size to associate with the column resulting from the given method
     * or field member, as determined by the last call to setMemberColumnDisplaySize
     */
    public int getMemberColumnDisplaySize(String memberName, Class columnType)
    {
        // A set value wins. Otherwise: 7 for int or short, 4 for byte, 1 for char, 12 for long and
        // any unlisted type, and 32767 for String. Float and double use precision + 1, so a double
        // with no settings gets 6 + 1 = 7.
        int result = 12;
        Integer displaySize = (Integer) columnDisplaySize.get(memberName);
        if (displaySize != null) {
            result = displaySize.intValue();
        }
        else {
            if (isInt(columnType) || isShort(columnType)) {
                result = 7;
            }
            else if (isByte(columnType)) {
                result = 4;
            }
            else if (isChar(columnType)) {
                result = 1;
            }
            else if (isLong(columnType)) {
                result = 12;
            }
            else if (isRealType(columnType)) {
                result = getMemberColumnPrecision(memberName, columnType) + 1;
            }
            else if (String.class.isAssignableFrom(columnType)) {
                result = 32767;
            }
        }
        return result;
    }

    public void setMemberColumnDisplaySize(String memberName, int toDisplaySize)
    {
        // The boxed value is never null, so this always stores. Only names and labels can be
        // cleared, by setting null.
        update(columnDisplaySize, memberName, new Integer(toDisplaySize));
    }

    public int getMemberColumnPrecision(String memberName, Class columnType)
    {
        // Unset precision is 6 for float and double, 0 otherwise. Unset scale below is 2 and 0 by
        // the same rule.
        int result = 0;
        Integer precision = (Integer) columnPrecision.get(memberName);
        if (precision != null) {
            result = precision.intValue();
        }
        else {
            if (isRealType(columnType)) {
                result = 6;
            }
        }
        return result;
    }

    public void setMemberColumnPrecision(String memberName, int toPrecision) {
        update(columnPrecision, memberName, new Integer(toPrecision));
    }

    public int getMemberColumnScale(String memberName, Class columnType) {
        int result = 0;
        Integer scale = (Integer) columnScale.get(memberName);
        if (scale != null) {
            result = scale.intValue();
        }
        else {
            if (isRealType(columnType)) {
                result = 2;
            }
        }
        return result;
    }

    public void setMemberColumnScale(String memberName, int toScale) {
        update(columnScale, memberName, new Integer(toScale));
    }


    /**
     * Resets state information about the POJOResultSetHelper from the given
     * POJODataSourceOptions instance.
     */
    public void setOptions(POJODataSourceOptions options)
    {
        // Only the currency members are read. They are added to the existing currency set, which
        // is never cleared here.
        if (options == null) return;
        String[] currencyMembers = options.getCurrencyMembers();
        if (currencyMembers != null) {
            for (int i=0; i < currencyMembers.length; i++) {
                setCurrencyMember(currencyMembers[i], true);
            }
        }
    }

    public static boolean isRealType(Class type) {
        return (isFloat(type) || isDouble(type) );
    }

    public static boolean isIntegerType(Class type) {
        return (isInt(type) || isLong(type) ||
                isShort(type) || isByte(type) );
    }

    public static boolean isDouble(Class type) {
        return isType(type, DOUBLE_TYPES);
    }

    public static boolean isFloat(Class type) {
        return isType(type, FLOAT_TYPES);
    }

    public static boolean isNumberType(Class type) {
        return isType(type, NUMBER_TYPES);
    }

    public static boolean isLong(Class type) {
        return isType(type, LONG_TYPES);
    }

    public static boolean isByte(Class type) {
        return isType(type, BYTE_TYPES);
    }

    public static boolean isShort(Class type) {
        return isType(type, SHORT_TYPES);
    }

    public static boolean isInt(Class type) {
        return isType(type, INT_TYPES);
    }

    public static boolean isChar(Class type) {
        return isType(type, CHAR_TYPES);
    }

    /**
     * Tests assignability, so a listed class also matches its subclasses.
     */
    public static boolean isType(Class type, Class[] inTypes)
    {
        boolean result = false;
        for (int i=0; i < inTypes.length; i++) {
            if (inTypes[i].isAssignableFrom(type)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isBoolean(Class type)
    {
        return (type == Boolean.TYPE) || (type == Boolean.class);
    }


    /**
     * The superclass, or for an interface its parent interfaces, is processed before the class's
     * own members. Inherited members therefore come first in column order and win the duplicate
     * checks against same-named members further down. Recursion stops at Object or at an ignored
     * class, so ignoring a class also skips everything above it. A class's implemented interfaces
     * are not walked.
     */
    private void processClass(Class currentClass, List pojoColumns, String[] includedPrefixes, String[] includedMembers, String[] excludedMembers)
    {
        if (currentClass != null) {
            info("processing " + currentClass.getName());
            // check the parent class of the current class:
            if (currentClass.isInterface()) {
                Class[] parentInterfaces = currentClass.getInterfaces();
                for (int i=0; i < parentInterfaces.length; i++) {
                    Class parentInterface = parentInterfaces[i];
                    if (!isIgnoringBaseClass(parentInterface)) {
                        processClass(parentInterface, pojoColumns, includedPrefixes, includedMembers, excludedMembers);
                    }
                }
            }
            else {
                Class parentClass = currentClass.getSuperclass();
                if ((parentClass != null) && !isIgnoringBaseClass(parentClass)) {
                    processClass(parentClass, pojoColumns, includedPrefixes, includedMembers, excludedMembers);
                }
            }
            // check the methods and fields of the current class:
            Method[] methods = currentClass.getDeclaredMethods();
            for (int i=0; i < methods.length; i++) {
                Method m = methods[i];
                processMethod(m, pojoColumns, includedPrefixes, includedMembers, excludedMembers);
            }
            Field[] fields = currentClass.getDeclaredFields();
            for (int i=0; i < fields.length; i++) {
                Field f = fields[i];
                processField(f, pojoColumns, includedPrefixes, includedMembers, excludedMembers);
            }
        }
    }

    private void processExplicitMembers(String[] explicitMembers, List pojoColumns, String[] includedPrefixes)
    {
        info("processing " + domainClass.getName());
        if (explicitMembers != null) {
            // getMethod and getField find public members, including inherited ones. A method found
            // by name is never retried as a field, even when the prefix test drops it: with the
            // default prefixes an explicit "total()" method yields no column. Columns follow the
            // array order. Null and empty names are skipped.
            Class[] noArgs = new Class[0];
            String[] includedMembers = null;
            String[] excludedMembers = null;
            for (int i=0; i < explicitMembers.length; i++) {
                String member = explicitMembers[i];
                if ((member != null) && (member.length() > 0)) {
                    try {
                        // if there's a method with this name, process it:
                        Method m = domainClass.getMethod(member, noArgs);
                        processMethod(m, pojoColumns, includedPrefixes, includedMembers, excludedMembers);
                    }
                    catch (NoSuchMethodException methodNotFound) {
                        try {
                            // if there's a field with this name, process it:
                            Field f = domainClass.getField(member);
                            processField(f, pojoColumns, includedPrefixes, includedMembers, excludedMembers);
                        }
                        catch (NoSuchFieldException fieldNotFound) {
                            // Logged whether or not verbose is set.
                            log.info("member not found: " + member);
                        }
                    }
                }
            }
        }
    }

    private void processField(Field field, List pojoColumns, String[] includedPrefixes, String[] includedMembers, String[] excludedMembers)
    {
        String name = field.getName();
        // && binds tighter than ||, so a name on the included list bypasses shouldReport and the
        // excluded list. Reportability and the duplicate check still apply.
        if (isReportable(field) &&
            !hasFieldMember(field, includedPrefixes, pojoColumns) &&
              (hasName(name, includedMembers) ||
                shouldReport(field) && !hasName(name, excludedMembers))) {
            POJOResultSetColumn resultColumn = new POJOFieldColumn(field, this);
            pojoColumns.add(resultColumn);
            info("included field: " + name);
        }
    }

    private void processMethod(Method method, List pojoColumns, String[] includedPrefixes,
                               String[] includedMembers, String[] excludedMembers)
    {
        String name = method.getName();
        // Same rule as for fields: the included list overrides shouldReport and exclusion, but not
        // reportability or duplicate detection.
        if (isReportable(method) &&
            !hasMethodMember(method, includedPrefixes, pojoColumns) &&
                (hasName(name, includedMembers) ||
                    shouldReport(method, includedPrefixes) && !hasName(name, excludedMembers))) {
            // Keeps the prefixes used during discovery so the default column name matches the name
            // the duplicate checks compared against.
            POJOResultSetColumn resultColumn = new POJOMethodColumn(method, this)
            {
                    public String defaultColumnName() {
                        return factory.defaultColumnNameOf(this.method, includedPrefixes);
                    }
            };
            pojoColumns.add(resultColumn);
            info("included method: " + name);
        }
    }

    private String stripMatchingPrefix(String methodName, String[] prefixes)
    {
        String result = null;
        if (prefixes != null) {
            for (int i=0; i < prefixes.length; i++) {
                String prefix = prefixes[i];
                // The first matching prefix in array order is used.
                if (methodName.startsWith(prefix)) {
                    result = methodName.substring(prefix.length());
                    break;
                }
            }
        }
        return result;
    }

    private boolean hasName(String name, String[] inNames)
    {
        boolean result = false;
        if (inNames != null) {
            for (int i=0; i < inNames.length; i++) {
                if (name.equals(inNames[i])) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Case-insensitive. A method clashes with an earlier method of the same name, or with an
     * earlier field whose name equals this method's derived column name. An existing field "price"
     * blocks getPrice, whose derived name is "Price".
     */
    private boolean hasMethodMember(Method method, String[] includedPrefixes, List inColumns)
    {
        String methodName = method.getName();
        String columnName = defaultColumnNameOf(method, includedPrefixes);
        POJOResultSetColumn column;
        for (int i=0; i < inColumns.size(); i++) {
            column = (POJOResultSetColumn)inColumns.get(i);
            if (column instanceof POJOMethodColumn) {
                if (methodName.equalsIgnoreCase(column.memberName())) {
                    return true;
                }
            }
            else if (column instanceof POJOFieldColumn) {
                if (columnName.equalsIgnoreCase(column.memberName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A field clashes with a method whose derived column name matches it, or with a field of the
     * same name, ignoring case.
     */
    private boolean hasFieldMember(Field field, String[] includedPrefixes, List inColumns)
    {
        String fieldName = field.getName();
        POJOResultSetColumn column;
        for (int i=0; i < inColumns.size(); i++) {
            column = (POJOResultSetColumn) inColumns.get(i);
            if (column instanceof POJOMethodColumn) {
                String columnName =
                    defaultColumnNameOf(((POJOMethodColumn) column).method, includedPrefixes);
                if (fieldName.equalsIgnoreCase(columnName)) {
                    return true;
                }
            }
            else if (column instanceof POJOFieldColumn) {
                if (fieldName.equalsIgnoreCase(column.memberName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Strips only the package: "a.b.Order" gives "Order". A nested class keeps its "Outer$Inner"
     * form.
     */
    public static String simpleNameOf(Class c) {
        String s = c.getName();
        int foundAt = s.lastIndexOf('.');
        if (foundAt >= 0) {
            s = s.substring(foundAt + 1);
        }
        return s;
    }

    /**
     * A null value removes the entry, so getters return null and callers fall back to their
     * defaults.
     */
    public static void update(Map map, String name, Object withValue)
    {
        if (withValue == null) {
            map.remove(name);
        }
        else {
            map.put(name, withValue);
        }
    }
}
