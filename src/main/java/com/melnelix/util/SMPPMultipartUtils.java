/*
 * Turns a message into the hex-encoded parts of a concatenated SMS. Each entry point builds a byte
 * payload and passes it to a new ConvertLongiMessageToBytes, whose fields hold per-call state. The
 * binary entry points repeat the payload's leading header in later parts, while the text ones use
 * 134-byte parts behind a 6-byte header.
 */
package com.melnelix.util;

import java.io.IOException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.IllegalCharsetNameException;

public class SMPPMultipartUtils {

	
	public static String[] splitLongWAPPushSMS(String url, String message, boolean isWAPPushSI) throws IOException
	{
		
		SMSBinaryUtil binaryUtil = new SMSBinaryUtil(url, message);
		byte[] payload = binaryUtil.toSmsBinary(isWAPPushSI);
		ConvertLongiMessageToBytes longiMessageToHexStringArray = new ConvertLongiMessageToBytes();
		boolean isThisBinaryMsg = true;
		return longiMessageToHexStringArray.messageToBytes(payload, isThisBinaryMsg);
		
	}
	
	/**
	 * message is hex. Binary mode reads the payload's first byte as the length of a header that it
	 * copies into every later part.
	 */
	public static String[] splitLongBinaryOtherSMS(String message)
	{
		byte[] payload = SMPPUtils.hexToByte(message);
		ConvertLongiMessageToBytes longiMessageToHexStringArray = new ConvertLongiMessageToBytes();
		boolean isThisBinaryMsg = true;
		return longiMessageToHexStringArray.messageToBytes(payload, isThisBinaryMsg);
	}
	
	/**
	 * For splitting long SMS to be multipart.
	 * @param message
	 * @return
	 * @throws IllegalCharsetNameException
	 * @throws CharacterCodingException
	 * @throws IllegalArgumentException
	 */
	public static String[] splitLongSMS(String message) throws IllegalCharsetNameException, CharacterCodingException, IllegalArgumentException
	{
		// A payload of 134 bytes or fewer comes back as a single part with no header added. Longer
		// ones get a 050003 header and a shared random reference on every part.
		byte[] payload = SMPPUtils.hexToByteLatin(message);
		ConvertLongiMessageToBytes longiMessageToHexStringArray = new ConvertLongiMessageToBytes();
		boolean isThisBinaryMsg = false;
		return longiMessageToHexStringArray.messageToBytes(payload, isThisBinaryMsg);
	}
	
	
	/**
	 * This method is for splitting unicode 16bit SMS for Cyrellic Languages 
	 * @param message
	 * @return
	 * @throws CharacterCodingException 
	 */
	public static String[] splitLongUnicodeSMS(String message) throws CharacterCodingException
	{
		byte[] payload = SMPPUtils.hexToByteUCS2(message);
		ConvertLongiMessageToBytes longiMessageToHexStringArray = new ConvertLongiMessageToBytes();
		boolean isThisBinaryMsg = false;
		return longiMessageToHexStringArray.messageToBytes(payload, isThisBinaryMsg);
	}
	
	/**
	 * Prints each hex part and its length in characters. A full part is 140 bytes, so it prints as
	 * 280 characters.
	 */
	public static void main(String[]args)
	{
		String url = "http://wap.yahoo.com/";
		String msg = "Zdraveite, tova shte byde  pyrviqt Long Flash SMS izpraten ot TIBCO! "
				+"She byda mnogo lubopiten kakvo shte se poluchi! Imaite vnapredvid,"
				+ " che tova ne e mnogo lesna zadacha i trqbva da pisha bla bvla la za"
				+ " da stanat povechkosimvolite i taka natatak ";
		String[] p = null;
		try {
			p = splitLongWAPPushSMS(url, msg, true);
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		
		for(int i=0;i<p.length;i++)
		{
			System.out.println(p[i]);
			System.out.println(p[i].length());
		}

	}
	
	
}
