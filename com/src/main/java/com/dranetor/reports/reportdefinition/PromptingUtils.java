/*
 * Converts prompting data between the report engine's value types and the prompting object model,
 * and builds LOV networks and prompt groups from each other. Value conversion goes through the
 * type mappers: parseValue, discreteToValue and rangeToValue turn prompt strings into CrystalValue
 * objects by way of toPromptValueType, while toValueType and toJavaObject go the other way.
 * buildLovNetwork and networkToGroup translate between IPromptGroup and ILOVNetwork, resolving LOV
 * URIs through the PromptingObjectRegistry, and the URI prefix checks decide which data source
 * path is taken. The meta-object converters rewrap each LOV data source through its ILOVConvertor.
 * Every method is static and no mutable state is kept.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.lov.ILOVConvertor;
import com.torvevia.lov.ILOVDataSource;
import com.torvevia.lov.ILOVObject;
import com.torvevia.lov.LOVDataSource;
import com.torvevia.prompting.exceptions.PromptingException;
import com.torvevia.prompting.objectmodel.common.IDiscreteValue;
import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.torvevia.prompting.objectmodel.common.IPrompt;
import com.torvevia.prompting.objectmodel.common.IPromptPickList;
import com.torvevia.prompting.objectmodel.common.IRangeValue;
import com.torvevia.prompting.objectmodel.common.LOVNetwork;
import com.torvevia.prompting.objectmodel.common.Prompt;
import com.torvevia.prompting.objectmodel.common.PromptPickList;
import com.torvevia.prompting.objectmodel.common.PromptPickListColumn;
import com.torvevia.prompting.objectmodel.common.PromptSortType;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.torvevia.prompting.objectmodel.common.RangeValueBoundType;
import com.torvevia.reports.crprompting.CRPromptObjectType;
import com.torvevia.reports.crprompting.IPromptMetaObject;
import com.torvevia.reports.crprompting.IPromptMetaObjects;
import com.torvevia.reports.crprompting.PromptMetaObject;
import com.torvevia.reports.crprompting.PromptMetaObjects;
import com.torvevia.reports.crprompting.xiobjectmodel.IPromptGroup;
import com.torvevia.reports.crprompting.xiobjectmodel.IPrompts;
import com.torvevia.reports.crprompting.xiobjectmodel.PromptGroup;
import com.torvevia.reports.crprompting.xiobjectmodel.Prompts;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.lib.ClonableList;

import java.text.ParseException;
import java.util.List;

public class PromptingUtils
{
    /**
     * Prefix matched by isCrobjUri and removed by stripCrobjPrefix; those methods repeat the
     * literal rather than using this constant, so a change here must be made there too.
     */
    public static final String CRYSTAL_OBJECT_PREFIX = "crobj://";
    /**
     * Prefix matched by isEorUri, which also repeats the literal instead of using this constant.
     */
    public static final String ENTERPRISE_OBJECT_PREFIX = "eor://";
    public static final String PART_OF_GROUP_KEY = "Boolean_PartOfGroup";
    public static final String GROUP_NUMBER_KEY = "Boolean_GroupNumber";
    public static final String MUTUALLY_EXCLUSIVE_GROUP_KEY = "Boolean_MutuallyExclusiveGroup";
    public static final int VALUE_CODE_0 = 0;
    public static final int VALUE_CODE_1 = 1;
    public static final int VALUE_CODE_2 = 2;
    public static final int VALUE_CODE_3 = 3;
    public static final int VALUE_CODE_4 = 4;
    public static final int VALUE_CODE_5 = 5;
    public static final int VALUE_CODE_6 = 6;
    public static final int VALUE_CODE_7 = 7;

    public PromptingUtils()
    {
    }

    /**
     * Returns true only for a non-null, non-empty URI that starts with the crystal object prefix,
     * so null or empty input yields false instead of throwing.
     */
    public static boolean isCrobjUri(String lovUri)
    {
        if(lovUri != null && lovUri.length() != 0)
            return lovUri.startsWith("crobj://");
        else
            return false;
    }

    /**
     * Same null and empty handling as isCrobjUri, applied to the enterprise prefix.
     */
    public static boolean isEorUri(String lovUri)
    {
        if(lovUri != null && lovUri.length() != 0)
            return lovUri.startsWith("eor://");
        else
            return false;
    }

    static String stripCrobjPrefix(String uri)
    {
        CrystalAssert.ASSERT(isCrobjUri(uri));
        return uri.substring("crobj://".length(), uri.length());
    }

    /**
     * Builds a one-prompt LOV network with no data source for a single parameter. The prompt type
     * is taken from the base of valueType and must be accepted by toPromptValueType, otherwise
     * IllegalArgumentException is thrown. Min and max are set only when given, stored as value
     * strings, and expectedValues becomes the edit mask.
     */
    public static ILOVNetwork createLovNetwork(String paramName, String promptText, ValueType valueType, boolean isNullable, boolean allowMultiValues, boolean allowDiscrete, boolean allowRange, 
            boolean allowCustom, CrystalValue minValue, CrystalValue maxValue, String expectedValues, 
            String fieldId)
    {
        PromptValueType promptValueType;
        ILOVNetwork lovNetworkObj;
        IPrompt promptParamDef = new Prompt();
        promptParamDef.setName(paramName);
        promptValueType = toPromptValueType(valueType.getBaseValueType());
        promptParamDef.setValueType(promptValueType);
        promptParamDef.setFieldID(fieldId);
        promptParamDef.setDefaultPromptText(promptText);
        promptParamDef.setNullable(isNullable);
        promptParamDef.setAllowMultipleValues(allowMultiValues);
        promptParamDef.setAllowDiscreteValue(allowDiscrete);
        promptParamDef.setAllowRangeValue(allowRange);
        promptParamDef.setAllowCustomValue(allowCustom);
        if(minValue != null)
            promptParamDef.setMin(minValue.toValueString());
        if(maxValue != null)
            promptParamDef.setMax(maxValue.toValueString());
        promptParamDef.setEditMask(expectedValues);
        // The pick list gets two columns in this order: Value, typed like the prompt, and
        // Description, always a string; both have an empty field ID and are visible.
        IPromptPickList promptPickList = new PromptPickList();
        promptParamDef.setPickList(promptPickList);
        PromptPickListColumn pickListColumn1 = new PromptPickListColumn();
        PromptPickListColumn pickListColumn2 = new PromptPickListColumn();
        pickListColumn1.setName("Value");
        pickListColumn1.setFieldID("");
        pickListColumn1.setValueType(promptValueType);
        pickListColumn1.setVisible(true);
        pickListColumn2.setName("Description");
        pickListColumn2.setFieldID("");
        pickListColumn2.setValueType(PromptValueType.string);
        pickListColumn2.setVisible(true);
        promptPickList.addColumn(pickListColumn1);
        promptPickList.addColumn(pickListColumn2);
        // The network is named after the parameter, so "Region" gives "Region LOV Network", and it
        // wraps the single prompt.
        Prompts promptsList = new Prompts();
        promptsList.add(promptParamDef);
        lovNetworkObj = new LOVNetwork(paramName + " LOV Network", null, promptsList, null);
        return lovNetworkObj;
    }

    /**
     * Unwraps a CrystalValue into a plain Java object: number and currency become a Double,
     * boolean a Boolean, date, time and date-time a Java date from getJavaDate, and string a
     * String. Any other type code throws IllegalArgumentException, and each cast relies on the
     * value's class matching its reported type.
     */
    public static Object toJavaObject(CrystalValue formulaValue)
    {
        Object javaObj;
        switch(formulaValue.getValueType().value())
        {
        case 6: // '\006'
        case 7: // '\007'
            javaObj = new Double(((NumericValue)formulaValue).getDouble());
            break;

        case 8: // '\b'
            javaObj = new Boolean(((BooleanValue)formulaValue).getBoolean());
            break;

        case 9: // '\t'
            javaObj = ((DateValue)formulaValue).getJavaDate();
            break;

        case 10: // '\n'
            javaObj = ((TimeValue)formulaValue).getJavaDate();
            break;

        case 15: // '\017'
            javaObj = ((DateTimeValue)formulaValue).getJavaDate();
            break;

        case 11: // '\013'
            javaObj = ((StringValue)formulaValue).getString();
            break;

        case 12: // '\f'
        case 13: // '\r'
        case 14: // '\016'
        default:
            throw new IllegalArgumentException();
        }
        return javaObj;
    }

    /**
     * Maps an engine value type one to one onto a prompt value type, throwing
     * IllegalArgumentException for unlisted codes; unlike toBasePromptValueType it does not reduce
     * to the base type first and rejects the extra codes that method accepts.
     */
    public static PromptValueType toPromptValueType(ValueType valueType)
    {
        PromptValueType prompValueType;
        switch(valueType.value())
        {
        case 6: // '\006'
            prompValueType = PromptValueType.number;
            break;

        case 7: // '\007'
            prompValueType = PromptValueType.currency;
            break;

        case 8: // '\b'
            prompValueType = PromptValueType.bool;
            break;

        case 9: // '\t'
            prompValueType = PromptValueType.date;
            break;

        case 10: // '\n'
            prompValueType = PromptValueType.time;
            break;

        case 15: // '\017'
            prompValueType = PromptValueType.dateTime;
            break;

        case 11: // '\013'
            prompValueType = PromptValueType.string;
            break;

        case 12: // '\f'
        case 13: // '\r'
        case 14: // '\016'
        default:
            throw new IllegalArgumentException();
        }
        return prompValueType;
    }

    /**
     * Inverse of toPromptValueType for the seven prompt types; the prompt codes run number 0,
     * currency 1, bool 2, date 3, string 4, dateTime 5, time 6, so the case order here is not
     * numeric.
     */
    public static ValueType toValueType(PromptValueType promptValueType)
    {
        ValueType valueType;
        switch(promptValueType.value())
        {
        case 0: // '\0'
            valueType = ValueType.number;
            break;

        case 1: // '\001'
            valueType = ValueType.currency;
            break;

        case 2: // '\002'
            valueType = ValueType.bool;
            break;

        case 3: // '\003'
            valueType = ValueType.date;
            break;

        case 6: // '\006'
            valueType = ValueType.time;
            break;

        case 5: // '\005'
            valueType = ValueType.dateTime;
            break;

        case 4: // '\004'
            valueType = ValueType.string;
            break;

        default:
            throw new IllegalArgumentException();
        }
        return valueType;
    }

    /**
     * Parses a prompt value string as the given type. Null input always gives null, and an empty
     * string gives null for every type except string, where it is handed to the string parser.
     */
    public static CrystalValue parseValue(PromptValueType promptValueType, String value)
    {
        if(value == null || promptValueType != PromptValueType.string && value.equals(""))
            return null;
        CrystalValue crystalValue = null;
        switch(promptValueType.value())
        {
        case 0: // '\0'
            try
            {
                crystalValue = NumberValue.fromFormattedString(value);
            }
            catch(ParseException e)
            {
                // Unparseable number text falls back to zero rather than failing, so "abc" yields
                // NumberValue.zero and callers cannot tell it from a real 0.
                crystalValue = NumberValue.zero;
            }
            break;

        case 1: // '\001'
            try
            {
                crystalValue = CurrencyValue.fromFormattedString(value);
            }
            catch(ParseException e)
            {
                // Same zero fallback for currency text.
                crystalValue = CurrencyValue.zero;
            }
            break;

        case 2: // '\002'
            // The boolean, date, date-time, time and string parsers are called with no catch here,
            // so whatever they do on bad text reaches the caller.
            crystalValue = BooleanValue.fromFormattedString(value);
            break;

        case 3: // '\003'
            crystalValue = DateValue.fromFormattedString(value);
            break;

        case 5: // '\005'
            crystalValue = DateTimeValue.fromFormattedString(value);
            break;

        case 6: // '\006'
            crystalValue = TimeValue.fromFormattedString(value);
            break;

        case 4: // '\004'
            crystalValue = StringValue.fromFormattedString(value);
            break;

        default:
            throw new IllegalArgumentException();
        }
        return crystalValue;
    }

    /**
     * True when the group carries a non-empty LOV URI, the value buildLovNetwork uses to pick a
     * data source.
     */
    public static boolean hasLovUri(IPromptGroup promptGroup)
    {
        String lovUri = promptGroup.getLOVURI();
        if(lovUri != null && lovUri.length() > 0)
            return true;
        else
            return false;
    }

    /**
     * Collapses prompt sort types into three sort methods: code 0 gives no sort, codes 1, 3 and 5
     * ascending, codes 2, 4 and 6 descending; any other code throws IllegalArgumentException.
     */
    public static SortMethod toSortMethod(PromptSortType promptSortType)
    {
        switch(promptSortType.value())
        {
        case 0: // '\0'
            return SortMethod.noSort;

        case 1: // '\001'
        case 3: // '\003'
        case 5: // '\005'
            return SortMethod.ascending;

        case 2: // '\002'
        case 4: // '\004'
        case 6: // '\006'
            return SortMethod.descending;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Parses the discrete value's string as the prompt type matching effValueType, so null or
     * empty strings come back as parseValue returns them.
     */
    public static CrystalValue discreteToValue(IDiscreteValue discreteValue, ValueType effValueType)
    {
        String inValue = discreteValue.getValue();
        PromptValueType promptValueType = toPromptValueType(effValueType);
        return parseValue(promptValueType, inValue);
    }

    /**
     * Builds a RangeValue from a prompt range. A bound of type noBound stays null and its string
     * is never read; other bounds go through parseValue. A bound counts as inclusive only when its
     * type is inclusive, so an exclusive bound keeps its value with the flag false. Example: lower
     * inclusive "1" with no upper bound gives start 1, inclusive, and no end.
     */
    public static RangeValue rangeToValue(IRangeValue rangeValue, ValueType effValueType)
    {
        CrystalValue lowerBound = null;
        RangeValueBoundType lowerBoundType = rangeValue.getLowerBoundType();
        if(lowerBoundType != RangeValueBoundType.noBound)
            lowerBound = parseValue(toPromptValueType(effValueType), rangeValue.getLowerBound());
        CrystalValue upperBound = null;
        RangeValueBoundType upperBoundType = rangeValue.getUpperBoundType();
        if(upperBoundType != RangeValueBoundType.noBound)
            upperBound = parseValue(toPromptValueType(effValueType), rangeValue.getUpperBound());
        boolean lower = lowerBoundType == RangeValueBoundType.inclusive;
        boolean upper = upperBoundType == RangeValueBoundType.inclusive;
        return RangeValue.fromStartAndEndValues((FormulaValue)lowerBound, (FormulaValue)upperBound, lower, upper);
    }

    /**
     * Turns a prompt group into an LOV network. The prompt manager must be a
     * PromptingObjectRegistry because of the cast, and the group needs at least one prompt, since
     * prompt 0 is read unconditionally.
     */
    public static ILOVNetwork buildLovNetwork(IPromptManager promptManager, IPromptGroup promptGroup)
    {
        PromptingObjectRegistry promptRegistry = (PromptingObjectRegistry)promptManager;
        IPrompts prompts = promptGroup.getPrompts();
        // Chains the prompts into a cascade: each prompt from index 1 on gets a fresh list holding
        // only the UUID of the prompt before it, so with A, B, C, prompt B requires A and C
        // requires B.
        IPrompt priorPrompt = prompts.get(0);
        for(int i = 1; i < prompts.size(); i++)
        {
            IPrompt prompt = prompts.get(i);
            ClonableList priorUuids = new ClonableList();
            priorUuids.add(priorPrompt.getUUID());
            prompt.setRequiredPromptCUIDs(priorUuids);
            priorPrompt = prompt;
        }

        ILOVDataSource lovDataSource = null;
        String lovUri = promptGroup.getLOVURI();
        // For a crobj URI the data source is fetched from the registry and its LOV objects are
        // paired with prompts by index, the i-th prompt taking the CUID of the i-th LOV object.
        if(isCrobjUri(lovUri))
        {
            lovDataSource = (ILOVDataSource)promptRegistry.getObjectByUri(promptGroup.getLOVURI(), CRPromptObjectType.SaturnLOVDS);
            List lovObjects = lovDataSource.getLOVObjects();
            for(int i = 0; i < lovObjects.size(); i++)
            {
                ILOVObject lovObject = (ILOVObject)lovObjects.get(i);
                IPrompt prompt = prompts.get(i);
                prompt.setLOVUUID(lovObject.getCUID());
            }

        } else
        if(isEorUri(lovUri))
        {
            // For an enterprise URI nothing is loaded; a null data source only carries the URI,
            // which networkToGroup reads back. Any other URI leaves the data source null.
            lovDataSource = new LOVDataSource.NullLOVDataSource();
            lovDataSource.setEnterpriseURI(lovUri);
        }
        ILOVNetwork network = new LOVNetwork(promptGroup.getName(), lovDataSource, prompts, null);
        return network;
    }

    /**
     * Rebuilds a prompt group from a network by copying its name, description and hierarchical
     * prompts into a new group. The LOV URI comes from the data source's enterprise URI when that
     * is set, otherwise from the registry by the data source ID; with no data source the group
     * gets no URI.
     */
    public static IPromptGroup networkToGroup(PromptingObjectRegistry promptRegistry, ILOVNetwork lovNetwork)
        throws PromptingException
    {
        IPromptGroup lovGroup = new PromptGroup();
        lovGroup.setName(lovNetwork.getName());
        lovGroup.setDescription(lovNetwork.getDescription());
        IPrompts prompts = new Prompts();
        for(IPrompt prompt : lovNetwork.getHierarchicalPrompts())
            prompts.add(prompt);
        lovGroup.setPrompts(prompts);
        ILOVDataSource lovDS = lovNetwork.getLOVDataSource();
        if(lovDS != null)
            if(lovDS.getEnterpriseURI() != null)
                lovGroup.setLOVURI(lovDS.getEnterpriseURI());
            else
                lovGroup.setLOVURI(promptRegistry.getUriForId(lovDS.getID()));
        return lovGroup;
    }

    /**
     * Converts each meta object's LOV data source with toXIILOVDataSource and wraps it in a new
     * meta object with the same name and URI, typed SaturnLOVDS, then copies the source's
     * properties onto it. A null input gives an empty list, and every wrapped object must
     * implement ILOVConvertor or the cast fails.
     */
    public static PromptMetaObjects toXiiMetaObjects(IPromptMetaObjects lovObjects)
    {
        PromptMetaObjects metaObjects = new PromptMetaObjects();
        if(lovObjects == null)
            return metaObjects;
        for(int i = 0; i < lovObjects.size(); i++)
        {
            IPromptMetaObject o = lovObjects.get(i);
            ILOVConvertor saturnLOVDS = (ILOVConvertor)o.getObject();
            ILOVDataSource xiiLOVDS = saturnLOVDS.toXIILOVDataSource();
            IPromptMetaObject promptMetaObj = new PromptMetaObject();
            promptMetaObj.setName(o.getName());
            promptMetaObj.setObject(xiiLOVDS);
            promptMetaObj.setType(CRPromptObjectType.SaturnLOVDS);
            promptMetaObj.setURI(o.getURI());
            o.copyPropertiesTo(promptMetaObj);
            metaObjects.add(promptMetaObj);
        }

        return metaObjects;
    }

    /**
     * Like toPromptValueType, but maps the base of valueType and also accepts code 16 as number
     * and code 13 as string; codes 12, 14 and any unlisted code throw IllegalArgumentException.
     */
    public static PromptValueType toBasePromptValueType(ValueType valueType)
    {
        PromptValueType promptValueType;
        switch(valueType.getBaseValueType().value())
        {
        case 6: // '\006'
        case 16: // '\020'
            promptValueType = PromptValueType.number;
            break;

        case 7: // '\007'
            promptValueType = PromptValueType.currency;
            break;

        case 8: // '\b'
            promptValueType = PromptValueType.bool;
            break;

        case 9: // '\t'
            promptValueType = PromptValueType.date;
            break;

        case 10: // '\n'
            promptValueType = PromptValueType.time;
            break;

        case 15: // '\017'
            promptValueType = PromptValueType.dateTime;
            break;

        case 11: // '\013'
        case 13: // '\r'
            promptValueType = PromptValueType.string;
            break;

        case 12: // '\f'
        case 14: // '\016'
        default:
            throw new IllegalArgumentException();
        }
        return promptValueType;
    }

    /**
     * Same loop as toXiiMetaObjects, but it converts with toXILOVDataSource, keeps the result as a
     * plain Object and types the new meta object xiLOVDS.
     */
    public static PromptMetaObjects toXiMetaObjects(IPromptMetaObjects lovObjects)
    {
        PromptMetaObjects metaObjects = new PromptMetaObjects();
        if(lovObjects == null)
            return metaObjects;
        for(int i = 0; i < lovObjects.size(); i++)
        {
            IPromptMetaObject o = lovObjects.get(i);
            ILOVConvertor crystalLOVDS = (ILOVConvertor)o.getObject();
            Object xiLOVDS = crystalLOVDS.toXILOVDataSource();
            IPromptMetaObject promptMetaObj = new PromptMetaObject();
            promptMetaObj.setObject(xiLOVDS);
            promptMetaObj.setName(o.getName());
            promptMetaObj.setType(CRPromptObjectType.xiLOVDS);
            promptMetaObj.setURI(o.getURI());
            o.copyPropertiesTo(promptMetaObj);
            metaObjects.add(promptMetaObj);
        }

        return metaObjects;
    }
}
