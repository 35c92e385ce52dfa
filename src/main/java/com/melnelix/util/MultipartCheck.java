package com.melnelix.util;

public class MultipartCheck {

	
	/**
	 * True when the concatenation element follows the header's length byte: 00 03 for an 8-bit
	 * reference, 08 04 for a 16-bit one. For example, "050003..." is true, while a WAP Push header
	 * with ports only ("0605040B...") or plain text is false.
	 */
	public static boolean isAMultipartSMS(String hexaStringMsg)
	{
	
		if(hexaStringMsg.startsWith("0003", 2) || hexaStringMsg.startsWith("0804", 2))
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the value of the first byte of a hex encoded message.
	 * @param hexaStringMsg
	 * @return
	 */
	public static int whatIsTheFirstByte(String hexaStringMsg)
	{
		// Returns 0 to 255.
		String firstByte = hexaStringMsg.substring(0, 2); 

		return Integer.valueOf(firstByte, 16);
	}
	
	public static void main(String[]args)
	{
		String msg = "0605040B8423F0900601AE02056A0045C60C037761702E7961686F6F2E636F6D001103000701035761702050757368204D657373616765000101";
		//To get 5 from 05: 0 * 16^1 + 5 * 16^0
		System.out.println(MultipartCheck.isAMultipartSMS(msg));
	}
	
	
}
