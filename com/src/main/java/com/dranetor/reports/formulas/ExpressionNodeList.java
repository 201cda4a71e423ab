/*
 * Wraps an ArrayList of ExpressionNode that keeps insertion order and allows duplicates and nulls,
 * with single-node, whole-list and array appends plus indexed get, set and remove that pass
 * straight to the list.
 */
package com.dranetor.reports.formulas;

import java.util.ArrayList;
import java.util.List;

public class ExpressionNodeList
{
    /**
     * One shared instance, so a node added through any holder of it shows up for every other
     * holder.
     */
    public static final ExpressionNodeList empty = new ExpressionNodeList();
    private final List<ExpressionNode> nodes = new ArrayList<ExpressionNode>();
    
    public boolean add(ExpressionNode node) {
        return this.nodes.add(node);
    }
    
    public boolean add(ExpressionNodeList list) {
        return this.nodes.addAll(list.nodes);
    }
    
    /**
     * Returns true even for an empty array, when nothing is added.
     */
    public boolean add(ExpressionNode[] list) {
        for (ExpressionNode node : list) {
            this.nodes.add(node);
        }
        return true;
    }
    
    public ExpressionNode get(int index) {
        return this.nodes.get(index);
    }
    
    public ExpressionNode set(int index, ExpressionNode node) {
        return this.nodes.set(index, node);
    }
    
    public ExpressionNode remove(int index) {
        return this.nodes.remove(index);
    }
    
    public void clear() {
        this.nodes.clear();
    }
    
    public int size() {
        return this.nodes.size();
    }
}
