package com.melnelix.util;

import java.nio.charset.CharacterCodingException;

/**
 * Reassembles a multipart SMS from its parts, each given as a hex string starting with its UDH.
 * The parts are ordered by their sequence number and decoded per data_coding.
 */
public class ConcatinateMultipartSMS {

	/**
	 *  It is assumed that only multipart sms that are coming here are correct ones.
	 * @param msgParts
	 * @param data_coding
	 * @return
	 * @throws CharacterCodingException 
	 */
	public static String getDecodeMsg(String msgParts, int data_coding, String splitter) throws CharacterCodingException
	{
		// String.split treats splitter as a regular expression, so characters such as "|" or "."
		// must be escaped.
		String []msgPartsArray = msgParts.split(splitter);
		ConcatinateMultipartSMS concatinateMultipartSMS = new ConcatinateMultipartSMS();
		// Sorting must run before decoding because the text is appended in array order. A part
		// whose sequence number is 0 or greater than the part count is dropped. A duplicate number
		// keeps the later part.
		msgPartsArray = concatinateMultipartSMS.sortMsgArray(msgPartsArray);
		return concatinateMultipartSMS.decodeMessage(msgPartsArray, data_coding);
	}
	
	/**
	 * It is assumed that msgPartsArray is sorted.
	 * @param msgPartsArray
	 * @return
	 * @throws CharacterCodingException 
	 */
	private String decodeMessage(String []msgPartsArray, int data_coding) throws CharacterCodingException
	{
		StringBuffer txtMessage = new StringBuffer();
		// Strip the 5 or 6 byte UDH of every part, then decode the joined text once, so a character
		// split between two parts stays whole.
		for(int i=0; i < msgPartsArray.length; i++)
		{
			// Slots with no matching part stay null after sorting and are skipped, so a missing
			// part leaves a gap and no error.
			String currentMsg = msgPartsArray[i];
			if(currentMsg == null)
				continue;
			int firstMsgByte = MultipartCheck.whatIsTheFirstByte(currentMsg);
			
			String message = "";
			// 12 hex chars are the 6-byte header (length 05 plus 5 bytes, one-byte reference). 14
			// chars are the 7-byte header with a two-byte reference. Any other first byte adds an
			// empty string.
			if(firstMsgByte == 5)
			{
				message = currentMsg.substring(12);
			}
			else if(firstMsgByte == 6)
			{
				message = currentMsg.substring(14);
			}
			txtMessage.append(message);
		}
		return decodeMsgDependsOfTypeMsg(txtMessage.toString(), data_coding);
	}
	
	
	/**
	 * Sort messages part by part
	 * @param msgPartsArray
	 * @return
	 */
	private String[] sortMsgArray(String []msgPartsArray)
	{
		String[] tempMsgPartArray = new String[msgPartsArray.length];
		
		for(int i=0; i< msgPartsArray.length; i++)
		{
			String tempMsg = msgPartsArray[i];
			int tempFirstByte = MultipartCheck.whatIsTheFirstByte(tempMsg);
			int currentPartNumber = MultipartSMSUtils.getCurrentPartOfMsg(tempMsg, tempFirstByte);
			if(currentPartNumber >= 1 && currentPartNumber <= tempMsgPartArray.length)
				tempMsgPartArray[currentPartNumber - 1] = tempMsg;
		}
		return tempMsgPartArray;
	}
	
	
	/**
	 * Decode message based on the value of data coding.
	 * @param hexaStringMsg
	 * @param data_coding
	 * @return
	 * @throws CharacterCodingException 
	 */
	private String decodeMsgDependsOfTypeMsg(String hexaStringMsg, int data_coding) throws CharacterCodingException
	{
		String message = "";		
		
		// 0, 240 and any unlisted value decode as ISO-8859-1, 245 as UTF-8, and 8 as UCS-2.
		switch(data_coding)
		{
			case 0:
				message = DecodeCyrellicSMS.decodeMsg(hexaStringMsg);
				break;
			case 240:
				message = DecodeCyrellicSMS.decodeMsg(hexaStringMsg);
				break;
			case 245:
				message = DecodeCyrellicSMS.decodeMsg(hexaStringMsg, "UTF-8");
				break;				
			case 8:
				message = DecodeCyrellicSMS.decodeCyrellicMsg(hexaStringMsg);
				break;
			default:
				message = DecodeCyrellicSMS.decodeMsg(hexaStringMsg);
				break;
		}
		return message;
	}
	
	
	public static void main (String [] args)
	{
		// Decodes the same hex three ways so the outputs can be compared.
		String hexaStringMsg = "00440075006700610020002000440061006d00690072007500200041006c006f006d00650072006f007600690107007500200069007a00200044006f006200720065002000730072006500740061006e00200072006f0064006a0065006e00640061006e0020017e0065006c00690020006200690064006f002000610020007000650073006d";
		String message = "";
		try {
			message = DecodeCyrellicSMS.decodeMsg(hexaStringMsg);
			System.out.println("First msg: "+message);
			
			message = DecodeCyrellicSMS.decodeCyrellicMsg(hexaStringMsg);
			System.out.println("Cyrellic msg: "+message);
			
			message = DecodeCyrellicSMS.decodeMsg(hexaStringMsg, "UTF-8");
			System.out.println("UTF msg: "+message);
		} catch (CharacterCodingException e) {
			e.printStackTrace();
		}
		
	}
}
