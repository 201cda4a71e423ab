/*
 * Looks up text in the "templateErrorStrings" resource bundle for a locale through
 * ResourceManager. It can also substitute one parameter value into that text with MessageFormat.
 */
package com.dranetor.sdk.occa.report.template;

import com.dranetor.client.helper.ResourceManager;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This helper class is meant for initializing the resources
 * needed by template classes. This class loads the resources
 */
class TemplateResourceManager extends ResourceManager
{
    
    static String getErrorMsgWithParam(String msg, String paramValue, Locale locale)
    {
        Object[] arg = {paramValue};
        String errorText = getString(msg, locale);
        // MessageFormat treats braces and single quotes in the looked-up text as pattern syntax. A
        // text of "Bad {0}" with paramValue "x" formats to "Bad x".
        MessageFormat form = new MessageFormat(errorText);        
        return form.format(arg);
    }

    static ResourceBundle getResource(Locale locale)
    {
        return ResourceManager.getResource("templateErrorStrings", locale);
    }

    static String getString(String key, Locale locale) throws MissingResourceException
    {
        return ResourceManager.getString("templateErrorStrings", key, locale);
    }
}
