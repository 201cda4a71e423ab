/*
 * Builds a tree of prompts where each node wraps one prompt and a set of child nodes.
 * fetchNodeByID walks the tree depth-first to find the node whose prompt has a given UUID.
 */
package com.torvevia.prompting.objectmodel.runtime;

import com.torvevia.prompting.objectmodel.common.IPrompt;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PromptNode
{
	public PromptNode()
	{}
	PromptNode(IPrompt prompt)
	{
		nodePrompt = prompt;
	}
	IPrompt nodePrompt = null;
	/**
	 * PromptNode does not override equals or hashCode, so this set compares nodes by identity, and
	 * adding the same node twice keeps one entry.
	 */
	Set<PromptNode> childNodes = new HashSet<PromptNode>();
	boolean multipleParents = false;
	
	void addChild(PromptNode childNode)
	{
		childNodes.add(childNode);
	}
	
	/**
	 * Checks only the direct children, not deeper descendants.
	 */
	boolean contains(PromptNode searchNode)
	{
		if (childNodes.contains(searchNode))
		{
			return true;
		}
		return false;
	}
	
	// Depth-first search of this node and its descendants for the prompt with the given ID
	public PromptNode fetchNodeByID(UUID searchID)
	{
		if (nodePrompt.getUUID().equals(searchID))
		{
		return this;		
		}
		else
		{
			for (PromptNode child : childNodes)
			{
				// Returns the first match in HashSet iteration order, which is unspecified if
				// several nodes share the ID.
				PromptNode fetchedNode = child.fetchNodeByID(searchID);
				if (fetchedNode != null)
					return fetchedNode;
			}
			return null;
		}
	}
	
	void setMultipleParents(boolean multiple)
	{
		multipleParents = multiple;
	}
	
	public IPrompt getPrompt()
	{
		return nodePrompt;
	}
	public Set<PromptNode> getChildNodes()
	{
		return childNodes;
	}
}
