package com.torvevia.prompting.objectmodel.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Applies an order chosen by the client to the parameters inside each group and to the groups
 * themselves. The changes are applied through the agent, which owns the real lists.
 */
public class ParameterUpdateHelper<T> {
    
    /**
     * Gives access to the parameter groups and applies the re-ordered parameters
     * and parameter groups.
     */
    public static interface IParameterAgent<T> {
        /**
         * @return the list of parameter groups.
         */
        public List<IParameterGroupBase<T>> getParameterGroupList();
        
        /**
         * Returns a unique key for the parameter, used to compare parameters.
         * @param f the parameter to look for
         * @return the unique key for the parameter.
         */
        public Object getParameterKey(T f);
    
        /**
         * Updates the parameters within a parameter group.
         * @param paramGroup the parameter group to update.
         * @param parameters the ordered parameters.
         */
        public void modifyParametersInParameterGroup(IParameterGroupBase<T> paramGroup, List<T> parameters) throws Exception;
    
        /**
         * Updates the parameter group order
         * @param paramGroups the ordered parameter groups.
         */
        public void modifyParameterGroupOrder(List<IParameterGroupBase<T>> paramGroups) throws Exception;
    } 

    
    /**
     * Every lookup goes through the agent's current group list, so that list must not change while
     * a reorder runs.
     */
    final IParameterAgent<T> agent;
    
    public ParameterUpdateHelper(IParameterAgent<T> context) {
        this.agent = context;
    }
    /**
     * Reorders a list of parameters within their Parameter Groups, and the Parameter Groups
     * themselves. Calls IParameterAgent.modifyParametersInParameterGroup and
     * IParameterAgent.modifyParameterGroupOrder to apply the changes.
     *  
     * @param parameters the ordered parameters from the client; can be a filtered list
     * i.e. a subset of parameters in a view. 
     */
    public void reorderParameters(List<T> parameters) throws Exception {
        
        // A single parameter, or none, gives no relative order to apply.
        if (parameters.size() < 2){
            // 1 or fewer parameters; nothing to do.
            return;
        }
        
        // The given parameters are swapped for the agent's own instances, matched by key, so that
        // equality checks against group contents work.
        List<T> parametersInOrder = new ArrayList<T>();
        // A HashSet drops duplicate groups, but the order in which groups are visited below is not
        // defined. This is harmless because each group is handled on its own.
        Set<IParameterGroupBase<T>> paramGroups = new HashSet<IParameterGroupBase<T>>();
        List<Integer> paramGroupIndices = new ArrayList<Integer>();
        
        // Set up an ordered parameters list, and an ordered parameter groups list
        for (T parameter : parameters) {
            
            // Get Ordered list of parameters
            parametersInOrder.add(getParameterField(parameter));
            
            //Get (unique) list of parameter groups
            IParameterGroupBase<T> paramGroup = getParameterGroup(parameter);
            // A group's index is recorded only the first time one of its parameters appears.
            // paramGroupIndices therefore lists the groups in the order the client wants them.
            if (paramGroups.add(paramGroup)){
                paramGroupIndices.add(getParameterGroupIndex(paramGroup.getUUID()));
            }
        }
        
        // Re-Order parameters within groups
        for (IParameterGroupBase<T> paramGroup : paramGroups){
            // the intersection of the parameter lists are the parameters
            // that need to be reordered in the group; ensure a new array is created.
            List<T> reorderParams = new ArrayList<T>();
            // This keeps the client's order but leaves only the members of this group. It works on
            // a fresh copy so that parametersInOrder is not changed.
            reorderParams.addAll(parametersInOrder);
            reorderParams.retainAll(paramGroup.getParameters());
            
            // A group with one or no affected parameters keeps its order unchanged.
            if (reorderParams.size() > 1){
                // 2+ parameters to re-order.
                List<T> groupParams = new ArrayList<T>();
            
                // Update with new parametersInOrder
                int i = 0;
                // Parameters that were not in the client list keep their slots. The affected slots
                // are filled in the client's order. For example, group [A,B,C] with client order
                // [C,A] becomes [C,B,A].
                for (T param : paramGroup.getParameters()) {
                    groupParams.add( (reorderParams.contains(param)) ? reorderParams.get(i++) : param);                    
                }
                // This check runs only when assertions are enabled.
                assert(groupParams.containsAll(paramGroup.getParameters())) : "Parameters not found in Parameter Group!!";
               
                // Update Parameter Group; only if order has changed.
                if ((!equalParameters(groupParams, paramGroup.getParameters()))) {
                    // The agent is called only when the order of the keys actually differs, which
                    // avoids needless updates.
                    this.agent.modifyParametersInParameterGroup(paramGroup, groupParams);
                }

            }    //else - nothing to do for a single parameter within a group.
        } // for Parameter Group
       
        // Re-Order Parameter Groups
        if (paramGroupIndices.size() > 1){
            // Create a list with ascending orders of indices
            List<Integer> paramGroupIndicesInAscendingOrder = new ArrayList<Integer>(paramGroupIndices);
            // The sorted indices are the slots these groups hold now. The groups are then written
            // into those slots in the client's order.
            Collections.sort(paramGroupIndicesInAscendingOrder);
            
            // If the indices are already ascending, the groups are already in the client's order
            // and nothing needs to change.
            if (!paramGroupIndices.equals(paramGroupIndicesInAscendingOrder)) {
                // Parameter Groups are to be re-ordered
                Iterator<Integer> it = paramGroupIndices.iterator();

                // A copy is made so that reading from the agent's list while filling slots never
                // sees slots that were already overwritten. For example, indices [2,0] become
                // slots [0,2], so slot 0 gets group 2 and slot 2 gets group 0.
                List<IParameterGroupBase<T>> reorderedParameterGroups = new ArrayList<IParameterGroupBase<T>>(this.agent.getParameterGroupList());
                for (Integer index : paramGroupIndicesInAscendingOrder){
                    // Set appropriate group at this index
                    reorderedParameterGroups.set(index, this.agent.getParameterGroupList().get(it.next()));
                }
                this.agent.modifyParameterGroupOrder(reorderedParameterGroups);
            }
        }
    }
    
    /**
     * Finds the agent's instance of the parameter with the same key. Returns null if no group
     * holds it.
     */
    private T getParameterField(T parameter){
        
        Object key = this.agent.getParameterKey(parameter);
        
        for (IParameterGroupBase<T> paramGroup: this.agent.getParameterGroupList()) {
            for (T param : paramGroup.getParameters()) {
                if (key.equals(this.agent.getParameterKey(param))) {
                    return param;
                }
            }
        }
        return null;
    }
    
    /**
     * Gets index of the Parameter Group in the list of parameter groups
     * @param paramGroupUUID
     * @return the index of the Parameter Group, or -1 if not found
     */
    private int getParameterGroupIndex(UUID paramGroupUUID){
        
        // Looks up the group by UUID, not by identity, so a different instance of the same group
        // still matches.
        List<IParameterGroupBase<T>> paramGroups = this.agent.getParameterGroupList();
        
        for (int i = 0; i < paramGroups.size(); i++) {
            if (paramGroupUUID.equals(paramGroups.get(i).getUUID())) {
                return i;
            }
        }
        // This should never be reached!
        return -1;
    }
    /**
     * Returns the first group that holds a parameter with the same key, or null if no group does.
     */
    private IParameterGroupBase<T> getParameterGroup(T parameter) {
        
        // returns the parameter group that the parameter belongs to
        Object key = this.agent.getParameterKey(parameter);
        
        for (IParameterGroupBase<T> paramGroup : this.agent.getParameterGroupList()) {
            if (getKeys(paramGroup.getParameters()).contains(key)) {
                return paramGroup;
            }
        }
       
        // This should never be reached!
        return null;
    }
    
    /**
     * Compares the two lists by their keys in order, not by parameter equality.
     */
    private boolean equalParameters(List<T> params1, List<T> params2){
        return getKeys(params1).equals(getKeys(params2));
    }
    
    private List<Object> getKeys(List<T> params){
        
        List<Object> keys = new ArrayList<Object>(params.size());
        
        for (T param : params){
            keys.add(this.agent.getParameterKey(param));
        }
       return keys;
    }
}
