/*
 * Holds one report parameter prompt: its name, optional subreport, value type, range kind, edit
 * rules and two lists of values, default and current. An instance is filled in one of three ways.
 * It can be parsed from a "prompt…=value" name/value pair, built directly from known fields, or
 * read from a server record. For a server record, init(record, message) is followed by
 * init(message), which normalizes the edit mask and subreport name and registers the prompt with
 * the message. EMParameterValue records that follow are routed here through addParameterValue, and
 * toString writes the prompt back out as an encoded name=value pair.
 */
package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.EncoderDecoder;
import com.dranetor.Utilities.EscStringTokenizer;
import com.dranetor.Utilities.StringUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class EMPromptInfo extends EM_Object
{
    public EMPromptInfo()
    {
    }

    /**
     * Parses a prompt given as a name/value pair. The name must be parsed first because it fixes
     * the indexed flag, the index and the subreport. The value is then parsed with valueTypeKnown
     * still false, so the type, range kind and multiple-value flag are inferred from the values
     * themselves.
     */
    public EMPromptInfo(CoreStrings coreStrings, String name, String value)
            throws ParseException
    {
        this.coreStrings = coreStrings;

        parseParameterName(name);
        parseParameterValue(value);
    }
    
    /**
     * Builds a prompt whose description is already known, so valueTypeKnown is set and type
     * inference is skipped. The prompt is always named, not indexed, and starts out needing a
     * value. The two counts give how many later addParameterValue calls are taken as default and
     * current values.
     */
    public EMPromptInfo(CoreStrings coreStrings, String parameterName, String subreportName,
            int valueType, int rangeKind, boolean multipleValues, boolean canBeNull, String promptString,
            boolean descriptionsOnly, boolean editable, String editMask, boolean isOptional,
            EMParameterValue rangeLimits, int nDefaultValuesExpected, int nCurrentValuesExpected)
    {
        this.coreStrings = coreStrings;
        this.parameterName = parameterName;
        this.subreportName = subreportName;
        this.valueType = valueType;
        this.valueTypeKnown = true;
        this.rangeKind = rangeKind;
        this.multipleValues = multipleValues;
        this.canBeNull = canBeNull;
        this.promptString = promptString;
        this.descriptionsOnly = descriptionsOnly;
        this.editable = editable;
        this.editMask = editMask;
        this.isOptional = isOptional;
        this.rangeLimits = rangeLimits;
        this.nDefaultValuesExpected = nDefaultValuesExpected;
        this.nCurrentValuesExpected = nCurrentValuesExpected;
        this.indexedParameter = false;
        this.needsValue = true;
    }

    /**
     * Value type codes. They are compared against the type read from server records and passed
     * into EMParameterValue.
     */
    public static final int NUMBER = 0;
    public static final int CURRENCY = 1;
    public static final int BOOLEAN = 2;
    public static final int DATE = 3;
    public static final int STRING = 4;
    public static final int DATETIME = 5;
    public static final int TIME = 6;

    /**
     * Range kind codes. A prompt starts as discreteValues and becomes rangeAndDiscreteValues once
     * a parsed value is a range.
     */
    public static final int rangeValues = 0;
    public static final int discreteValues = 1;
    public static final int rangeAndDiscreteValues = 2;

    /**
     * Name prefixes. Each one is a prefix of the one after it in reverse order ("prompt" <
     * "promptex" < "promptex-"), so any prefix test must try the longest first.
     */
    private static final String prompt = "prompt";
    private static final String promptEx = "promptex";
    private static final String promptExDash = promptEx + '-';
    private static final String subreportSeparator = "@";

    private CoreStrings coreStrings;
    private boolean needsValue;
    private String parameterName;
    private String subreportName;
    /**
     * Stays -1 until an indexed prompt's number is parsed or read.
     */
    private int index = -1;
    private int valueType = STRING;
    private boolean valueTypeKnown;
    private int rangeKind = discreteValues;
    private boolean multipleValues;
    /**
     * These count down in addParameterValue as incoming values are assigned. When both reach zero,
     * the next value is taken as the range limits.
     */
    private int nDefaultValuesExpected;
    private int nCurrentValuesExpected;
    private String promptString = "";
    private boolean descriptionsOnly;
    private boolean canBeNull = true;
    private boolean editable = true;
    private boolean isPassword;
    private String editMask;
    private boolean isOptional;
    private boolean indexedParameter;
    private Vector<EMParameterValue> defaultValues = new Vector<>();
    private Vector<EMParameterValue> currentValues = new Vector<>();
    private EMParameterValue rangeLimits;

    /**
     * Case-insensitive prefix test, so "PromptEx-City" and "prompt3" both match.
     */
    public static boolean isOneOf(String objectName)
    {
        objectName = objectName.toLowerCase(Locale.ENGLISH);
        return (objectName.startsWith(promptExDash)) || (objectName.startsWith(promptEx))
                || (objectName.startsWith(prompt));
    }
    
    public boolean needsInfo()
    {
        return this.needsValue;
    }

    public void needsInfo(boolean needsValue)
    {
        this.needsValue = needsValue;
    }

    public String getParameterName()
    {
        return this.parameterName;
    }

    public String getPromptString()
    {
        return this.promptString;
    }

    public int getValueType()
    {
        return this.valueType;
    }

    public boolean isValueTypeKnown()
    {
        return this.valueTypeKnown;
    }

    public int getIndex()
    {
        return this.index;
    }

    public boolean canHaveMultipleValues()
    {
        return this.multipleValues;
    }

    public int getRangeKind()
    {
        return this.rangeKind;
    }

    public boolean showDescriptionsOnly()
    {
        return this.descriptionsOnly;
    }

    public boolean valueCanBeNull()
    {
        return this.canBeNull;
    }

    public boolean canBeEdited()
    {
        return this.editable;
    }

    public boolean valueIsPassword()
    {
        return this.isPassword;
    }

    public String getEditMask()
    {
        return this.editMask;
    }

    public String getSubreportName()
    {
        return this.subreportName;
    }

    public boolean isOptional()
    {
        return this.isOptional;
    }

    public int getNDefaultValues()
    {
        return this.defaultValues.size();
    }

    public EMParameterValue getNthDefaultValue(int valueN)
    {
        return this.defaultValues.elementAt(valueN);
    }

    public Enumeration getDefaultValues()
    {
        return this.defaultValues.elements();
    }

    public void addDefaultValue(EMParameterValue parameterValue)
    {
        this.defaultValues.addElement(parameterValue);
    }

    public int getNCurrentValues()
    {
        return this.currentValues.size();
    }

    public EMParameterValue getNthCurrentValue(int valueN)
    {
        return this.currentValues.elementAt(valueN);
    }

    public Enumeration getCurrentValues()
    {
        return this.currentValues.elements();
    }

    public void addCurrentValue(EMParameterValue parameterValue)
    {
        this.currentValues.addElement(parameterValue);
    }

    public void clearCurrentValues()
    {
        this.currentValues.removeAllElements();
    }

    public EMParameterValue getRangeLimits()
    {
        return this.rangeLimits;
    }

    /**
     * @return a boolean value indicating whether the prompt is indexed
     */
    public boolean isIndexedParameter() 
	{
    	return indexedParameter;
    }
    
    /**
     * Splits a prompt name into kind, parameter name and subreport. For "promptex-City@Sales" the
     * result is name "City", subreport "Sales" and not indexed. For "prompt3" the result is name
     * "3", index 3 and indexed. Throws ParseException if no known prefix is present.
     */
    private void parseParameterName(String parameterInfo)
            throws ParseException
    {
        String lowerName = parameterInfo.toLowerCase(Locale.ENGLISH);
        String promptKey;
        // The dash form must be tested before "promptex", and "promptex" before "prompt", or the
        // longer prefixes would be taken for the shorter ones.
        if (lowerName.startsWith(promptExDash))
        {
            promptKey = promptExDash;
            indexedParameter = false;
        } else
        {
            indexedParameter = true;
            if (lowerName.startsWith(promptEx))
            {
                promptKey = promptEx;
            } else
            {
                if (lowerName.startsWith(prompt))
                    promptKey = prompt;
                else
                    throw new ParseException("Bad parameter tag.", 0);
            }
        }
        parameterInfo = parameterInfo.substring(promptKey.length());
        // A leading '@' is escaped so that it is kept as part of the name instead of being split
        // off as the subreport separator.
        if ((parameterInfo.length() > 0) && (parameterInfo.charAt(0) == '@'))
            parameterInfo = '\\' + parameterInfo;
        EscStringTokenizer tokenizer = new EscStringTokenizer(parameterInfo, "@");
        if (tokenizer.hasMoreTokens())
        {
            this.parameterName = StringUtil.unescapeChars(tokenizer.nextToken());
            if (tokenizer.hasMoreTokens())
                this.subreportName = StringUtil.unescapeChars(tokenizer.restOfString());
        }
        // Identity comparison works because promptKey is always one of the constant strings. For
        // an indexed prompt with nothing after the prefix, parameterName is still null; parseInt
        // then throws NumberFormatException, and that is reported as "Bad parameter number."
        if (promptKey != promptExDash)
            try
            {
                this.index = Integer.parseInt(this.parameterName);
            }
            catch (NumberFormatException e)
            {
                throw new ParseException("Bad parameter number.", 0);
            }
    }

    /**
     * Reads values one after another from the shared tokenizer until fromNetworkForm returns null,
     * and adds each one as a current value. The delimiters are returned as tokens so that value
     * parsing can see the commas, brackets, dashes and quotes.
     */
    private void parseParameterValue(String parameterValue)
            throws ParseException
    {
        StringTokenizer tokenizer = new StringTokenizer(parameterValue, ",()[]-\"", true);
        while (true)
        {
            EMParameterValue value = EMParameterValue.fromNetworkForm(this.coreStrings,
                    tokenizer, this.valueType, this.descriptionsOnly);
            if (value == null)
                break;
            addCurrentValue(value);
            // Inference runs only for string-parsed prompts. Each value overwrites the type, so
            // the last value's type wins. A second value marks the prompt as multi-valued.
            if (!this.valueTypeKnown)
            {
                this.valueType = value.getValueType();
                if (value.isRangeValue())
                    this.rangeKind = rangeAndDiscreteValues;
                if (this.currentValues.size() > 1)
                    this.multipleValues = true;
            }
        }
    }

    /**
     * Reads a prompt record whose fields come in a fixed order. The short form ends after the
     * index and is treated as indexed. Extra bytes mean the extended, named form. A subreport name
     * and an optional flag follow only when bytes remain, and each optional block also reports a
     * version number to the message. Returns false if a read fails.
     */
    public boolean init(TSLVRecord record, ServerMessage message)
    {
        this.indexedParameter = true;
        String defaultValue = "";
        this.coreStrings = message.getCoreStrings();

        try
        {
            this.needsValue = record.readBoolean();
            this.parameterName = record.readUTF8String();
            this.promptString = record.readUTF8String();
            defaultValue = record.readUTF8String();
            this.valueType = record.readUnsignedByte();
            this.valueTypeKnown = true;
            this.index = record.readUnsignedByte();
            if (record.getNRemainingBytes() > 0)
            {
                message.updatePEVersionN(2048);
                this.indexedParameter = false;
                this.multipleValues = record.readBoolean();
                this.rangeKind = record.readUnsignedByte();
                this.nDefaultValuesExpected = record.readShort();
                this.nCurrentValuesExpected = record.readShort();
                this.descriptionsOnly = record.readBoolean();
                this.canBeNull = record.readBoolean();
                this.editable = record.readBoolean();
                // This flag is read and discarded so that the edit mask that follows is read from
                // the right place.
                record.readBoolean();
                this.editMask = record.readUTF8String();
                if (record.getNRemainingBytes() > 0)
                {
                    this.subreportName = record.readUTF8String();
                    if (record.getNRemainingBytes() > 0)
                    {
                        message.updatePEVersionN(3072);
                        this.isOptional = record.readBoolean();
                    }
                }
            }
        } catch (IOException e)
        {
            return false;
        }
        // Only the short indexed form carries its default as a string. A default that fails to
        // parse is dropped and the record is still accepted. If the prompt needs no value, the
        // default also becomes its current value.
        if ((this.indexedParameter) && (defaultValue.length() > 0))
            try
            {
                EMParameterValue value = EMParameterValue.fromNetworkForm(this.coreStrings,
                        new StringTokenizer(defaultValue, ",()[]-\"", true), this.valueType,
                        this.descriptionsOnly);
                if (value != null)
                {
                    addDefaultValue(value);
                    if (!this.needsValue)
                        addCurrentValue(value);
                }
            } catch (ParseException e)
            {
            }
        return init(message);
    }

    /**
     * Normalizes the fields read earlier, then registers the prompt with the message. An empty
     * edit mask becomes null. A mask of "password", in any case, sets isPassword and clears the
     * mask. An empty subreport name becomes null.
     */
    public boolean init(ServerMessage message)
    {
        if (this.editMask != null)
            if (this.editMask.length() == 0)
                this.editMask = null;
            else if (this.editMask.equalsIgnoreCase("password"))
            {
                this.isPassword = true;
                this.editMask = null;
            }
        if ((this.subreportName != null) && (this.subreportName.length() == 0))
            this.subreportName = null;
        message.addPromptInfo(this);
        return true;
    }

    /**
     * Routes each value record that follows the prompt. For example, with two defaults and one
     * current expected, values 1 and 2 become defaults, value 3 becomes current, value 4 becomes
     * the range limits and value 5 only prints an error. Default and current values take on the
     * prompt's type and description setting before prepare().
     */
    public void addParameterValue(EMParameterValue parameterValue)
    {
        if (this.nDefaultValuesExpected > 0)
        {
            parameterValue.setValueType(this.valueType);
            parameterValue.showDescriptionsOnly(this.descriptionsOnly);
            parameterValue.prepare();
            addDefaultValue(parameterValue);
            this.nDefaultValuesExpected -= 1;
        } else if (this.nCurrentValuesExpected > 0)
        {
            parameterValue.setValueType(this.valueType);
            parameterValue.showDescriptionsOnly(this.descriptionsOnly);
            parameterValue.prepare();
            addCurrentValue(parameterValue);
            this.nCurrentValuesExpected -= 1;
        } else if (this.rangeLimits == null)
        {
            // String range limits are lengths, so they are read as numbers
            int limitType = this.valueType;
            if (limitType == STRING)
                limitType = NUMBER;
            parameterValue.setValueType(limitType);
            parameterValue.showDescriptionsOnly(false);
            this.rangeLimits = parameterValue.prepareRangeLimits(this.valueType == STRING);
        } else
        {
            System.err.println("Unexpected parameter value.");
        }
    }

    /**
     * Writes the prompt in the form parseParameterName and parseParameterValue read. An indexed
     * prompt with index 2 and no current values gives "promptex" followed by the encoded "2", then
     * "=", then the encoded "null". A named prompt uses "promptex-" with '@' escaped in the name.
     * Several current values are joined with commas before encoding.
     */
    public String toString()
    {
        StringBuffer nameBuffer = new StringBuffer();
        String strPromptTag;
        if (this.indexedParameter)
        {
            strPromptTag = promptEx;
            nameBuffer.append(this.index);
        } else
        {
            strPromptTag = promptExDash;
            nameBuffer.append(StringUtil.escapeChars(this.parameterName, "@"));
        }
        if (this.subreportName != null)
        {
            nameBuffer.append(subreportSeparator);
            nameBuffer.append(StringUtil.escapeChars(this.subreportName, ""));
        }
        StringBuffer valueBuffer = new StringBuffer();
        int n = this.currentValues.size();
        if (n == 0)
        {
            valueBuffer.append("null");
        } else
        {
            for (int i = 0; i < n; i++)
            {
                EMParameterValue currentValue = this.currentValues.elementAt(i);
                if (i > 0)
                    valueBuffer.append(',');
                valueBuffer.append(currentValue.getNetworkForm());
            }
        }
        StringBuffer infoStringBuffer = new StringBuffer();
        infoStringBuffer.append(strPromptTag).
            append(EncoderDecoder.encode(nameBuffer.toString()))
            .append('=');
        infoStringBuffer.append(EncoderDecoder.encode(valueBuffer.toString()));
        
        return infoStringBuffer.toString();
    }
    
}
