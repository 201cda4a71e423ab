package com.dranetor.xml.serialization;

/**
 * Options an object gives the <CODE>XMLWriter</CODE> about how it is saved.
 */
public interface IXMLSerializationOptions {

    /**
     * @return true when the writer may write only a reference to this object where it has written
     *         the same object before; false has it written in full each time.
     */
    boolean skipWritingIdenticalObject();
}
