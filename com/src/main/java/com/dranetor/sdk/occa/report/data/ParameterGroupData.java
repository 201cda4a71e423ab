/*
 * Group variant that stores parameter names as strings instead of field objects. Its inherited
 * field list stays empty because the base constructor gets null, and getParameters throws, so
 * callers read the names through getParameterStrings.
 */
package com.dranetor.sdk.occa.report.data;

import com.torvevia.prompting.objectmodel.common.IParameterGroupBase;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.util.List;
import java.util.UUID;

public class ParameterGroupData extends ParameterGroup
{
  private final List<String> parameterStrings = new ClonableList<String>();
  
  public ParameterGroupData(IParameterGroupBase.GroupType groupType, UUID uuid, String title, String promptText, boolean isMutuallyExclusive, List<String> parameters)
	{
		super(groupType, uuid, title, promptText, isMutuallyExclusive, null);
		if (parameters != null)
			parameterStrings.addAll(parameters);
	}

  /**
   * Copies the group's settings and records each field's name; passing a ParameterGroupData
   * throws, because its getParameters refuses.
   */
  public ParameterGroupData(IParameterGroup paramGroup)
  {
  this(
	  paramGroup.getGroupType(), 
	  paramGroup.getUUID(), 
	  paramGroup.getTitle(),
	  paramGroup.getPromptText(),
	  paramGroup.isMutuallyExclusive(), 
	  null);
	  
	  	for (IParameterField pField : paramGroup.getParameters())
	  	{
	  		this.parameterStrings.add(pField.getName());
	  }
  }

  @Override
  public List<IParameterField> getParameters()
  {
	  throw new ReportSDKIllegalArgumentException("CRSDK00001957", "getParameters() Unsupported for ParameterGroupData: use getParameterStrings()");
  }
  
  public List<String> getParameterStrings()
  {
    return this.parameterStrings;
  }

	/**
	 * The base part is copied before the cast, so a destination that is not a ParameterGroupData
	 * throws ClassCastException with its base fields already overwritten.
	 */
	@Override
	public void copyTo(Object destObject, boolean deepCopy)
  {
		super.copyTo(destObject, deepCopy);
		ParameterGroupData destPGD = (ParameterGroupData)destObject;
		destPGD.parameterStrings.clear();
		destPGD.parameterStrings.addAll(this.parameterStrings);
  }

	/**
	 * The base comparison runs first, then the name lists must also match.
	 */
	public boolean hasContent(Object obj)
	{
		if (!super.hasContent(obj))
			return false;
		
		if (!(obj instanceof ParameterGroupData))
			return false;

		ParameterGroupData pgd = (ParameterGroupData)obj;
	  if (!CloneUtil.hasContent(parameterStrings, pgd.parameterStrings))
	    return false;

		return true;
	}

}
