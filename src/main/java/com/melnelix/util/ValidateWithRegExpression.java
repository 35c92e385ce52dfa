package com.melnelix.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The ValidateWithRegExpression class represents to what kind of a profile
 * user belongs to.
 */
public class ValidateWithRegExpression
{
	/** 
	 * Description: It checks what kind of number the given input is.<br><br>
	 * @param MSISDN number
	 * @return int
	 */
	public static int checkIsARegularNumber(String msg)
	{
		 // pattern - an optional leading plus followed by 1 to 14 digits.
	     Pattern pattern = Pattern.compile("[+]{0,1}+[0-9]{1,14}");
	     // matches() requires the whole string to fit, so "+12345" gives 2, while "12-34" or a
	     // lone "+" gives 5. A null msg throws NullPointerException.
	     Matcher matcher = pattern.matcher(msg);
	     if(matcher.matches()){ return 2; }
	     return 5;
	}
}
