package com.dranetor.reports.dataengine;

import com.torvevia.lov.ILOVDataSource;
import com.torvevia.prompting.exceptions.PromptingException;
import com.torvevia.prompting.objectmodel.common.DiscreteValue;
import com.torvevia.prompting.objectmodel.common.IDiscreteValue;
import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.torvevia.prompting.objectmodel.common.IPrompt;
import com.torvevia.prompting.objectmodel.common.IPromptPickList;
import com.torvevia.prompting.objectmodel.common.IRangeValue;
import com.torvevia.prompting.objectmodel.common.IValue;
import com.torvevia.prompting.objectmodel.common.IValues;
import com.torvevia.prompting.objectmodel.common.LOVNetwork;
import com.torvevia.prompting.objectmodel.common.Prompt;
import com.torvevia.prompting.objectmodel.common.PromptPickList;
import com.torvevia.prompting.objectmodel.common.PromptPickListColumn;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.torvevia.prompting.objectmodel.common.RangeValueBoundType;
import com.torvevia.prompting.objectmodel.common.Values;
import com.torvevia.prompting.objectmodel.runtime.IPromptingInfoProvider;
import com.torvevia.prompting.objectmodel.runtime.IPromptingResolveUnit;
import com.torvevia.prompting.objectmodel.runtime.IPromptingResolveUnits;
import com.torvevia.prompting.objectmodel.runtime.IPromptingUnit;
import com.torvevia.prompting.objectmodel.runtime.IPromptingUnitPromptConstraint;
import com.torvevia.prompting.objectmodel.runtime.IPromptingUnitPromptConstraints;
import com.torvevia.prompting.objectmodel.runtime.IPromptingUnits;
import com.torvevia.prompting.objectmodel.runtime.PromptingUnit;
import com.torvevia.prompting.objectmodel.runtime.PromptingUnitPromptConstraint;
import com.torvevia.prompting.objectmodel.runtime.PromptingUnitPromptConstraints;
import com.torvevia.prompting.objectmodel.runtime.PromptingUnits;
import com.torvevia.reports.crprompting.CRPromptingException;
import com.torvevia.reports.crprompting.CRPromptingInfoProvider;
import com.torvevia.reports.crprompting.IPromptMetaObjects;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IPromptClient;
import com.dranetor.reports.reportdefinition.IPromptManager;
import com.dranetor.reports.reportdefinition.IPromptResolveFeedback;
import com.dranetor.reports.reportdefinition.ParameterException;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterLinkObject;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.PromptingObjects;
import com.dranetor.reports.reportdefinition.PromptingUtils;
import com.dranetor.reports.reportdefinition.ReportDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PromptClient implements IPromptClient
{
	// Separators used in unit name
	final String openParen = "(";
	final String closeParen = ")";
	final String separator = "/";
	
	
	final String groupNumberKey = "GroupNumber";

	// Value store containing current prompt values
	private ReportPromptSource valueStore;
	
	// Value store containing default prompt values, may be null
	private ReportPromptSource defaultValueStore;
	
	// list of parameter values
	private List<ParameterValues> parameterValuesList;
	
	private Locale locale;
	
	// Generated LOV Network objects
	private List<ILOVNetwork> networks;


	public PromptClient(ReportPromptSource valueStore, ReportPromptSource defaultValueStore, List parameterValuesList)
	{
		this.valueStore = valueStore;
		this.defaultValueStore = defaultValueStore;
		this.parameterValuesList = parameterValuesList;
		this.locale = Locale.getDefault();
		networks = new ArrayList<ILOVNetwork>();
	}

	/**
	 * Builds a PromptingObjects for the parameter definitions given in the parameter values list
	 * 
	 * @return this PromptingObject holds the units; its info provider is null
	 * @throws CRPromptingException when a unit cannot be created
	 */
	public PromptingObjects getCurrentPromptingObjects() throws CRPromptingException
	{
		// Callers must supply a non-empty parameter values list. Each entry produces or extends a
		// unit.
		CrystalAssert.ASSERT(parameterValuesList.size() > 0);

		PromptingUnits units = new PromptingUnits();

		// Generate a unit for every parameter definitions
		for (int i = 0; i < parameterValuesList.size(); i++)
		{
			ParameterFieldDefinition paramDef = ((ParameterValues)parameterValuesList.get(i)).getDefinition();
			
			if (paramDef.isInBooleanGroup() == true)
			{
				// Unit for boolean group
				addDefinitionUnit(paramDef, units);
			}
			else
			{
				addUnit(null, paramDef, units);
			}
		}

		CRPromptingInfoProvider infoProvider = createInfoProvider(units);
		return new PromptingObjects(units, infoProvider);
	}

	/**
	 * Generates LOV networks and prompting units from parameter definitions
	 * 
	 * @param applyPromptings if true, the sub reports are processed too
	 * @return PromptingObjects container object made of a units list and an info provider
	 * @throws CRPromptingException
	 */
	public PromptingObjects getPromptingObjects(boolean applyPromptings) throws CRPromptingException
	{
		// Process the main report document
		ReportDocument document = getReportDocument();
		
		IPromptingUnits units = new PromptingUnits();
		CRPromptingInfoProvider infoProvider = new CRPromptingInfoProvider(null);

		addUnits(document, units);
		addPromptingObjects(document, infoProvider, units);

		// Subreport units are gathered in a separate list and appended after the subreport's
		// prompting objects are added. This keeps each document's fill step scoped to its own
		// units.
		if (applyPromptings == true)
		{
			IPromptingUnits tempUnits = new PromptingUnits();

			// Process the sub reports
			int num = document.getSubreportCount();
			for (int i = 0; i < num; i++)
			{
				ReportDocument subReport = document.getSubreport(i);

				addUnits(subReport, tempUnits);
				addPromptingObjects(subReport, infoProvider, tempUnits);

				// Subreport units are appended even when their network id matches a main-report
				// unit. Merging by network only happens within one document.
				units.addAll(tempUnits);
				tempUnits.clear();
			}
		}
		
		return new PromptingObjects(units, infoProvider);
	}

	/**
	 * The IPromptingResolveUnits object contains prompt units name, LOV network and prompt UUID and user value for the
	 * unit. In general one unit maps to one prompt. The goal of the method is to set the parameter values from this
	 * list.
	 * 
	 * @param units collection of IPromptingResolveUnit objects.
	 * @return List of Prompting Resolve Feedback for updating the parameter fields values
	 * @throws CRPromptingException
	 */
	public List<IPromptResolveFeedback> resolveUnits(IPromptingResolveUnits units) throws CRPromptingException
	{
		ArrayList<IPromptResolveFeedback> list = new ArrayList<IPromptResolveFeedback>();

		// used with document level parameters
		ReportDocument topDocument = getReportDocument();
		// A missing main document means neither a value store nor any parameter values are
		// available.
		if (topDocument == null)
		{
			throw new CRPromptingException(
					"JRC00000236", "", DataEngineResources.getFactory(), //$NON-NLS-1$ //$NON-NLS-2$
					"ErrorWritingParameterValues");
		}
		
		// used with report level parameters that are specifed using the parameterValuesList
		boolean isReportParam = parameterValuesList != null;

		for (Iterator it=units.iterator(); it.hasNext();)
		{
			IPromptingResolveUnit unitObj = (IPromptingResolveUnit)it.next();

			String name = unitObj.getName();
			int pos = name.indexOf(separator);
			String unitName = (name);
			String parameterList = null;

			// The test is pos > 0, so a leading "/" does not split the name.
			if (pos > 0)
			{
				unitName = name.substring(0, pos);
				parameterList = name.substring(pos + 1);
			}

			// A unit name is a "/"-separated list of parameter names, each optionally suffixed
			// "(subreport)". Example: "A/B(Sub1)" resolves A in the main report, then B in
			// subreport Sub1.
			while (unitName.length() > 0)
			{
				pos = unitName.indexOf(openParen);
				String finalName = unitName;
				ReportDocument targetDoc = topDocument;

				// The test is pos > 0, so a name that starts with "(" is treated as a plain
				// parameter name.
				if (pos > 0)
				{
					// Takes the text between the first "(" and the last character, which is
					// assumed to be ")". For "B(Sub1)" this gives "Sub1".
					String docName = unitName.substring(pos + 1, unitName.length() - 1);
					ReportDocument subDoc = topDocument.getSubreportByName(docName);
					
					if (subDoc == null)
					{
						throw new CRPromptingException(
								"JRC00000237", "", DataEngineResources.getFactory(), //$NON-NLS-1$ //$NON-NLS-2$
								"ErrorWritingParameterValues");
					}
					finalName = unitName.substring(0, pos);
					targetDoc = subDoc;
				}

				// When a parameter values list was supplied, the document is passed as null.
				// resolveUnit then finds the owning document from each matching definition
				// instead.
				if (isReportParam)
				{
					// find the ParameterValues with the matching name
					resolveUnit(finalName, unitObj, null, list);
				}
				else
				{
					resolveUnit(finalName, unitObj, targetDoc, list);
				}

				if (parameterList != null && parameterList.length() > 0)
				{
					unitName = parameterList;
				}
				else
				{
					break;
				}
				
				pos = unitName.indexOf(separator);
				if (pos > 0)
				{
					parameterList = unitName.substring(pos + 1); 
					unitName = unitName.substring(0, pos); 
				}
				else
				{
					parameterList = null; 
				}			
				
			} // end while
		} // end for

		return list;
	}

	/**
	 * Tests a parameter field to see if it is prompted
	 * @param field Parameter field
	 * @return true if field is prompted
	 */
	public boolean isPromptable(ParameterFieldDefinition field)
	{
		if (parameterValuesList != null)
		{
			Iterator it = parameterValuesList.iterator();
			while (it.hasNext())
			{
				if (field == ((ParameterValues)it.next()).getDefinition())
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the prompt constraints containing the value that are chosen during last prompt. this is used to give user
	 * information on the prompted value.
	 * 
	 * @return the IPromptingUnitPromptConstraints to give user information on previously chosen values
	 */
	public IPromptingUnitPromptConstraints getPromptConstraints()
	{
		// Without a value store there are no previously chosen values to report.
		if (valueStore == null)
		{
			return null;
		}
		ReportDocument document = getReportDocument();
		PromptingUnitPromptConstraints constraints = new PromptingUnitPromptConstraints();

		addReadOnlyConstraints(document, constraints);

		// Add sub report read only constraints
		int num = document.getSubreportCount();
		for (int i = 0; i < num; i ++)
		{
			ReportDocument subReport = document.getSubreport(i);
			addReadOnlyConstraints(subReport, constraints);
		}
		return constraints;
	}

	/**
	 * Returns whether there is any prompt required by the current prompt parameters state.
	 * 
	 * @param applyPromptings if true, the sub reports are checked too
	 * @return true if there is any required prompt
	 */
	public boolean updatePromptState(boolean applyPromptings)
	{
		ReportDocument document = getReportDocument();

		if (hasRequiredPrompts(document))
		{
			return true;
		}

		// Main report prompts are checked first. Subreports are checked only when applyPromptings
		// is true.
		if (applyPromptings == true)
		{
			// Processes the sub reports
			int num = document.getSubreportCount();
			for (int i = 0; i < num; i++)
			{
				ReportDocument subReport = document.getSubreport(i);
				
				if (hasRequiredPrompts(subReport))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Generates LOV networks and prompting units from the parameter definitions
	 * 
	 * @param document Main or sub report document
	 * @param units List for storing prompting units.
	 */
	private void addUnits(ReportDocument document, IPromptingUnits units) throws CRPromptingException
	{
		IFieldManager parameterFields = document.getReportDefinition().getFieldManager();
		int count = parameterFields.getParameterFieldCount();
		// The generated networks are reset for each document, so boolean group units only find
		// networks built for the current document.
		networks.clear();

		List<Integer> groupList = new ArrayList<Integer>();
		collectRequiredGroups(document, groupList);

		for (int i = 0; i < count; i++)
		{
			ParameterFieldDefinition paramDef = parameterFields.getParameterField(i);

			if (needsPrompt(document, paramDef, groupList) == true)
			{
				if (paramDef.isInBooleanGroup() == true)
				{
					// Unit for boolean group
					addDefinitionUnit(paramDef, units);
				}
				else
				{
					addUnit(document, paramDef, units);
				}
			}
		}
	}

	/**
	 * Generates an LOV network and prompting unit from a parameter definition
	 * 
	 * @param document Main or sub report document
	 * @param paramDef Parameter definition
	 * @param units List for storing prompting units.
	 */
	private void addUnit(ReportDocument document, ParameterFieldDefinition paramDef, IPromptingUnits units)
			throws CRPromptingException
	{
		ReportDocument doc = document;
		// A null document means the definition came from the parameter values list, so its owning
		// document is looked up instead.
		if (doc == null)
		{
			doc = getDocument(paramDef);
		}
		// Finds a unit containing the network with the same id
		UUID uuid = paramDef.getLOVNetwork().getID();
		IPromptingUnit unit = findUnit(uuid, units);
		if (unit == null)
		{
			String path = "";
			if (doc.isMainReport() == false)
			{
				path = doc.getDocumentName();
			}

			// Use the parameter name argument for initial prompt
			String unitName = withDocumentSuffix(path, paramDef.getName());

			unit = new PromptingUnit();
			unit.setName(unitName);
			unit.setDescription(unitName);
			unit.setLOVNetworkUUID(uuid);
			unit.addRequiredPromptID(paramDef.getPromptID());
			unit.setConstraints(buildConstraints(doc, paramDef, null));

			units.add(unit);
		}
		else
		{
			// Adds prompt
			mergeIntoUnit(unit, paramDef, doc);
		}
	}

	/**
	 * Finds the prompt unit containing given the network id
	 * 
	 * @param uuid The network id
	 * @param units Prompting unit list
	 * @return PromptingUnit
	 */
	private IPromptingUnit findUnit(UUID uuid, IPromptingUnits units)
	{
		if (units != null && units.size() != 0)
		{
			for (Iterator it=units.iterator(); it.hasNext();)
			{
				IPromptingUnit unit = (IPromptingUnit)it.next();
				if (uuid.equals(unit.getLOVNetworkUUID()))
				{
					return unit;
				}
			}
		}
		return null;
	}

	/**
	 * Generates prompting unit constraints that include the current values for the prompts of a parameter
	 * 
	 * @param document Report or sub report document
	 * @param paramDef Parameter field definition
	 * @param constraints List to contain previously created promptunit constraints
	 * @return promptingunit_constraints
	 */
	private IPromptingUnitPromptConstraints buildConstraints(ReportDocument document, ParameterFieldDefinition paramDef, IPromptingUnitPromptConstraints constraints) throws CRPromptingException
	{
		if (constraints == null)
		{
			constraints = new PromptingUnitPromptConstraints();
		}

		ILOVNetwork network = paramDef.getLOVNetwork();
		int numPrompt = network.getNumPrompts();
		if (numPrompt == 1 && false)
		{
			// Never runs: the condition is always false
			IPrompt prompt = (IPrompt)network.getAllPrompts().iterator().next();
			String promptName = prompt.getName();

			IPromptingUnitPromptConstraint constraint = new PromptingUnitPromptConstraint();
			constraint.setPromptName(promptName);

			ParameterValues paramValues = new ParameterValues(paramDef);
			paramValues.loadDefaultValues();
			constraint.setCurrentValues(toValues(paramValues));
			constraints.add(constraint);
		}

		ParameterValues defaultValues = null;
		if(defaultValueStore != null)
		{
			defaultValues = defaultValueStore.getValueMap(document).getValues(paramDef);
		}
		IPromptMetaObjects promptMetaObject = null;
		ParameterValues currentValues = valueStore.getValueMap(document).getValues(paramDef);
		if (currentValues != null && currentValues.hasValues())
		{
			promptMetaObject = currentValues.getPromptMetaObjects();
		}
		Object[] prompts = network.getAllPrompts().toArray();
		// Constraints are written only when there are default values or stored prompt meta
		// objects. Otherwise the passed-in constraints are returned unchanged.
		if (defaultValues != null && defaultValues.hasValues() || promptMetaObject != null && promptMetaObject.size() > 0)
		{
			boolean bMultiple = false;
			int size = 0;
			if (promptMetaObject != null)
			{
				size = promptMetaObject.size();
				// Row length mismatch, value from local parameter value will be used
				if (numPrompt < size)
				{
					size = 0;
				}
			}
			// bMultiple means "no usable meta objects". In that case exactly one constraint is
			// filled, on the first prompt.
			bMultiple = size == 0;
			if (bMultiple)
			{
				size = 1;
			}
			for (int i = 0; i < size; i++)
			{
				IValues values = null;
				// Boolean group members and the fallback case use the default values. Otherwise
				// meta object i supplies the values for prompt i.
				if(bMultiple == true || paramDef.isInBooleanGroup() == true)
				{
					values = toValues(defaultValues);
				}
				else
				{
					values = (IValues)promptMetaObject.get(i).getObject();
				}
				String promptName = ((IPrompt)prompts[i]).getName();
				// An existing constraint with the same prompt name is reused, so merged parameters
				// overwrite rather than duplicate it.
				IPromptingUnitPromptConstraint constraint = constraints.find(promptName);
				if (constraint == null)
				{
					constraint = new PromptingUnitPromptConstraint();
					constraint.setPromptName(promptName);
					
					constraints.add(constraint);
				}
				constraint.setCurrentValues(values);
			}
		}

		return constraints;
	}

	/**
	 * Appends previously created prompting unit with the new prompt unit constraints
	 * 
	 * @param unit Prompting unit
	 * @param paramDef Parameter definition
	 * @param document Report or sub report document
	 */
	private void mergeIntoUnit(IPromptingUnit unit, ParameterFieldDefinition paramDef, ReportDocument document) throws CRPromptingException
	{
		String unitName = unit.getName();

		String path = "";
		if (document.isMainReport() == false)
		{
			path = document.getDocumentName();
		}

		String parameterName = withDocumentSuffix(path, paramDef.getName());
		
		// Merging appends "/name" to the unit name. This produces the format that resolveUnits
		// later splits on "/".
		unitName = unitName + separator + parameterName;

		// Adds prompt
		unit.setName(unitName);
		unit.setDescription(unitName);

		UUID uuid = paramDef.getPromptID();
		// A prompt id already in the unit is not added again, and its constraints are not rebuilt.
		if (unit.getRequiredPromptIDs().contains(uuid) == false)
		{
			unit.addRequiredPromptID(uuid);
			unit.setConstraints(buildConstraints(document, paramDef, unit.getConstraints()));
		}
	}

	/**
	 * Appends sub report name to the unit name
	 * @param path sub report name
	 * @param parameterName Unit name
	 * @return Unit name for display purpose ex. parameterName(path)
	 */
	private String withDocumentSuffix(String path, String parameterName)
	{
		// Use the parameter name argument for initial prompt
		String unitName = (parameterName);

		if (path != null && path.length() > 0)
		{
			// append the sub report name
			unitName = unitName + openParen + path + closeParen;
		}
		return unitName;
	}

	/**
	 * Generate or extend a boolean group unit from the parameter definition
	 * @param paramDef Parameter definition
	 * @param units Prompting unit list
	 * @throws CRPromptingException 
	 */
	private void addDefinitionUnit(ParameterFieldDefinition paramDef, IPromptingUnits units) throws CRPromptingException
	{
		String unitName = getGroupName(paramDef);
		// Boolean group units are keyed by their localized group name, so every member of a group
		// extends the same unit.
		IPromptingUnit unit = units.find(unitName, null);
		if (unit == null)
		{
			unit = createBooleanGroupUnit(paramDef, unitName);
			units.add(unit);
		}
		else
		{
			updateBooleanGroupUnit(paramDef, unit);
		}
	}

	/**
	 * Builds a group name from boolean group parameter definition
	 * @param paramDef Parameter definition
	 * @return GroupName
	 */
	private String getGroupName(ParameterFieldDefinition paramDef)
	{
		ReportDocument document = getDocument(paramDef);
		assert(document != null);
		String path = document.getDocumentName();

		String groupName = (DataEngineResources.getInstance(this.locale)).loadMessage(
					groupNumberKey, paramDef.getBooleanGroupNumber());

		// The document name is appended whenever it is non-empty. This holds even for the main
		// report, whose name addUnit leaves out.
		if (path != null && path.length() > 0)
		{
			// append the sub report name
			groupName += openParen + path + closeParen;
		}
		return groupName;
	}

	/**
	 * Create a boolean group unit from the parameter definition
	 * @param paramDef Parameter definition
	 * @param unitName Unit name
	 * @return boolean group unit
	 * @throws CRPromptingException
	 */
	private IPromptingUnit createBooleanGroupUnit(ParameterFieldDefinition paramDef, String unitName) throws CRPromptingException
	{
		if (unitName == null || unitName.length() == 0)
		{
			throw new CRPromptingException("JRC00000238", "", DataEngineResources.getFactory(), //$NON-NLS-1$ //$NON-NLS-2$
					"ErrorCreatingBooleanGroupUnit");
		}
		
		boolean bExclusive = paramDef.isExclusiveGroup();
		String promptDesc = null;
		if (bExclusive == true)
		{
			promptDesc = DataEngineResources.loadString(this.locale, "ExclusiveBooleanGroup");
		}
		else
		{
			promptDesc = DataEngineResources.loadString(this.locale, "NonExclusiveBooleanGroup");
		}

		IPromptingUnit unit = new PromptingUnit();
		unit.setName(unitName);
		unit.setDescription(promptDesc);
		
		// Creates empty LOV network and adds it
		ILOVNetwork network = createNetwork(unitName, promptDesc, null, PromptValueType.string);
		IPrompt prompt = (IPrompt)network.getAllPrompts().iterator().next();
		// Exclusive groups need exactly one chosen switch. Non-exclusive groups allow any number
		// of switches, including none.
		if (bExclusive == true)
		{
			prompt.setAllowMultipleValues(false);
			prompt.setValueRequired(true);
		}
		else
		{
			prompt.setAllowMultipleValues(true);
			prompt.setValueRequired(false);
		}
		prompt.setAllowCustomValue(false);
		prompt.setAllowRangeValue(false);

		// The network is kept in the networks list so that updateBooleanGroupUnit can find it
		// again by id.
		networks.add(network);
		unit.setLOVNetworkUUID(network.getID());

		// boolean group on/off switch
		String switchName = paramDef.getName();
		setBooleanGroupConstraint(unit, paramDef, switchName);

		// Adds permissible value
		IPromptPickList pickList = prompt.getPickList();
		addPickListValue(pickList, switchName);

		// Adds the prompt
		unit.addRequiredPromptID(prompt.getUUID());

		return unit;
	}

	/**
	 * Add permissible value to the prompt pick list
	 * @param pickList Prompt pick list
	 * @param value Value used for prompting value
	 */
	private void addPickListValue(IPromptPickList pickList, String value)
	{
		IValues lovValues = new Values();
		IDiscreteValue discreteValue = new DiscreteValue(value);
		lovValues.add(discreteValue);

		pickList.addRow(lovValues);
	}

	/**
	 * Searches and sets boolean group unit constraints
	 * @param unit prompt unit
	 * @param paramDef  parameter definition
	 * @param switchName switch name
	 */
	private void setBooleanGroupConstraint(IPromptingUnit unit, ParameterFieldDefinition paramDef, String switchName)
	{
		IPromptingUnitPromptConstraints constraints = unit.getConstraints();
		if (constraints == null)
		{
			constraints = new PromptingUnitPromptConstraints();
			constraints.add(new PromptingUnitPromptConstraint());
			unit.setConstraints(constraints);
		}
		// A boolean group unit carries a single constraint shared by all of its switches.
		CrystalAssert.ASSERT(constraints.size() == 1);
		IPromptingUnitPromptConstraint constraint = (IPromptingUnitPromptConstraint)constraints.get(0);
		// Sets the prompt value, only switch on value is persisted.
		if (defaultValueStore != null)
		{
			IValues values = constraint.getCurrentValues();
			if (values == null)
			{
				values = new Values();
			}
			// note: the param user value get from the default value store, the actual values get from parameter values
			ReportDocument document = getDocument(paramDef);
			ParameterValueMap defaultValueMap = defaultValueStore.getValueMap(document);
			ParameterValues paramValues = defaultValueMap.getValues(paramDef);
			if (paramValues != null)
			{
				// A boolean group member is expected to hold exactly one BooleanValue.
				CrystalAssert.ASSERT(paramValues.getValueCount() == 1);
				CrystalValue value = paramValues.getValue(0);
				CrystalAssert.ASSERT(value instanceof BooleanValue);
				// The comparison is by reference against the shared TRUE instance.
				if ((BooleanValue)value == BooleanValue.TRUE)
				{
					IDiscreteValue discreteValue = new DiscreteValue();
					discreteValue.setValue(switchName);
					values.add(discreteValue);
					constraint.setCurrentValues(values);
				}
			}
		}
	}

	/**
	 * Only allows updating of the boolean group when new parameters with the same name originate from the same group
	 * @param paramDef parameter definition
	 * @param unit prompt unit
	 * @throws CRPromptingException
	 */
	private void updateBooleanGroupUnit(ParameterFieldDefinition paramDef, IPromptingUnit unit) throws CRPromptingException
	{
		// Recovers the network
		ILOVNetwork network = findNetwork(unit.getLOVNetworkUUID());
		// There must be only one prompt
		if (network.getNumPrompts() != 1)
		{
			// Invalid boolean group
			throw new CRPromptingException("JRC00000239", "", DataEngineResources.getFactory(), //$NON-NLS-1$ //$NON-NLS-2$
					"InvalidBooleanGroupUnit");
		}

		IPrompt prompt = (IPrompt)network.getAllPrompts().iterator().next();
		boolean bMultiple = prompt.getAllowMultipleValues();

		// Every member must agree with the group's exclusivity. An exclusive member found in a
		// group created as multi-value, or the reverse, is rejected.
		if (paramDef.isExclusiveGroup() == bMultiple)
		{
			// Invalid boolean group
			throw new CRPromptingException("JRC00000240", "", DataEngineResources.getFactory(), //$NON-NLS-1$ //$NON-NLS-2$
					"InvalidBooleanGroupUnit");
		}

		// boolean group on/off switch
		String switchName = paramDef.getName();
		setBooleanGroupConstraint(unit, paramDef, switchName);

		IPromptPickList pickList = prompt.getPickList();
		if (pickList.getColumnCount() != 1)
		{
			CrystalAssert.ASSERT(false);
		}
		// Adds permissible value
		addPickListValue(pickList, switchName);
	}

	/**
	 * Fills a prompting unit with values provided by the user. If the unit corresponds to a boolean group, each value 
	 * is mapped to a single parameter definition. Otherwise each value is mapped to every network prompt. Note if the 
	 * parameter definition is specified using parameterValues, then the unit corresponds to the report paramters, the 
	 * document is ignored and the value is mapped to the corresponding report parameter
	 * 
	 * @param unitName prompting unit name
	 * @param unitObj Prompting unit resolver
	 * @param document Main or sub report document
	 * @param feedback Containes prompting unit values returned by user after prompting
	 */
	private void resolveUnit(String unitName, IPromptingResolveUnit unitObj, ReportDocument document, List<IPromptResolveFeedback> feedback)
			throws CRPromptingException
	{
		ParameterFieldDefinition paramDef = null;
		List parameterDefinitions = new ArrayList();
		boolean isBooleanGroup = false;
		String groupNum = null;

		String groupName = (DataEngineResources.getInstance(this.locale)).loadString(groupNumberKey);
		int index = groupName.indexOf("#");
		// A boolean group unit is recognised by the localized group-name prefix up to "#". The
		// prefix is the text that the group number replaces.
		if (unitName.startsWith(groupName.substring(0, index)))
		{
			isBooleanGroup = true;
			// The digits that end the unit name are taken as the group number. They are
			// compared with String.valueOf of each definition's group number.
			int start = unitName.length();
			while (start > index && Character.isDigit(unitName.charAt(start - 1)))
			{
				start--;
			}
			groupNum = unitName.substring(start);
		}

		if (document != null)
		{
			if (valueStore == null)
			{
				throw new CRPromptingException(
						"JRC00000241", "", DataEngineResources.getFactory(), //$NON-NLS-1$ //$NON-NLS-2$
						"ErrorWritingParameterValues");
			}

			IFieldManager parameterFields = document.getReportDefinition().getFieldManager();
			int count = parameterFields.getParameterFieldCount();

			for (int i = 0; i < count; i++)
			{
				ParameterFieldDefinition temp = parameterFields.getParameterField(i);

				if (isBooleanGroup == true)
				{
					if (String.valueOf(temp.getBooleanGroupNumber()).equals(groupNum))
					{
						parameterDefinitions.add(temp);
					}
				}
				else if (temp.getName().equals(unitName) == true)
				{
					paramDef = temp;
					break;
				}
			}
		}
		else // report parameter
		{
			// find the parameter definition with the unit name
			for (int i = 0; i < parameterValuesList.size(); i++)
			{
				ParameterFieldDefinition pfd = ((ParameterValues)parameterValuesList.get(i)).getDefinition();
				ReportDocument pfdDocument = getDocument(pfd);

				if (isBooleanGroup == true)
				{
					if (String.valueOf(pfd.getBooleanGroupNumber()).equals(groupNum))
					{
						parameterDefinitions.add(pfd);
						document = pfdDocument;
					}
				}
				else if (pfd.getName().equals(unitName) == true)
				{
					paramDef = pfd;
					document = pfdDocument;
					break;
				}
			}
		}

		if (paramDef == null && parameterDefinitions.size() == 0)
		{
			throw new CRPromptingException(
					"JRC00000242", "", DataEngineResources.getFactory(), //$NON-NLS-1$ //$NON-NLS-2$
					"ErrorWritingParameterValues");
		}

		// The value map comes from valueStore when there is one; otherwise values are taken from
		// the parameter values list. On the report-parameter path, document is whichever owning
		// document matched last.
		ParameterValueMap paramValueMap = valueStore != null ? valueStore.getValueMap(document) : null;
		Map map = unitObj.getPromptsValues();
		IValues values = null;

		if (isBooleanGroup == true)
		{
			// Boolean group prompting value
			CrystalAssert.ASSERT(map.size() == 1);
			// A boolean group unit has exactly one prompt, so its only map entry holds the names
			// of the switches that are on.
			IValues unitValues = (IValues)(map.values().toArray()[0]);
			Iterator iter = parameterDefinitions.iterator();
			while (iter.hasNext())
			{
				paramDef = (ParameterFieldDefinition)iter.next();
				String name = paramDef.getName();

				ParameterValues paramValues = lookupValues(paramValueMap, paramDef);
				paramValues.clearValues();
				boolean bMatchFound = false;
				Iterator valueIter = unitValues.iterator();
				while (valueIter.hasNext())
				{
					IDiscreteValue disValue = (IDiscreteValue)valueIter.next();
					// Each member parameter gets TRUE if its name is among the chosen values and
					// FALSE otherwise. Old values are cleared first, so each member holds one value.
					if (disValue.getValue().equals(name))
					{
						paramValues.addValue(BooleanValue.TRUE);
						bMatchFound = true;
						break;
					}
				}
				if (bMatchFound == false)
				{
					paramValues.addValue(BooleanValue.FALSE);
				}
				List crValueList = new ArrayList();
				int num = paramValues.getValueCount();
				for (int i = 0; i < num; i++)
				{
					crValueList.add(paramValues.getValue(i));
				}

				feedback.add(new PromptResolveFeedback(paramDef, crValueList));
			}
		}
		else
		{
			assert paramDef != null;
			// Regular prompting value
			values = (IValues)map.get(paramDef.getPromptID());

			ParameterValues paramValues = lookupValues(paramValueMap, paramDef);

			// writeValues replaces the parameter's values only after validation succeeds. If
			// validation throws, the old values are kept.
			writeValues(values, paramValues);
			
			// Updates the network prompt values.
			paramValues.getDefinition().getLOVNetwork().getPrompt(paramValues.getDefinition().getPromptID()).setValues(values);

			// A PromptingException from setPromptValues is discarded. The parameter values written
			// above are kept.
			try
			{
				paramValues.setPromptValues(values);
			}
			catch (PromptingException pe)
			{
				
			}
			
			List l = new ArrayList();
			int count = paramValues.getValueCount();
			for (int i = 0; i < count; i++)
			{
				l.add(paramValues.getValue(i));
			}

			// Generates pair between paramdef and crvalues
			feedback.add(new PromptResolveFeedback(paramDef, l));	
		}
	}

	/**
	 * Applies the entries of the prompting values to the given ParameterValues
	 * @param values prompting values
	 * @param values2 parameter values to replace
	 * @throws CRPromptingException
	 */
	private void writeValues(IValues values, ParameterValues values2) throws CRPromptingException
	{
		ParameterFieldDefinition paramDef = values2.getDefinition();

		List l = new ArrayList();
		ValueType valType = paramDef.getValueType();

		int count = values.size();
		for (int i = 0; i < count; i++)
		{
			IValue value = values.get(i);
			if (value.getIsNull() == true)
			{
				// A null prompt value is kept as a null entry, so the list keeps one element per
				// input value.
				l.add(null);
			}
			else if (value instanceof IDiscreteValue)
			{
				IDiscreteValue disValue = (IDiscreteValue)value;
				l.add(PromptingUtils.discreteToValue(disValue, valType));
			}
			else if (value instanceof IRangeValue)
			{
				IRangeValue rangeValue = (IRangeValue)value;
				l.add(PromptingUtils.rangeToValue(rangeValue, valType));
			}
		}
		try
		{
			// Validation runs on the whole converted list before any value is added back. A
			// ParameterException is rethrown as a CRPromptingException.
			paramDef.validateValues(l);
		}
		catch (ParameterException pe)
		{
			throw new CRPromptingException("JRC00003163", "", pe);
		}

		// The old values are cleared before adding, so the parameter ends up holding exactly the
		// converted list.
		values2.clearValues();
		count = l.size();
		for (int i = 0; i < count; i++)
		{
			values2.addValue((CrystalValue)l.get(i));
		}
	}

	/**
	 * Finds the values of a parameter in the value map, or in the parameter values list when there is no map
	 * @param map value map, may be null
	 * @param def parameter definition
	 * @return parameter values, or null if not found
	 */
	private ParameterValues lookupValues(ParameterValueMap map, ParameterFieldDefinition def)
	{
		if (map != null)
		{
			return map.getValues(def);
		}
		for (int i = 0; i < parameterValuesList.size(); i++)
		{
			ParameterValues pv = (ParameterValues)parameterValuesList.get(i);
			if (pv.getDefinition() == def)
			{
				return pv;
			}
		}
		return null;
	}

	/**
	 * Generates prompt constraints for all previously prompted parameter
	 * @param doc Report or sub report document
	 * @param proposedUnitPromptConstraints List for containing prompt constraints
	 */
	private void addReadOnlyConstraints(ReportDocument doc, IPromptingUnitPromptConstraints proposedUnitPromptConstraints)
	{
		ParameterValueMap paramValues = valueStore.getValueMap(doc);
		List parameterValues = paramValues.getAllValues();

		Iterator iterator = parameterValues.iterator();
		String docName = doc.getDocumentName();

		while (iterator.hasNext())
		{
			ParameterValues values = (ParameterValues)iterator.next();
			String name = values.getDefinition().getName();
			// Prompt names from subreports get the "(document)" suffix, which matches the naming
			// used for units.
			if (docName.length() > 0)
			{
				// append the sub report name
				name = name + openParen + docName + closeParen;
			}
			IPromptingUnitPromptConstraint constraint = new PromptingUnitPromptConstraint();
			constraint.setPromptName(name);
			constraint.setCurrentValues(toValues(values));
			
			// Sets it to make read only
			constraint.setReadOnly(true);

			proposedUnitPromptConstraints.add(constraint);
		}
	}

	/**
	 * Tests if a report document requires prompting. If this is the case then at least one prompt unit is required to
	 * be generated
	 * @param doc Report or sub report document
	 * @return true if document requires prompting
	 */
	private boolean hasRequiredPrompts(ReportDocument doc)
	{
		IFieldManager parameterFields = doc.getReportDefinition().getFieldManager();
		int count = parameterFields.getPromptingFieldCount();

		List<Integer> groupList = new ArrayList<Integer>();
		collectRequiredGroups(doc, groupList);

		for (int i = 0; i < count; i++)
		{
			ParameterFieldDefinition paramDef = parameterFields.getPromptingField(i);
			if (paramDef.requiresPrompt() == true)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates a network object containing a single prompt
	 * @param name network name
	 * @param desc network description
	 * @param defaultLovDataSource data source of the network, may be null
	 * @param promptValType value type of the prompt
	 * @return ILOVNetwork Network with a single prompt object
	 */
	private ILOVNetwork createNetwork(String name, String desc, ILOVDataSource defaultLovDataSource, PromptValueType promptValType)
	{
		IPrompt prompt = createPrompt(name, desc, promptValType);
		Collection col = new ArrayList();
		col.add(prompt);

		return new LOVNetwork(name, defaultLovDataSource, col, null);
	}

	/**
	 * Creates basic non ranged prompt from prompt name, description and value type
	 * @param name Prompt name
	 * @param desc Prompt description
	 * @param promptValType value type
	 * @return IPrompt
	 */
	private IPrompt createPrompt(String name, String desc, PromptValueType promptValType)
	{
		IPrompt prompt = new Prompt();
		prompt.setName(name);
		prompt.setDefaultPromptText(desc);
		prompt.setValueType(promptValType);

		// Sets an empty single column pick list
		IPromptPickList pickList = new PromptPickList();
		pickList.addColumn(new PromptPickListColumn());
		prompt.setPickList(pickList);

		return prompt;
	}

	/**
	 * Converts parameter values to prompting values
	 * @param values Parameter value
	 * @return Prompting values
	 */
	private IValues toValues(ParameterValues values)
	{
		if (values == null)
		{
			return null;
		}

		IValues results = new Values();

		if (values.getValueCount() == 0)
		{
			IDiscreteValue disValue = new DiscreteValue();
			disValue.setValue(null);
			results.add(disValue);

			return results;
		}

		int count = values.getValueCount();
		for (int i = 0; i < count; i++)
		{
			CrystalValue value = values.getValue(i);
			// Crystal range values map to prompting ranges. A missing end becomes noBound with an
			// empty bound string, and the include flags choose inclusive or exclusive.
			if (value instanceof com.dranetor.reports.common.value.RangeValue)
			{
				// Creates prompting RangeValue from crystal range value
				com.dranetor.reports.common.value.RangeValue rv = (com.dranetor.reports.common.value.RangeValue)value;
				CrystalValue min = rv.getStartValue();
				CrystalValue max = rv.getEndValue();
				RangeValueBoundType minBoundType = RangeValueBoundType.noBound;
				RangeValueBoundType maxBoundType = RangeValueBoundType.noBound;
				if (min != null)
				{
					if (rv.getIncludeStart() == true)
					{
						minBoundType = RangeValueBoundType.inclusive;
					}
					else
					{
						minBoundType = RangeValueBoundType.exclusive;
					}
				}
				if (max != null)
				{
					if (rv.getIncludeEnd() == true)
					{
						maxBoundType = RangeValueBoundType.inclusive;
					}
					else
					{
						maxBoundType = RangeValueBoundType.exclusive;
					}
				}

				IRangeValue promptValue = new com.torvevia.prompting.objectmodel.common.RangeValue();
				promptValue.setLowerBoundType(minBoundType);
				promptValue.setUpperBoundType(maxBoundType);
				String minStr = "";
				String maxStr = "";
				if (min != null)
				{
					minStr = min.toValueString();
				}
				if (max != null)
				{
					maxStr = max.toValueString();
				}
				promptValue.setLowerBound(minStr);
				promptValue.setUpperBound(maxStr);

				results.add(promptValue);
			}
			else
			{
				String valueStr = value.toValueString();
				IDiscreteValue disValue = new DiscreteValue(valueStr);
				results.add(disValue);
			}
		}
		return results;
	}

	/**
	 * Tests to see whether a prompt parameter really requires prompting
	 * @param paramDef Parameter definition
	 * @param document Report or sub report document
	 * @return true if parameter needs prompt
	 */
	private boolean needsPrompt(ReportDocument document, ParameterFieldDefinition paramDef, List<Integer> groupList)
	{
		ParameterValueMap valueMap = valueStore.getValueMap(document);
		ParameterLinkObject linkObj = getReportDocument().getReportDefinition().getParameterLinks(document);

		// A parameter linked from the main report gets its value through the link, so it is never
		// prompted.
		if (linkObj != null && linkObj.findLink(paramDef.getLinkKey()) != null)
		{
			return false;
		}
		ParameterValues values = valueMap.getValues(paramDef);

		IPromptManager promptManager = document.getReportDefinition().getPromptManager();

		// A parameter with no stored values always needs a prompt. A parameter with stored values
		// needs one only if isPromptRequired says so.
		if (values != null && values.hasValues() == true)
		{
			if (isPromptRequired(paramDef, groupList, promptManager) == false)
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Tests to see whether a prompt parameter requires prompting based on group membership
	 * @param paramDef Parameter definition
	 * @param promptManager Report prompt manager
	 * @return Returns true if parameter requires prompting
	 */
	private boolean isPromptRequired(ParameterFieldDefinition paramDef, List<Integer> groupList, IPromptManager promptManager)
	{
		// A boolean group member is re-prompted only when some member of its group still lacks a
		// value, as recorded in groupList.
		if (paramDef.isInBooleanGroup() == true)
		{
			int groupNumber = paramDef.getBooleanGroupNumber();
			for (int i = 0; i < groupList.size(); i++)
			{
				if ((groupList.get(i)).intValue() == groupNumber)
				{
					return true;
				}
			}
			return false;
		}
		return promptManager.needsPrompting(paramDef.getLOVNetwork().getID());
	}

	/**
	 * Used to find out whether a Boolean Group is already prompted. If a boolean group needs prompting then at least 
	 * one of the group members will be missing its value.
	 * @param doc Report or sub report document
	 * @param groupList List for storing boolean groups numbers
	 */
	private void collectRequiredGroups(ReportDocument doc, List<Integer> groupList)
	{
		IFieldManager parameterFields = doc.getReportDefinition().getFieldManager();
		int count = parameterFields.getParameterFieldCount();
		ParameterValueMap valueMap = valueStore.getValueMap(doc);

		for (int i = 0; i < count; i++)
		{
			ParameterFieldDefinition paramDef = parameterFields.getParameterField(i);
			ParameterLinkObject linkObj = getReportDocument().getReportDefinition().getParameterLinks(doc);

			// Linked parameters are skipped, so they never mark their group as needing a prompt.
			if (linkObj == null || linkObj.findLink(paramDef.getLinkKey()) ==  null)
			{
				ParameterValues values = valueMap.getValues(paramDef);
				if ((values == null || values.hasValues() == false) && paramDef.isInBooleanGroup() == true)
				{
					// A group number can be added more than once. Lookups only test whether it is
					// present.
					groupList.add(new Integer(paramDef.getBooleanGroupNumber()));
				}
			}
		}
	}
	
	/**
	 * Retrieves the main report document
	 * @return main report document, or null if there is none
	 */
	private ReportDocument getReportDocument()
	{
		ReportDocument doc = null;
		// With no value store, the main document is taken from the first parameter's owner,
		// climbing to the main report when that owner is a subreport.
		if (valueStore == null && parameterValuesList == null)
		{
			return null;
		}
		if (valueStore != null)
		{
			doc = valueStore.getMainDocument();
		}
		else
		{
			// note: All parameterValues are from the same document. 
			// If this is the subdocument, get the top level document instead.
			if( parameterValuesList.size() == 0 )
				return null;
			else
				doc = ((ParameterValues)parameterValuesList.get(0)).getDefinition().getContainer().getOwner().getDocument();
				
			if (doc.isMainReport() == false)
			{
				doc = doc.getMainReport();
			}
		}
		return doc;
	}

	/**
	 * Retrieves the owner document associated with a parameter definition
	 * @param paramDef Parameter definition
	 * @return owner of paramDef
	 */
	private ReportDocument getDocument(ParameterFieldDefinition paramDef)
	{
		// A null definition gives a null document rather than an exception.
		if (paramDef == null)
		{
			return null;
		}
		return paramDef.getContainer().getOwner().getDocument();
	}

	/**
	 * Adds custom prompts, dependencies and filters from the prompt manager to the prompting units
	 * 
	 * @param doc Main or sub report document
	 * @param infoProvider service provider manager for the generation of prompting objects
	 * @param units Prompting units to fill
	 * @throws CRPromptingException
	 */
	private void addPromptingObjects(ReportDocument doc, IPromptingInfoProvider infoProvider, IPromptingUnits units) throws CRPromptingException
	{
		IPromptManager promptManager = doc.getReportDefinition().getPromptManager();
		ArrayList cascadingPromptingLists = new ArrayList();
		ArrayList filtererPromptingLists = new ArrayList();
		// The last argument is false here and true in createInfoProvider. It is passed straight to
		// the prompt manager.
		promptManager.fillPromptingObjects(cascadingPromptingLists, filtererPromptingLists, units, false);
		infoProvider.addPromptingObjects(cascadingPromptingLists);
		infoProvider.addPromptingObjects(filtererPromptingLists);
	}

	/**
	 * Adds custom prompts, dependencies and filters from the prompt manager to the prompting units
	 * @param units Prompting units to fill
	 * @return always null; the filled info provider is not passed on
	 * @throws CRPromptingException
	 */
	private CRPromptingInfoProvider createInfoProvider(IPromptingUnits units) throws CRPromptingException
	{
		CRPromptingInfoProvider infoProvider = new CRPromptingInfoProvider(null);
		IPromptManager promptManager = getReportDocument().getReportDefinition().getPromptManager();
		ArrayList cascadingPromptingLists = new ArrayList();
		ArrayList filtererPromptingLists = new ArrayList();
		promptManager.fillPromptingObjects(cascadingPromptingLists, filtererPromptingLists, units, true);
		infoProvider.addPromptingObjects(cascadingPromptingLists);
		infoProvider.addPromptingObjects(filtererPromptingLists);
		// The filled info provider is dropped. getCurrentPromptingObjects therefore always returns
		// a null provider.
		return null;
	}

	/**
	 * Finds a generated network by its id
	 * @param uuid network id
	 * @return network, or null if not found
	 */
	private ILOVNetwork findNetwork(UUID uuid)
	{
		// Only networks created for boolean groups since the last addUnits call are searched.
		for (Iterator iterator = networks.iterator(); iterator.hasNext();)
		{
			ILOVNetwork network = (ILOVNetwork)iterator.next();
			if (network.getID().equals(uuid) == true)
			{
				return network;
			}
		}
		return null;
	}

	/**
	 * Pairs a parameter definition with the values it was given by a resolved unit.
	 */
	public static class PromptResolveFeedback implements IPromptResolveFeedback
	{
		private ParameterFieldDefinition pfd;
		private List<CrystalValue> values;

		/**
		 * The list passed in is stored as is and returned by getValues.
		 */
		public PromptResolveFeedback(ParameterFieldDefinition pfd, List<CrystalValue> values)
		{
			this.pfd = pfd;
			this.values = values;
		}

		public ParameterFieldDefinition getDefinition()
		{
			return this.pfd;
		}

		public List<CrystalValue> getValues()
		{
			return this.values;
		}
	}
}
