package com.torvevia.reports.crprompting;

import com.torvevia.prompting.objectmodel.runtime.IPromptingInfoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the prompting objects of a report for the prompt engine, with the repository logon token
 * to fetch the others with.
 */
public class CRPromptingInfoProvider implements IPromptingInfoProvider {
    private final String logonToken;
    private final List<Object> promptingObjects = new ArrayList<Object>();

    public CRPromptingInfoProvider(String logonToken) {
        this.logonToken = logonToken;
    }

    public String getLogonToken() {
        return logonToken;
    }

    public List<Object> getPromptingObjects() {
        return promptingObjects;
    }

    public void addPromptingObjects(List<?> objects) {
        promptingObjects.addAll(objects);
    }
}
