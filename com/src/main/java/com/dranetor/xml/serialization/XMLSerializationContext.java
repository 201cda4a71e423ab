package com.dranetor.xml.serialization;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Keeps the ids of the objects of one XML document, so that an object that is met again is
 * written, and read back, as the same object.
 */
public class XMLSerializationContext {
    private Map<Integer, Object> m_objects = new HashMap<Integer, Object>();
    /**
     * An identity map, so two equal but distinct objects get separate ids.
     */
    private Map<Object, Integer> m_ids = new IdentityHashMap<Object, Integer>();
    private int m_nextId = 1;

    public XMLSerializationContext() {
    }

    /**
     * @return The object registered under the id, or null.
     */
    public Object getObject(int id) {
        return m_objects.get(Integer.valueOf(id));
    }

    /**
     * Registers an object under an id.
     */
    public void setObject(int id, Object obj) {
        m_objects.put(Integer.valueOf(id), obj);
        m_ids.put(obj, Integer.valueOf(id));
        // Keeps new ids above any id registered so far. After setObject(7, x), the next new id is
        // 8.
        if (id >= m_nextId) {
            m_nextId = id + 1;
        }
    }

    /**
     * @return The id of the object, a new one when the object has none yet.
     */
    public int getObjectID(Object obj) {
        Integer id = m_ids.get(obj);
        if (id != null) {
            return id.intValue();
        }
        int newId = m_nextId;
        setObject(newId, obj);
        return newId;
    }

    /**
     * @return true when the object has an id in this context.
     */
    public boolean hasObject(Object obj) {
        return m_ids.containsKey(obj);
    }

    /**
     * Forgets every object, so that a new document starts from no ids.
     */
    public void reset() {
        m_objects.clear();
        m_ids.clear();
        m_nextId = 1;
    }
}
