package com.dranetor.reports.common.dblogoninfo;

/**
 * This class describes options specific for properties in property bags.
 * These values are bits of an options bit mask.
 */
public class UIPropertyOptions {

	public static final int _none			= 0;	// no option for the property - ie, default mode
	public static final int _readOnlyValue	= 0x01;	// means the value of property cannot be changed by user
	public static final int _readOnlyMembers= 0x02;	// means the members of property cannot be changed by user
	public static final int _doNotPersist	= 0x04;	// do not store this property for user last time logon info
	public static final int _password		= 0x08;	// property is for an entered username or password	
	public static final int _systemProperty	= 0x10;	// property is internal to the driver - display should remove this from client
	/**
	 * Bit 0x20 marks a property for which the user must enter a value.
	 */
	public static final int _mandatoryValue = 0x20;
    public static final int _internalProperty   = 0x40; //contains information that does not
                                                        //appear in the property bag view
                                                        //but does appear in property bag xml

	public static final UIPropertyOptions none	= new UIPropertyOptions(_none);
	public static final UIPropertyOptions readOnlyValue	= new UIPropertyOptions(_readOnlyValue);
	public static final UIPropertyOptions readOnlyMembers = new UIPropertyOptions(_readOnlyMembers);
	public static final UIPropertyOptions doNotPersist	= new UIPropertyOptions(_doNotPersist);
	public static final UIPropertyOptions password		= new UIPropertyOptions(_password);
	public static final UIPropertyOptions systemProperty = new UIPropertyOptions(_systemProperty);
	public static final UIPropertyOptions mandatoryValue= new UIPropertyOptions(_mandatoryValue); //the user must enter something in the UI box belonging to the property
	public static final UIPropertyOptions internalProperty= new UIPropertyOptions(_internalProperty);
	
	private int intValue= 0;
	
	/**
	 * Takes any int, including combined bits or bits that have no named constant. The value is
	 * never checked.
	 */
	public UIPropertyOptions(int value)
	{
		intValue = value;
	}
	
	public int GetValue()
	{
		return intValue;
	}
	
}
