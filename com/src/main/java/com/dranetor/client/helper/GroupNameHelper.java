/*
 * Recognizes and takes apart group-name formula forms, which start with "GroupName", by splitting
 * the text on braces.
 */
package com.dranetor.client.helper;

import java.util.StringTokenizer;

public final class GroupNameHelper
{
    private GroupNameHelper()
    {
    }

    public static final String FormulaFormPrefix = "GroupName";

    
    public static boolean isGroupNameField(String pFormulaForm) 
    {
       boolean ret =  false;
         if(pFormulaForm!=null && pFormulaForm.startsWith(FormulaFormPrefix))
               ret=true;
                   
        return ret;
    }
    

    /**
     * For "GroupName ({Orders.Customer})" the brace tokens are "GroupName (", "Orders.Customer"
     * and ")", so this returns "{Orders.Customer}"; text that is not a group name gives an empty
     * string.
     */
    public static String getFieldNameFromGroupName(String groupName)
    {
 
      String fieldName = "";  
      
      StringTokenizer token = new StringTokenizer(groupName,"{}", false);
      
      if ( token.hasMoreTokens() ){
          
          String gn =  token.nextToken().trim();

          if ( gn.startsWith( FormulaFormPrefix ) && token.hasMoreTokens() ) {
              
              fieldName = token.nextToken();
          }
          
          if( fieldName!=null && fieldName.length() >0 )
              return "{"+fieldName+"}";
          
      }
      
      return fieldName;
     
    }

    public static String getConditionInfoFromGroupName(String groupName)
    {
 
      String ConditionInfo = "";  
      StringTokenizer token = new StringTokenizer(groupName,"{}", false);
      
      if ( token.hasMoreTokens() ){
          
          String gn =  token.nextToken().trim();
          if ( gn.startsWith( FormulaFormPrefix ) && token.hasMoreTokens() ) {  
              token.nextToken();
              
              if( token.hasMoreTokens() ){
                  // the condition info is the quoted text after the field name
                  token.nextToken("\"");
                  
                  if( token.hasMoreTokens() )
                      ConditionInfo = token.nextToken().trim();                  
              }
          }
      }      
      return ConditionInfo;     
    }

}
