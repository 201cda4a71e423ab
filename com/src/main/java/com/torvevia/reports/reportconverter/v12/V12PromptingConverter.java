/*
 * Converts the v12 prompting data held by an IPromptManager into the newer object model. It
 * produces LOV data sources, with their LOV objects, query definitions, tables and joins, and LOV
 * networks, with their prompts, values, pick lists and format properties. convert() builds both
 * lists, data sources first, because each network looks up its data source by ID in a map filled
 * during that first pass. getDataSources and getNetworks run convert lazily on first use and
 * afterwards return the cached lists. Below the top level, private convertX and copyX methods each
 * create a fresh target object, copy scalar properties and recurse into child collections,
 * skipping nulls and source kinds they do not recognize.
 */
package com.torvevia.reports.reportconverter.v12;

import com.torvevia.lov.LOVField;
import com.torvevia.prompting.objectmodel.common.LOVNetwork;
import com.torvevia.prompting.objectmodel.common.Prompt;
import com.torvevia.prompting.objectmodel.common.PromptPickList;
import com.torvevia.prompting.objectmodel.common.PromptPickListColumn;
import com.torvevia.prompting.objectmodel.common.Values;
import com.torvevia.prompting.objectmodel.common.formatproperties.NumericPromptFormatProperties;
import com.torvevia.prompting.objectmodel.common.formatproperties.PromptFormatProperties;
import com.torvevia.prompting.objectmodel.common.formatproperties.TimePromptFormatProperties;
import com.torvevia.reports.crlov.ReportLOVDataSource;
import com.torvevia.reports.crlov.ReportLOVObject;
import com.renrotor.lov.FilterType;
import com.renrotor.lov.ILOVDataSource;
import com.renrotor.lov.ILOVField;
import com.renrotor.lov.ILOVObject;
import com.renrotor.lov.SortOrder;
import com.renrotor.prompting.objectmodel.common.DiscreteValue;
import com.renrotor.prompting.objectmodel.common.ILOVNetwork;
import com.renrotor.prompting.objectmodel.common.IPrompt;
import com.renrotor.prompting.objectmodel.common.IPromptPickList;
import com.renrotor.prompting.objectmodel.common.IPromptPickListColumn;
import com.renrotor.prompting.objectmodel.common.IValues;
import com.renrotor.prompting.objectmodel.common.RangeValue;
import com.renrotor.prompting.objectmodel.common.formatproperties.INumericPromptFormatProperties;
import com.renrotor.prompting.objectmodel.common.formatproperties.IPromptFormatProperties;
import com.renrotor.prompting.objectmodel.common.formatproperties.ITimePromptFormatProperties;
import com.dranetor.sdk.occa.report.data.ConnectionInfo;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.FieldLink;
import com.dranetor.sdk.occa.report.data.Filter;
import com.dranetor.sdk.occa.report.data.FilterItem;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.OperatorFilterItem;
import com.dranetor.sdk.occa.report.data.QueryDefinition;
import com.dranetor.sdk.occa.report.data.QueryDefinitionOptions;
import com.dranetor.sdk.occa.report.data.Sort;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.TableJoin;
import com.dranetor.sdk.occa.report.data.Value;
import com.jalrolor.reports.reportdefinition.IPromptManager;
import com.jalrolor.sdk.occa.report.data.CustomFunction;
import com.jalrolor.sdk.occa.report.data.CustomFunctions;
import com.jalrolor.sdk.occa.report.data.FieldLinks;
import com.jalrolor.sdk.occa.report.data.FieldRangeFilterItem;
import com.jalrolor.sdk.occa.report.data.Fields;
import com.jalrolor.sdk.occa.report.data.FilterItems;
import com.jalrolor.sdk.occa.report.data.Groups;
import com.jalrolor.sdk.occa.report.data.IConnectionInfo;
import com.jalrolor.sdk.occa.report.data.ICustomFunction;
import com.jalrolor.sdk.occa.report.data.IDataDefinition;
import com.jalrolor.sdk.occa.report.data.IField;
import com.jalrolor.sdk.occa.report.data.IFieldLink;
import com.jalrolor.sdk.occa.report.data.IFilter;
import com.jalrolor.sdk.occa.report.data.IFilterItem;
import com.jalrolor.sdk.occa.report.data.IGroup;
import com.jalrolor.sdk.occa.report.data.IQueryDefinition;
import com.jalrolor.sdk.occa.report.data.IQueryDefinitionOptions;
import com.jalrolor.sdk.occa.report.data.ISort;
import com.jalrolor.sdk.occa.report.data.ITable;
import com.jalrolor.sdk.occa.report.data.ITableJoin;
import com.jalrolor.sdk.occa.report.data.IValue;
import com.jalrolor.sdk.occa.report.data.Sorts;
import com.jalrolor.sdk.occa.report.data.TableJoinEnforced;
import com.jalrolor.sdk.occa.report.data.TableJoins;
import com.jalrolor.sdk.occa.report.data.Tables;
import com.jalrolor.sdk.occa.report.lib.ClonableList;
import com.jalrolor.sdk.occa.report.lib.IClonableList;
import com.jalrolor.sdk.occa.report.lib.PropertyBag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * This class provides converter from v12 prompting objects to the latest get/put prompting objects.
 */
public class V12PromptingConverter
{
    /**
     * Source of all v12 data sources and networks. It is set once by the constructor and read on
     * every convert().
     */
    IPromptManager promptManager = null;
    /**
     * False until convert() has finished once, and the getters use it to decide whether to
     * convert. It is never reset, so later changes in the prompt manager are picked up only by
     * calling convert() again directly.
     */
    private boolean initialized = false;
    /**
     * Converted data sources, in the order the prompt manager lists them and without null entries.
     * The field is null until the first convert().
     */
    private List<ReportLOVDataSource> dataSources = null;
    /**
     * Converted networks, in source order and without null entries. The field is null until the
     * first convert().
     */
    private List<LOVNetwork> networks = null;
    
    /**
     * Index of converted data sources by ID, rebuilt by each convert(). convertNetwork uses it to
     * link a network to the very ReportLOVDataSource instance held in dataSources.
     */
    private HashMap<UUID, ReportLOVDataSource> dataSourcesById = null;
    /**
     * Index of converted networks by ID, filled alongside the networks list. When IDs repeat, the
     * map keeps the last network put.
     */
    private HashMap<UUID, LOVNetwork> networksById = null;
    
    /**
     * Constructor - take a IPromptManager as input
     * 
     * @param promptManager The IPromptManager that is the fount of all of our v12 prompting data
     */
    public V12PromptingConverter(IPromptManager promptManager)
    {
        // No conversion happens here. The manager is read only when convert() runs, either
        // directly or through a getter.
        this.promptManager = promptManager;
    }
    
    /**
     * Gets the list of converted ReportLOVDatasources
     * 
     * @return a list of ReportLOVDatasource objects (the latest)
     */
    public List<ReportLOVDataSource> getDataSources()
    {
        // Lazy conversion: the first getter call triggers convert(), which fills both lists, so a
        // later call to getNetworks does not convert again.
        if (!initialized)
        {
            convert();
        }
        // Returns the list held in the field itself, so a caller that modifies it changes what
        // later calls return.
        return dataSources;
    }
    
    /**
     * Gets the list of converted LOVNetwork objects
     * 
     * @return a list of LOVNetwork objects (the latest)
     */
    public List<LOVNetwork> getNetworks()
    {
        // Same lazy check as getDataSources; whichever getter runs first does the whole
        // conversion.
        if (!initialized)
        {
            convert();
        }
        return networks;
    }
    
    /**
     * Converts all of the input data from the input IPromptManager into the latest datasource, network, etc objects
     */
    public void convert()
    {
        // New maps are made on every call, so a second convert() drops the earlier lookup state
        // instead of mixing IDs from two runs.
        dataSourcesById = new HashMap<UUID, ReportLOVDataSource>();
        networksById = new HashMap<UUID, LOVNetwork>();
        // Must run before convertNetworks. Each network resolves its data source through
        // dataSourcesById, and with the order swapped every lookup would hit an empty map and link
        // null.
        convertDataSources();
        convertNetworks();
        // Set only after both passes complete. If either pass throws, the flag stays false and the
        // next getter call retries the full conversion.
        initialized = true;
    }
    
    /*
     * Move data from the v12 LOVDataSources in the IPromptManager to getData/putData latest LOVDataSource objects
     */
    private void convertDataSources()
    {
        // The list is replaced, not cleared, so a list returned earlier by getDataSources keeps
        // the previous results.
        dataSources = new ArrayList<ReportLOVDataSource>();
        // A null list from the manager leaves dataSources empty rather than null.
        IClonableList icl = promptManager.getLOVDataSources();
        if (icl != null)
        {
            Iterator<ILOVDataSource> iter = icl.iterator();
            while (iter.hasNext()) 
            {
                ILOVDataSource from = iter.next();
                // Null entries are skipped. Every non-null entry yields one target, even when
                // convertDataSource does not recognize its concrete type and leaves the target
                // unfilled.
                if (from != null) 
                {
                    ReportLOVDataSource to = new ReportLOVDataSource();
                    convertDataSource(from, to);
                    dataSources.add(to);
                    // Keyed by the ID copied during convertDataSource. If two sources share an ID,
                    // the later one replaces the earlier in the map, while both stay in the list.
                    dataSourcesById.put(to.getID(), to);
                }
            }
        }
    }

    /*
     * Move data from the v12 LOVNetworks in the IPromptManager to getData/putData latest LOVNetwork objects
     */
    private void convertNetworks()
    {
        // Replaced on each run, like dataSources. A null network list from the manager leaves it
        // empty.
        networks = new ArrayList<LOVNetwork>();
        IClonableList icl = promptManager.getLOVNetworks();
        if (icl != null)
        {
            Iterator<ILOVNetwork> iter = icl.iterator();
            while (iter.hasNext()) 
            {
                ILOVNetwork from = iter.next();
                // Null networks are skipped. Each non-null one is converted, listed and indexed,
                // whatever its concrete type.
                if (from != null) 
                {
                    LOVNetwork to = new LOVNetwork();
                    convertNetwork(from, to);
                    networks.add(to);
                    // Duplicate network IDs behave as for data sources: the map keeps the last
                    // one.
                    networksById.put(to.getID(), to);
                }
            }
        }
    }
    
    /*
     * Convert a single v12 ILOVNetwork to a get/put LOVNetwork 
     */
    private void convertNetwork(ILOVNetwork source, LOVNetwork target)
    {
        // Only the concrete v12 LOVNetwork class is copied. Any other ILOVNetwork implementation
        // leaves target as freshly constructed, yet convertNetworks still adds it.
        if (source instanceof com.renrotor.prompting.objectmodel.common.LOVNetwork)
        {
            com.renrotor.prompting.objectmodel.common.LOVNetwork from = (com.renrotor.prompting.objectmodel.common.LOVNetwork)source;
            target.setEnterpriseURI(from.getEnterpriseURI());
            target.setName(from.getName());
            target.setVersion(from.getVersion());
            target.setID(from.getID());
            target.setDescription(from.getDescription());
            // Metadata is copied key by key through the getter and setter, so the target ends up
            // with every key the source reports.
            for (String key : from.getMetaDataKeys())
            {
                target.setMetadataProperty(key, from.getMetadataProperty(key));
            }
            // now we link this LOVNetwork to its "dataSource" (which is already converted and in the list)
            if (from.getLOVDataSource() != null)
            {
                // Links by ID rather than converting the referenced v12 object again. An ID
                // missing from dataSourcesById makes get return null, and the network is then
                // linked to null.
                UUID dsID = from.getLOVDataSource().getID();
                target.setLOVDataSource(dataSourcesById.get(dsID));
            }
            // now we convert the prompts of this network
            Collection<IPrompt> v12Prompts = from.getAllPrompts();
            List<Prompt> convPrompts = new ArrayList<Prompt>();
            // Prompts are first converted into a temporary list, then added one at a time through
            // addPrompt, keeping the order getAllPrompts returned.
            convertPrompts(v12Prompts, convPrompts);
            Iterator<Prompt> promptIter = convPrompts.iterator();
            while (promptIter.hasNext())
            {
                Prompt prompt = promptIter.next();
                target.addPrompt(prompt);
            }
        }
    }
    
    /*
     * A method to take a collection of IPrompt objects from the v12 prompt runtime and 
     * convert them into an collection of prompt objects in the new object model
     * 
     * @param v12Prompts a collection of com.renrotor.prompting.objectmodel.common.IPrompt objects
     * @param v13Prompts a collection of com.torvevia.prompting.objectmodel.common.Prompt objects (the target collection)
     */
    private void convertPrompts(Collection<IPrompt> v12Prompts, Collection<Prompt> v13Prompts)
    {
        // Every element is passed to convertPrompt, including nulls and non-Prompt kinds, which
        // fail its instanceof test and yield an empty Prompt. The target therefore grows by
        // exactly the number of source elements, in source order.
        Iterator<IPrompt> promptIter = v12Prompts.iterator();
        while (promptIter.hasNext())
        {
            IPrompt v12Prompt = promptIter.next();
            Prompt v13Prompt = new Prompt();
            convertPrompt(v12Prompt, v13Prompt);
            v13Prompts.add(v13Prompt);
        }   
    }
    
    /*
     * A method to convert a single com.renrotor.prompting.objectmodel.common.IPrompt to the 
     * "latest" com.torvevia.prompting.objectmodel.common.Prompt
     * 
     * @param v12Prompt the source v12 IPrompt object
     * @param v13Prompt the target "latest"Prompt object
     */
    private void convertPrompt(IPrompt v12Prompt, Prompt v13Prompt)
    {
        // Only the concrete v12 Prompt class is handled. For any other IPrompt the target keeps
        // its defaults.
        if (v12Prompt instanceof com.renrotor.prompting.objectmodel.common.Prompt)
        {
            com.renrotor.prompting.objectmodel.common.Prompt v12ExprPrompt = (com.renrotor.prompting.objectmodel.common.Prompt)v12Prompt;   
            // lots of primitive copies here
            v13Prompt.setName(v12ExprPrompt.getName());
            v13Prompt.setUUID(v12ExprPrompt.getUUID());
            v13Prompt.setDefaultPromptText(v12ExprPrompt.getDefaultPromptText());
            // The allow-flags are copied as plain values; their combination is not checked here.
            v13Prompt.setAllowAllValue(v12ExprPrompt.getAllowAllValue());
            v13Prompt.setAllowCustomValue(v12ExprPrompt.getAllowCustomValue());
            v13Prompt.setAllowDiscreteValue(v12ExprPrompt.getAllowDiscreteValue());
            v13Prompt.setAllowMultipleValues(v12ExprPrompt.getAllowMultipleValues());
            v13Prompt.setAllowRangeValue(v12ExprPrompt.getAllowRangeValue());
            // Default values and current values are converted separately into distinct Values
            // objects. A null source leaves that target property unset rather than setting an
            // empty collection.
            IValues v12DefaultValues = v12ExprPrompt.getDefaultValues();
            if (v12DefaultValues != null)
            {
                Values values = new Values();
                convertPromptValues(v12DefaultValues, values);
                v13Prompt.setDefaultValues(values);
            }
            
            v13Prompt.setEditMask(v12ExprPrompt.getEditMask());
            v13Prompt.setFieldID(v12ExprPrompt.getFieldID());
            v13Prompt.setFinishingLevel(v12ExprPrompt.getFinishingLevel());
            IPromptFormatProperties formatProps = v12ExprPrompt.getFormatProperties();
            if (formatProps != null)
            {
                PromptFormatProperties props = new PromptFormatProperties();
                // Note the argument order: target first, then source, the reverse of
                // convertPrompt.
                convertFormatProperties(props, formatProps);
                v13Prompt.setFormatProperties(props);
            }
            v13Prompt.setIsPassword(v12ExprPrompt.getIsPassword());
            v13Prompt.setLOVUUID(v12ExprPrompt.getLOVUUID());
            v13Prompt.setMax(v12ExprPrompt.getMax());
            v13Prompt.setMin(v12ExprPrompt.getMin());
            v13Prompt.setNullable(v12ExprPrompt.getNullable());
            
            IPromptPickList v12PickList = v12ExprPrompt.getPickList();
            if (v12PickList != null)
            {
                PromptPickList v13PickList =  new PromptPickList();
                // Target first, then source, as in convertFormatProperties.
                convertPickList(v13PickList, v12PickList);
                v13Prompt.setPickList(v13PickList);
            }
            v13Prompt.setPromptWithDescriptionOnly(v12ExprPrompt.getPromptWithDescriptionOnly());
            Set promptLocales = v12ExprPrompt.getPromptTextLocales();
            // Each locale key from getPromptTextLocales is cast to String, and its text is copied
            // under the same key. A null or empty set copies nothing.
            if ((promptLocales != null) && (promptLocales.size() > 0))
            {
                Iterator iter = promptLocales.iterator();
                while (iter.hasNext())
                {
                    String lcl = (String)iter.next();
                    v13Prompt.setPromptText(lcl, v12ExprPrompt.getPromptText(lcl));
                }
            }
            // Required prompt IDs are copied into a new ClonableList of the target library.
            // copyUuidList drops null entries on the way.
            ClonableList<UUID> v12CUIDs = v12ExprPrompt.getRequiredPromptCUIDs();
            if (v12CUIDs != null)
            {
                com.dranetor.sdk.occa.report.lib.ClonableList<UUID> newCUIDs = new com.dranetor.sdk.occa.report.lib.ClonableList<UUID>();
                copyRequiredPromptCuids(newCUIDs, v12CUIDs);
                v13Prompt.setRequiredPromptCUIDs(newCUIDs);
            }
            v13Prompt.setValueRequired(v12ExprPrompt.getValueRequired());
            IValues v12Values = v12ExprPrompt.getValues();
            if (v12Values != null)
            {
                Values values = new Values();
                convertPromptValues(v12Values, values);
                v13Prompt.setValues(values);
            }
            // The value type is mapped through V12Primitives.convert, the helper this class uses
            // for every type, kind and operator field.
            v13Prompt.setValueType(V12Primitives.convert(v12ExprPrompt.getValueType()));
        }
    }

    /**
     * Copies the numeric and time sub-formats independently. Either may be null, and then the
     * matching target property is never set.
     */
    private void convertFormatProperties(PromptFormatProperties props, IPromptFormatProperties formatProps)
    {
        INumericPromptFormatProperties numericProps = formatProps.getNumericFormat();
        if (numericProps != null)
        {
            NumericPromptFormatProperties newProps = new NumericPromptFormatProperties();
            convertNumericFormatProperties(newProps, numericProps);
            props.setNumericFormatProperties(newProps);
        }
        ITimePromptFormatProperties timeProps = formatProps.getTimeFormat();
        if (timeProps != null)
        {
            TimePromptFormatProperties newProps = new TimePromptFormatProperties();
            convertTimeFormatProperties(newProps, timeProps);
            props.setTimeFormatProperties(newProps);
        }
    }

    private void convertTimeFormatProperties(TimePromptFormatProperties newProps, ITimePromptFormatProperties timeProps)
    {
        // Only the 24-hour clock flag is carried over for time formats.
        newProps.setUse24HourClock(timeProps.isUse24HrClock());
    }

    /**
     * Copies the thousands-separator flag and the decimal-point count; the count is passed through
     * unchanged, with no range check here.
     */
    private void convertNumericFormatProperties(NumericPromptFormatProperties newProps, INumericPromptFormatProperties numericProps)
    {
        newProps.setDisplayThousandsSeparator(numericProps.isDisplayThousandsSep());
        newProps.setNumDecimalPoints(numericProps.getDecimalPoints());
    }

    private void convertPickList(PromptPickList v13PickList, IPromptPickList v12PickList)
    {
        // The sorting index is copied as is. The sorting type is mapped only when present, so a
        // null type leaves the target's own setting.
        v13PickList.setSortingIndex(v12PickList.getSortingIndex());
        if (v12PickList.getSortingType() != null)
        {
            v13PickList.setSortingType(V12Primitives.convert(v12PickList.getSortingType()));
        }
        // Columns are read by index from 0 up to the reported count, and null columns are skipped,
        // so the target can end up with fewer columns than the count.
        for (int col = 0; col < v12PickList.getColumnCount(); col++)
        {
            IPromptPickListColumn column = v12PickList.getColumn(col);
            if (column != null)
            {
                PromptPickListColumn v13Column = new PromptPickListColumn();
                convertPickListColumn(v13Column, column);
                v13PickList.addColumn(v13Column);
            }
        }
        // Rows are read the same way, and skipping a null row shifts later rows down. For example,
        // source rows [A, null, C] become target rows [A, C], so the row indexes no longer match
        // the source.
        for (int row = 0; row < v12PickList.getRowCount(); row++)
        {
            IValues values = v12PickList.getRow(row);
            if (values != null)
            {
                Values v13Values = new Values();
                convertPromptValues(values, v13Values);
                v13PickList.addRow(v13Values);
            }
        }
    }

    /**
     * The column type is converted only when present; field ID, name and visibility are copied
     * directly.
     */
    private void convertPickListColumn(PromptPickListColumn v13Column, IPromptPickListColumn column)
    {
        v13Column.setFieldID(column.getFieldID());
        v13Column.setName(column.getName());
        if (column.getValueType() != null)
        {
            v13Column.setValueType(V12Primitives.convert(column.getValueType()));
        } 
        v13Column.setVisible(column.getVisible());
    }

    /**
     * Walks the v12 values by index and keeps only those convertValue recognizes. A source of
     * [constant, unknown kind, expression] leaves two entries in the target.
     */
    private void convertCrystalValues(com.jalrolor.sdk.occa.report.data.Values v12Values, com.dranetor.sdk.occa.report.data.Values v13Values)
    {
        for (int i = 0; i < v12Values.size(); i++)
        {
            IValue v12Val = v12Values.getValue(i);
            Value result = convertValue(v12Val);
            if (result != null)
            {           
                v13Values.add(result);
            }
        }
    }

    /**
     * Maps one v12 value to the matching target class by testing four concrete types in turn. The
     * first match wins, and any other kind, null included, returns null for the caller to drop.
     */
    private Value convertValue(IValue v12Val)
    {
        if (v12Val instanceof  com.jalrolor.sdk.occa.report.data.ConstantValue)
        {
            com.jalrolor.sdk.occa.report.data.ConstantValue v12Const = (com.jalrolor.sdk.occa.report.data.ConstantValue)v12Val;
            com.dranetor.sdk.occa.report.data.ConstantValue v13Const = new com.dranetor.sdk.occa.report.data.ConstantValue();
            v13Const.setValue(v12Const.getValue());
            return v13Const;
        }
        else if (v12Val instanceof  com.jalrolor.sdk.occa.report.data.ExpressionValue)
        {
            com.jalrolor.sdk.occa.report.data.ExpressionValue v12Const = (com.jalrolor.sdk.occa.report.data.ExpressionValue)v12Val;
            com.dranetor.sdk.occa.report.data.ExpressionValue v13Const = new com.dranetor.sdk.occa.report.data.ExpressionValue();
            v13Const.setExpression(v12Const.getExpression());
            return v13Const;
        }
        else if (v12Val instanceof  com.jalrolor.sdk.occa.report.data.ParameterFieldDiscreteValue)
        {
            com.jalrolor.sdk.occa.report.data.ParameterFieldDiscreteValue v12Const = (com.jalrolor.sdk.occa.report.data.ParameterFieldDiscreteValue)v12Val;
            com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue v13Const = new com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue();
            // Discrete parameter values carry both a description and the value.
            v13Const.setDescription(v12Const.getDescription());
            v13Const.setValue(v12Const.getValue());
            return v13Const;
        }
        else if (v12Val instanceof  com.jalrolor.sdk.occa.report.data.ParameterFieldRangeValue)
        {
            com.jalrolor.sdk.occa.report.data.ParameterFieldRangeValue v12Const = (com.jalrolor.sdk.occa.report.data.ParameterFieldRangeValue)v12Val;
            com.dranetor.sdk.occa.report.data.ParameterFieldRangeValue v13Const = new com.dranetor.sdk.occa.report.data.ParameterFieldRangeValue();
            // Range parameter values copy both ends and the description, and map both bound types
            // through V12Primitives.
            v13Const.setBeginValue(v12Const.getBeginValue());
            v13Const.setDescription(v12Const.getDescription());
            v13Const.setEndValue(v12Const.getEndValue());
            v13Const.setLowerBoundType(V12Primitives.convert(v12Const.getLowerBoundType()));
            v13Const.setUpperBoundType(V12Primitives.convert(v12Const.getUpperBoundType()));
            return v13Const;
        }
        return null;
    }

    /*
     * Convert a collection of IValues that are implemented in the v12 prompt runtime to
     * new model Values collection 
     * 
     * @param iValues the set of IValues in a v12 prompt
     * @param values the set of "latest" Values associated with a prompt
     */
    private void convertPromptValues(IValues iValues, Values values)
    {
        // Elements come as raw Objects and are cast to the v12 IValue interface. Nulls and kinds
        // other than DiscreteValue and RangeValue are skipped, so the target can be shorter than
        // the source.
        Iterator iter = iValues.iterator();
        while (iter.hasNext())
        {
            com.renrotor.prompting.objectmodel.common.IValue value = (com.renrotor.prompting.objectmodel.common.IValue)iter.next();
            if (value != null)
            {
                Object v13Value = null;
                if (value instanceof DiscreteValue)
                {
                    // Discrete values come from a helper that returns a new object, while range
                    // values are created here and filled in place.
                    v13Value = convertDiscreteValue((DiscreteValue)value);
                }
                else if (value instanceof RangeValue)
                {
                    v13Value = new com.torvevia.prompting.objectmodel.common.RangeValue();
                    convertRangeValue((com.torvevia.prompting.objectmodel.common.RangeValue)v13Value,(RangeValue)value);
                }
                else // unknown value kind, skipped
                {
                    // continue skips the add below, so no null placeholder enters the target.
                    continue;
                }
                values.add(v13Value);
            }
        }
    }

    /*
     * Convert a v12 RangeValue from v12 prompt run time to a "latest" RangeValue
     * 
     * @param rVal the latest RangeValue
     * @param rangeValue2 the source v12 RangeValue
     */
    private void convertRangeValue(com.torvevia.prompting.objectmodel.common.RangeValue rVal, RangeValue rangeValue2)
    {
        // The null flag is set first, and the bounds are still copied after it. Bound types are
        // mapped only when present; otherwise the target keeps its own.
        if (rangeValue2.getIsNull()) rVal.setIsNull();
        rVal.setLowerBound(rangeValue2.getLowerBound());
        rVal.setUpperBound(rangeValue2.getUpperBound());
        if (rangeValue2.getLowerBoundType() != null)
        {
            rVal.setLowerBoundType(V12Primitives.convert(rangeValue2.getLowerBoundType()));
        }
        if (rangeValue2.getUpperBoundType() != null)
        {
            rVal.setUpperBoundType(V12Primitives.convert(rangeValue2.getUpperBoundType()));
        }
    }

    /*
     * Convert from v12 DiscreteValue to latests DiscreteValue
     *  
     * @param oldDiscrete the v12 DiscreteValue
     * 
     * @return a new DiscreteValue (in the latest object model)
     */
    private com.torvevia.prompting.objectmodel.common.DiscreteValue convertDiscreteValue(DiscreteValue oldDiscrete)
    {
        // The value goes to the constructor. The all and null flags are then raised only when the
        // source flag is true, because the target setters take no argument and there is no call
        // here to clear a flag.
        com.torvevia.prompting.objectmodel.common.DiscreteValue discreteVal = new com.torvevia.prompting.objectmodel.common.DiscreteValue(oldDiscrete.getValue());
        if (oldDiscrete.getIsAll()) discreteVal.setIsAll();
        if (oldDiscrete.getIsNull()) discreteVal.setIsNull();
        return discreteVal;
    }

    /*
     * Converts a v12 ILOVDataSource to a get/put ReportLOVDataSource, dragging along any ILOVObject data that may exist
     * 
     * @param source the source v12 datasource 
     * @param target the target latest datasource
     */
    private void convertDataSource(ILOVDataSource source, ReportLOVDataSource target)
    {
        // Only the concrete v12 ReportLOVDataSource is copied. Other ILOVDataSource types yield an
        // unfilled target, which convertDataSources still lists and indexes.
        if (source instanceof com.renrotor.reports.crlov.ReportLOVDataSource)
        {
            com.renrotor.reports.crlov.ReportLOVDataSource from = (com.renrotor.reports.crlov.ReportLOVDataSource)source;
            target.setEnterpriseURI(from.getEnterpriseURI());
            target.putName(from.getName());
            target.setVersion(from.getVersion());
            // The ID copied here is the key under which convertDataSources stores this target and
            // under which networks later look it up.
            target.setID(from.getID());
            
            // now the LOV objects have to be converted
            ClonableList<ILOVObject> v12LOVObjectList = from.getLOVObjects();
            // A null LOV object list leaves the target's list unset. A non-null list, even an
            // empty one, becomes a new list holding one converted object per non-null entry.
            if (v12LOVObjectList != null)
            {
                com.dranetor.sdk.occa.report.lib.ClonableList<ReportLOVObject> newLOVObjectList = new com.dranetor.sdk.occa.report.lib.ClonableList<ReportLOVObject>();
                Iterator<ILOVObject> iter = v12LOVObjectList.iterator();
                while (iter.hasNext())
                {
                    ILOVObject sourceObj = iter.next();
                    if (sourceObj != null)
                    {
                        ReportLOVObject obj = new ReportLOVObject();
                        convertLOVObject(sourceObj, obj);
                        newLOVObjectList.add(obj);
                    }
                }
                target.putLOVObjects(newLOVObjectList);
            }
        }
    }

    /**
     * Only the concrete v12 ReportLOVObject is handled. Each optional part (compare type,
     * dependent IDs, field, query definition, sort order, sibling fields) is converted only when
     * non-null.
     */
    private void convertLOVObject(ILOVObject sourceObj, ReportLOVObject obj)
    {
        if (sourceObj instanceof com.renrotor.reports.crlov.ReportLOVObject)
        {
            com.renrotor.reports.crlov.ReportLOVObject sObj = (com.renrotor.reports.crlov.ReportLOVObject)sourceObj;
            obj.putName(sObj.getName());
            obj.putCUID(sObj.getCUID());
            FilterType filterType = sObj.getCompareType();
            if (filterType != null)
            {
                // The compare type maps by name: the target FilterType's valueOf receives the v12
                // value's toString() text, so a match depends on both types using the same names.
                obj.putCompareType(com.torvevia.lov.FilterType.valueOf(filterType.toString()));
            }
            ClonableList<UUID> cuidList = sObj.getDependentCUIDs();
            if (cuidList != null)
            {               
                com.dranetor.sdk.occa.report.lib.ClonableList<UUID> newCUIDList = new com.dranetor.sdk.occa.report.lib.ClonableList<UUID>();
                // Dependent IDs go through the same null-dropping copy as required prompt IDs.
                copyUuids(newCUIDList, cuidList);
                obj.putDependentCUIDs(newCUIDList);
            }
            ILOVField sourceLOVField = sObj.getField();
            if (sourceLOVField != null)
            {
                LOVField field =  new LOVField();
                convertLOVField(field, sourceLOVField);
                obj.putField(field);
            }
            IQueryDefinition sourceQueryDef = sObj.getQueryDefinition();
            if (sourceQueryDef != null)
            {
                QueryDefinition queryDef = new QueryDefinition();
                convertQueryDefinition(sourceQueryDef, queryDef);
                obj.putQueryDefinition(queryDef);
            }
            // Sort order is read through the ILOVObject interface rather than the cast reference;
            // both refer to the same object.
            SortOrder sortOrder = sourceObj.getSortOrder();
            if (sortOrder != null)
            {
                obj.putSortOrder(V12Primitives.convert(sortOrder));
            }
            ClonableList<ILOVField> sibFields = sObj.getSiblingFields();
            if (sibFields != null)
            {
                com.dranetor.sdk.occa.report.lib.ClonableList<com.torvevia.lov.ILOVField> newSibFields = new com.dranetor.sdk.occa.report.lib.ClonableList<com.torvevia.lov.ILOVField>();
                // Sibling fields are gathered into a list typed by the target ILOVField interface,
                // but each entry is a new LOVField.
                convertLOVFields(newSibFields, sibFields);
                obj.putSiblingFields(newSibFields);
            }
        }
    }

    /*
     * Converts a collection of fields
     * 
     * @param newSibFields target collection of LOVField
     * @param sibFields input collection of ILOVField 
     */
    private void convertLOVFields(com.dranetor.sdk.occa.report.lib.ClonableList<com.torvevia.lov.ILOVField> newSibFields, ClonableList<ILOVField> sibFields)
    {
        // Each non-null sibling field becomes a new LOVField and nulls are dropped, so three
        // fields with one null yield two.
        Iterator<ILOVField> iter = sibFields.iterator();
        while (iter.hasNext())
        {
            ILOVField field = iter.next();
            if (field != null)
            {
                LOVField lovField = new LOVField();
                convertLOVField(lovField, field);
                newSibFields.add(lovField);
            }
        }
    }

    private void convertQueryDefinition(IQueryDefinition sourceQueryDef, QueryDefinition queryDef)
    {
        // Handles only the concrete v12 QueryDefinition. SQL and the saved result set are copied
        // directly, and every other part is rebuilt only when present.
        if (sourceQueryDef instanceof com.jalrolor.sdk.occa.report.data.QueryDefinition)
        {
            com.jalrolor.sdk.occa.report.data.QueryDefinition sourceQDef = (com.jalrolor.sdk.occa.report.data.QueryDefinition)sourceQueryDef;
            queryDef.setSQL(sourceQDef.getSQL());
            queryDef.setSavedResultSet(sourceQDef.getSavedResultSet());
            PropertyBag sourceAttributes = sourceQDef.getAttributes();
            if (sourceAttributes != null)
            {   
                com.dranetor.sdk.occa.report.lib.PropertyBag newQAttributes = new com.dranetor.sdk.occa.report.lib.PropertyBag();
                // Shallow copy: unlike connection attributes, nested property bags here are put
                // into the new bag without being converted.
                copyPropertyBag(sourceAttributes, newQAttributes);
                queryDef.setAttributes(newQAttributes);
            }
            IDataDefinition dataDefn = sourceQDef.getDataDefinition();
            if (dataDefn != null)
            {
                DataDefinition newDataDefn = new DataDefinition();
                convertDataDefinition(dataDefn, newDataDefn);
                queryDef.setDataDefinition(newDataDefn);
            }
            IQueryDefinitionOptions qdo = sourceQDef.getQueryDefinitionOptions();
            if (qdo != null)
            {
                QueryDefinitionOptions newQdo = new QueryDefinitionOptions();
                // Options carry only the async-query and distinct-records flags.
                convertQueryDefinitionOptions(qdo, newQdo);
                queryDef.setQueryDefinitionOptions(newQdo);
            }
            TableJoins tableJoins = sourceQDef.getTableJoins();
            if (tableJoins != null)
            {
                com.dranetor.sdk.occa.report.data.TableJoins newTableJoins = new com.dranetor.sdk.occa.report.data.TableJoins();
                // Joins and tables are converted independently; aliases in joins are copied as
                // text and not checked against the converted tables.
                convertTableJoins(tableJoins, newTableJoins);
                queryDef.setTableJoins(newTableJoins);
            }
            com.jalrolor.sdk.occa.report.data.Tables tables = sourceQDef.getTables();
            if (tables != null)
            {
                com.dranetor.sdk.occa.report.data.Tables newTables = new com.dranetor.sdk.occa.report.data.Tables();
                converTables(tables, newTables);
                queryDef.setTables(newTables);
            }
        }
    }

    private void convertQueryDefinitionOptions(IQueryDefinitionOptions qdo, QueryDefinitionOptions newQdo)
    {
        newQdo.setEnableAsyncQuery(qdo.getEnableAsyncQuery());
        newQdo.setEnableSelectDistinctRecords(qdo.getEnableSelectDistinctRecords());
    }

    /**
     * Rebuilds the parts of a data definition this class handles: custom functions, formula
     * fields, group filter, groups and group sorts. Each part is set on the target only when the
     * source has it.
     */
    private void convertDataDefinition(IDataDefinition sourceDataDefn, DataDefinition newDataDefn)
    {
        CustomFunctions customFuncs = sourceDataDefn.getCustomFunctions();
        if (customFuncs != null)
        {
            com.dranetor.sdk.occa.report.data.CustomFunctions newCustomFuncs = new com.dranetor.sdk.occa.report.data.CustomFunctions();
            convertCustomFunctions(customFuncs, newCustomFuncs);
            newDataDefn.setCustomFunctions(newCustomFuncs);
        }
        Fields formulaFields = sourceDataDefn.getFormulaFields();
        if (formulaFields != null)
        {
            com.dranetor.sdk.occa.report.data.Fields newFormulaFields = new com.dranetor.sdk.occa.report.data.Fields();
            convertFields(formulaFields, newFormulaFields);
            newDataDefn.setFormulaFields(newFormulaFields);
        }
        IFilter groupFilter = sourceDataDefn.getGroupFilter();
        if (groupFilter != null)
        {
            Filter newFilter = new Filter();
            convertFilter(groupFilter, newFilter);
            newDataDefn.setGroupFilter(newFilter);
        }
        Groups groups = sourceDataDefn.getGroups();
        if (groups != null)
        {
            com.dranetor.sdk.occa.report.data.Groups newGroups = new com.dranetor.sdk.occa.report.data.Groups();
            convertGroups(groups, newGroups);
            newDataDefn.setGroups(newGroups);
        }
        com.jalrolor.sdk.occa.report.data.Sorts sorts = sourceDataDefn.getGroupSorts();
        if (sorts != null)
        {
            com.dranetor.sdk.occa.report.data.Sorts newGroupSorts = new com.dranetor.sdk.occa.report.data.Sorts();
            convertSorts(sorts, newGroupSorts);
            newDataDefn.setSorts(newGroupSorts);
        }
    }

    /**
     * Walks by index without skipping anything. Every index yields one Sort, so the target size
     * always equals the source size.
     */
    private void convertSorts(Sorts sorts, com.dranetor.sdk.occa.report.data.Sorts newGroupSorts)
    {
        for (int i = 0; i < sorts.size(); i++)
        {
            ISort sort = sorts.getSort(i);
            Sort newSort = new Sort();
            convertSort(sort, newSort);
            newGroupSorts.add(newSort);
        }   
    }

    /**
     * Every index yields one Group. A group that is not the concrete v12 Group still produces an
     * empty Group in the list.
     */
    private void convertGroups(Groups groups, com.dranetor.sdk.occa.report.data.Groups newGroups)
    {
        for (int i = 0; i < groups.size(); i++)
        {
            IGroup group = groups.getGroup(i);
            Group newGroup = new Group();
            convertGroup(group, newGroup);
            newGroups.add(newGroup);
        }   
    }

    /**
     * Copies the condition field as a DBField, plus the group index. The cast inside copyDBField
     * requires the condition field to be a v12 DBField.
     */
    private void convertGroup(IGroup group, Group newGroup)
    {
        if (group instanceof com.jalrolor.sdk.occa.report.data.Group)
        {
            com.jalrolor.sdk.occa.report.data.Group oldGroup = (com.jalrolor.sdk.occa.report.data.Group)group;
            IField condField = oldGroup.getConditionField();
            if (condField != null)
            {
                DBField dbField = new DBField();
                copyDBField(condField, dbField);
                newGroup.setConditionField(dbField);
            }
            newGroup.setGroupIndex(oldGroup.getGroupIndex());
        }
    }

    private void convertSort(ISort sort, Sort newSort)
    {
        // The direction is mapped, and the sort field is copied unconditionally through
        // copyDBField, which expects a v12 DBField.
        newSort.setDirection(V12Primitives.convert(sort.getDirection()));
        DBField dbField = new DBField();
        copyDBField(sort.getSortField(), dbField);
        newSort.setSortField(dbField);
    }

    /**
     * Filter items are rebuilt only if present. Filter type, null treatment and syntax go through
     * V12Primitives, while name and text are copied directly.
     */
    private void convertFilter(IFilter groupFilter, Filter newFilter)
    {
        FilterItems items = groupFilter.getFilterItems();
        if (items != null)
        {
            com.dranetor.sdk.occa.report.data.FilterItems newItems = new com.dranetor.sdk.occa.report.data.FilterItems();
            convertFilterItems(items, newItems);
            newFilter.setFilterItems(newItems);
        }
        newFilter.setFilterType(V12Primitives.convert(groupFilter.getFilterType()));
        newFilter.setFormulaNullTreatment(V12Primitives.convert(groupFilter.getFormulaNullTreatment()));
        newFilter.setName(groupFilter.getName());
        newFilter.setSyntax(V12Primitives.convert(groupFilter.getSyntax()));
        newFilter.setText(groupFilter.getText());
    }

    /**
     * Items that convertFilterItem does not recognize come back null and are left out, so a source
     * of [range, unknown, operator] gives two target items.
     */
    private void convertFilterItems(FilterItems items, com.dranetor.sdk.occa.report.data.FilterItems newItems)
    {
        for (int i = 0; i < items.size(); i++)
        {
            IFilterItem item = items.getFilterItem(i);
            FilterItem fItem = convertFilterItem(item, null);
            if (fItem != null)
            {
                newItems.add(fItem);
            }
        }   
    }

    /**
     * Recognizes two concrete v12 item kinds, field-range and operator, and returns a newly built
     * target item for each; any other kind returns null.
     */
    private FilterItem convertFilterItem(IFilterItem item, FilterItem newItem)
    {
        if (item instanceof FieldRangeFilterItem)
        {
            FieldRangeFilterItem field = (FieldRangeFilterItem)item;
            com.dranetor.sdk.occa.report.data.FieldRangeFilterItem newFieldItem = new com.dranetor.sdk.occa.report.data.FieldRangeFilterItem();
            newFieldItem.setInclusive(field.getInclusive());
            newFieldItem.setOperation(V12Primitives.convert(field.getOperation()));
            DBField db = new DBField();
            // The range field is copied unconditionally, so it must be a v12 DBField for the cast
            // in copyDBField. Values are rebuilt only when present.
            copyDBField(field.getRangeField(), db);
            newFieldItem.setRangeField(db);
            com.jalrolor.sdk.occa.report.data.Values values = field.getValues();
            if (values != null)
            {
                com.dranetor.sdk.occa.report.data.Values newValues = new com.dranetor.sdk.occa.report.data.Values();
                convertCrystalValues(values, newValues);
                newFieldItem.setValues(newValues);
            }
            return newFieldItem;
        }
        else if (item instanceof com.jalrolor.sdk.occa.report.data.OperatorFilterItem)
        {
            // The check and cast use the v12 OperatorFilterItem; the result is the target-model type.
            OperatorFilterItem operator = new OperatorFilterItem();
            com.jalrolor.sdk.occa.report.data.OperatorFilterItem sourceOp = (com.jalrolor.sdk.occa.report.data.OperatorFilterItem)item;
            // Only the operator is carried over for operator items.
            operator.setOperator(sourceOp.getOperator());
            return operator;
        }
        return null;
    }

    /**
     * The instanceof test guarantees that the cast inside convertCustomFunction succeeds. Null
     * entries and other implementations are skipped, so the target can be shorter than the source.
     */
    private void convertCustomFunctions(CustomFunctions customFuncs, com.dranetor.sdk.occa.report.data.CustomFunctions newCustomFuncs)
    {
        for (int i = 0; i < customFuncs.size(); i++)
        {
            ICustomFunction func = customFuncs.getCustomFunction(i);
            if (func != null && func instanceof CustomFunction)
            {
                com.dranetor.sdk.occa.report.data.CustomFunction newFunc = new com.dranetor.sdk.occa.report.data.CustomFunction();
                convertCustomFunction(func, newFunc);
                newCustomFuncs.add(newFunc);
            }
        }   
    }

    /**
     * Precondition: func is the concrete v12 CustomFunction, as convertCustomFunctions ensures.
     * With any other object the cast throws ClassCastException.
     */
    private void convertCustomFunction(ICustomFunction func, com.dranetor.sdk.occa.report.data.CustomFunction newFunc)
    {
        CustomFunction oldFunc = (CustomFunction)func;
        newFunc.setFormulaNullTreatment(V12Primitives.convert(oldFunc.getFormulaNullTreatment()));
        newFunc.setName(oldFunc.getName());
        newFunc.setText(oldFunc.getText());
        newFunc.setSyntax(V12Primitives.convert(oldFunc.getSyntax()));
    }

    /**
     * Every non-null field is copied as a DBField through copyDBField, which casts to the v12
     * DBField. The method serves both formula fields and table data fields.
     */
    private void convertFields(Fields formulaFields, com.dranetor.sdk.occa.report.data.Fields newFormulaFields)
    {
        for (int i = 0; i < formulaFields.size(); i++)
        {
            IField field = formulaFields.getField(i);
            if (field != null)
            {
                DBField db = new DBField();
                copyDBField(field, db);
                newFormulaFields.add(db);
            }
        }
    }

    /**
     * Puts each key and value pair into the target bag as it is, without descending into nested
     * bags; copyAttributesDeep is the recursive form.
     */
    private void copyPropertyBag(PropertyBag source, com.dranetor.sdk.occa.report.lib.PropertyBag target)
    {
        Set keys = source.keySet();
        Iterator iter = keys.iterator();
        while (iter.hasNext())
        {
            Object key = iter.next();
            Object value = source.get(key);
            target.put(key, value);
        }
    }

    /**
     * One TableJoin per index with no null skipping, so the target has the same count as the
     * source.
     */
    private void convertTableJoins(TableJoins srcTableJoins, com.dranetor.sdk.occa.report.data.TableJoins targTableJoins)
    {
        for (int i = 0; i < srcTableJoins.size(); i++)
        {
            ITableJoin srcTableJoin = srcTableJoins.getTableJoin(i);
            TableJoin targTableJoin = new TableJoin();
            convertTableJoin(srcTableJoin, targTableJoin);
            targTableJoins.add(targTableJoin);
        }
    }

    private void convertTableJoin(ITableJoin srcTableJoin, TableJoin targTableJoin)
    {
        // Aliases are copied first, then the enforcement, then the links. A new FieldLinks is
        // always set on the target.
        targTableJoin.setSourceTableAlias(srcTableJoin.getSourceTableAlias());
        targTableJoin.setTargetTableAlias(srcTableJoin.getTargetTableAlias());
        convertTableJoinEnforcement(srcTableJoin, targTableJoin);  
        FieldLinks srcFieldLinks = srcTableJoin.getFieldLinks();
        com.dranetor.sdk.occa.report.data.FieldLinks targFieldLinks = new com.dranetor.sdk.occa.report.data.FieldLinks();
        convertFieldLinks(srcFieldLinks, targFieldLinks);
        targTableJoin.setFieldLinks(targFieldLinks);
    }

    /**
     * Enforcement is mapped only when present; otherwise the target keeps its own setting.
     */
    private void convertTableJoinEnforcement(ITableJoin srcTableJoin, TableJoin targTableJoin)
    {
        TableJoinEnforced tje = srcTableJoin.getEnforceJoin();
        if (tje != null)
        {
            targTableJoin.setEnforceJoin(V12Primitives.convert(tje));
        }
    }

    /**
     * Every index yields one FieldLink, in source order.
     */
    private void convertFieldLinks(FieldLinks srcFieldLinks, com.dranetor.sdk.occa.report.data.FieldLinks targFieldLinks)
    {
        for (int i = 0; i < srcFieldLinks.size(); i++)
        {
            IFieldLink fieldLink = srcFieldLinks.getFieldLink(i);
            FieldLink targFieldLink = new FieldLink();
            convertFieldLink(fieldLink, targFieldLink);
            targFieldLinks.add(targFieldLink);
        }
    }

    /**
     * The from and to fields are each copied only if they are v12 DBFields; otherwise the link
     * gets a blank DBField. The link operator is always mapped through V12Primitives.
     */
    private void convertFieldLink(IFieldLink fieldLink, FieldLink targFieldLink)
    {
        IField fromField = fieldLink.getFromField();
        DBField targFromDBField = new DBField();
        convertField(fromField, targFromDBField);
        targFieldLink.setFromField(targFromDBField);
        targFieldLink.setLinkOperator(V12Primitives.convert(fieldLink.getLinkOperator()));
        IField toField = fieldLink.getToField();
        DBField targToDBField = new DBField();
        convertToField(toField, targToDBField);
        targFieldLink.setToField(targToDBField);  
    }

    /**
     * Guards the cast in copyDBField: a field that is not a v12 DBField leaves targetFromDBField
     * as constructed.
     */
    private void convertField(IField fromField, DBField targetFromDBField)
    {
        if (fromField instanceof com.jalrolor.sdk.occa.report.data.DBField)
        {
            copyDBField(fromField, targetFromDBField);
        }
    }

    /**
     * Same guard as convertField, used for the to side of a field link.
     */
    private void convertToField(IField fromField, DBField targetFromDBField)
    {
        if (fromField instanceof com.jalrolor.sdk.occa.report.data.DBField)
        {
            copyDBField(fromField, targetFromDBField);
        }
    }

    /**
     * Precondition: the source must be the concrete v12 DBField. The field-link path checks this
     * first, while the group, sort, filter and field-list paths pass fields straight in.
     */
    private void copyDBField(IField sourceFromDBField, DBField targetDBField)
    {
        com.jalrolor.sdk.occa.report.data.DBField dbField = (com.jalrolor.sdk.occa.report.data.DBField)sourceFromDBField;
        targetDBField.setDescription(dbField.getDescription());
        targetDBField.setHeadingText(dbField.getHeadingText());
        targetDBField.setLength(dbField.getLength());
        targetDBField.setName(dbField.getName());
        targetDBField.setTableAlias(dbField.getTableAlias());
        // The field type is mapped; description, heading, length, name and table alias are copied
        // unchanged.
        targetDBField.setType(V12Primitives.convert(dbField.getType()));
    }

    /**
     * Null tables are skipped. Every other table becomes a Table, even when convertTable does not
     * recognize its type.
     */
    private void converTables(Tables srcTables, com.dranetor.sdk.occa.report.data.Tables targTables)
    {
        for (int i = 0; i < srcTables.size(); i++)
        {
            ITable table = srcTables.getTable(i);
            if (table != null)
            {
                Table targTable = new Table();
                convertTable(table, targTable);
                targTables.add(targTable);
            }
        }
    }

    private void convertTable(ITable table, Table targTable)
    {
        // Only the concrete v12 Table is copied. Data fields and connection info are rebuilt when
        // present.
        if (table instanceof com.jalrolor.sdk.occa.report.data.Table)
        {
            com.jalrolor.sdk.occa.report.data.Table oldTable = (com.jalrolor.sdk.occa.report.data.Table)table;
            targTable.setAlias(oldTable.getAlias());
            targTable.setDescription(oldTable.getDescription());
            targTable.setName(oldTable.getName());
            targTable.setQualifiedName(oldTable.getQualifiedName());
            Fields dataFields = oldTable.getDataFields();
            if (dataFields != null)
            {
                com.dranetor.sdk.occa.report.data.Fields newDataFields = new com.dranetor.sdk.occa.report.data.Fields();
                convertFields(dataFields, newDataFields);
                targTable.setDataFields(newDataFields);
            }
            IConnectionInfo connInfo = oldTable.getConnectionInfo();
            if (connInfo != null)
            {
                ConnectionInfo newConnInfo = new ConnectionInfo();
                convertConnectionInfo(connInfo, newConnInfo);
                targTable.setConnectionInfo(newConnInfo);
            }
        }
    }

    private void convertConnectionInfo(IConnectionInfo connInfo, ConnectionInfo newConnInfo)
    {
        // User name and password are copied as they are. The kind is mapped only when present, and
        // attributes get a deep copy, so nested bags also become target-library PropertyBags.
        newConnInfo.setPassword(connInfo.getPassword());
        newConnInfo.setUserName(connInfo.getUserName());
        if (connInfo.getKind() != null)
        {
            newConnInfo.setKind(V12Primitives.convert(connInfo.getKind()));
        }
        PropertyBag attributes = connInfo.getAttributes();
        if (attributes != null)
        {
            com.dranetor.sdk.occa.report.lib.PropertyBag newAttributes = new com.dranetor.sdk.occa.report.lib.PropertyBag();
            copyAttributes(attributes, newAttributes);
            newConnInfo.setAttributes(newAttributes);
        }
    }

    /**
     * Delegates to copyAttributesDeep. That recursion is what makes the copy of connection
     * attributes differ from the shallow copy used for query attributes.
     */
    private void copyAttributes(PropertyBag attributes, com.dranetor.sdk.occa.report.lib.PropertyBag newAttributes)
    {
        copyAttributesDeep(attributes, newAttributes);
    }

    // recursively copies nested PropertyBags into new get/put PropertyBags
    private void copyAttributesDeep(PropertyBag source, com.dranetor.sdk.occa.report.lib.PropertyBag target)
    {
        Set keys = source.keySet();
        Iterator iter = keys.iterator();
        while (iter.hasNext())
        {
            Object key = iter.next();
            Object value = source.get(key);
            // Nested v12 bags are rebuilt into new target bags by recursion before being stored.
            // For example, {a: 1, b: {c: 2}} becomes a target bag whose b entry is a new target
            // bag holding c: 2; values that are not bags are put as they are.
            if (value instanceof PropertyBag)
            {
                PropertyBag childSourcePB = (PropertyBag)value;
                com.dranetor.sdk.occa.report.lib.PropertyBag childTargetPB = new com.dranetor.sdk.occa.report.lib.PropertyBag();
                copyAttributesDeep(childSourcePB, childTargetPB);
                value = childTargetPB;
            }
            target.put(key, value);
        }
    }

    private void convertLOVField(LOVField field, ILOVField lovField)
    {
        // Only the concrete v12 LOVField is accepted, but every getter is read through the
        // ILOVField interface. Attributes are passed along as returned, not copied entry by entry.
        if (lovField instanceof com.renrotor.lov.LOVField)
        {
            field.putAttributes(lovField.getAttributes());
            field.putDescripiton(lovField.getDescription());
            field.putLength(lovField.getLength());
            field.putName(lovField.getName());
            field.putQualifier(lovField.getQualifier());
            field.putType(lovField.getType());
            field.putUniqueName(lovField.getUniqueName());
        }
    }
    
    /**
     * copyUuids and copyRequiredPromptCuids both delegate to copyUuidList, the single place that
     * filters nulls.
     */
    private void copyUuids(com.dranetor.sdk.occa.report.lib.ClonableList<UUID> targetList, ClonableList<UUID> opList)
    {
        copyUuidList(targetList, opList);
    }
    
    private void copyRequiredPromptCuids(com.dranetor.sdk.occa.report.lib.ClonableList<UUID> targetList, ClonableList<UUID> opList)
    {
        copyUuidList(targetList, opList);
    }

    private void copyUuidList(com.dranetor.sdk.occa.report.lib.ClonableList<UUID> targetList, ClonableList<UUID> opList)
    {
        // Null IDs are dropped and order is kept, so [u1, null, u2] becomes [u1, u2]; duplicates
        // are kept as they appear.
        Iterator<UUID> iter = opList.iterator();
        while (iter.hasNext())
        {
            UUID uuid = iter.next();
            if (uuid != null)
            {
                targetList.add(uuid);
            }
        }
    }
}
