package com.melnelix.util;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.IllegalCharsetNameException;

/**
 * The SingleWAPPushCDR class is used to convert WAP Push message which is in Hex String to the
 * normal SMS string including URL and description.
 */
public class SingleWAPPushCDR 
{
	
	public static void main(String[] args) {
		try{
			// A sample SI push in hex; each non-null result element is printed.
			String[] results = SingleWAPPushCDR.convertWAPPushToCDR("0605040B8423F0900601AE02056A0045C60C037777772e636f6d6d7a676174652e636f6d2f6b6f6e672f6b6f6e672e6769660001034b6f6e67000101");
			for(int i = 0; i < results.length; i++){
				System.out.println(results[i]);
			}
		}catch(IllegalCharsetNameException e){
			e.printStackTrace();
		}
		catch(CharacterCodingException e){
			e.printStackTrace();
		}
		catch(IllegalArgumentException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * method convertWAPPushToCDR(String hexaStringMsg)
	 * @param hexaStringMsg - WAP Push message in Hex String.
	 * @return String array which contains url, description
	 * @throws IllegalCharsetNameException
	 * @throws CharacterCodingException
	 * @throws IllegalArgumentException
	 */
	public static String[] convertWAPPushToCDR(String hexaStringMsg) throws IllegalCharsetNameException, CharacterCodingException, IllegalArgumentException
	{		
		// The first byte is the UDHL. Skipping it, the header and the transaction ID gives (UDHL +
		// 2) * 2 hex characters. UDHL 06 gives 16, the PDU type.
		String tempStrByte = hexaStringMsg.substring(0, 2);
		int tempIntByte = Integer.parseInt(tempStrByte, 16);
		int startPosition = (tempIntByte+2)*2;
			
		tempStrByte = hexaStringMsg.substring(startPosition, startPosition+2);
		tempIntByte = Integer.parseInt(tempStrByte, 16);
		// PDU type 0x06 = push
		if(tempIntByte == 0x06){
			// Skips the PDU type and headers-length bytes (4 hex characters) to reach the content
			// type, in upper or lower case hex.
			startPosition += 4;
			tempStrByte = hexaStringMsg.substring(startPosition, startPosition+2);
			if(tempStrByte.equalsIgnoreCase("AE") ){
				SingleWAPPushCDR singleWAPPushCDR = new SingleWAPPushCDR();
				return singleWAPPushCDR.getServiceIndicationData(startPosition, hexaStringMsg);
			}
			else if(tempStrByte.equalsIgnoreCase("B0")){
				// Service Loading is not supported
			}
		}
		// Returned for a non-push PDU, for Service Loading and for any other content type.
		return null;
	}

	/**
	 * method - getServiceIndicationData(int startPosition, String hexaStringMsg)
	 * @param startPosition - represents the current starting position from where
	 * 						  it will start to parse the WAP Push message.
	 * @param hexaStringMsg - WAP Push message in Hex String.
	 * @return String array which contains url, description
	 * @throws IllegalCharsetNameException
	 * @throws CharacterCodingException
	 * @throws IllegalArgumentException
	 */
	private String[] getServiceIndicationData(int startPosition, String hexaStringMsg) throws IllegalCharsetNameException, CharacterCodingException, IllegalArgumentException
	{
		String[] returnArray = new String[2];
		// 14 hex characters skip seven bytes: the content type, the five-byte WBXML header and the
		// indication tag. This lands on the href token.
		startPosition += 14;
		String tempStrByte = hexaStringMsg.substring(startPosition, startPosition+2);
		int tempIntByte = Integer.parseInt(tempStrByte, 16);
		StringBuffer strBuf = new StringBuffer();
		if(tempIntByte == 0x0C){
			strBuf.append("http://");
			startPosition += 2;
			returnArray = getURLAndDescription(strBuf, startPosition, hexaStringMsg);
		}
		else if(tempIntByte == 0x0D){
			strBuf.append("http://www.");
			startPosition += 2;
			returnArray = getURLAndDescription(strBuf, startPosition, hexaStringMsg);
		}
		else if(tempIntByte == 0x0E){
			strBuf.append("https://");
			startPosition += 2;
			returnArray = getURLAndDescription(strBuf, startPosition, hexaStringMsg);
		}
		else if(tempIntByte == 0x0F){
			strBuf.append("https://www.");
			startPosition += 2;
			returnArray = getURLAndDescription(strBuf, startPosition, hexaStringMsg);
		}
		else if(tempIntByte == 0x03){
			startPosition += 2;
			returnArray = getURLAndDescription(strBuf, startPosition, hexaStringMsg);
		}
		// An unrecognised href token leaves both elements null.
		return returnArray;
	}

	/**
	 * method - getIndexPosition(String hexStrMsg, String searchingString, int fromIndex) 
	 * @param hexStrMsg - WAP Push message in Hex String.
	 * @param searchingString - represents searching String.
	 * @param fromIndex - represents the current starting position from where
	 * 					  it will start to parse the WAP Push message.
	 * @return int
	 */
	private int getIndexPosition(String hexStrMsg, String searchingString, int fromIndex)
	{
		// Only matches on a byte boundary count, so "70 00" is not read as a 00 byte.
		int indexPosition = hexStrMsg.indexOf(searchingString, fromIndex);
		while(indexPosition % 2 == 1)
			indexPosition = hexStrMsg.indexOf(searchingString, indexPosition + 1);
		return indexPosition;
	}
	
	/**
	 * method - getURLAndDescription(StringBuffer strBuf, int startPosition, String hexaStrMsg) 
	 * @param startPosition - represents the position of the first inline string type code.
	 * @param hexaStrMsg - WAP Push message in Hex String.
	 * @param strBuf - represents StringBuffer where the address of the URL will be put.
	 * @return String array which contains url, description
	 * @throws IllegalCharsetNameException
	 * @throws CharacterCodingException
	 * @throws IllegalArgumentException
	 */
	private String[] getURLAndDescription(StringBuffer strBuf, int startPosition, String hexaStrMsg) throws IllegalCharsetNameException, CharacterCodingException, IllegalArgumentException
	{		
		int endPosition = getIndexPosition(hexaStrMsg, "00", startPosition);
		String[] returnArray = new String[2];
		
		// The extra 2 skips the 03 inline-string code before the text.
		String tempHexString = hexaStrMsg.substring(startPosition+2, endPosition);
		String encoding = "UTF-8";
		String tempNormalString = DecodeCyrellicSMS.decodeMsg(tempHexString, encoding);
		strBuf.append(tempNormalString);
		
		startPosition = endPosition;
		
		// The next 03 after the terminator starts either the query or the description.
		startPosition = getIndexPosition(hexaStrMsg, "03", startPosition);
		if(startPosition != -1){
			startPosition += 2;
			endPosition = getIndexPosition(hexaStrMsg, "00", startPosition);
			
			tempHexString = hexaStrMsg.substring(startPosition, endPosition);
			// It is checking before put the parameter to the destination address.
			if(checkIsThereParameterOfTheURL(tempHexString)){
				strBuf.append(DecodeCyrellicSMS.decodeMsg(tempHexString, encoding));
				
				returnArray[0] = strBuf.toString();
				
				// Because of the destination address is complete
				strBuf = new StringBuffer();
				
				startPosition = endPosition;
				startPosition = getIndexPosition(hexaStrMsg, "03", startPosition);
				// No description follows the query.
				if(startPosition == -1)
					return returnArray;
				endPosition = getIndexPosition(hexaStrMsg, "00", startPosition);
				tempHexString = hexaStrMsg.substring(startPosition + 2, endPosition);
			}
			else{
				returnArray[0] = strBuf.toString();
				
				// Because of the destination address is complete
				strBuf = new StringBuffer();
			}
			// The remaining inline strings form the description.
			tempNormalString = DecodeCyrellicSMS.decodeMsg(tempHexString, encoding);
			strBuf.append(tempNormalString);
			
			startPosition = endPosition;
			
			startPosition = getIndexPosition(hexaStrMsg, "03", startPosition);					
			while(startPosition != -1){
				endPosition = getIndexPosition(hexaStrMsg, "00", startPosition);
				tempHexString = hexaStrMsg.substring(startPosition + 2, endPosition);
				tempNormalString = DecodeCyrellicSMS.decodeMsg(tempHexString, encoding);
				strBuf.append(tempNormalString);
				
				startPosition = endPosition;
				startPosition = getIndexPosition(hexaStrMsg, "03", startPosition);
			}
			// Element 0 is the URL and element 1 the description.
			returnArray[1] = strBuf.toString();
		}
		else
			// No description follows the URL, so element 1 stays null.
			returnArray[0] = strBuf.toString();
		return returnArray;
	}
	
	/**
	 * method - checkIsThereParameterOfTheURL(String hexaStringMsg) 
	 * @param hexaStringMsg - WAP Push message in Hex String.
	 * @return boolean
	 * @throws IllegalCharsetNameException
	 * @throws CharacterCodingException
	 * @throws IllegalArgumentException
	 */
	private boolean checkIsThereParameterOfTheURL(String hexaStringMsg) throws IllegalCharsetNameException, CharacterCodingException, IllegalArgumentException
	{
		String firstByte = hexaStringMsg.substring(0, 2);
		String encoding = "UTF-8";
		String tempNormalString = DecodeCyrellicSMS.decodeMsg(firstByte, encoding);
		if(tempNormalString.equals("?")){
			return true;
		}
		return false;
	}
}
