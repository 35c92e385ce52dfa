package com.melnelix.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

/**
 * The SMSBinaryUtil is used to create binary SMS, which start with
 * Service Indication(SI) or Service Loading(SL).
 */
public class SMSBinaryUtil {

	/** The link address */
	private URL address = null;

	/** User data message */
	private String message = null;
	
	/** The byteArrayOutputStream encoding*/
	final String byteArrayOutputStreamEncodingForStrings = "UTF-8";

	/**
	 * The Constructor
	 * @param address - link address
	 * @param message - user message
	 * @throws MalformedURLException
	 */
	public SMSBinaryUtil(String address, String message) throws MalformedURLException{
		// The constructor always sets address or throws, so the null checks further down always
		// pass for a built instance.
		this.address = new URL(address);
		this.message = message;
	}

	/**
	  * The toSmsBinary method - makes WBXML shown service indication,if it's Service Loading, then there will be no 
	  * the "message" tag as whole task of the Service Loading is - load the "href".
	  * @param siTrue - /if it is true the WAP PUSH msg will be Service Indecation otherwise Service Loading
      *	@return the binary WAP Push message
      *	@throws IOException if the message cannot be written
	  */
	public byte[] toSmsBinary(boolean siTrue) throws IOException {

		ByteArrayOutputStream byteMessage = new ByteArrayOutputStream();

		// The UDHL
		byteMessage.write(0x06);
		
		// The UDH: port addressing, destination port 0x0B84
		byteMessage.write(0x05);
		// Information element 0x05 (16-bit application ports), 4 bytes long. 0x0B84 is destination
		// port 2948, and UDHL 6 counts these six bytes.
		byteMessage.write(0x04);
		byteMessage.write(0x0B);
		byteMessage.write(0x84);
		
		// Source port 0x23F0
		byteMessage.write(0x23);
		byteMessage.write(0xF0);
		
		// The Transaction ID
		byteMessage.write(getTransactionID());

		// PDU type: push
		byteMessage.write(0x06);

		// Headers length
		byteMessage.write(0x01);
		
		// The WSP headers are one byte, a short-integer content type: 0xAE is
		// application/vnd.wap.sic and 0xB0 is application/vnd.wap.slc.
		if( siTrue ){
			// Content type: Service Indication
			byteMessage.write(0xAE);
			
			// WAP_DATA
			byteMessage.write(toWBXML_SI());
		}
		else {
			// Content type: Service Loading
			byteMessage.write(0xB0);
			
			// WAP_DATA
			byteMessage.write(toWBXML_SL());
		}
		
		byte[] returnMsgArray = null;
		// Above 140 octets the leading UDHL byte is dropped, so the result begins with the port
		// element.
		if(byteMessage.size() > 140){
			returnMsgArray = getMultipartByteArrayMsg(byteMessage);
		}
		else{
			returnMsgArray = byteMessage.toByteArray();
		}
		
		return returnMsgArray;
	}

	
	/*
	 * Description: It converts the service indication message into binary
	 * Returns: byte[]
	 */
	private byte[] toWBXML_SI() throws IOException {

		ByteArrayOutputStream byteMessage = new ByteArrayOutputStream();

		// the WBXML-shown service indication
		byteMessage.write(0x02);
		// WBXML 1.2, public id 0x05 (SI 1.0), charset 0x6A (MIBenum 106, UTF-8) and an empty
		// string table. 0x45 opens si with content, and the final 0x01 closes it.
		byteMessage.write(0x05);
		byteMessage.write(0x6A);
		byteMessage.write(0x00);
		byteMessage.write(0x45);
		byteMessage.write(indicationToWBXML_SI());
		byteMessage.write(0x01);

		return byteMessage.toByteArray();
	}

	/*
	 * Description: It converts the service loading message into binary
	 * Returns: byte[]
	 */
	private byte[] toWBXML_SL() throws IOException {

		ByteArrayOutputStream byteMessage = new ByteArrayOutputStream();

		// the WBXML-shown service loading
		byteMessage.write(0x02);
		// Public id 0x06 is SL 1.0. 0x85 opens sl with attributes, and the final 0x01 ends them.
		byteMessage.write(0x06);
		byteMessage.write(0x6A);
		byteMessage.write(0x00);
		byteMessage.write(0x85);
		byteMessage.write(indicationToWBXML_SL());
		byteMessage.write(0x01);

		return byteMessage.toByteArray();
	}

	/*
	 * Description: It converts the service indication message into binary
	 * Returns: byte[]
	 */
	private byte[] indicationToWBXML_SI() throws IOException {

		ByteArrayOutputStream byteMessage = new ByteArrayOutputStream();

		// The global tokens
		byteMessage.write(0xC6);

		if (address != null) {
			if( address.getProtocol().startsWith("https") ){
				byteMessage.write(0x0E); // https tag
			}
			else{
				// The href token carries the scheme, so only host, port and path follow as an
				// inline string.
				byteMessage.write(0x0C); // http tag
			}
			
			// Inline string type code
			byteMessage.write(0x03);

			// The URL
			String buffer;
			// The port is written only when the URL names one; getPort gives -1 otherwise.
			if(address.getPort() != -1){
				buffer = address.getHost() + ":" 
							+ address.getPort() 
							+ address.getPath();
			}
			else{
				buffer = address.getHost() + address.getPath();
			}
			byteMessage.write(buffer.getBytes(byteArrayOutputStreamEncodingForStrings));
			byteMessage.write(0x00);

			// The query goes in a second inline string that starts with "?", and it is skipped
			// when empty.
			if( address.getQuery() != null && address.getQuery().length() > 0 ){
				byteMessage.write(0x03); // Inline string type code
				String httpGETParameters = "?" + address.getQuery();
				byteMessage.write(httpGETParameters.getBytes(byteArrayOutputStreamEncodingForStrings));
				byteMessage.write(0x00);
			}
			
			// 0x07 is the action signal-medium attribute, and 0x01 ends the attribute list before
			// the text content.
			byteMessage.write(0x07);
			byteMessage.write(0x01);
			byteMessage.write(0x03); // Inline string type code

			buffer = message;
			
			// Written as UTF-8 to match the 0x6A charset in the WBXML header.
			byteMessage.write(buffer.getBytes(byteArrayOutputStreamEncodingForStrings));
			byteMessage.write(0x00);

			// Closes the indication element.
			byteMessage.write(0x01);
		}

		return byteMessage.toByteArray();
	}

	/*
	 * Description: This method is used if the size of the generated message is greater than 140. It removes
	 * the first byte from the message which is the user data header length indicator. <br><br>
	 * @param ByteArrayOutputStream<br>
	 * @return byte[]<br><br>
	 */
	private byte[] getMultipartByteArrayMsg(ByteArrayOutputStream byteMessage){
		
		byte[] tempArray = byteMessage.toByteArray();
		// The source always holds at least the header bytes, so the length here is never below
		// zero.
		byte[] returnArray = new byte[tempArray.length-1];
		for(int i = 1; i < tempArray.length; i++)
		{
			returnArray[i-1] = tempArray[i];
		}
		return returnArray;
	}
	
	/*
	 * Description: It converts the service loading message into binary
	 * Returns: byte[]
	 */
	private byte[] indicationToWBXML_SL() throws IOException {

		ByteArrayOutputStream byteMessage = new ByteArrayOutputStream();

		if (address != null) {
			if( address.getProtocol().startsWith("https") ){
				byteMessage.write(0x0B); // https tag
			}
			else{
				byteMessage.write(0x09); // http tag
			}
			
			// Inline string type code
			byteMessage.write(0x03);

			// The URL
			String buffer;
			if(address.getPort() != -1){
				buffer = address.getHost() + ":" 
							+ address.getPort() 
							+ address.getPath();
			}
			else{
				buffer = address.getHost() + address.getPath();
			}
			
			byteMessage.write(buffer.getBytes(byteArrayOutputStreamEncodingForStrings));
			byteMessage.write(0x00);

			if( address.getQuery() != null && address.getQuery().length() > 0 ){
				byteMessage.write(0x03); // Inline string type code
				String httpGETParameters = "?" + address.getQuery();
				byteMessage.write(httpGETParameters.getBytes(byteArrayOutputStreamEncodingForStrings));
				byteMessage.write(0x00);
			}
			
			// the END-tag;
			byteMessage.write(0x05);
		}

		return byteMessage.toByteArray();
	}

	/**
	 * Description: It gets the random message id number.<br><br>
	 * @return Random message id
	 */
	private byte getTransactionID(){
		Random generator = new Random();
		// Values 128 to 255 become negative bytes, but write keeps only the low 8 bits, so the
		// wire byte is unchanged.
		return (byte)generator.nextInt(256);
	}

}
