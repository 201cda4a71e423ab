/*
 * Defines the fixed set of selection operations as a type-safe enumeration. Each operation has a
 * public int code from 0 to 27 and one shared instance built from that code. from_int and
 * from_string turn a code or a name into that shared instance, and value and toString go back the
 * other way, so the pairs round-trip. For example, from_int(9) gives oneOf, its toString is
 * "OneOf", and from_string("OneOf") returns the very same object. Because the constructor is
 * private and only these instances exist, operations can be compared with == instead of equals.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * This is the constant of selection operations
 */
public final class SelectionOperation 
{
    /**
     * The int codes are the values the switches below test; they run without gaps from 0 to 27.
     * Each one must stay equal to the literal passed to the instance of the same name further
     * down, because from_int and toString switch on these names while the instances are built from
     * bare numbers.
     */
    public static final int _anyValue = 0;
    public static final int _equal = 1;
    public static final int _notEqual = 2;
    public static final int _lessThan = 3;
    public static final int _greaterThan = 4;
    public static final int _notGreaterThan = 5;
    public static final int _notLessThan = 6;
    public static final int _inRange = 7;
    public static final int _notInRange = 8;
    public static final int _oneOf = 9;
    public static final int _notOneOf = 10;
    public static final int _oneOfNRanges = 11;
    public static final int _notOneOfNRanges = 12;
    public static final int _inPeriod = 13;
    public static final int _notInPeriod = 14;
    public static final int _isTrue = 15;
    public static final int _isFalse = 16;
    public static final int _like = 17;
    public static final int _notLike = 18;
    public static final int _likeOneOf = 19;
    public static final int _notLikeOneOf = 20;
    public static final int _startWith = 21;
    public static final int _notStartWith = 22;
    public static final int _startWithOneOf = 23;
    public static final int _notStartWithOneOf = 24;
    public static final int _formula = 25;
    public static final int _isNull = 26;
    public static final int _isNotNull = 27;
    
    /**
     * One shared instance per code, and the literal given to each constructor has to match the int
     * constant of the same name. If equal were built with 2, from_int(1) would still return equal,
     * but its value() would be 2 and its toString() would be "NotEqual".
     */
    public static final SelectionOperation anyValue = new SelectionOperation(0);
    public static final SelectionOperation equal = new SelectionOperation(1);
    public static final SelectionOperation notEqual = new SelectionOperation(2);
    public static final SelectionOperation lessThan = new SelectionOperation(3);
    public static final SelectionOperation greaterThan = new SelectionOperation(4);
    public static final SelectionOperation notGreaterThan= new SelectionOperation(5);
    public static final SelectionOperation notLessThan= new SelectionOperation(6);
    public static final SelectionOperation inRange= new SelectionOperation(7);
    public static final SelectionOperation notInRange= new SelectionOperation(8);
    public static final SelectionOperation oneOf = new SelectionOperation(9);
    public static final SelectionOperation notOneOf = new SelectionOperation(10);
    public static final SelectionOperation oneOfNRanges = new SelectionOperation(11);
    public static final SelectionOperation notOneOfNRanges = new SelectionOperation(12);
    public static final SelectionOperation inPeriod = new SelectionOperation(13);
    public static final SelectionOperation notInPeriod = new SelectionOperation(14);
    public static final SelectionOperation isTrue = new SelectionOperation(15);
    public static final SelectionOperation isFalse = new SelectionOperation(16);
    public static final SelectionOperation like = new SelectionOperation(17);
    public static final SelectionOperation notLike = new SelectionOperation(18);
    public static final SelectionOperation likeOneOf = new SelectionOperation(19);
    public static final SelectionOperation notLikeOneOf = new SelectionOperation(20);
    public static final SelectionOperation startWith = new SelectionOperation(21);
    public static final SelectionOperation notStartWith = new SelectionOperation(22);
    public static final SelectionOperation startWithOneOf = new SelectionOperation(23);
    public static final SelectionOperation notStartWithOneOf = new SelectionOperation(24);
    public static final SelectionOperation formula = new SelectionOperation(25);
    public static final SelectionOperation isNull = new SelectionOperation(26);
    public static final SelectionOperation isNotNull = new SelectionOperation(27);
    
    /**
     * The code this instance stands for; it is assigned only in the constructor and is private, so
     * an instance never changes after it is built.
     */
    private int _value = 0;

    /**
     * Private, so no code outside this class can make further instances, which is what keeps
     * identity comparison valid.
     */
    private SelectionOperation(int value)
    {
        this._value = value;
    }
    
    /**
     * Maps an int code to its shared instance through a switch over the int constants, so the
     * result is identical (==) to the matching static field; value() is its inverse.
     */
    public static final SelectionOperation from_int(int value)
    {
        // A switch on these names works because they are compile-time constants. A new operation
        // needs a constant and an instance above, a case here, a branch in from_string and a case
        // in toString, or it cannot be resolved or named.
        switch (value)
        {
            case _anyValue:
                return SelectionOperation.anyValue;
            case _equal:
                return SelectionOperation.equal;
            case _notEqual:
                return SelectionOperation.notEqual;
            case _lessThan:
                return SelectionOperation.lessThan;
            case _greaterThan:
                return SelectionOperation.greaterThan;
            case _notGreaterThan:
                return SelectionOperation.notGreaterThan;
            case _notLessThan:
                return SelectionOperation.notLessThan;
            case _inRange:
                return SelectionOperation.inRange;
            case _notInRange:
                return SelectionOperation.notInRange;
            case _oneOf:
                return SelectionOperation.oneOf;
            case _notOneOf:
                return SelectionOperation.notOneOf;
            case _oneOfNRanges:
                return SelectionOperation.oneOfNRanges;
            case _notOneOfNRanges:
                return SelectionOperation.notOneOfNRanges;
            case _inPeriod:
                return SelectionOperation.inPeriod;
            case _notInPeriod:
                return SelectionOperation.notInPeriod;
            case _isTrue:
                return SelectionOperation.isTrue;
            case _isFalse:
                return SelectionOperation.isFalse;
            case _like:
                return SelectionOperation.like;
            case _notLike:
                return SelectionOperation.notLike;
            case _likeOneOf:
                return SelectionOperation.likeOneOf;
            case _notLikeOneOf:
                return SelectionOperation.notLikeOneOf;
            case _startWith:
                return SelectionOperation.startWith;
            case _notStartWith:
                return SelectionOperation.notStartWith;
            case _startWithOneOf:
                return SelectionOperation.startWithOneOf;
            case _notStartWithOneOf:
                return SelectionOperation.notStartWithOneOf;
            case _formula:
                return SelectionOperation.formula;
            case _isNull:
                return SelectionOperation.isNull;
            case _isNotNull:
                return SelectionOperation.isNotNull;
            // Any code outside 0 to 27, such as -1 or 28, throws
            // ReportSDKIndexOutOfBoundsException, so this method never returns null.
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001983");
        }
    }
    
    /**
     * Tests the names one after another with String.equals, which is exact and case-sensitive:
     * "Equal" matches, but "equal" or "Equal " with a trailing space does not. A null argument
     * throws NullPointerException at the first sVal.equals call.
     */
    public static final SelectionOperation from_string(String sVal)
    {
        // Each name tested here must stay the same text that toString returns for the same code,
        // or a name produced by toString could no longer be turned back into its operation.
        if (sVal.equals("AnyValue"))        
        {
            return SelectionOperation.anyValue;
        }
        else if (sVal.equals("Equal"))             
        {
            return SelectionOperation.equal;
        }
        else if (sVal.equals("NotEqual"))          
        {
            return SelectionOperation.notEqual;
        }
        else if (sVal.equals("LessThan"))          
        {
            return SelectionOperation.lessThan;
        }
        else if (sVal.equals("GreaterThan"))       
        {
            return SelectionOperation.greaterThan;
        }
        else if (sVal.equals("NotGreaterThan"))    
        {
            return SelectionOperation.notGreaterThan;
        }
        else if (sVal.equals("NotLessThan"))       
        {
            return SelectionOperation.notLessThan;
        }
        else if (sVal.equals("InRange"))           
        {
            return SelectionOperation.inRange;
        }
        else if (sVal.equals("NotInRange"))        
        {
            return SelectionOperation.notInRange;
        }
        else if (sVal.equals("OneOf"))             
        {
            return SelectionOperation.oneOf;
        }
        else if (sVal.equals("NotOneOf"))          
        {
            return SelectionOperation.notOneOf;
        }
        else if (sVal.equals("OneOfNRanges"))      
        {
            return SelectionOperation.oneOfNRanges;
        }
        else if (sVal.equals("NotOneOfNRanges"))   
        {
            return SelectionOperation.notOneOfNRanges;
        }
        else if (sVal.equals("InPeriod"))          
        {
            return SelectionOperation.inPeriod;
        }
        else if (sVal.equals("NotInPeriod"))       
        {
            return SelectionOperation.notInPeriod;
        }
        else if (sVal.equals("IsTrue"))            
        {
            return SelectionOperation.isTrue;
        }
        else if (sVal.equals("IsFalse"))           
        {
            return SelectionOperation.isFalse;
        }
        else if (sVal.equals("Like"))              
        {
            return SelectionOperation.like;
        }
        else if (sVal.equals("NotLike"))           
        {
            return SelectionOperation.notLike;
        }
        else if (sVal.equals("LikeOneOf"))         
        {
            return SelectionOperation.likeOneOf;
        }
        else if (sVal.equals("NotLikeOneOf"))      
        {
            return SelectionOperation.notLikeOneOf;
        }
        else if (sVal.equals("StartWith"))         
        {
            return SelectionOperation.startWith;
        }
        else if (sVal.equals("NotStartWith"))      
        {
            return SelectionOperation.notStartWith;
        }
        else if (sVal.equals("StartWithOneOf"))    
        {
            return SelectionOperation.startWithOneOf;
        }
        else if (sVal.equals("NotStartWithOneOf")) 
        {
            return SelectionOperation.notStartWithOneOf;
        }
        else if (sVal.equals("Formula"))           
        {
            return SelectionOperation.formula;
        }
        else if (sVal.equals("IsNull"))            
        {
            return SelectionOperation.isNull;
        }
        else if (sVal.equals("IsNotNull"))         
        {
            return SelectionOperation.isNotNull;
        }
        else
        {
            // Text not matched above throws ReportSDKIndexOutOfBoundsException instead of falling
            // back to a default operation.
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001984");
        }
    }
 
    /**
     * Returns the exact text that from_string accepts for this code, so the two round-trip:
     * lessThan gives "LessThan", and from_string("LessThan") gives lessThan back.
     */
    public String toString()
    {
        // Switches on _value rather than on identity, so the text follows the number the instance
        // was built with, not the static field that holds it.
        switch (this._value)
        {
            case _anyValue:
                return "AnyValue";            
            case _equal:
                return "Equal";            
            case _notEqual:
                return "NotEqual";         
            case _lessThan:
                return "LessThan";            
            case _greaterThan:
                return "GreaterThan";      
            case _notGreaterThan:
                return "NotGreaterThan";            
            case _notLessThan:
                return "NotLessThan";      
            case _inRange:
                return "InRange";            
            case _notInRange:
                return "NotInRange";       
            case _oneOf:
                return "OneOf";            
            case _notOneOf:
                return "NotOneOf";         
            case _oneOfNRanges:
                return "OneOfNRanges";            
            case _notOneOfNRanges:
                return "NotOneOfNRanges";  
            case _inPeriod:
                return "InPeriod";            
            case _notInPeriod:
                return "NotInPeriod";    
            case _isTrue:
                return "IsTrue";            
            case _isFalse:
                return "IsFalse";           
            case _like:
                return "Like";               
            case _notLike:
                return "NotLike";  
            case _likeOneOf:
                return "LikeOneOf";                
            case _notLikeOneOf:
                return "NotLikeOneOf";     
            case _startWith:
                return "StartWith";         
            case _notStartWith:
                return "NotStartWith";         
            case _startWithOneOf:
                return "StartWithOneOf";         
            case _notStartWithOneOf:
                return "NotStartWithOneOf";         
            case _formula:
                return "Formula";           
            case _isNull:
                return "IsNull";       
            case _isNotNull:
                return "IsNotNull";           
            default:
                // No instance reaches this branch, since all 28 instances are built with codes 0
                // to 27 and each code has a case above; Java still needs a return on the path
                // after the switch.
                return null;
        }
    }
    
    /**
     * Returns the int code, the inverse of from_int: for every instance x, from_int(x.value()) ==
     * x.
     */
    public int value()
    {
        return this._value;
    }

}
