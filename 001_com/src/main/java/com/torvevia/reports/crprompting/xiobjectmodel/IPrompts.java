package com.torvevia.reports.crprompting.xiobjectmodel;

import com.torvevia.prompting.objectmodel.common.IPrompt;

import java.util.List;

/**
 * The prompts of a prompt group, in order.
 */
public interface IPrompts extends List<IPrompt>
{
}
