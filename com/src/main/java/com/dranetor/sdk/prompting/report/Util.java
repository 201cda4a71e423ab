package com.dranetor.sdk.prompting.report;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IConstantValue;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.IParameterFieldRangeValue;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.prompting.DiscreteValue;
import com.dranetor.sdk.prompting.IDiscreteValue;
import com.dranetor.sdk.prompting.IPrompt;
import com.dranetor.sdk.prompting.IPromptGroup;
import com.dranetor.sdk.prompting.IPromptGroupConstraint;
import com.dranetor.sdk.prompting.IPromptPickList;
import com.dranetor.sdk.prompting.IPromptPickListColumn;
import com.dranetor.sdk.prompting.IPromptingResolveUnit;
import com.dranetor.sdk.prompting.IPromptingResolveUnits;
import com.dranetor.sdk.prompting.IPromptingUnit;
import com.dranetor.sdk.prompting.IPromptingUnitConstraint;
import com.dranetor.sdk.prompting.IPromptingUnitPromptConstraint;
import com.dranetor.sdk.prompting.IPromptingUnitPromptConstraints;
import com.dranetor.sdk.prompting.IPromptingUnits;
import com.dranetor.sdk.prompting.IPrompts;
import com.dranetor.sdk.prompting.IRangeValue;
import com.dranetor.sdk.prompting.IValue;
import com.dranetor.sdk.prompting.IValues;
import com.dranetor.sdk.prompting.ParameterValueType;
import com.dranetor.sdk.prompting.Prompt;
import com.dranetor.sdk.prompting.PromptGroup;
import com.dranetor.sdk.prompting.PromptPickList;
import com.dranetor.sdk.prompting.PromptPickListColumn;
import com.dranetor.sdk.prompting.PromptingUnit;
import com.dranetor.sdk.prompting.PromptingUnitConstraint;
import com.dranetor.sdk.prompting.PromptingUnitPromptConstraint;
import com.dranetor.sdk.prompting.PromptingUnitPromptConstraints;
import com.dranetor.sdk.prompting.PromptingUnits;
import com.dranetor.sdk.prompting.Prompts;
import com.dranetor.sdk.prompting.RangeValue;
import com.dranetor.sdk.prompting.RangeValueBoundType;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLObjectSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utilities for handling parameter prompting.
 */
public class Util
{

    /**
     * Key to retrieve name of boolean group from resource file.
     */
    static private final String Msg_BooleanGroupName = "Prompt_Msg_BoolGroupName";

    /**
     * Creates a {@link com.dranetor.sdk.prompting.IPromptingUnits}
     * object for a set of ParameterInstance objects.
     * <p>
     * This method groups the specified ParameterInstance objects into
     * {@link com.dranetor.sdk.prompting.IPromptingUnit}
     * objects and creates a single
     * {@link com.dranetor.sdk.prompting.IPromptingUnits}
     * object that contains all the newly created
     * {@link com.dranetor.sdk.prompting.IPromptingUnit} objects.
     * <p>
     * 
     * This method places some application specific data into the
     * &lt;UserData&gt; XML given to IPromtpingResolveUnits so this method
     * has to be used to create IPromptingUnits.
     * 
     * @param paramInstances
     *            the ParameterInstance objects to group.
     * @return IPromptingUnits that groups given ParameterInstance objects.
     * @exception UtilException
     *                if an error occurs.
     */
    public static IPromptingUnits createParameterPromptingUnits(
        ParameterInstances paramInstances) throws UtilException
    {

        // A null collection is rejected. An empty one yields empty units whose user data still
        // holds the serialized, empty instance list.
        if (paramInstances == null)
        {
            throwInvalidArgument();
        }

        PromptingUnits units = new PromptingUnits();
        int cPIs = paramInstances.size();
        for (int i = 0; i < cPIs; i++)
        {
            ParameterInstance paramInstance = paramInstances.get(i);
            // Boolean parameters that share a group number and owner are merged into one unit with
            // a pick list. Every other parameter is merged by its prompt group reference.
            if (paramInstance instanceof BooleanParameterInstance)
            {
                BooleanParameterInstance boolParamInstance = (BooleanParameterInstance) paramInstance;
                String groupName = getBooleanGroupUnitName(boolParamInstance);
                IPromptingUnit unit = units.find(groupName, null);
                if (unit != null)
                {
                    addItemToBooleanGroupUnit(unit, boolParamInstance);
                }
                else
                {
                    unit = createBooleanGroupUnit(groupName, boolParamInstance);
                    units.add(unit);
                }
            }
            else
            {
                String name = getUnitName(paramInstance);
                String pgref = getUnitPGRef(paramInstance);
                // Instances with the same prompt group reference share one unit, and each later
                // instance appends its name to the unit's name.
                IPromptingUnit unit = units.find(null, pgref);
                if (unit != null)
                {
                    addItemToParameterUnit(unit, name, paramInstance);
                }
                else
                {
                    unit = createParameterUnit(name, pgref, paramInstance);
                    units.add(unit);
                }
            }
        }

        // The whole instance list is serialized into user data. resolveParameterPromptingUnits and
        // getParameterPromptingUnit read it back, so units made elsewhere lack the data those
        // methods need.
        String userData = saveObject(paramInstances);
        units.setUserData(userData);

        return units;

    }

    /**
     * Resolves all units in a
     * {@link com.dranetor.sdk.prompting.IPromptingResolveUnits}
     * object and updates the given parameters based on the spec.
     * <p>
     * This method resolves each
     * {@link com.dranetor.sdk.prompting.IPromptingResolveUnit}
     * object in the IPromptingResolveUnits object and returns a modified
     * set of ParameterInstance objects.
     * <p>
     * 
     * This method expects some application specific data in the
     * &lt;UserData&gt; XML of IPromptingResolveUnits so it should be used
     * only to resolve the IPromptingUnits returned from
     * {@link createParameterPromptingUnits}.
     * 
     * @param units
     *            the units to resolve.
     * @return Modified parameters.
     * @exception UtilException
     *                if an error occurs.
     */
    public static ParameterInstances resolveParameterPromptingUnits(
        IPromptingResolveUnits units) throws UtilException
    {
        return resolveParameterPromptingUnits(units, null);
    }

    /**
     * Updates value of the parameter to that of the specified parameter field.
     * 
     * @param parameters
     *            the parameter fields to update.
     * @param updatedParameter
     *           the parameter field to update <code>parameters</code> with.
     */
    public static void updateParameterValues(Fields<IParameterField> parameters, IParameterField updatedParameter)
    {
    	// Treat a missing report name as an empty one.
    	String updatedParamReportName = updatedParameter.getReportName();
    	if (updatedParamReportName == null)
    		updatedParamReportName = "";
    	// The values are cloned once and the same clone is used for a matched or a new field, so
    	// the result shares no values with updatedParameter.
    	Values updatedParamCurrentValues = (Values) updatedParameter.getCurrentValues().clone(true);
    	
    	for (IParameterField param : parameters)
    	{
    		String paramReportName = param.getReportName();
    		if (paramReportName == null)
    			paramReportName = "";
    		// A match needs the same report name, where null counts as "", the same name and the
    		// same type. Only the first matching field is updated.
    		if (	updatedParamReportName.equals(paramReportName) &&
    				updatedParameter.getName().equals(param.getName()) && 
    				updatedParameter.getType().equals(param.getType()) )
    		{
    			param.setCurrentValues(updatedParamCurrentValues);
    			return;
    		}
    	}
    	
    	// If we couldn't find a match, add it to the list.
    	ParameterField newParameter = new ParameterField();
    	newParameter.setReportName(updatedParamReportName);
    	newParameter.setName(updatedParameter.getName());
    	newParameter.setType(updatedParameter.getType());
    	newParameter.setCurrentValues(updatedParamCurrentValues);
    	// The LOV info object is set as returned by getLOVInfo, without cloning.
    	newParameter.setLOVInfo(updatedParameter.getLOVInfo());
    	parameters.add(newParameter);
    }
    
    /**
     * Resolves all units in a
     * {@link com.dranetor.sdk.prompting.IPromptingResolveUnits}
     * object and updates the given parameters based on the spec.
     * <p>
     * This method resolves each
     * {@link com.dranetor.sdk.prompting.IPromptingResolveUnit}
     * object in the IPromptingResolveUnits object and returns a modified
     * set of ParameterInstance objects. It returns the modified ParameterInstance
     * objects in ParameterInstances and the last prompting dialog box in
     * prompts[0].
     * <p>
     * 
     * This method expects some application specific data in the
     * &lt;UserData&gt; XML of IPromptingResolveUnits so it should be used
     * only to resolve the IPromptingUnits returned from
     * {@link createParameterPromptingUnits}.
     * 
     * @param units
     *            the units to resolve.
     * @param prompts
     *            an array for storing return value. Number of elements
     *            must be 1. If it is null, no prompt object is returned.
     * @return Modified parameters.
     * @exception UtilException
     *                if an error occurs.
     */
    public static ParameterInstances resolveParameterPromptingUnits(
        IPromptingResolveUnits units,
        Object[] prompts) throws UtilException
    {

        String userData = units.getUserData();
        // A null or malformed user data string makes createObject throw UtilException.
        ParameterInstances paramInstances = (ParameterInstances) createObject(userData);

        IPrompts piPrompts = null;
        if (prompts != null)
        {
            piPrompts = (IPrompts) new Prompts();
        }

        int cPIs = paramInstances.size();
        for (int i = 0; i < cPIs; i++)
        {
            ParameterInstance paramInstance = paramInstances.get(i);
            IPrompt piPrompt = null;
            if (paramInstance instanceof BooleanParameterInstance)
            {
                BooleanParameterInstance boolParamInstance = (BooleanParameterInstance) paramInstance;
                String groupName = getBooleanGroupUnitName(boolParamInstance);
                // Each boolean instance must find its group unit by name. The lookup fails if the
                // resolve units were not built by createParameterPromptingUnits with the same
                // group names.
                IPromptingResolveUnit unit = units.find(groupName, null);
                if (unit == null)
                {
                    throwInvalidArgument();
                }
                updateItemFromBooleanGroupUnit(unit, boolParamInstance);
            }
            else
            {
                String pgref = getUnitPGRef(paramInstance);
                IPromptingResolveUnit unit =
                    units.find(null, pgref);
                // A missing unit here is not checked, so updateFromUnit receives null.
                piPrompt = updateFromUnit(unit, paramInstance);
            }

            if (piPrompts != null)
            {
                // Boolean instances add a null entry, so the prompts list keeps one slot per
                // instance, in instance order.
                piPrompts.add(piPrompt);
            }
        }

        if (piPrompts != null)
        {
            // Only index 0 is written. The array must hold at least one element.
            prompts[0] = piPrompts;
        }

        return paramInstances;

    }

    /**
     * Applies resolved values from a source IPromptingUnits object into a
     * target IPromptingUnits object.
     * <p>
     * Both source and target objects should have been generated from the
     * resolving a set of parameters. This method looks for the PromptingUnit
     * objects in the target collection that have the same name as the
     * PromptingUnit objects in the source collection. If it finds a matching
     * pair of PromptingUnit objects, it applies the resolved values from the
     * source one into the target one.
     * 
     * @param sourceUnits
     *            <code>IPromptingUnits</code> with resolved values.
     * @param targetUnits
     *            <code>IPromptingUnits</code> to be modified with values
     *            from sourceUnits
     */
    public static void applyPreviousPromptingValues(
        IPromptingUnits sourceUnits,
        IPromptingUnits targetUnits)
    {

        // Null source or target makes this do nothing.
        if (sourceUnits == null || targetUnits == null)
        {
            return;
        }

        int c = sourceUnits.size();
        for (int i = 0; i < c; i++)
        {
            IPromptingUnit resolvedUnit =
                sourceUnits.get(i);
            if (resolvedUnit == null)
                continue;

            String name = resolvedUnit.getName();
            // Units are matched by name only, not by prompt group reference.
            IPromptingUnit unit =
                targetUnits.find(name, null);
            if (unit == null)
            {
                continue;
            }

            IPromptingUnitConstraint resolvedUnitConstraint = resolvedUnit.getConstraint();
            if (resolvedUnitConstraint == null)
            {
                continue;
            }

            IPromptingUnitPromptConstraints resolvedConstraints =
                resolvedUnitConstraint.getPromptConstraints();
            if (resolvedConstraints == null)
            {
                continue;
            }

            IPromptingUnitConstraint unitConstraint = unit.getConstraint();
            if (unitConstraint == null)
            {
                unitConstraint = new PromptingUnitConstraint();
                unit.setConstraint(unitConstraint);
            }

            IPromptingUnitPromptConstraints constraints =
                unitConstraint.getPromptConstraints();
            if (constraints == null)
            {
                constraints = new PromptingUnitPromptConstraints();
                unitConstraint.setPromptConstraints(constraints);
            }

            int cConstraints = resolvedConstraints.size();
            for (int iConstraint = 0; iConstraint < cConstraints; iConstraint++)
            {
                IPromptingUnitPromptConstraint resolvedConstraint =
                    resolvedConstraints.get(iConstraint);

                if (resolvedConstraint == null)
                    continue;

                String promptName = resolvedConstraint.getPromptName();
                IPromptingUnitPromptConstraint constraint =
                    constraints.find(promptName);
                if (constraint == null)
                {
                    constraint = new PromptingUnitPromptConstraint();
                    constraint.setPromptName(promptName);
                    constraints.add(constraint);
                }

                IValues values = constraint.getCurrentValues();
                // Existing non-empty current values in the target are kept. Only empty or missing
                // ones are filled from the source, and the source values are shared, not copied.
                if (values == null || values.size() == 0)
                {
                    constraint.setCurrentValues(resolvedConstraint.getCurrentValues());
                }
            }
        }
    }

    /**
     * Converts IPromptingResolveUnits to IPromptingUnits.
     * <p>
     * This method is for using IPromptingResolveUnits that has been used to
     * resolve values from user to build the IPromptingUnits that can be
     * supplied to CrystalReportViewer so the parameter panel may show all the
     * values when it asks the user for parameter again.
     * 
     * @param units
     *            resolve units coming back from user.
     * @param promptingUnits
     *            IPromptingUnits object to be filled in.
     * @return IPromptingUnits object with units being filled in.
     * 
     */
    public static IPromptingUnits buildPromptingUnits(
        IPromptingResolveUnits units,
        IPromptingUnits promptingUnits)
    {

        int cUnits = units.size();
        for (int iUnit = 0; iUnit < cUnits; iUnit++)
        {
            IPromptingResolveUnit unit = units.get(iUnit);
            if (unit == null)
            {
                continue;
            }

            IPromptGroup pg = unit.getPromptGroup();
            if (pg == null)
            {
                continue;
            }

            // An existing unit of the same name is reused, but its constraint is replaced with a
            // new one built from the resolved prompt values.
            IPromptingUnit resolvedUnit = promptingUnits.find(unit.getName(), null);
            if (resolvedUnit == null)
            {
                resolvedUnit = new PromptingUnit();
                promptingUnits.add(resolvedUnit);
            }

            resolvedUnit.setName(unit.getName());
            IPromptingUnitConstraint unitConstraint = new PromptingUnitConstraint();
            resolvedUnit.setConstraint(unitConstraint);
            IPromptingUnitPromptConstraints promptConstraints =
                new PromptingUnitPromptConstraints();
            unitConstraint.setPromptConstraints(promptConstraints);

            IPrompts prompts = pg.getPrompts();
            int cPrompts = prompts.size();
            for (int iPrompt = 0; iPrompt < cPrompts; iPrompt++)
            {
                IPrompt prompt = prompts.get(iPrompt);
                if (prompt == null)
                {
                    continue;
                }

                IPromptPickList picklist = prompt.getPickList();
                if (picklist != null)
                {
                    // Pick list rows are cleared in the resolve unit's own prompt group, so that
                    // group is changed by this call.
                    picklist.removeAllRows();
                }

                IPromptingUnitPromptConstraint promptConstraint =
                    new PromptingUnitPromptConstraint();
                promptConstraint.setPromptName(prompt.getName());
                // The prompt's values object is shared with the new constraint, not copied.
                promptConstraint.setCurrentValues(prompt.getValues());
                promptConstraints.add(promptConstraint);
            }
        }

        return promptingUnits;

    }

    /**
     * Utility method for serializing an IXMLSerializable object.
     * 
     * @param obj
     *            object to serialize into XML.
     * @return String containing an XML representation of the object.
     * @exception UtilException
     *                if an error occurs.
     */
    public static String saveObject(IXMLSerializable obj) throws UtilException
    {
        try
        {
            XMLObjectSerializer serializer = new XMLObjectSerializer();
            // Null objects are left out of the output, and identical objects are written in full
            // each time rather than as references. createObject sets the same options so the two
            // stay symmetric.
            serializer.getSaveOption().setExcludeNullObjects(true);
            serializer.getSaveOption().setSkipWritingIdenticalObject(false);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            serializer.save(obj, outStream);

            // Bytes are decoded as UTF-8 when the output becomes a String.
            return outStream.toString("utf-8");
        }
        catch (IOException e)
        {
            throw new UtilException("Serialization failure", e);
        }
    }

    /**
     * Utility method for creating an IXMLSerializable object from an
     * serialized XML string.
     * 
     * @param xmlData
     *            XML containing a serialized object.
     * @return &lt;Object&gt; instance of type specified in the XML.
     * @exception UtilException
     *                if an error occurs.
     */
    public static Object createObject(String xmlData) throws UtilException
    {

        try
        {
            XMLObjectSerializer serializer = new XMLObjectSerializer();
            serializer.getSaveOption().setExcludeNullObjects(true);
            serializer.getSaveOption().setSkipWritingIdenticalObject(false);
            StringReader reader = new StringReader(xmlData);
            return serializer.load(reader);
        }
        catch (Exception e)
        {
            throw new UtilException("Deserialization failure", e);
        }

    }

    /**
     * Utility method for creating an IXMLSerializable object from an
     * serialized XML string.
     * 
     * @param xmlData
     *            XML containing a serialized object.
     * @return &lt;Object&gt; instance of type specified in the XML.
     * @exception UtilException
     *                if an error occurs.
     */
    public static Object createObject(byte[] xmlData) throws UtilException
    {
        try
        {
            XMLObjectSerializer serializer = new XMLObjectSerializer();
            serializer.getSaveOption().setExcludeNullObjects(true);
            serializer.getSaveOption().setSkipWritingIdenticalObject(false);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlData);
            return serializer.load(inputStream);
        }
        catch (Exception e)
        {
            throw new UtilException("Deserialization failure", e);
        }

    }

    //
    // --------------------------------------------------------------------------------
    // * Private methods
    // --------------------------------------------------------------------------------
    //

    /**
     * Creates IPromptPickList with a value column and a description column
     */
    static IPromptPickList createStaticPickList(
        String browseFieldID,
        ParameterValueType valueType,
        boolean valueVisible)
    {
        IPromptPickList picklist = createPickList("Value", browseFieldID, valueType, valueVisible);
        addColumnToPickList(picklist, "Description", null, ParameterValueType.string, true);
        return picklist;
    }

    /**
     * Creates IPrompt with a static pick list
     */
    static IPrompt createStaticPrompt(
        String name,
        String desc,
        String browseFieldID,
        ParameterValueType valueType)
    {
        IPrompt prompt = new Prompt();
        prompt.setName(name);
        prompt.setFieldID(browseFieldID);
        prompt.setDescription(desc);
        prompt.setValueType(valueType);
        prompt.setPickList(createStaticPickList(browseFieldID, valueType, true));
        return prompt;
    }

    /**
     * Creates IPromptGroup out of static prompt
     */
    static public IPromptGroup createStaticPromptGroup(
        String name,
        String desc,
        String browseFieldID,
        ParameterValueType valueType)
    {
        IPromptGroup promptGroup = new PromptGroup();

        IPrompts prompts = new Prompts();
        promptGroup.setPrompts(prompts);
        promptGroup.setName(name);

        IPrompt prompt = createStaticPrompt(name, desc, browseFieldID, valueType);
        prompts.add(prompt);
        return promptGroup;
    }

    /**
     * Applies the parameter's prompt group constraint to the boundaries of
     * this PromptingUnit's prompt array.
     * 
     * @param constraint
     *            prompt group constraint to apply.
     * @param count
     *            number of prompts in this PromptingUnit, must be > 0.
     * @param start
     *            indicates beginning of range if TRUE, upper bound of range
     *            otherwise.
     * @return beginning or end of range.
     */
    static int getPromptGroupRange(
        IPromptGroupConstraint constraint,
        int count,
        boolean start)
    {

        // A count of zero or less has no valid range, so it is rejected before any constraint is
        // read.
        if (count <= 0)
        {
            throwInvalidArgument();
        }

        // The result is a half-open range, with begin inclusive and end exclusive.
        int begin = 0;
        int end = count;

        if (constraint != null)
        {
            int level = constraint.getStartingLevel();
            // Levels are zero-based prompt indexes. A level at or past count points outside the
            // group, and a negative level means no limit on that side.
            if (level >= count)
            {
                throwInvalidArgument();
            }
            if (level >= 0 && begin < level)
            {
                begin = level;
            }
            level = constraint.getFinishingLevel();
            if (level >= count)
            {
                throwInvalidArgument();
            }
            // The finishing level is inclusive, so end becomes level + 1. For example, count 5
            // with levels 1 to 3 gives begin 1 and end 4, which covers prompts 1, 2 and 3.
            if (level >= 0 && end > level + 1)
            {
                end = level + 1;
            }
            // An empty or inverted range, such as a starting level above the finishing level, is
            // rejected.
            if (begin >= end)
            {
                throwInvalidArgument();
            }
        }

        return start ? begin : end;

    }

    /**
     * Creates the PromptingUnit's name for the given ParameterInstance.
     * 
     * @param paramInstance
     *            parameter instance for which to create the name.
     * @return name of the PromptingUnit.
     * @exception UtilException
     *                if an error occurs.
     */
    static String getUnitName(ParameterInstance paramInstance) throws UtilException
    {
        if (paramInstance == null)
        {
            throwInvalidArgument();
        }
        IParameter parameter = paramInstance.getDefinition();
        if (parameter == null)
        {
            throwInvalidArgument();
        }
        // The name is the parameter name followed by "(owner)" when the owner is non-empty, for
        // example "Region(Sub1)". findMatchingParameterField depends on this exact format.
        StringBuffer name = new StringBuffer(parameter.getName());

        String owner = paramInstance.getOwner();
        if (owner != null && owner.length() > 0)
        {
            name.append("(");
            name.append(owner);
            name.append(")");
        }

        return name.toString();
    }

    /**
     * Retrieves the prompt group reference from a given ParameterInstance
     * instance.
     * 
     * @param paramInstance
     *            &lt;ParameterInstance&gt; for which to find a prompt group
     *            reference.
     * @return Prompt group reference.
     * @exception UtilException
     *                if an error occurs.
     */
    static String getUnitPGRef(ParameterInstance paramInstance) throws UtilException
    {
        if (paramInstance == null)
        {
            throwInvalidArgument();
        }
        IParameter parameter = paramInstance.getDefinition();
        if (parameter == null)
        {
            throwInvalidArgument();
        }
        return parameter.getPromptGroupReference();
    }

    /**
     * Gets the constraint associated with this PromptingUnit. If none exists,
     * creates one.
     * 
     * @param unit
     *            PromptingUnit for which to get the constraint
     * @return PromptingUnit constraint.
     */
    static IPromptingUnitConstraint getUnitConstraint(IPromptingUnit unit)
    {
        IPromptingUnitConstraint unitConstraint = unit.getConstraint();
        if (unitConstraint == null)
        {
            unitConstraint = new PromptingUnitConstraint();
            IPromptingUnitPromptConstraints promptConstraints = new PromptingUnitPromptConstraints();
            unitConstraint.setPromptConstraints(promptConstraints);
            unit.setConstraint(unitConstraint);
        }
        return unitConstraint;
    }

    /**
     * Creates a PromptingUnit given a ParameterInstance.
     * 
     * @param name
     *            name to assign to PromptingUnit
     * @param pgref
     *            prompt group reference
     * @param paramInstance
     *            ParameterInstance to associate with the PromptingUnit
     * @return PromptingUnit
     * @exception UtilException
     *                if an error occurs.
     */
    static IPromptingUnit createParameterUnit(
        String name,
        String pgref,
            ParameterInstance paramInstance) throws UtilException
    {

        if (name == null || name.length() <= 0 || paramInstance == null)
        {
            throwInvalidArgument();
        }

        IPromptingUnit unit = new PromptingUnit();
        unit.setName(name);
        unit.setPromptGroupRef(pgref);

        // A null item name is passed so that the unit keeps the name set above, with no suffix.
        addItemToParameterUnit(unit, null, paramInstance);

        return unit;

    }

    /**
     * Adds a prompt group's worth of information to the unit.
     * 
     * @param unit
     *            PromptingUnit to which to add the ParameterInstance
     * @param sItemName
     *            item name to append to name of unit.
     * @param paramInstance
     *            ParameterInstance to add to PromptingUnit
     * @exception UtilException
     *                if an error occurs.
     */
    static void addItemToParameterUnit(
        IPromptingUnit unit,
        String sItemName,
            ParameterInstance paramInstance) throws UtilException
    {

        if (unit == null || paramInstance == null)
        {
            throwInvalidArgument();
        }

        IPromptingUnitPromptConstraints piConstraints = paramInstance.getConstraints();
        IPromptingUnitConstraint unitConstraint = null;
        if (piConstraints != null)
        {
            unitConstraint = getUnitConstraint(unit);
            IPromptingUnitPromptConstraints promptConstraints =
                unitConstraint.getPromptConstraints();

            int c = piConstraints.size();
            for (int i = 0; i < c; i++)
            {
                IPromptingUnitPromptConstraint piConstraint =
                    piConstraints.get(i);
                if (piConstraint == null)
                    continue;

                String name = piConstraint.getPromptName();
                IPromptingUnitPromptConstraint existingConstraint =
                    promptConstraints.find(name);
                // The first constraint added for a prompt name wins. Later instances that share
                // the unit never overwrite it, and the instance's own constraint object is added
                // as is, not copied.
                if (existingConstraint == null)
                {
                    promptConstraints.add(piConstraint);
                }
            }
        }

        IParameter parameter = paramInstance.getDefinition();
        if (parameter != null)
        {
            IPromptGroupConstraint pgConstraint = parameter.getPromptGroupConstraint();
            if (pgConstraint != null)
            {
                int pgFrom = pgConstraint.getStartingLevel();
                int pgTo = pgConstraint.getFinishingLevel();

                if (unitConstraint == null)
                {
                    unitConstraint = getUnitConstraint(unit);
                }
                int unitFrom = unitConstraint.getStartingLevel();
                int unitTo = unitConstraint.getFinishingLevel();

                // This widens the unit's level span to also cover this parameter's span. Here -1
                // on the unit side means the level is not yet set, so the parameter's level is
                // taken as it is.
                if (unitFrom == -1
                    || (pgFrom >= -1 && pgFrom < unitFrom))
                {
                    unitFrom = pgFrom;
                }
                // The finishing level only grows, so the merged unit covers every level that any
                // of its parameters asks for.
                if (unitTo == -1
                    || (pgTo >= -1 && pgTo > unitTo))
                {
                    unitTo = pgTo;
                }
                unitConstraint.setStartingLevel(unitFrom);
                unitConstraint.setFinishingLevel(unitTo);
            }
        }

        // Appends the item name with a "/" separator. For example, unit "A" plus item "B" gives
        // "A/B". A null or empty item name leaves the name unchanged, which is how
        // createParameterUnit calls it.
        if (sItemName != null && sItemName.length() > 0)
        {
            StringBuffer sUnitName = new StringBuffer();
            if (unit.getName() != null && unit.getName().length() > 0)
            {
                sUnitName.append(unit.getName());
                sUnitName.append("/");
            }
            sUnitName.append(sItemName);
            unit.setName(sUnitName.toString());
        }

    }

    /**
     * Creates a name for a boolean group of parameters.
     * 
     * @param groupNumber
     *            number of the group.
     * @param owner
     *            Owner of group or <code>null</code> if none.
     * @return String with name of boolean group.
     */
    static String getBooleanGroupName(int groupNumber, String owner)
    {
    	Object[] param = { new Integer(groupNumber) };
    	// The group label comes from the resource message with the group number filled in, and "
    	// (owner)" is added when the owner is non-empty. This one has a space before the bracket,
    	// while getUnitName has none.
    	StringBuffer name = new StringBuffer(SDKResourceManager.getStringWithParams(Msg_BooleanGroupName, null, param));
    	if (owner != null && owner.length() > 0)
        {
            name.append(" (");
            name.append(owner);
            name.append(")");
        }
    	return name.toString();
    }

    /**
     * Retrieves the name for the PromptingUnit associated with a given
     * BooleanParameterInstance.
     * 
     * @param boolParamInstance
     *            &lt;BooleanParameterInstance&gt; for which to find a group
     *            unit name.
     * @return &lt;String&gt; containing the group unit name
     */
    static String getBooleanGroupUnitName(
        BooleanParameterInstance boolParamInstance)
    {
        return getBooleanGroupName(boolParamInstance.getGroupNumber(), boolParamInstance.getOwner());
    }

    /**
     * Adds the current value of a parameter to the currentValue array.
     * 
     * @param boolParamInstance
     *            &lt;BooleanParameterInstance&gt; from which to retrieve
     *            boolean value.
     * @param name
     *            Name of parameter to add/select.
     * @param curValues
     *            current values array
     */
    static void addCurrentValueToBooleanGroup(
        BooleanParameterInstance boolParamInstance,
        String name,
            IValues curValues)
    {

        if (curValues == null)
        {
            return;
        }
        IPromptingUnitPromptConstraints promptConstraints =
            boolParamInstance.getConstraints();
        if (promptConstraints == null)
        {
            return;
        }

        int nCount = promptConstraints.size();
        if (nCount <= 0)
        {
            return;
        }

        // Only the first constraint's first value is checked. It must be a discrete value whose
        // text is "true", ignoring case, for the parameter name to be selected.
        IPromptingUnitPromptConstraint unitConstraint =
            promptConstraints.get(0);
        if (unitConstraint == null)
        {
            return;
        }

        IValues instValues = unitConstraint.getCurrentValues();
        if (instValues == null)
        {
            return;
        }

        int nValues = instValues.size();
        if (nValues <= 0)
        {
            return;
        }

        IValue instValue = instValues.get(0);
        if (!(instValue instanceof IDiscreteValue))
        {
            return;
        }

        IDiscreteValue discreteValue = (IDiscreteValue) instValue;
        String valueText = discreteValue.getValue();
        if (valueText != null && valueText.equalsIgnoreCase("true"))
        {
            curValues.add(new DiscreteValue(name));
        }

    }

    /**
     * Adds a boolean parameter instance to another IPromptPickList object.
     * 
     * @param picklist
     *            IPromptPickList object to add parameter to.
     * @param boolParamInstance
     *            boolean parameter instance to add to IPromptPickList
     *            object.
     * @param curValues
     *            current values array.
     * @exception UtilException
     *                if an error occurs.
     */
    static void addBooleanParameterToPickList(
        IPromptPickList picklist,
        BooleanParameterInstance boolParamInstance,
            IValues curValues) throws UtilException
    {
        if (picklist == null || boolParamInstance == null)
        {
            throwInvalidArgument();
        }

        IParameter parameter = boolParamInstance.getDefinition();
        if (parameter == null)
        {
            throwInvalidArgument();
        }

        String name = parameter.getName();
        IValues values = new com.dranetor.sdk.prompting.Values();
        values.add(new DiscreteValue(name));
        picklist.addRow(values);

        addCurrentValueToBooleanGroup(boolParamInstance, name, curValues);

    }

    /**
     * Adds a BooleanParameterInstance object into a PromptingUnit.
     * 
     * @param unit
     *            PromptingUnit to which to add boolean parameter.
     * @param boolParamInstance
     *            BooleanParameterInstance to add.
     * @exception UtilException
     *                if an error occurs.
     */
    static void addItemToBooleanGroupUnit(
        IPromptingUnit unit,
        BooleanParameterInstance boolParamInstance) throws UtilException
    {

        if (unit == null || boolParamInstance == null)
        {
            throwInvalidArgument();
        }

        boolean exclusive = boolParamInstance.getExclusive();

        IPromptGroup promptGroup = unit.getPromptGroup();
        if (promptGroup == null)
        {
            throwInvalidArgument();
        }

        IPrompts prompts = promptGroup.getPrompts();
        int cPrompts = prompts.size();
        // A boolean group unit holds exactly one prompt, and each boolean parameter becomes one
        // row of its pick list.
        if (cPrompts != 1)
        {
            throwInvalidArgument();
        }

        IPrompt prompt = prompts.get(0);
        if (prompt == null)
        {
            throwInvalidArgument();
        }

        boolean allowMultiValues =
            prompt.getAllowMultipleValues();
        // The boolean group's prompt must be multi-valued exactly when the instance is not
        // exclusive. createBooleanGroupUnit sets it up that way, so a mismatch means this
        // instance's exclusivity conflicts with the group it was matched into.
        if (exclusive == allowMultiValues)
        {
            throwInvalidArgument();
        }

        IPromptPickList picklist = prompt.getPickList();
        if (picklist == null)
        {
            throwInvalidArgument();
        }

        // A boolean group's pick list has exactly one column, holding the parameter names, as
        // createPromptGroup builds it.
        int cCols = picklist.getColumnCount();
        if (cCols != 1)
        {
            throwInvalidArgument();
        }

        addBooleanParameterToPickList(picklist, boolParamInstance, prompt.getValues());

    }

    /**
     * Creates a PromptingUnit that contains a boolean group.
     * 
     * @param groupName
     *            name to assign to PromptingUnit.
     * @param boolParamInstance
     *            BooleanParameterInstance to add to PromptingUnit.
     * @return PromptingUnit containing boolean group.
     * @exception UtilException
     *                if an error occurs.
     */
    static IPromptingUnit createBooleanGroupUnit(
        String groupName,
        BooleanParameterInstance boolParamInstance) throws UtilException
    {
        if (groupName == null || groupName.length() == 0 || boolParamInstance == null)
        {
            throwInvalidArgument();
        }

        // A null LOV reference is passed because this is a boolean group, as createPromptGroup
        // requires.
        IPromptGroup promptGroup = createPromptGroup(groupName, null, null, null, ParameterValueType.string);
        IPrompt prompt = promptGroup.getPrompts().get(0);

        boolean exclusive = boolParamInstance.getExclusive();
        // An exclusive group allows one choice and requires a value. A non-exclusive group allows
        // any number of choices, including none.
        prompt.setAllowMultipleValues(!exclusive);
        prompt.setAllowCustomValue(false);
        prompt.setAllowRangeValue(false);
        prompt.setValueRequired(exclusive);

        IPromptPickList picklist = prompt.getPickList();
        IValues currentValues = new com.dranetor.sdk.prompting.Values();
        // This fills the first pick-list row and, if the instance is currently true, selects it in
        // currentValues before they are set on the prompt.
        addBooleanParameterToPickList(picklist, boolParamInstance, currentValues);
        prompt.setValues(currentValues);

        IPromptingUnit unit = new PromptingUnit();
        unit.setName(groupName);
        unit.setPromptGroup(promptGroup);

        return unit;
    }

    /**
     * Sets the BooleanParameterInstance's value to a passed in Boolean value.
     * 
     * @param boolParamInstance
     *            BooleanParameterInstance whose value to set.
     * @param b
     *            boolean value to set to BooleanParameterInstance.
     */
    static void setBooleanParameterValue(
        BooleanParameterInstance boolParamInstance,
        boolean b)
    {
        IDiscreteValue value = new DiscreteValue((b) ? "true" : "false");
        IValues values = new com.dranetor.sdk.prompting.Values();
        values.add(value);
        boolParamInstance.setValues(values);
    }

    /**
     * Sets the value for the BooleanParameterInstance.
     * 
     * @param unit
     *            PromptingUnit from which to retrieve boolean value.
     * @param boolParamInstance
     *            BooleanParameterInstance whose value to set.
     */
    static void updateItemFromBooleanGroupUnit(
        IPromptingResolveUnit unit,
            BooleanParameterInstance boolParamInstance)
    {
        IParameter parameter = boolParamInstance.getDefinition();
        String paramName = parameter.getName();
        IPromptGroup promptGroup = unit.getPromptGroup();
        IPrompts prompts = promptGroup.getPrompts();

        int cPrompts = prompts.size();
        if (cPrompts != 1)
        {
            throwInvalidArgument();
        }

        IPrompt prompt = prompts.get(0);
        IValues values = prompt.getValues();
        int cVals = values.size();
        for (int i = 0; i < cVals; i++)
        {
            IValue value = values.get(i);
            if (!(value instanceof IDiscreteValue))
            {
                throwInvalidArgument();
            }

            String valueString = ((IDiscreteValue) value).getValue();
            // The parameter is true only when its name is among the prompt's selected values. Any
            // selected value that is not discrete is rejected, even one met after a match would
            // have been found.
            if (paramName == null ? valueString == null : paramName.equals(valueString))
            {
                setBooleanParameterValue(boolParamInstance, true);
                return;
            }
        }

        // No match means the parameter was not selected, so it is stored as false rather than left
        // unchanged.
        setBooleanParameterValue(boolParamInstance, false);

    }

    /**
     * Sets current values for the prompts and parameters associated with the
     * PromptingUnit.
     * 
     * @param unit
     *            PromptingUnit from which to retrieve the values.
     * @param paramInstance
     *            ParameterInstance to which to set the values.
     * @return IPrompt that originated the last values of the array.
     */
    static IPrompt updateFromUnit(
        IPromptingResolveUnit unit,
        ParameterInstance paramInstance)
    {

        IPrompt piPrompt = null;
        IPromptGroup pg = unit.getPromptGroup();
        IPrompts prompts = pg.getPrompts();
        if (prompts == null)
        {
            throwInvalidArgument();
        }

        int cPrompts = prompts.size();
        if (cPrompts == 0)
        {
            throwInvalidArgument();
        }

        IPromptingUnitPromptConstraints promptConstraints =
            new PromptingUnitPromptConstraints();

        // Without a definition iPrompt stays 0 and cPrompts stays the full size, so every prompt
        // is walked.
        int iPrompt = 0;
        IParameter parameter = paramInstance.getDefinition();
        if (parameter != null)
        {
            IPromptGroupConstraint pgConstraint =
                parameter.getPromptGroupConstraint();
            // The loop runs over the half-open range [begin, end) that the parameter's prompt
            // group constraint allows. With no definition it covers all prompts from index 0.
            iPrompt = getPromptGroupRange(pgConstraint, cPrompts, true);
            cPrompts = getPromptGroupRange(pgConstraint, cPrompts, false);
        }
        for (; iPrompt < cPrompts; iPrompt++)
        {
            IPrompt prompt = prompts.get(iPrompt);

            IValues values = prompt.getValues();
            // The values are cloned once for the constraint and again at the parameter assignment
            // below, so the constraint, the parameter instance and the prompt never share one
            // IValues object.
            IValues promptValues = (IValues) ((IClone) values).clone(true);

            IPromptingUnitPromptConstraint promptConstraint =
                new PromptingUnitPromptConstraint();

            String name = prompt.getName();
            promptConstraint.setPromptName(name);
            promptConstraint.setCurrentValues(promptValues);

            // Only the last prompt in the range passes its values to the parameter instance and
            // becomes the returned prompt. Every prompt in the range still records its values as a
            // constraint.
            if (iPrompt + 1 == cPrompts)
            {
                IValues parameterValues = (IValues) ((IClone) values).clone(true);
                paramInstance.setValues(parameterValues);
                piPrompt = prompt;
            }

            promptConstraints.add(promptConstraint);
        }
        // The constraints list replaces the instance's constraints as a whole, so prompts outside
        // the range drop out of the instance's constraints.
        paramInstance.setConstraints(promptConstraints);

        return piPrompt;

    }

    /**
     * Adds a column to IPromptPickList object.
     * 
     * @param picklist
     *            IPromptPickList object to add column to.
     * @param colName
     *            Name of the new column.
     * @param colFieldID
     *            Field ID of the new column.
     * @param colValueType
     *            Value type of new column.
     * @param colVisible
     *            Visibility of new column which indicates whether to hide
     *            this column from user. True means the column should be
     *            visible.
     */
    static void addColumnToPickList(
        IPromptPickList picklist,
        String colName,
        String colFieldID,
            ParameterValueType colValueType,
            boolean colVisible)
    {
        IPromptPickListColumn column = new PromptPickListColumn();
        column.setName(colName);
        column.setFieldID(colFieldID);
        column.setValueType(colValueType);
        column.setVisible(colVisible);
        picklist.addColumn(column);
    }

    /**
     * Create IPromptPickList out of given information.
     * 
     * @param colName
     *            Name of the column.
     * @param colFieldID
     *            Field ID of the new column.
     * @param colValueType
     *            Value type of new column.
     * @param colVisible
     *            Visibility of new column which indicates whether to hide
     *            this column from user. True means the column should be
     *            visible.
     * @return new IPromptPickList.
     */
    static IPromptPickList createPickList(
        String colName,
        String colFieldID,
            ParameterValueType colValueType,
            boolean colVisible)
    {
        IPromptPickList picklist = new PromptPickList();
        addColumnToPickList(picklist, colName, colFieldID, colValueType, colVisible);
        return picklist;
    }

    /**
     * Creates IPrompt with given information.
     * 
     * @param name
     *            name of the prompt.
     * @param desc
     *            description of the prompt.
     * @param fieldID
     *            field ID of the prompt.
     * @param valueType
     *            value type of the prompt
     * @return new IPrompt.
     */
    static IPrompt createPrompt(
        String name,
        String desc,
        String fieldID,
            ParameterValueType valueType)
    {
        IPrompt prompt = new Prompt();
        prompt.setName(name);
        prompt.setFieldID(fieldID);
        prompt.setDescription(desc);
        prompt.setValueType(valueType);

        IPromptPickList picklist = createPickList(name, fieldID, valueType, true);
        prompt.setPickList(picklist);

        return prompt;
    }

    /**
     * Creates IPromptGroup with one IPrompt in it. Note that LOV ID must be
     * specified as a null when this method creates the IPromptGroup for a
     * boolean group.
     * 
     * @param name
     *            name of the group.
     * @param desc
     *            description of group.
     * @param fieldID
     *            field ID of group.
     * @param lovdsRef
     *            List of Values referenced by the group or <code>null</code>
     *            if none.
     * @param valueType
     *            value type of the group
     * @return new IPromptGroup.
     */
    static IPromptGroup createPromptGroup(
        String name,
        String desc,
        String fieldID,
        String lovdsRef,
            ParameterValueType valueType)
    {

        IPromptGroup promptGroup = new PromptGroup();

        promptGroup.setPrompts(new Prompts());
        promptGroup.setName(name);
        promptGroup.setLOVInfo(lovdsRef);

        IPrompt prompt = createPrompt(name, desc, fieldID, valueType);
        promptGroup.getPrompts().add(prompt);

        return promptGroup;
    }

    /**
     * Throws invalid argument
     * 
     * @exception IllegalArgumentException
     *                invalid argument.
     */
    static void throwInvalidArgument() throws IllegalArgumentException
    {
        throw new ReportSDKIllegalArgumentException(
            "CRSDK00001556",
            "invalid argument.");
    }

    /**
     * Uses the same lookup keys as createParameterPromptingUnits: the group name for boolean
     * instances and the prompt group reference otherwise. It returns null for null input.
     */
    static IPromptingUnit findPromptingUnit(IPromptingUnits units,
                                            ParameterInstance paramInstance) throws UtilException
{
  IPromptingUnit unit = null;
  if (paramInstance == null || units == null)
  {
      return unit;
  }
  if (paramInstance instanceof BooleanParameterInstance)
  {
      BooleanParameterInstance boolParamInstance =
          (BooleanParameterInstance) paramInstance;
      String groupName = getBooleanGroupUnitName(boolParamInstance);
      unit = units.find(groupName, null);
  }
  else
  {
      String pgref = getUnitPGRef(paramInstance);
      unit = units.find(null, pgref);
  }
  return unit;
}

    static ParameterInstance findParameterInstance(
        ParameterInstances paramInstances, String name, String owner)
    {

        if (paramInstances == null || name == null)
        {
            return null;
        }
        ParameterInstance paramInstance = null;

        // A null owner and an empty owner are treated the same, by comparing lengths before
        // comparing the strings.
        int ownerLen = (owner != null) ? owner.length() : 0;

        int c = paramInstances.size();
        for (int i = 0; i < c; i++)
        {
            ParameterInstance pi =
                paramInstances.get(i);

            String piName = null;
            IParameter param = pi.getDefinition();
            if (param != null)
            {
                piName = param.getName();
            }
            if (piName != null && piName.equals(name))
            {

                String piOwner = pi.getOwner();
                int piOwnerLen = (piOwner != null) ? piOwner.length() : 0;
                if (piOwnerLen != ownerLen)
                    continue;

                if (piOwnerLen != 0 && !piOwner.equals(owner))
                    continue;

                paramInstance = pi;

                break;
            }
        }

        return paramInstance;
    }
    
    /**
     * Converts &lt;Values&gt; of EROM to &lt;Values&gt; of Prompting from a
     * &lt;FieldValueType&gt;.
     * 
     * @param fieldValueType
     *            An input <code>FieldValueType</code>
     * @param eromValues
     *            Input &lt;Values&gt; of EROM
     * @return Output &lt;Values&gt; of Prompting
     */
    public static IValues convertEROMParameterValuesToPromptValues(
    		FieldValueType fieldValueType, Values eromValues)
    {
    	ParameterValueType valueType =
    		convertToParameterValueType(fieldValueType);
    	return convertEROMParameterValuesToPromptValues(valueType, eromValues);
    }

    /**
     * Converts &lt;Values&gt; of EROM to &lt;Values&gt; of Prompting from a
     * &lt;ParameterValueType&gt;.
     * 
     * @param valueType
     *            An input valueType of parameterFields
     * @param eromValues
     *            Input &lt;Values&gt; of EROM
     * @return Output &lt;Values&gt; of Prompting
     */
    static IValues convertEROMParameterValuesToPromptValues(
        ParameterValueType valueType,
        Values eromValues)
    {
        if (eromValues == null)
        {
            return null;
        }

        IValues values = new com.dranetor.sdk.prompting.Values();
        int c = eromValues.size();
        for (int i = 0; i < c; i++)
        {
            IValue value = convertEROMParameterValueToPromptValue(valueType, eromValues.getValue(i));

            if (value != null)
            {
                values.add(value);
            }
        }

        return values;

    }

    /**
     * Converts a IValue of EROM into IValue of Prompting from a
     * &lt;ParameterValueType&gt;.
     * 
     * @param valueType
     *            An input valueType of parameterFields
     * @param eromValue
     *            An input IValue of EROM IValue
     * @return An output value
     */
    static IValue convertEROMParameterValueToPromptValue(
        ParameterValueType valueType,
        com.dranetor.sdk.occa.report.data.IValue eromValue)
    {
        if (eromValue == null)
        {
            // A null value becomes an empty discrete value, not null, so the list keeps its count.
            // The discrete and range converters instead return null on null input.
            return new DiscreteValue();
        }

        if (eromValue instanceof IParameterFieldRangeValue)
        {
            return convertEROMRangeValueToPromptValue(
                valueType,
                (IParameterFieldRangeValue) eromValue);
        }
        else
        {
            return convertEROMDiscreteValueToPromptValue(valueType, eromValue);
        }
    }

    /**
     * Converts a IValue of EROM into IDiscreteValue of Prompting from a
     * &lt;ParameterValueType&gt;.
     * 
     * @param valueType
     *            An input valueType of parameterFields
     * @param eromValue
     *            An input IValue of EROM IValue
     * @return An output value
     */
    static IValue convertEROMDiscreteValueToPromptValue(
        ParameterValueType valueType,
        com.dranetor.sdk.occa.report.data.IValue eromValue)
    {

        if (eromValue == null)
        {
            return null;
        }

        Object value = null;
        if (eromValue instanceof IConstantValue)
        {
            value = ((IConstantValue) eromValue).getValue();
        }
        else if (eromValue instanceof IParameterFieldDiscreteValue)
        {
            value = ((IParameterFieldDiscreteValue) eromValue).getValue();
        }
        else
        {
            // Anything that is neither a constant nor a discrete parameter value is passed on as
            // is. Its string form is then worked out from the value type.
            value = eromValue;
        }
        String valueStr = convertEROMValueToPromptValue(valueType, value);

        return new DiscreteValue(valueStr);
    }

    /**
     * Converts a IValue of EROM into IRangeValue of Prompting from a
     * &lt;ParameterValueType&gt;.
     * 
     * @param valueType
     *            An input valueType of parameterFields
     * @param eromValue
     *            An input IValue of EROM IParameterFieldRangeValue
     * @return An output value
     */
    static IValue convertEROMRangeValueToPromptValue(ParameterValueType valueType,
                                                     IParameterFieldRangeValue eromValue)
    {

        if (eromValue == null)
        {
            return null;
        }

        IRangeValue rangeValue = new RangeValue();

        int lValueType = eromValue.getLowerBoundType().value();
        int uValueType = eromValue.getUpperBoundType().value();

        // A bound type of 0 means the range has no bound on that side.
        rangeValue.setLowerBoundType(RangeValueBoundType.fromInt(lValueType));
        // Each bound's value is converted only when its type is nonzero, so an open side leaves
        // that bound unset.
        if (lValueType != RangeValueBoundType._noBound)
        {
            String valueStr =
                convertEROMValueToPromptValue(valueType, eromValue.getBeginValue());
            rangeValue.setLowerBound(valueStr);
        }
        rangeValue.setUpperBoundType(RangeValueBoundType.fromInt(uValueType));
        if (uValueType != RangeValueBoundType._noBound)
        {
            String valueStr = convertEROMValueToPromptValue(valueType, eromValue.getEndValue());
            rangeValue.setUpperBound(valueStr);
        }

        return rangeValue;

    }

    private static String convertNumberToString(Object fieldValue)
    {
        String stringValue = null;
        if (fieldValue instanceof Number)
        {
            // always en.US for parameter values for prompting
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
            // Grouping is off so that large numbers carry no separators. For example 12345 is
            // written as "12345", not "12,345".
            nf.setGroupingUsed(false);
            // Sixteen fraction digits are always written so that no precision is lost, then
            // truncateEndingZeros trims the padding. For example 1.5 formats as
            // "1.5000000000000000" and ends up as "1.5".
            nf.setMinimumFractionDigits(16);

            if (fieldValue instanceof Double
                || fieldValue instanceof Float)
            {
                double doubleV = ((Number) fieldValue).doubleValue();
                stringValue = nf.format(doubleV);
            }
            else if (fieldValue instanceof Integer
                || fieldValue instanceof Long
                || fieldValue instanceof Short)
            {
                long longV = ((Number) fieldValue).longValue();
                stringValue = nf.format(longV);
            }
        }
        // A Number that is not Double, Float, Integer, Long or Short, such as a BigDecimal or
        // Byte, leaves stringValue null, and null is returned.
        stringValue = truncateEndingZeros(stringValue);
        return stringValue;
    }

    /**
     * Strips trailing fractional zeros from a formatted number, and drops the decimal point when
     * the fraction is all zeros. For example "2.5000" becomes "2.5" and "3.0000" becomes "3".
     * Null, empty or point-free input is returned unchanged.
     */
    private static String truncateEndingZeros(String orgString)
    {
        if (orgString == null || orgString.length() == 0)
        {
            return orgString;
        }
        String string = null;
        String decimalPoint = new String(".");
        int decimalIndex = orgString.indexOf(decimalPoint);
        if (decimalIndex == -1)
        {
            return orgString;
        }

        boolean isInteger = true;
        int lastNoneZeroIndex = decimalIndex;
        for (int index = decimalIndex + 1; index < orgString.length(); index++)
        {
            if (orgString.charAt(index) != '0')
            {
                isInteger = false;
                lastNoneZeroIndex = index;
            }
        }
        if (isInteger)
        {
            string = orgString.substring(0, decimalIndex);
        }
        else
        {
            string = orgString.substring(0, lastNoneZeroIndex + 1);
        }
        return string;
    }

    /**
     * Converts a particular value of EROM into a value of Prompting from a
     * &lt;ParameterValueType&gt;.
     * 
     * @param valueType
     *            An input valueType of parameterFields
     * @param eromValue
     *            An input value of EROM
     * @return An output value
     */
    static String convertEROMValueToPromptValue(ParameterValueType valueType, Object eromValue)
    {

        if (eromValue == null)
        {
            return null;
        }

        // Number and currency values may also arrive as ready-made strings. Date and time strings
        // pass through only when they start with the matching "Time", "Date" or "DateTime" prefix.
        // A value of any other type throws.
        if (valueType == ParameterValueType.string)
        {
            if (eromValue instanceof String)
            {
                return (String) eromValue;
            }
            else
            {
                return eromValue.toString();
            }
        }
        else if (valueType == ParameterValueType.number
            || valueType == ParameterValueType.currency)
        {
            if (eromValue instanceof Number)
            {
                return convertNumberToString(eromValue);
            }
            else if (eromValue instanceof String)
            {
                return (String) eromValue;
            }
            else
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001557");
            }
        }
        else if (valueType == ParameterValueType.time)
        {
            if (eromValue instanceof Date || eromValue instanceof Calendar)
            {

                Calendar calendar = null;
                if (eromValue instanceof Date)
                {
                    // A Date is read in the default time zone through Calendar.getInstance, while
                    // a Calendar keeps its own zone.
                    calendar = Calendar.getInstance();
                    calendar.setTime((Date) eromValue);
                }
                else
                {
                    calendar = (java.util.Calendar) eromValue;
                }

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);

                return "Time(" + hour + "," + minute + "," + second + ")";

            }
            else if (eromValue instanceof String && ((String) eromValue).startsWith("Time"))
            {
                return (String) eromValue;
            }
            else
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001558");
            }
        }
        else if (valueType == ParameterValueType.date)
        {

            if (eromValue instanceof Date || eromValue instanceof Calendar)
            {

                Calendar calendar = null;
                if (eromValue instanceof Date)
                {
                    calendar = Calendar.getInstance();
                    calendar.setTime((Date) eromValue);
                }
                else
                {
                    calendar = (java.util.Calendar) eromValue;
                }

                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, so one is added. For example, March 5, 2020
                // becomes "Date(2020,3,5)".
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);

                return "Date(" + year + "," + month + "," + day + ")";

            }
            else if (eromValue instanceof String && ((String) eromValue).startsWith("Date"))
            {
                return (String) eromValue;
            }
            else
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001559");
            }
        }
        else if (valueType == ParameterValueType.dateTime)
        {

            if (eromValue instanceof Date || eromValue instanceof Calendar)
            {

                Calendar calendar = null;
                if (eromValue instanceof Date)
                {
                    calendar = Calendar.getInstance();
                    calendar.setTime((Date) eromValue);
                }
                else
                {
                    calendar = (java.util.Calendar) eromValue;
                }

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);

                return "DateTime("
                    + year
                    + ","
                    + month
                    + ","
                    + day
                    + ","
                    + hour
                    + ","
                    + minute
                    + ","
                    + second
                    + ")";

            }
            else if (eromValue instanceof String && ((String) eromValue).startsWith("DateTime"))
            {
                return (String) eromValue;
            }
            else
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001560");
            }
        }
        else if (valueType == ParameterValueType.bool)
        {

            boolean b = false;
            if (eromValue instanceof Boolean)
            {
                b = ((Boolean) eromValue).booleanValue();
            }
            else if (eromValue instanceof String)
            {
                // Strings other than "true", ignoring case, parse as false. A number is true when
                // its int value is nonzero, so 0.5 truncates to 0 and gives false.
                b = Boolean.parseBoolean((String) eromValue);
            }
            else if (eromValue instanceof Number)
            {
                b = (((Number) eromValue).intValue() != 0);
            }
            else
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001561");
            }

            return (b) ? "true" : "false";

        }
        else
        {
            // Any other value type, including null, throws.
            throw new ReportSDKIllegalArgumentException("CRSDK00001562");
        }
    }


    /**
     * Wrap prompting units and parameter pair that correspond to the list of EROM's
     * 
     * @param paramFields
     *            A list of an input parameter fields
     * @param units
     *            An input prompting units
     * @return An array of 2 objects in which first is new prompting units and second is
     *         Mapping of parameter fields and prompting units
     */
    public static Object[] getParameterPromptingUnit(Fields paramFields,
                                                     IPromptingUnits units) throws UtilException
    {

        if (paramFields == null || units == null)
        {
            return null;
        }

        String userData = units.getUserData();
        if (userData == null)
        {
            return null;
        }

        ParameterInstances paramInstances =
            (ParameterInstances) createObject(userData);

        PropertyBag mapBag = new PropertyBag();
        PromptingUnits resUnits = new PromptingUnits();
        ParameterInstances resInstances = new ParameterInstances();

        int c = paramFields.size();
        for (int i = 0; i < c; i++)
        {
            IParameterField pf = (IParameterField) paramFields.get(i);
            if (pf == null)
            {
                continue;
            }

            String pfName = pf.getName();
            String pfOwner = pf.getReportName();

            ParameterInstance paramInstance =
                findParameterInstance(paramInstances, pfName, pfOwner);
            IPromptingUnit unit = findPromptingUnit(units, paramInstance);
            if (paramInstance == null || unit == null)
                continue;

            // The map key is the name followed directly by the report name, with no separator. A
            // null owner gives just the name.
            String pfID = pfName;
            if (pfOwner != null)
                pfID += pfOwner;
            mapBag.put(pfID, unit);

            resInstances.add(paramInstance);

            // Units shared by several fields are added to the result only once, while each field
            // still gets its own entry in the map.
            if (resUnits.find(unit.getName(), unit.getPromptGroupRef()) == null)
            {
                resUnits.add(unit);
            }

            Values eromValues = pf.getCurrentValues();
            if (eromValues == null || eromValues.size() <= 0)
            {
                continue;
            }
            try
            {
                ParameterValueType valueType =
                    paramInstance.getDefinition().getValueType();

                IPromptGroup pg = unit.getPromptGroup();
                if (pg != null)
                {
                    IPrompts prompts = pg.getPrompts();
                    // Values are put on the prompt only when the group holds a single prompt.
                    // Groups with more than one prompt are left unchanged.
                    if (prompts.size() == 1)
                    {
                        IPrompt prompt = prompts.get(0);
                        IValues values =
                            convertEROMParameterValuesToPromptValues(valueType, eromValues);
                        prompt.setValues(values);
                    }
                }
                else
                {
                    IPromptingUnitConstraint unitConstraint = getUnitConstraint(unit);
                    IPromptingUnitPromptConstraints unitPConstraints =
                        unitConstraint.getPromptConstraints();
                    if (unitPConstraints == null)
                    {
                        unitPConstraints = new PromptingUnitPromptConstraints();
                        unitConstraint.setPromptConstraints(unitPConstraints);
                    }

                    IPromptingUnitPromptConstraint unitPConstraint = null;
                    // With no prompt group, the values go into the single prompt constraint, which
                    // is created if absent. Units with more than one constraint are skipped.
                    if (unitPConstraints.size() == 0)
                    {
                        unitPConstraint = new PromptingUnitPromptConstraint();
                        unitPConstraints.add(unitPConstraint);
                    }
                    else if (unitPConstraints.size() == 1)
                    {
                        unitPConstraint = unitPConstraints.get(0);
                    }
                    if (unitPConstraint != null)
                    {
                        IValues values =
                             convertEROMParameterValuesToPromptValues(
                                valueType,
                                eromValues);
                         unitPConstraint.setCurrentValues(values);
                    }
                }
            }
            catch (Exception e)
            {
            }
        }
        // User data is rebuilt from only the matched instances, in field order, so the result can
        // be resolved with resolveParameterPromptingUnits.
        resUnits.setUserData(saveObject(resInstances));
        Object[] res = new Object[2];
        res[0] = resUnits;
        res[1] = mapBag;
        return res;
    }

    /**
     * Finds matching parameter field for prompting unit.
     * 
     * @param promptingUnitName
     *            prompting unit name to match.
     * @param ipFields
     *            fields from which to find match
     * 
     * @return first match or null if none found.
     */
    private static IParameterField findMatchingParameterField(String promptingUnitName, Fields ipFields)
    {
        IParameterField pField;
        String nameToMatch;

        if (promptingUnitName == null || ipFields == null)
        {
            return null;
        }

        int c = ipFields.size();
        for (int i = 0; i < c; i++)
        {
            Object objField = ipFields.get(i);

            if (objField instanceof IParameterField)
            {
                pField = (IParameterField) objField;
                nameToMatch = pField.getName();
                String reportName = pField.getReportName();

                // Prompting Unit Name added report name for format: "name(reportName)"
                if ((reportName != null) && !reportName.equals(""))
                {
                    // This rebuilds the unit name format from getUnitName, "name(reportName)", so
                    // that a field is matched to its unit.
                    nameToMatch = nameToMatch + "(" + reportName + ")";
                }

                if (promptingUnitName.equals(nameToMatch))
                {
                    return pField;
                }
            }
        }

        return null;
    }

    /**
     * Transfer the current values from the EROM to prompting unit's current values
     * 
     * @param promptingInfoBag This is the bag returned from getParameterPromptingUnit
     * 
     * @param ipFields The list of all EROM report fields. The method will search within
     *                 the list of fields for matching field and then apply field values
     *                 to the appropriate prompting unit.
     */
    public static void applyParameterCurrentValuesToPromptingInfo(
        PropertyBag promptingInfoBag,
        Fields ipFields)
    {
        IPromptingUnits units;
        IPromptingUnit unit;
        IParameterField ipField;

        if (promptingInfoBag == null || ipFields == null)
        {
            return;
        }

        // get units from property bag.
        units = (IPromptingUnits) promptingInfoBag.get("Units");
        if (units == null)
        {
            return;
        }

        // loop over all the prompting units and map parameter fields to them
        int c = units.size();
        for (int i = 0; i < c; i++)
        {
            unit = units.get(i);

            if (unit == null)
            {
                continue;
            }

            ipField = findMatchingParameterField(unit.getName(), ipFields);
            if (ipField != null)
            {
                applyParameterCurrentValuesToPromptingUnit(unit, ipField);
            }
        }
    }

    /**
     * Transfer the current values from the IParameterFIeld to prompting unit's current
     * values
     * 
     * @param unit The prompting unit.
     * 
     * @param ipField The parameter field.
     * 
     */
    private static void applyParameterCurrentValuesToPromptingUnit(IPromptingUnit unit,
        IParameterField ipField)
    {
        if (unit == null || ipField == null)
        {
            return;
        }

        IPromptingUnitConstraint unitConstraint = unit.getConstraint();
        if (unitConstraint == null)
        {
            unitConstraint = new PromptingUnitConstraint();
            unit.setConstraint(unitConstraint);
        }
        IPromptingUnitPromptConstraints constraints = unitConstraint.getPromptConstraints();
        if (constraints == null)
        {
            constraints = new PromptingUnitPromptConstraints();
            unitConstraint.setPromptConstraints(constraints);
        }

        IPromptingUnitPromptConstraint constraint = null;
        if (constraints.size() == 0)
        {
            constraint = new PromptingUnitPromptConstraint();
            constraints.add(constraint);
        }
        else if (constraints.size() == 1)
        {
            constraint = constraints.get(0);
        }
        else
        {
            return;
        }

        ParameterValueType valueType = convertToParameterValueType(ipField.getType());
        IValues values =
            convertEROMParameterValuesToPromptValues(valueType, ipField.getCurrentValues());
        // Null current values leave the existing constraint values in place.
        if (values != null)
        {
            constraint.setCurrentValues(values);
        }

    }

    /**
     * Utility method for converting from
     * {@link com.dranetor.sdk.occa.report.data.FieldValueType} to a
     * {@link ParameterValueType}.
     * 
     * @param fieldValueType
     *            Type of field
     * @return equivalent <ParameterValueType>.
     */
    private static ParameterValueType convertToParameterValueType(FieldValueType fieldValueType)
    {

        if (fieldValueType == null)
        {
            return null;
        }

        // Raw FieldValueType values: number, currency, boolean, date, time, string, dateTime.
        switch (fieldValueType.value())
        {
            case 6 :
            {
                return ParameterValueType.number;
            }
            case 7 :
            {
                return ParameterValueType.currency;
            }
            case 8 :
            {
                return ParameterValueType.bool;
            }
            case 9 :
            {
                return ParameterValueType.date;
            }
            case 10 :
            {
                return ParameterValueType.time;
            }
            case 11 :
            {
                return ParameterValueType.string;
            }
            case 15 :
            {
                return ParameterValueType.dateTime;
            }
            // Any other raw type value maps to null.
            default :
            {
                return null;
            }
        }
    }

}
