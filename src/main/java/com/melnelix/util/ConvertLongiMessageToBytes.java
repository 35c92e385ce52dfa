package com.melnelix.util;

import org.apache.log4j.Logger;

/**
 * Splits one payload into SMS parts and returns each part as a string from SMPPUtils.encode. The
 * fields keep state between calls, so one instance holds the result of its last call.
 */
public class ConvertLongiMessageToBytes
{
	private static Logger log = Logger.getLogger(ConvertLongiMessageToBytes.class);

	private byte[][] arrayOfMessages = null;
	private String[] returnArrayOfMessages = null;
	/**
	 * Payload bytes per part: 140 minus the 6-byte multipart header.
	 */
	private final int userData = 134;
	private final int headerDataOfMultipartMsg = 6;
	private int headerDataOfBinaryMsg = 0;
	
	/** if is true then it is binary message if is false then normal message */
	private boolean messageIsBinary;
	
	/**
	 * Convert normal or binary message in a String array.
	 * @param inMessage
	 * @param isABinaryMessage
	 * @return
	 */
	public String[] messageToBytes(byte[] inMessage, boolean isABinaryMessage)
	{		
		messageIsBinary = isABinaryMessage;
		
		if(inMessage != null)
		{
			if(isABinaryMessage) //This is a binary message
			{
				// Must run before loadArrayOfBinaryMessages, because it sets headerDataOfBinaryMsg
				// from the payload's first byte.
				int numberOfMessages = countNumberOfBinaryMsg(inMessage);
				arrayOfMessages = new byte[numberOfMessages][];
				returnArrayOfMessages = new String[numberOfMessages];
				loadArrayOfBinaryMessages(numberOfMessages, inMessage);
				
			}
			else // This is a normal message
			{	
				int numberOfMessages = countNumberOfMessages(inMessage.length);
				arrayOfMessages = new byte[numberOfMessages][];
				
				returnArrayOfMessages = new String[numberOfMessages];
				 // Load array of messages arrayOfMessages
				loadArrayOfMessages(numberOfMessages, inMessage);	
			}
		}
		else
		{
			// With null input the arrays are left untouched. The result is null on a fresh
			// instance, or the previous result on a reused one.
			log.error("The input message is null!");
		}
		
		convertByteArrayToStringHexArray();
		return returnArrayOfMessages;
	}
	
	/**
	 * Convert arrayOfMessages in the string array to be returned.
	 */
	private void convertByteArrayToStringHexArray()
	{	
		if(arrayOfMessages != null && returnArrayOfMessages != null)
		{
			for(int i=0; i < returnArrayOfMessages.length; i++)
				returnArrayOfMessages[i] = SMPPUtils.encode(arrayOfMessages[i]);
		}
	}
	
	/**
	 * Count number of messages from the input byte array.
	 * @param inMessage
	 * @return
	 */
	private int countNumberOfBinaryMsg(byte[] inMessage)
	{	
		// The payload's first byte is read as the length of its own header. The first part carries
		// 134 payload bytes. Each later part carries 140 - 6 - (h + 1), as it repeats the payload's
		// h + 1 header bytes. For example, with h = 6 and 400 bytes, 266 bytes remain at 127 per
		// part, giving 1 + 2 + 1 = 4 parts.
		int numberOfBinaryMsg = 0;
		
		//Get the header data of the first message
		headerDataOfBinaryMsg = getTheNumberHeaderDataOfMsgAfterFirstMsg(inMessage);

		int bytesInSMS = 140;
		int userDatabytesInFirstMsg = userData; 
		// Up to 140 bytes fits one SMS, which is sent without a multipart header.
		if(inMessage.length <= bytesInSMS) //Array of messages is only one
		{
			return 1;
		}
		else
		{
			// We have more than one messages so let's calculate number of messages in this byte array
			
			// From first message round script can send only userData without its header
			int messageWithoutFirstSMSPart = inMessage.length - userDatabytesInFirstMsg;
			numberOfBinaryMsg++;
			
			// Calculate how many message needs to be sent
			// Get the length of the user data bytes that fit in one SMS message
			int userDataBytesAfterFirstMsg = bytesInSMS - headerDataOfMultipartMsg - (headerDataOfBinaryMsg + 1);
			
			// How many messages is needed to be sent
			int numOfMessage = messageWithoutFirstSMSPart / userDataBytesAfterFirstMsg;
			numberOfBinaryMsg = numberOfBinaryMsg + numOfMessage;
			// Count do we have additional message that needs to be sent
			int additionalMessage = messageWithoutFirstSMSPart % userDataBytesAfterFirstMsg;
			
			if(additionalMessage != 0)
			{
				numberOfBinaryMsg++;
			}
		}

		return numberOfBinaryMsg;
	}
	
	/**
	 * Split a normal message into parts, each prefixed with the multipart UDH.
	 * @param numberOfMessages
	 * @param messageInBytes
	 */
	private void loadArrayOfMessages(int numberOfMessages, byte[] messageInBytes)
	{	
		// One part means the payload is returned as it is, with no multipart header.
		if(numberOfMessages > 1)
		{
			int referenceIdOfMultipartMessage = SMPPUtils.getRandomIDFFFF();
			String referenceNumber = "";
			// Pads the reference to two hex digits below 16.
			if(referenceIdOfMultipartMessage <= 15) 
			{
				referenceNumber = "0"+Integer.toHexString(referenceIdOfMultipartMessage);
				
			}
			else
				referenceNumber = Integer.toHexString(referenceIdOfMultipartMessage);
			
			// Every part but the last is 140 bytes: the 6-byte header, then 134 payload bytes. For
			// example, 300 bytes become parts of 140, 140 and 6 + 32 = 38 bytes.
			for(int i = 0; i < numberOfMessages - 1; i++)
			{
				arrayOfMessages[i] = new byte[140];
				setMultipartHeaderDataInTxtMsgArray((i + 1), numberOfMessages, referenceNumber);
				System.arraycopy(messageInBytes, i * userData, arrayOfMessages[i], headerDataOfMultipartMsg, userData);
			}
			
			int pastUserData = userData * (numberOfMessages - 1);
			int lastMessageBytes = messageInBytes.length - pastUserData;
			
			arrayOfMessages[numberOfMessages - 1] = new byte[headerDataOfMultipartMsg + lastMessageBytes];
			setMultipartHeaderDataInTxtMsgArray(numberOfMessages, numberOfMessages, referenceNumber);
			System.arraycopy(messageInBytes, pastUserData, arrayOfMessages[numberOfMessages - 1], headerDataOfMultipartMsg, lastMessageBytes);
		}
		else
		{
			arrayOfMessages[0] = messageInBytes;
		}
	}
	
	private void loadArrayOfBinaryMessages(int numberOfMessages, byte[] messageInBytes)
	{	
		if(numberOfMessages > 1)
		{
			//Get Reference number of this multipart SMS
			int referenceIdOfMultipartMessage = SMPPUtils.getRandomIDFFFF();
			// Padded to two hex digits below 16, as in loadArrayOfMessages.
			String referenceNumber = (referenceIdOfMultipartMessage <= 15 ? "0" : "") + Integer.toHexString(referenceIdOfMultipartMessage);
			
			for(int i = 0; i < numberOfMessages - 1; i++)
			{
				// From the second part on, the payload's own h + 1 header bytes are repeated after
				// the multipart header, which leaves fewer payload bytes per part. The first
				// part's slice already starts at payload offset 0, so its header is copied with
				// the data.
				if(i != 0)
				{
					// userData bytes is getting smaller becouse we have add header data to every msg. 
					arrayOfMessages[i] = new byte[140];
					setMultipartHeaderDataInTxtMsgArray((i + 1), numberOfMessages, referenceNumber);
					setBinaryHeaderDataInTxtMsgArray(i, messageInBytes);
					
					int binaryUserData = (userData - (headerDataOfBinaryMsg+1));
					
					int startPositionInMainArray = 0;
					if(i==1)
						startPositionInMainArray = userData;
					else
						startPositionInMainArray = userData + ((i - 1) * binaryUserData);
					
					System.arraycopy(messageInBytes, startPositionInMainArray, 
							arrayOfMessages[i], headerDataOfMultipartMsg + (headerDataOfBinaryMsg+1), binaryUserData);
				}
				else
				{
					arrayOfMessages[i] = new byte[140];
					setMultipartHeaderDataInTxtMsgArray((i + 1), numberOfMessages, referenceNumber);
					System.arraycopy(messageInBytes, i * userData, arrayOfMessages[i], headerDataOfMultipartMsg, userData);
				}
			}
			
			int pastUserDataAfterFirstMsgPerMsg = userData - (headerDataOfBinaryMsg+1);
			// Payload bytes already placed: 134 in the first part plus 134 - (h + 1) in each
			// middle part.
			int pastUserData = userData + ((pastUserDataAfterFirstMsgPerMsg) * (numberOfMessages - 2));
			
			int lastMessageBytes = messageInBytes.length - pastUserData;
			
			arrayOfMessages[numberOfMessages - 1] = new byte[headerDataOfMultipartMsg + (headerDataOfBinaryMsg+1) + lastMessageBytes];
			
			

			setMultipartHeaderDataInTxtMsgArray(numberOfMessages, numberOfMessages, referenceNumber);
			setBinaryHeaderDataInTxtMsgArray((numberOfMessages-1), messageInBytes);
			
			System.arraycopy(messageInBytes, pastUserData, arrayOfMessages[numberOfMessages - 1], headerDataOfMultipartMsg + (headerDataOfBinaryMsg + 1), lastMessageBytes);

		}
		else
		{
			arrayOfMessages[0] = messageInBytes;
		}
	}
	
	private int getTheNumberHeaderDataOfMsgAfterFirstMsg(byte[] messageInBytes)
	{
		byte[] firstByte = new byte[1];
		firstByte[0] = messageInBytes[0];
		
		String firstByteHex = SMPPUtils.encode(firstByte);
		
		try
		{
			// Returns 0 when the first byte's encoding is not hex.
			return Integer.parseInt(firstByteHex, 16);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}

	}
	
	/**
	 * partNumber is the 1-based sequence number, so the header goes into slot
	 * partNumber - 1. For binary parts, the length byte is 5 + h + 1, which covers the 5
	 * concatenation bytes plus the payload header that follows.
	 */
	private void setMultipartHeaderDataInTxtMsgArray(int partNumber, int numberOfMessages, String referenceNumber)
	{	
		String headerDataFlags = "";
		
		if(messageIsBinary)
		{
			int udhOfMultipartMsg = 5;
			int lengthOfMsg =  udhOfMultipartMsg + headerDataOfBinaryMsg + 1;
			String lengthOfMsghex = Integer.toHexString(lengthOfMsg);
			if(lengthOfMsg <= 15)
			{	
				headerDataFlags = headerDataFlags.concat("0");
				headerDataFlags = headerDataFlags.concat(lengthOfMsghex);
			}
			else
				headerDataFlags = headerDataFlags.concat(lengthOfMsghex);
			
			headerDataFlags = headerDataFlags.concat("0003");
		}
		else
			headerDataFlags = "050003";
	
		headerDataFlags = headerDataFlags.concat(referenceNumber);
		
		// Total and sequence are padded to two hex digits below 16.
		if(numberOfMessages < 16)
		{	
			headerDataFlags = headerDataFlags.concat("0"+Integer.toHexString(numberOfMessages));
			
		}
		else
		{	
			headerDataFlags = headerDataFlags.concat( Integer.toHexString(numberOfMessages));
		}
			
		if(partNumber < 16)	
		{	
			headerDataFlags = headerDataFlags.concat("0"+Integer.toHexString(partNumber));
		}
		else
		{
			headerDataFlags = headerDataFlags.concat(Integer.toHexString(partNumber));
		}
		
		byte[] headerArray = SMPPUtils.hexToByte(headerDataFlags);
		
		System.arraycopy(headerArray, 0, arrayOfMessages[partNumber - 1], 0, headerArray.length);

	}
	
	private void setBinaryHeaderDataInTxtMsgArray(int partIndex, byte[] messageInBytes)
	{
		//Copy the binary UDH of the payload right after the multipart header
		int allHeaderInfo = headerDataOfMultipartMsg + headerDataOfBinaryMsg;
		// Copies h + 1 bytes: the payload's length byte and its h header bytes, written to offsets
		// 6 through 6 + h.
		for(int i = headerDataOfMultipartMsg; i <= allHeaderInfo; i++)
		{
			arrayOfMessages[partIndex][i] = messageInBytes[i - headerDataOfMultipartMsg];

		}
	}
	
	private int countNumberOfMessages(int messageLength) 
	{
		// Parts of 134 bytes, rounded up, and at least one. For example, 300 becomes 3.
		int numOfMessage = messageLength / userData;
		int additionalMessage = messageLength % userData;
		
		if(additionalMessage != 0 || numOfMessage == 0)
			numOfMessage++;
		
		return numOfMessage;
	}
	

}
