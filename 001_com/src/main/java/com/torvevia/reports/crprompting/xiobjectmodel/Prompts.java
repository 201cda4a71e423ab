package com.torvevia.reports.crprompting.xiobjectmodel;

import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.torvevia.prompting.objectmodel.common.IPrompt;

/**
 * The prompts of a prompt group, saved as a list.
 */
public class Prompts extends ClonableList<IPrompt> implements IPrompts
{
    public Prompts()
    {
    }
}
