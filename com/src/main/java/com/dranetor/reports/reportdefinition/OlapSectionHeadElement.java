/*
 * Links one qualified dimension condition to the text object that shows it in an OLAP grid's
 * section headings, together with the fields that condition depends on and a stored text string.
 * load reads back the field references that the static save writes, and save takes them from a
 * text object's condition rather than from this element's own list. bindFields either gathers the
 * condition's fields or writes the dimension's display text into the text object. setTextObject
 * must be called before bindFields on a condition that is not field based, because that path reads
 * from the text object.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.Utils;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.ITslvInputRecordArchive;
import com.dranetor.reports.common.archive.ITslvOutputRecordArchive;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Item for header of OLAP section headings.
 */
public class OlapSectionHeadElement
{
    /** Qualified dimension conditions that value the text element */
    private OlapGridQualifiedDimensionCondition condition;

    /**
     * Fields used for this cell.
     */
    private List<FieldDefinition> fields;

    /**
     * Text previously used to display this item.
     */
    private String text;

    /** The text object that contains this dimension condition */
    private TextObject textObject;

    /**
     * Creates an object for this qualified dimension condition in the section headings header.
     */
    OlapSectionHeadElement(OlapGridQualifiedDimensionCondition c)
    {
        // The text object stays null until setTextObject is called, and setTextValue dereferences
        // it without a null check.
        this.textObject = null;
        this.fields = new ArrayList<FieldDefinition>();
        this.condition = c;
    }


    public void collectDependencies(Set<FieldDefinition> fields, DependencyFieldSetOptions options)
    {
        // The parameter named fields is the caller's set; this.fields is this element's own list,
        // whose dependencies are added to that set.
        for (int i = 0; i < this.fields.size(); i++)
        {
            FieldDefinition field = (FieldDefinition)this.fields.get(i);
            FieldDefinition.addDependencies (field, fields, options);
        }
    }

    /**
     * Returns the fixed text that displays this section headings row item.
     */
    String getText()
    {
        return text;
    }

    /**
     * Stores the fixed text as a string.
     */
    void setText(String text)
    {
        this.text = text;
    }

    TextObject getTextObject()
    {
        return textObject;
    }

    void setTextObject(TextObject to)
    {
        this.textObject = to;
    }



    void load(ITslvInputRecordArchive inputArchive, ReportContext context) throws ArchiveException, SaveLoadException
    {
        // Expects the record that save starts with 8694 and 3072, which holds a count followed by
        // that many field references.
        inputArchive.loadNextRecord(8694, 3072, 8688);

        int numFields = inputArchive.loadInt16u();

        // The loop below runs to fields.size(), so it reads as many references as this resize
        // leaves in the list.
        Utils.resizeList(fields, numFields);

        IFieldManager fieldManager = context.getFieldManager();
        for (int i=0; i < fields.size(); i++)
        {
            // swizzle the field
            FieldDefinition field = fieldManager.loadFieldReference(inputArchive);
            fields.set(i, field);
        }

        // Skips any bytes of the record left unread, so the next record read starts at its own
        // header.
        inputArchive.skipRestOfRecord();
    }


    void bindFields(OlapGridSectionHeadingObject sectionHeadingsObject, boolean resync) throws FieldNotFoundException, SofaException
    {
        assert this.condition != null;

        // A field-based condition only refreshes the field list; any other condition has its
        // dimension's display text written into the text object instead.
        if(this.condition.isFieldBased())
        {
            collectFields(sectionHeadingsObject);
        }
        else
        {
            // The result of setTextValue is ignored, so a text object that is not one paragraph
            // holding one element keeps its old text.
            setTextValue(this.condition.getDimension().getDisplayText(resync));
        }
    }


    private void collectFields(OlapGridSectionHeadingObject sectionHeadingsObject) throws FieldNotFoundException, SofaException
    {
        assert condition != null;
        assert sectionHeadingsObject != null;

        if(!condition.isFieldBased())
        {
            return;
        }

        // Rebuilds the list from the condition and drops repeats, so condition fields A, B, A give
        // the list A, B.
        fields.clear();
        int n = condition.getFieldCount();
        for (int i = 0; i < n; i++)
        {
            FieldDefinition field = condition.getField(i);
            assert field instanceof DatabaseFieldDefinition;
            if (this.fields.indexOf(field) < 0)
            {
                this.fields.add(field);
            }
        }
    }

    static void save(ITslvOutputRecordArchive archive, SectionHeadingTextObject object, ReportContext context) throws SaveLoadException, ArchiveException
    {
        archive.startRecord(8694, 3072, 4);

        IFieldManager fieldManager = context.getFieldManager();
        OlapGridQualifiedDimensionCondition condition = object.getCondition();
        int numFields = condition.getFieldCount();
        // The count comes from the text object's condition, and load reads this count back into
        // the element's field list.
        archive.storeInt16u(numFields);
        int n = numFields;
        for (int i = 0; i < n; i++)
        {
            FieldDefinition field = condition.getField(i);
            fieldManager.saveFieldReference(field, archive);
        }

        archive.endRecord();
    }

    private boolean setTextValue(String newText)
    {
        TextDefinition textDefinition = textObject.getTextDefinition();
        // Text is replaced only when the definition has exactly one paragraph holding exactly one
        // element.
        if (textDefinition != null && textDefinition.getParagraphCount() == 1)
        {
            Paragraph paragraph = textDefinition.getParagraph(0);
            assert paragraph != null;
            if (paragraph != null && paragraph.getElements().size() == 1)
            {
                ParagraphElement element = (ParagraphElement)paragraph.getElements().get(0);
                assert element instanceof TextElement;
                TextElement text = (TextElement)element;
                if (text != null)
                {
                    text.setText(newText);

                    // success!
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the qual cond associated with this labels cell.
     * Every labels cell should have a dimension condition so that we know what to
     * show.
     * @see #getTextObject
     */
    public OlapGridQualifiedDimensionCondition getCondition()
    {
        return condition;
    }

    void setCondition(OlapGridQualifiedDimensionCondition condition, OlapGridSectionHeadingObject sectionHeadingsObject) throws FieldNotFoundException, SofaException
    {
        // collectFields returns before clearing when the new condition is not field based, so in
        // that case the previous field list is kept.
        this.condition = condition;
        collectFields(sectionHeadingsObject);
    }


}
