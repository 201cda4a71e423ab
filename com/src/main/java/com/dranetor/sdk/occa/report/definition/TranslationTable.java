/*
 * Stores translated text for report keys, one map per locale, plus a set of visible locales and
 * one fallback locale, and reads and writes all of it as XML. The locales in the table are the
 * outer map's keys; each inner map takes a TranslationKey to a TranslationInfo that holds value,
 * status and last-updated date. The value, status and date accessors all go through getInfo. When
 * loading, the serializer calls readElement, createMember and endElement in document order. The
 * current key, locale and info fields carry state between those calls until the end of a
 * Translation element saves the entry through putInfo. saveContents writes the layout that this
 * loading path expects.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.xml.sax.Attributes;

public class TranslationTable implements IXMLSerializable {
    /**
     * Written as the DefaultLocale element. removeVisibleLocale clears it when its locale is
     * removed, but nothing checks that it is visible or available.
     */
    Locale fallbackLocale = null;
    /**
     * Kept apart from the table: a locale can be visible without having any translations, and the
     * reverse.
     */
    Set<Locale> visibleLocales = new HashSet();
    /**
     * The outer keys are the available locales; an inner map can be empty when a locale has been
     * added but not yet filled.
     */
    private Map<Locale, Map<TranslationKey, TranslationInfo>> table = new HashMap();

    public Locale getFallbackLocale() {
        return this.fallbackLocale;
    }

    public void setFallbackLocale(Locale fallbackLocale) {
        this.fallbackLocale = fallbackLocale;
    }

    /**
     * Returns the live set, so changes made by callers change this table's state and what
     * saveContents writes.
     */
    public final Set<Locale> getVisibleLocales() {
        return this.visibleLocales;
    }

    /**
     * Returns false when the locale is already visible, as Set.add does.
     */
    public boolean addVisibleLocale(Locale locale) {
        return this.visibleLocales.add(locale);
    }

    /**
     * The fallback is cleared whenever it equals the locale, even if that locale was never in the
     * visible set.
     */
    public boolean removeVisibleLocale(Locale locale) {
        if (this.fallbackLocale != null && this.fallbackLocale.equals(locale)) {
            setFallbackLocale(null);
        }
        return this.visibleLocales.remove(locale);
    }

    /**
     * This is the map's live key view: removing a locale through it drops its translations but
     * leaves the visible set and fallback alone, unlike removeAvailableLocale.
     */
    public Set<Locale> getAvailableLocales() {
        return this.table.keySet();
    }

    /**
     * The assertion runs only when assertions are enabled; without it, adding a locale that is
     * already present replaces its map with an empty one and drops its entries.
     */
    public void addAvailableLocale(Locale locale) {
        assert this.table.get(locale) == null : "adding an already existing translation locale";
        this.table.put(locale, new HashMap());
    }

    /**
     * Also goes through removeVisibleLocale, so the locale leaves the visible set and, if it was
     * the fallback, the fallback is cleared.
     */
    public void removeAvailableLocale(Locale locale) {
        this.table.remove(locale);
        removeVisibleLocale(locale);
    }

    /**
     * Removes the key from every locale, but the locales stay available even if their maps become
     * empty.
     */
    public void removeTranslation(TranslationKey id) {
        for (Map<TranslationKey, TranslationInfo> localeTable : this.table.values()) {
            localeTable.remove(id);
        }
    }

    /**
     * A locale that is not in the table gives null even with autoInit set; autoInit only creates
     * entries inside existing locales. Example: with fr added and no entry for k, getInfo(fr, k,
     * true) stores and returns a new TranslationInfo, while getInfo(de, k, true) with de never
     * added returns null.
     */
    public TranslationInfo getInfo(Locale locale, TranslationKey key, boolean autoInit) {
        TranslationInfo ret;
        if (!this.table.containsKey(locale)) {
            return null;
        }
        TranslationInfo found = this.table.get(locale).get(key);
        if (found == null && autoInit) {
            TranslationInfo created = new TranslationInfo();
            this.table.get(locale).put(key, created);
            ret = created;
        } else {
            ret = found;
        }
        return ret;
    }

    /**
     * Unlike getInfo, this adds the locale when it is missing, so loading works even without an
     * AvailableLocales element.
     */
    public void putInfo(Locale locale, TranslationKey key, TranslationInfo value) {
        if (!this.table.containsKey(locale)) {
            addAvailableLocale(locale);
        }
        this.table.get(locale).put(key, value);
    }

    /**
     * Returns null both when no entry exists and when the entry's value was never set.
     */
    public String getValue(Locale locale, TranslationKey key) {
        TranslationInfo info = getInfo(locale, key, false);
        return info == null ? null : info.value;
    }

    /**
     * The locale must already be available, because getInfo with autoInit only creates keys inside
     * existing locales.
     */
    public void setValue(Locale locale, TranslationKey key, String value) {
        getInfo(locale, key, true).value = value;
    }

    public TranslationPropertyStatus getStatus(Locale locale, TranslationKey key) {
        TranslationInfo info = getInfo(locale, key, false);
        return info == null ? null : info.propertyStatus;
    }

    /**
     * The assertion requires an existing entry; with assertions disabled, getInfo's autoInit
     * creates an empty one instead.
     */
    public void setStatus(Locale locale, TranslationKey key, TranslationPropertyStatus propertyStatus) {
        assert this.table.get(locale).get(key) != null : "trying to set not-existing propertyStatus.  Should set value first!";
        getInfo(locale, key, true).propertyStatus = propertyStatus;
    }

    public Date getLastUpdated(Locale locale, TranslationKey key) {
        TranslationInfo info = getInfo(locale, key, false);
        return info == null ? null : info.lastUpdated;
    }

    public void setLastUpdated(Locale locale, TranslationKey key, Date lastUpdated) {
        assert this.table.get(locale).get(key) != null : "trying to set not-existing last Updated.  Should set value first!";
        getInfo(locale, key, true).lastUpdated = lastUpdated;
    }

    /**
     * Builds a new set each call from the union of every locale's keys, so a key that exists in
     * only one locale still appears once.
     */
    public Set<TranslationKey> getTranslationKeySet() {
        Set<TranslationKey> keySet = new HashSet<>();
        for (Map<TranslationKey, TranslationInfo> localeTable : this.table.values()) {
            keySet.addAll(localeTable.keySet());
        }
        return keySet;
    }

    /**
     * The three current fields are used only while parsing XML, to carry the key, locale and info
     * from the elements read before a Translation closes.
     */
    private TranslationKey currentKey = null;
    private Locale currentLocale = null;
    private TranslationInfo currentInfo = null;
    private static final String XML_TAG = "PriteRio.TranslationTable";
    private static final String XML_TAG_VERSION = "Version";
    private static final String XML_VERSION = "1";
    private static final String XML_TAG_DEFAULT_LOCALE = "DefaultLocale";
    private static final String XML_TAG_VISIBLE = "VisibleLocales";
    private static final String XML_TAG_AVAILABLE = "AvailableLocales";
    private static final String XML_TAG_KEYGROUP = "KeyGroup";
    private static final String XML_TAG_KEY = "Key";
    private static final String XML_TAG_TRANSLATION = "Translation";
    private static final String XML_TAG_LOCALE = "Locale";
    private static final String XML_TAG_INFO = "Info";

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded) {
        Object obj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if ("Key".equals(eleName)) {
            this.currentKey = (TranslationKey) obj;
        } else if ("Info".equals(eleName)) {
            this.currentInfo = (TranslationInfo) obj;
        }
        return obj;
    }

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public void startElement(String eleName, Map objState, Attributes attrs) {
    }

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public void endElement(String eleName, Map objState) {
        if ("KeyGroup".equals(eleName)) {
            this.currentKey = null;
        } else if ("Translation".equals(eleName)) {
            putInfo(this.currentLocale, this.currentKey, this.currentInfo);
            this.currentLocale = null;
            this.currentInfo = null;
        }
    }

    @Override // com.dranetor.xml.serialization.IXMLSerializable
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        if ("Locale".equals(eleName)) {
            this.currentLocale = XMLConverter.getLocaleValue(sVal);
        } else if ("VisibleLocales".equals(eleName)) {
            this.visibleLocales.add(XMLConverter.getLocaleValue(sVal));
        } else if ("AvailableLocales".equals(eleName)) {
            addAvailableLocale(XMLConverter.getLocaleValue(sVal));
        } else if ("DefaultLocale".equals(eleName)) {
            this.fallbackLocale = XMLConverter.getLocaleValue(sVal);
        }
    }

    /**
     * Writes a top-level element with header attributes built from this class's name.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.TranslationTable", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.TranslationTable");
    }

    /**
     * Writes this table as a nested object under the caller's tag.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Writes, in order, the version, fallback, visible and available locales, then one KeyGroup
     * per key. Example: key k with entries in en and fr gives one KeyGroup holding Key k and two
     * Translation elements; locales without an entry for k are skipped.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        writer.writeTextElement("Version", "1", null);
        writer.writeLocaleElement("DefaultLocale", this.fallbackLocale, null);
        for (Locale locale : this.visibleLocales) {
            writer.writeLocaleElement("VisibleLocales", locale, null);
        }
        // The same set is reused for the inner loop over each key's translations.
        Set<Locale> locales = getAvailableLocales();
        for (Locale locale : locales) {
            writer.writeLocaleElement("AvailableLocales", locale, null);
        }
        for (TranslationKey key : getTranslationKeySet()) {
            writer.writeStartElement("KeyGroup", null);
            writer.writeObjectElement(key, "Key", ctxt);
            for (Locale locale : locales) {
                TranslationInfo info = getInfo(locale, key, false);
                if (info != null) {
                    writer.writeStartElement("Translation", null);
                    writer.writeLocaleElement("Locale", locale, null);
                    writer.writeObjectElement(info, "Info", ctxt);
                    writer.writeEndElement("Translation");
                }
            }
            writer.writeEndElement("KeyGroup");
        }
    }
}
