package com.melnelix.util;

import java.nio.charset.CharacterCodingException;

public class MultipartSMSUtils {

	
	/**
	 * Get the Reference Number or Reference ID of Multipart SMS
	 * @param hexaStringMsg
	 * @param firstByte must be 05 or 06 
	 * @return
	 */
	public static int getMsgReferenceID(String hexaStringMsg, int firstByte)
	{
		// Hex offsets for length byte 05: reference 6-8, total 8-10, sequence 10-12, text from 12.
		// For 06, the reference is 6-10, total 10-12, sequence 12-14, and text starts at 14.
		if(firstByte == 5)
		{
			//One byte reference number
			String tempByte = hexaStringMsg.substring(6, 8); 
			return Integer.parseInt(tempByte, 16);
		}
		else if(firstByte == 6)
		{
			//Two byte reference number
			String tempByte = hexaStringMsg.substring(6, 10); 
			return Integer.parseInt(tempByte, 16);
		}
		else
			return 0;
	}
	
	/**
	 * This will return only the message text without UDH
	 * @param hexaStringMsg
	 * @param firstByte
	 * @param datacoding
	 * @return
	 * @throws CharacterCodingException 
	 */
	public static String getMessageInNormalFormat(String hexaStringMsg, int firstByte, int datacoding) throws CharacterCodingException
	{
		if(firstByte == 5)
		{
			String message = hexaStringMsg.substring(12);
			// Coding 8 decodes as UCS-2, and 0 or 0xF0 as ISO-8859-1. Any other coding returns the
			// hex text undecoded.
			if(datacoding == 0x08)
				message = DecodeCyrellicSMS.decodeCyrellicMsg(message);
			else if(datacoding == 0x00 || datacoding == 0xf0)
				message = DecodeCyrellicSMS.decodeMsg(message);
			
			return message;
		}
		else if(firstByte == 6)
		{
			String message = hexaStringMsg.substring(14);
			
			if(datacoding == 0x08)
				message = DecodeCyrellicSMS.decodeCyrellicMsg(message);
			else if(datacoding == 0x00 || datacoding == 0xf0)
				message = DecodeCyrellicSMS.decodeMsg(message);
			
			return message;
		}
		else
			return null;
	}
	
	/**
	 * Get total number of parts of this Multipart SMS
	 * @param hexaStringMsg
	 * @param firstByte
	 * @return
	 */
	public static int getTotalPartsOfMsg(String hexaStringMsg, int firstByte)
	{
		if(firstByte == 5)
		{
			String tempByte = hexaStringMsg.substring(8, 10); 
			return Integer.parseInt(tempByte, 16);
		}
		else if(firstByte == 6)
		{
			String tempByte = hexaStringMsg.substring(10, 12); 
			return Integer.parseInt(tempByte, 16);
		}
		else
			return 	0;
	}
	
	/**
	 * Get current part of the Multipart SMS
	 * @param hexaStringMsg
	 * @param firstByte
	 * @return
	 */
	public static int getCurrentPartOfMsg(String hexaStringMsg, int firstByte)
	{	
		if(firstByte == 5)
		{
			String tempByte = hexaStringMsg.substring(10, 12); 
			return Integer.parseInt(tempByte, 16);
		}
		else if(firstByte == 6)
		{
			String tempByte = hexaStringMsg.substring(12, 14); 
			return Integer.parseInt(tempByte, 16);
		}
		else
			return 0;
	}
	
}
