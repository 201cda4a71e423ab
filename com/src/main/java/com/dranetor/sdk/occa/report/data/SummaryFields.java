package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IListEventListener;

import java.util.EventObject;

/**
 * The summary fields among a data definition's result fields. The collection follows the result
 * fields: it is filled when made and again whenever the result fields change.
 */
public class SummaryFields<E extends IField> extends Fields<E> implements IListEventListener
{
    /**
     * Stays null with the no-argument constructor. Only the other constructor sets it and
     * subscribes to change events.
     */
    private Fields<IField> m_ResultFields = null;

    public SummaryFields()
    {
    }

    /**
     * Builds the collection over the given result fields; null gives an empty collection.
     */
    public SummaryFields(Fields<IField> resultFields)
    {
        m_ResultFields = resultFields;
        if (resultFields != null)
        {
            // This class never removes the listener, so the result fields keep a reference to this
            // collection for as long as they live.
            resultFields.addEventListener(this);
            refill();
        }
    }

    /**
     * Called when the result fields change.
     */
    public void onChange(EventObject event)
    {
        refill();
    }

    @SuppressWarnings("unchecked")
    private void refill()
    {
        // Each refill rebuilds the list from scratch. The order follows the result fields, and a
        // summary field dropped from them drops out here too.
        super.clear();
        for (IField field : m_ResultFields)
        {
            if (field instanceof ISummaryField)
            {
                // The cast to E is not checked at run time. Only the ISummaryField test decides
                // what is added, and a field listed twice in the result fields appears twice here.
                super.add((E) field);
            }
        }
    }
}
