package com.melnelix.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.IllegalCharsetNameException;

public class DecodeCyrellicSMS {

	
	/**
	 * For decoding short message on cyrillic langauge.
	 * @param hexaStringMsg
	 * @return
	 * @throws CharacterCodingException
	 */
	public static String decodeCyrellicMsg(String hexaStringMsg) throws CharacterCodingException
	{
		byte[] tempByteMsgArray = SMPPUtils.hexToByte(hexaStringMsg);

		ByteBuffer bbuf = ByteBuffer.wrap(tempByteMsgArray);
		// UCS-2 here is two big-endian bytes per character. An odd byte count fails with
		// CharacterCodingException.
		Charset charset = Charset.forName("ISO-10646-UCS-2");

		CharsetDecoder decoder = charset.newDecoder();
		CharBuffer cbuf = decoder.decode(bbuf);
		
		return cbuf.toString();
	}
	
	/**
	 * For decoding normal msg on latin languages.
	 * @param hexaStringMsg
	 * @return
	 * @throws CharacterCodingException
	 */
	public static String decodeMsg(String hexaStringMsg) throws CharacterCodingException
	{
		byte[] tempByteMsgArray = SMPPUtils.hexToByte(hexaStringMsg);

		ByteBuffer bbuf = ByteBuffer.wrap(tempByteMsgArray);
		// ISO-8859-1 maps every byte to a character, so this decode does not fail on content.
		Charset charset = Charset.forName("ISO-8859-1");

		CharsetDecoder decoder = charset.newDecoder();
		CharBuffer cbuf = decoder.decode(bbuf);
		
		return cbuf.toString();
	}
	
	/**
	 * For decoding normal message on latin using current charset
	 * @param hexaStringMsg
	 * @throws IllegalCharsetNameException
	 * @throws CharacterCodingException
	 */
	public static String decodeMsg(String hexaStringMsg, String encoding) throws CharacterCodingException, IllegalCharsetNameException, IllegalArgumentException
	{
		byte[] tempByteMsgArray = SMPPUtils.hexToByte(hexaStringMsg);

		ByteBuffer bbuf = ByteBuffer.wrap(tempByteMsgArray);
		
		// An unsupported charset gives null. A malformed name throws IllegalCharsetNameException,
		// and a null name throws IllegalArgumentException.
		if(Charset.isSupported(encoding))
		{
			Charset charset = Charset.forName(encoding);

			CharsetDecoder decoder = charset.newDecoder();
			CharBuffer cbuf = decoder.decode(bbuf);
			
			return cbuf.toString();
		}
		else
			return null;
	
	}
	
	public static void main(String []args)
	{

	}

}
