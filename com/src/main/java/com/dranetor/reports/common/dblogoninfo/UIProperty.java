/*
 * Builds one named property node for a logon UI, holding a value, label, description, group,
 * option flags and an ordered list of child properties, so properties nest into a tree. The static
 * factories create properties under fixed names from UIPropertyNames, with values wrapped as
 * numbers, strings or an array of strings. Setters return this so calls chain. Text setters turn
 * null into an empty string and setOptions turns null into none, while a null name, value or child
 * throws IllegalArgumentException.
 */
package com.dranetor.reports.common.dblogoninfo;

import com.dranetor.reports.common.value.ArrayValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;

import java.util.ArrayList;
import java.util.List;

public class UIProperty {

	private final String name;
	private String label = "";
	private String description = "";
	/**
	 * Starts as a string value so getValue never returns null; setValue keeps this by rejecting
	 * null.
	 */
	private CrystalValue value = StringValue.fromString("");
	private UIPropertyOptions options = UIPropertyOptions.none;
	private String group = "";

	/**
	 * getChildProperties returns this list itself, so a caller's edits change this property's
	 * children.
	 */
	private final List<UIProperty> childProperties = new ArrayList<UIProperty>();

	/**
	 * Private so every instance goes through newProperty, which rejects null; findChildProperty
	 * relies on name being non-null when it calls equals.
	 */
	private UIProperty(String name) {
		this.name = name;
	}
	
	public static UIProperty newProperty(String name) {
		if (name == null) {
			throw new IllegalArgumentException();
		}
		return new UIProperty(name);
	}
	
	
	public static UIProperty newInitialActivePage(int iId)
	{
		CrystalValue valActiveTab = NumberValue.fromLong(iId);
		return newProperty(UIPropertyNames.activePage).setValue(valActiveTab); 
	}
	
	public static UIProperty newUIControlType( UIControlType nControlType)
	{
		// Stores the ordinal, so fileBrowse becomes 7, which UIControlType.fromInt maps back to
		// the constant.
		CrystalValue valControlType = NumberValue.fromLong(nControlType.ordinal());
		return newProperty(UIPropertyNames.uiControlType).setValue(valControlType); 
	}
	
	public static UIProperty newFileBrowseFilter(String filter)
	{
		return newProperty(UIPropertyNames.fileBrowseFilter).setValue(StringValue.fromString(filter));
	}
	
	public static UIProperty newFileBrowseInitDir(String initDir)
	{
		return newProperty(UIPropertyNames.fileBrowseInitDir).setValue(StringValue.fromString(initDir));
	}
	
	public static UIProperty newUIRequestHandler(int requestHandlerID)
	{
		return newProperty(UIPropertyNames.requestHandler).setValue(NumberValue.fromLong(requestHandlerID));
	}
	
	public static UIProperty newListItems(List<String> listItems)
	{
		List<StringValue> stringValues = new ArrayList<StringValue>();
		// Each string becomes one StringValue in the same order; a null list throws
		// NullPointerException here.
		for(String listItem : listItems)
		{
			stringValues.add(StringValue.fromString(listItem));
		}
		return newProperty(UIPropertyNames.listValues).setValue(ArrayValue.fromList(stringValues));
	}
	
	public String getName(){
		return name;
	}

	public UIProperty setGroup(String group) {
		if (group == null) {
			group = "";
		}
		this.group = group;
		return this;
	}

	public String getGroup() {
		return group;
	}
	
	public UIProperty setLabel(String label) {
		if (label == null) {
			label = "";
		}
		this.label = label;
		return this;
	}

	public String getLabel() {
		return label;
	}
	
	public UIProperty setDescription(String description) {
		if (description == null) {
			this.description = "";
		} else {
			this.description = description;
		}
		return this;
	}

	public String getDescription() {
		return description;
	}
	
	public UIProperty setValue(CrystalValue value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		this.value = value;
		return this;
	}

	public CrystalValue getValue() {
		return value;
	}
	
	public UIProperty setOptions(UIPropertyOptions options) {
		if (options == null) {
			options = UIPropertyOptions.none;
		}
		this.options = options;
		return this;
	}

	public UIPropertyOptions getOptions() {
		return options;
	}
	
	public void addChildProperty(UIProperty property) {
		if (property == null) {
			throw new IllegalArgumentException();
		}
		childProperties.add(property);
	}

	/**
	 * A null list is ignored, but a null entry throws after the entries before it have already
	 * been added.
	 */
	public void addChildProperties(List<UIProperty> properties) {
		if (properties != null) {
			for (UIProperty property : properties) {
				if (property == null) {
					throw new IllegalArgumentException();
				}
				childProperties.add(property);
			}
		}
	}

	public List<UIProperty> getChildProperties() {
		return childProperties;
	}
	
	public void clearChildProperties() {
		childProperties.clear();
	}
	
	public UIProperty findChildProperty(String name)
	{
        UIProperty childPropertyFound = null;
        for(UIProperty childProperty :  childProperties)
        {
            // The first match wins, so a later child with the same name is never returned; a null
            // argument matches nothing and yields null.
            if (childProperty.name.equals(name))
            {
                childPropertyFound = childProperty;
                break;
            }
        }
        return childPropertyFound;
	}
	
}
