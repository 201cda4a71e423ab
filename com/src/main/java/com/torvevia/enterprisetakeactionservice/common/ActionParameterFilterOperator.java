package com.torvevia.enterprisetakeactionservice.common;

/**
 * Filter operator
 * <p>
 * DC Area : Take Action Services / Take Action Service
 * 
 */
public enum ActionParameterFilterOperator
{    
    /**
     * Only Between is expected to use both low and high values; the other operators compare
     * against one bound.
     */
    Between, /**< Between selection on values */
    Equals, /**< Equals selection on values */
    GreaterOrEqualThan, /**< Greater than or equal to selection on values */
    GreaterThan, /**< Greater than selection on values */    
    LessOrEqualThan, /**< Less than or equal to selection on values */    
    LessThan /**< Less than selection on values */    
}
