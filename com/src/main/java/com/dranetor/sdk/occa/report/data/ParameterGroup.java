/*
 * Holds a group of parameter fields together with a UUID, a group type, a title, prompt text and a
 * mutual-exclusion flag, and reads and writes that state as XML. Fields are added and removed
 * through methods that find entries by formula form. Writing goes from save to saveContents, which
 * emits the scalar elements and then one element per field. Reading sets scalars in readElement
 * and collects fields in createMember. clone and copyTo build copies, hasContent compares two
 * groups, and the translatable methods expose only the prompt text.
 */
package com.dranetor.sdk.occa.report.data;

import com.torvevia.prompting.objectmodel.common.IParameterGroupBase;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.definition.ITranslatable;
import com.dranetor.sdk.occa.report.definition.ITranslatableResource;
import com.dranetor.sdk.occa.report.definition.TranslatableStringId;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.xml.sax.Attributes;

public class ParameterGroup implements IParameterGroup, ITranslatable, IXMLSerializable, ITranslatableResource
{

  private static final String XML_PARAMETERGROUP_UUID = "UUID";
  private static final String XML_PARAMETERGROUP_TITLE = "Title";
  private static final String XML_PARAMETERGROUP_PROMPTTEXT = "PromptText";
  private static final String XML_PARAMETERGROUP_GROUPTYPE = "GroupType";
  private static final String XML_PARAMETERGROUP_PARAMETERS = "ParameterGroup_Parameters";
  private static final String XML_PARAMETERGROUP_MUTUALLYEXCLUSIVE = "MutuallyExclusive";

  private UUID uuid;
  private String title;
  private String promptText;
  private IParameterGroupBase.GroupType groupType;
  private boolean mutuallyExclusive;

  /**
   * Each factory call gets a fresh random UUID; a cascading group is always created as not
   * mutually exclusive and with no fields.
   */
  public static IParameterGroup makeCascadingParameterGroup(String title, String promptText)
  {
    return new ParameterGroup(IParameterGroupBase.GroupType.Cascading, UUID.randomUUID(), title, promptText, false, null);
  }

  public static IParameterGroup makeBooleanParameterGroup(String title, String promptText, boolean isMutuallyExclusive)
  {
    return new ParameterGroup(IParameterGroupBase.GroupType.Boolean, UUID.randomUUID(), title, promptText, isMutuallyExclusive, null);
  }

  /**
   * Final, so the list object is never replaced; setParameters, copyTo, createMember and the add
   * and remove methods change its contents in place.
   */
  private final ClonableList<IParameterField> parameters;

  public static IParameterGroup makeParameterGroup(IParameterGroupBase.GroupType groupType, UUID uuid, String title, String promptText, boolean isMutuallyExclusive, List<IParameterField> parameters)
  {
    return new ParameterGroup(groupType, uuid, title, promptText, isMutuallyExclusive, parameters);
  }

  /**
   * Leaves uuid, groupType, title and promptText null, so uuid must be set through readElement or
   * copyTo before getId or saveContents is called.
   */
  public ParameterGroup()
  {
    this.parameters = new ClonableList<IParameterField>();
  }

  /**
   * A null parameters list yields an empty group; otherwise the entries are added into the group's
   * own list, so later changes to the caller's list do not reach the group.
   */
  protected ParameterGroup(IParameterGroupBase.GroupType groupType, UUID uuid, String title, String promptText, boolean mutuallyExclusive, List<IParameterField> parameters)
  {
    super();
    this.parameters = new ClonableList<IParameterField>();

    this.groupType = groupType;
	this.uuid = uuid;
    this.title = title;
	this.promptText = promptText;
	this.mutuallyExclusive = mutuallyExclusive;
    if (parameters != null)
    {
      this.parameters.addAll(parameters);
    }
  }

  public final IParameterGroupBase.GroupType getGroupType()
  {
    return this.groupType;
  }

  public final UUID getUUID()
  {
    return this.uuid;
  }

  /**
   * Throws NullPointerException when uuid was never set.
   */
  public final String getId()
  {
    return getUUID().toString();
  }

  public final String getTitle()
  {
    return this.title;
  }

  public final void setTitle(final String title)
  {
    this.title = title;
  }

  public final String getPromptText()
  {
	return this.promptText;
  }

  public final void setPromptText(String promptText)
  {
    this.promptText = promptText;
  }

  public final void setMutuallyExclusive(boolean mutuallyExclusive)
  {
    this.mutuallyExclusive = mutuallyExclusive;
  }

  public final boolean isMutuallyExclusive()
  {
    return this.mutuallyExclusive;
  }

  /**
   * Returns the internal list itself, not a copy, so adding to it directly bypasses the duplicate
   * check in addParameterField.
   */
  public List<IParameterField> getParameters()
  {
    return this.parameters;
  }

  /**
   * Replaces the contents rather than appending; passing null leaves the group empty.
   */
  public void setParameters(List<IParameterField> parameters)
  {
    this.parameters.clear();
    if (parameters != null)
      this.parameters.addAll(parameters);
  }

  /**
   * Removes the first field whose formula form equals that of paramField, so a different object
   * with the same formula form also matches; returns false when none matches.
   */
  public boolean removeParameterField(IParameterField paramField)
  {
	  int index = findParameterField(paramField);
	  if (index < 0)
	  {
      return false;
	  }
	  this.parameters.remove(index);
    return true;
  }
  
  /**
   * Fields are unique by formula form, and a match anywhere throws. An index outside 0..size means
   * append: with 3 fields, an index of -1 or 7 becomes 3, and 3 itself is also accepted as the
   * end.
   */
  public void addParameterField(int addIndex, IParameterField paramField)
  {
	  int pIndex = findParameterField(paramField);
	  if (pIndex >= 0)
	  {
		  throw new ReportSDKIllegalArgumentException("CRSDK00001956", "ParameterField already exists in the group at index " + pIndex);
	  }
	  if ((addIndex < 0) || (addIndex > parameters.size())) // Allow insert at end.
	  {
		  addIndex = parameters.size();
	  }
	  this.parameters.add(addIndex, paramField);
  }

  /**
   * An object is created from the attributes for every child element and returned, but it joins
   * the field list only when the element is a parameter entry and creation gave a non-null object.
   */
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt,
                             Map<Object, Object> objState, boolean[] loaded)
  {
    Object newObject = ClassFactory.createObject(attrs, ctxt, loaded);

    if (eleName.equals(XML_PARAMETERGROUP_PARAMETERS))
    {
      if (newObject != null)
      {
        this.parameters.add((IParameterField)newObject);
      }
    }
    return newObject;
  }

  public void endElement(String eleName, Map<Object, Object> objState)
  {
  }

  /**
   * Each tag is tested on its own and sets one member. UUID.fromString throws on text that is not
   * a UUID, and Boolean.parseBoolean gives false for anything but "true" in any letter case.
   */
  public void readElement(String eleName, String val, Attributes attrs, Map<Object, Object> objState)
  {
    if (eleName.equals(XML_PARAMETERGROUP_UUID))
    {
      this.uuid = UUID.fromString(val);
    }

    if (eleName.equals(XML_PARAMETERGROUP_TITLE))
    {
      this.title = val;
    }
    if (eleName.equals(XML_PARAMETERGROUP_PROMPTTEXT))
    {
      this.promptText = val;
    }
    if (eleName.equals(XML_PARAMETERGROUP_GROUPTYPE))
    {
      this.groupType = IParameterGroupBase.GroupType.valueOf(val);
    }
    if (eleName.equals(XML_PARAMETERGROUP_MUTUALLYEXCLUSIVE))
    {
      this.mutuallyExclusive = Boolean.parseBoolean(val);
    }

  }

  /**
   * The element is named after the runtime class, so a subclass is written under its own element
   * name.
   */
  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
    Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement(sTypeName, attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTypeName);
  }

  public void save(XMLWriter writer, String tag, XMLSerializationContext ctxt) throws IOException
  {
    writer.writeStartObjectElement(tag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(tag);
  }

  /**
   * Fixed order: UUID, group type, title, prompt text, flag, then one element per field. uuid must
   * be non-null, and each field must be a ParameterField or the cast throws ClassCastException.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    writer.writeTextElement(XML_PARAMETERGROUP_UUID, uuid.toString(), null);
	writer.writeEnumElement(XML_PARAMETERGROUP_GROUPTYPE, groupType, null);
    writer.writeTextElement(XML_PARAMETERGROUP_TITLE, title, null);
    writer.writeTextElement(XML_PARAMETERGROUP_PROMPTTEXT, promptText, null);
    writer.writeBooleanElement(XML_PARAMETERGROUP_MUTUALLYEXCLUSIVE, mutuallyExclusive, null);

    for (IParameterField paramField : parameters)
    {
		writer.writeObjectElement((ParameterField)paramField, XML_PARAMETERGROUP_PARAMETERS, ctxt);
    }
  }

  public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs)
  {
  }


  /**
   * Builds a fresh default instance and fills it through copyTo.
   */
  public Object clone(boolean deepClone)
  {
	  ParameterGroup paramGroup = new ParameterGroup();
	  this.copyTo(paramGroup, deepClone);
	  return paramGroup;
  }

  /**
   * destObject must be a ParameterGroup or the cast throws. The destination list is cleared before
   * filling, so it ends with exactly this group's entries; the deepCopy flag is not read here.
   */
  public void copyTo(Object destObject, boolean deepCopy)
  {
	  ParameterGroup destPG = (ParameterGroup)destObject;

	  destPG.groupType  = this.groupType;
	  destPG.title  = this.title;
	  destPG.promptText = this.promptText;
	  destPG.uuid = this.uuid;
	  destPG.mutuallyExclusive = this.mutuallyExclusive;

	  destPG.parameters.clear();
	  destPG.parameters.addAll(this.parameters);
  }

	/**
	 * Requires a ParameterGroup with equal UUID, type, title, prompt text, field list by content,
	 * and flag; the first mismatch returns false.
	 */
	public boolean hasContent(Object obj)
	{
		if (obj == null)
			return false;
		if (!(obj instanceof ParameterGroup))
			return false;

		ParameterGroup pg = (ParameterGroup)obj;
		if (!CloneUtil.equalObjects(uuid, pg.uuid))
			return false;

		if (groupType != pg.groupType)
			return false;

		if (!CloneUtil.equalStrings(title, pg.title))
			return false;

		if (!CloneUtil.equalStrings(promptText, pg.promptText))
			return false;

		if (!CloneUtil.hasContent(parameters, pg.parameters))
			return false;

		if (mutuallyExclusive != pg.mutuallyExclusive)
			return false;

		return true;
	}

	  /**
	   * Linear scan returning the first index whose formula form equals the argument's, or -1 when
	   * none does; a null paramField throws NullPointerException.
	   */
	  private int findParameterField(IParameterField paramField)
	  {
		    for (int i = 0; i < parameters.size(); i++)
		    {
		    	if (paramField.getFormulaForm().equals(parameters.get(i).getFormulaForm()))
		    	{
		    		return i;
		    	}
		    }
		    return -1; 
	  }
	  
	  /**
	   * The only translatable id; its key reuses the prompt text tag name.
	   */
	  private static final TranslatableStringId ID_PROMPT_TEXT = new TranslatableStringId(XML_PARAMETERGROUP_PROMPTTEXT);

	  public List<TranslatableStringId> getTranslatableStringIds()
	  {
	    List<TranslatableStringId> result = new ArrayList<TranslatableStringId>();
	    result.add(ID_PROMPT_TEXT);
	    return result;
  }

	  /**
	   * Any id other than the prompt text id yields null.
	   */
	  public String getTranslatableString(TranslatableStringId id)
	  {
	    if (ID_PROMPT_TEXT.equals(id))
	      return getPromptText();
	    else
	      return null;
	  }

	  /**
	   * Ids other than the prompt text id are ignored.
	   */
	  public void setTranslatableString(TranslatableStringId id, String newText)
	  {
	    if (ID_PROMPT_TEXT.equals(id))
	      setPromptText(newText);
  }

	  public String getTranslatableStringLabelResourceID(TranslatableStringId id)
  {
	    if (ID_PROMPT_TEXT.equals(id))
	      return "Label_ParameterGroup_PromptText";
	    else
	      return null;
	  }

	  public IClone getTranslatableObject()
  {
	    return this;
	  }

	  public String getImageKey()
	  {
	    return "prompt_group_small.png";
		}

}
