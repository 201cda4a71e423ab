package com.dranetor.ReportViewer;

import com.torvevia.priterio.viewer.core.LocalizedStrings;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for selecting a
 * locale for the Crystal Report
 * Viewer.  Presents a list of
 * available language names, and
 * keeps the selected language's
 * code locally.
 *
 * Also provides conversion between
 * language code and name as needed.
 *
 */

public class LanguageEditor
    extends PropertyEditorSupport
{

  /** Returns the currently selected language code. */
  public Object getValue()
  {
    return language;
  } // getValue()

  /** Sets the currently selected language code. */
  public void setValue(Object lang)
  {
    // Throws ClassCastException for a non-String value; no property change event is fired here,
    // unlike setAsText.
    language = (String) lang;
  } // setValue()

  /** Returns the list of valid language names. */
  public String[] getTags()
  {
    return LocalizedStrings.languageNames;
  } // getTags()

  /** Converts the language code to a name. */
  public String getAsText()
  {
    String name = getLanguageName(language);
    if (name == null)
    {
      System.err.println("Unknown language code: " + language);
      return "English";
    }
    else
      return name;
  } // getAsText()

  /** Converts the language code to a name. */
  private String getLanguageName(String code)
  {
    int i = 0;
    while (i < LocalizedStrings.languageCodes.length)
    {
      // A null code throws NullPointerException here, and getAsText then fails instead of falling
      // back to English.
      if (code.equals(LocalizedStrings.languageCodes[i]))
        return LocalizedStrings.languageNames[i];
      else
        i += 1;
    } // while
    // We didn't find it.
    // If we have a country here, strip it off and try again.
    int disp = code.lastIndexOf('_');
    // Strips one trailing segment per recursion, so "en_US_x" tries "en_US_x", then "en_US", then
    // "en" before giving up.
    if (disp >= 0)
    {
      return getLanguageName(code.substring(0, disp));
    }
    // The code has no underscore left and matched no entry; getAsText turns this null into
    // "English".
    return null;
  } // getLanguageName()

  /** Converts the language name to a code. */
  public void setAsText(String name)
  {
    int i = 0;
    // Default to unknown
    language = null;
    // Convert to language code
    while (i < LocalizedStrings.languageNames.length)
    {
      // A null name throws NullPointerException before the "en" fallback can apply.
      if (name.equals(LocalizedStrings.languageNames[i]))
      {
        // Relies on languageNames and languageCodes being parallel arrays with matching indexes.
        language = LocalizedStrings.languageCodes[i];
        break;
      }
      else
        i += 1;
    } // while
    // Undefined?
    if (language == null)
    {
      System.err.println("Unknown language: " + name);
      // An unknown name falls back to "en" and still fires a change, so the property is never left
      // null.
      language = "en";
    }
    firePropertyChange();
  } // setAsText()

  /** Generates a Java initialization string. */
  public String getJavaInitializationString()
  {
    // The code is quoted as a Java string literal with no escaping; a null language yields the
    // literal text "null" inside quotes.
    return "\"" + language + "\"";
  } // getJavaInitializationString()

  /** The currently selected language code. */
  private String language = "";

} // class LanguageEditor
