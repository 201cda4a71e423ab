/*
 * Describes one prompt through paired getters and setters: its identity (name, field ID, UUID),
 * its text per locale with a default, its value type and which kinds of values it allows, its
 * limits and edit mask, its pick list, its current and default values, and its metadata strings.
 * It can be saved as XML and cloned through the interfaces it extends. Its required-prompt UUIDs
 * are what LOVNetwork uses to order the prompts of a network.
 */
package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.torvevia.prompting.objectmodel.common.formatproperties.IPromptFormatProperties;

import java.util.Locale;
import java.util.UUID;

/**
 * A prompt of the prompting model: what is asked, the values it accepts and holds, and the prompts
 * it depends on.
 */
public interface IPrompt extends IXMLSerializable, IClone
{
    public String getName();
    public void setName(String name);
    public String getPromptURI();
    public String getFieldID();
    public void setFieldID(String fieldID);
    public UUID getUUID();
    public void setUUID(UUID id);
    public String getDefaultPromptText();
    public void setDefaultPromptText(String description);
    /**
     * Text for one locale; setPromptText takes the locale either as a Locale or as a string, and
     * the default text is kept apart from both.
     */
    public String getPromptText(Locale locale);
    public void setPromptText(Locale locale, String promptText);
    public void setPromptText(String locale, String promptText);
    public PromptValueType getValueType();
    public void setValueType(PromptValueType valueType);
    public boolean getNullable();
    public void setNullable(boolean nullable);
    public boolean getAllowAllValue();
    public void setAllowAllValue(boolean allowAllValue);
    public boolean getAllowMultipleValues();
    public void setAllowMultipleValues(boolean allowMultipleValues);
    public boolean getAllowDiscreteValue();
    public void setAllowDiscreteValue(boolean allowDiscreteValue);
    public boolean getAllowRangeValue();
    public void setAllowRangeValue(boolean allowRangeValue);
    public boolean getAllowCustomValue();
    public void setAllowCustomValue(boolean allowCustomValue);
    /**
     * Has no setter in this interface, unlike the min and max beside it.
     */
    public boolean getHasRangeLimit();
    public String getMin();
    public void setMin(String min);
    public String getMax();
    public void setMax(String max);
    public String getEditMask();
    public void setEditMask(String editMask);
    public IPromptPickList getPickList();
    public void setPickList(IPromptPickList rowSet);
    public IValues getValues();
    public void setValues(IValues values);
    public IValues getDefaultValues();
    public void setDefaultValues(IValues defaultValues);
    public boolean getValueRequired();
    public void setValueRequired(boolean valueRequired);
    public int getFinishingLevel();
    public void setFinishingLevel(int finishingLevel);
    public IPromptFormatProperties getFormatProperties();
    public void setFormatProperties(IPromptFormatProperties formatProperties);
    public UUID getLOVUUID();
    public void setLOVUUID(UUID uuid);
    /**
     * UUIDs of the prompts this one requires; LOVNetwork.getHierarchicalPrompts places the prompt
     * after each of them that is in the same network, ignores the rest, and treats a null list as
     * no requirements.
     */
    public ClonableList<UUID> getRequiredPromptCUIDs();
    public void setRequiredPromptCUIDs(ClonableList<UUID> cuids);
    public String getMetadataProperty(String key);
    public void setMetadataProperty(String key, String value);
    public boolean getPromptWithDescriptionOnly();
    public void setPromptWithDescriptionOnly(boolean value);
    public boolean getIsPassword();
    public void setIsPassword(boolean b);
}
