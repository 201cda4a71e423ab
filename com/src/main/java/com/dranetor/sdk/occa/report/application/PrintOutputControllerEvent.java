/*
 * An event fired by a PrintOutputController that carries one extra payload object along with its
 * source.
 */
package com.dranetor.sdk.occa.report.application;

import java.util.EventObject;

/*package*/ class PrintOutputControllerEvent extends EventObject
{
    /**
     * May be null; getObject returns it as stored.
     */
    private Object m_Object= null;

    public PrintOutputControllerEvent(PrintOutputController Source, Object obj)
    {
        super(Source);
        m_Object= obj;
    }

    public Object getObject()   { return m_Object; }
}
