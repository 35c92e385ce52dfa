package com.melnelix.util;

import ie.omk.smpp.Address;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Arrays;
import java.util.Random;

import org.apache.log4j.Logger;

/**
 * The SMPPUtils class contains utility methods which are used mostly to deal 
 * with type conversions and SMPP addresses.
 */

public class SMPPUtils
{
	/**
	 * Shared by every method in this class; it only records the unsupported-charset fallback.
	 */
	private static Logger log = Logger.getLogger(SMPPUtils.class);
	
	/**The HexString values*/
	private static final String HEXINDEX = "0123456789abcdef          ABCDEF";
	
	/**
	 * Description: It converts a Hexadecimal String into byte[] <br><br>
	 * @param Hexadecimal String
	 * @return byte[]<br><br>
	 */
    public static byte[] hexToByte(String s) 
    {
        // Two hex characters make one byte, so an odd trailing character is ignored; "0aFF" gives
        // {0x0A, 0xFF}.
        int l = s.length();
        l /= 2;
        byte[] data = new byte[l];
        int n, b, j = 0;
    
        for (int i = 0; i < l; i++) {
            char c = s.charAt(j++);
    
            // Upper-case letters sit 16 places after the lower-case ones, so the 0xf mask maps 'A'
            // (index 26) to 10, the same as 'a'.
            n = HEXINDEX.indexOf(c);
            b = (n & 0xf) << 4;
    
            c = s.charAt(j++);
    
            n = HEXINDEX.indexOf(c);
            b += (n & 0xf);
            data[i] = (byte) b;
        }
        return data;
    }
    
    /** Hexadecimal values as ASCII bytes. */
    protected final static byte[] HEXCHARS =
	{ 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39,
	  0x61, 0x62, 0x63, 0x64, 0x65, 0x66 };
    
    public static String encode(byte[] b)
	{
		// Masking with 0xff keeps bytes at 0x80 or above from giving a negative table index;
		// (byte)0xAB becomes "ab".
		StringBuilder s = new StringBuilder(2*b.length);
		for (int i = 0; i < b.length; i++)
		{
			int v = b[i] & 0xff;
			s.append((char) HEXCHARS[v >> 4]);
			s.append((char) HEXCHARS[v & 0x0f]);
		}
		return s.toString();
	}
    
    /**
     * Description: It generates the random msg id.<br><br>
     * @return a random number between 0 and 255
     */
    public static int getRandomIDFFFF()
    {
        Random generator = new Random();
        // nextInt(256) returns 0 to 255 inclusive.
        return generator.nextInt(256);
    }
    
	public static byte[] hexToByteCopy(String s) {
		int l = s.length();
		l /= 2;
		byte[] data = new byte[l];
		int n, b, j = 0;
	
		for (int i = 0; i < l; i++) {
			char c = s.charAt(j++);
	
			n = HEXINDEX.indexOf(c);
			b = (n & 0xf) << 4;
	
			c = s.charAt(j++);
	
			n = HEXINDEX.indexOf(c);
			b += (n & 0xf);
			data[i] = (byte) b;
		}
	
		return data;
	}
	
	/**
	 * Description: It encodes a String into UCS-2 bytes <br><br>
	 * @param String
	 * @return byte[]<br><br>
	 */
	public static byte[] hexToByteUCS2(String s) throws CharacterCodingException {

		// UCS-2 uses two bytes per character; a character it cannot hold makes encode throw
		// CharacterCodingException.
		Charset charset = Charset.forName("ISO-10646-UCS-2");
		CharsetEncoder encoder = charset.newEncoder();
		ByteBuffer bbuf = encoder.encode(CharBuffer.wrap(s));
		return bbuf.array();
	}

	/**
	 * Description: It encodes a String into UTF-8 bytes <br><br>
	 * @param String
	 * @return byte[]<br><br>
	 */
	public static byte[] hexToByteUTF8(String s) throws CharacterCodingException {

		Charset charset = Charset.forName("UTF-8");
		CharsetEncoder encoder = charset.newEncoder();
		ByteBuffer bbuf = encoder.encode(CharBuffer.wrap(s));
		// The backing array can be longer than the encoded bytes, so only the first limit() are kept.
		return Arrays.copyOf(bbuf.array(), bbuf.limit());
	}
	
	/**
	 * Description: It encodes a String into ISO-8859-1 bytes <br><br>
	 * @param String
	 * @return byte[]<br><br>
	 */
	public static byte[] hexToByteLatin(String s) throws CharacterCodingException {

		Charset charset = Charset.forName("ISO-8859-1");
		CharsetEncoder encoder = charset.newEncoder();
		// Characters above U+00FF make encode throw CharacterCodingException; they are not
		// replaced.
		ByteBuffer bbuf = encoder.encode(CharBuffer.wrap(s));
		return bbuf.array();
	}
	
	/**
	 * Description: It encodes a String into bytes with the given charset,
	 * falling back to UTF-8 if the charset is unsupported <br><br>
	 * @param message String
	 * @param inCharset charset name
	 * @return byte[]<br><br>
	 */
	public static byte[] hexToByteNoParam(String message, String inCharset) throws CharacterCodingException {

		 // Both a null name and an unknown name fall back to UTF-8. An illegal name makes
		 // isSupported throw IllegalCharsetNameException.
		 if(inCharset != null && Charset.isSupported(inCharset))
		 {
			Charset charset = Charset.forName(inCharset);
			CharsetEncoder encoder = charset.newEncoder();
			ByteBuffer bbuf = encoder.encode(CharBuffer.wrap(message, 0, message.length()));
			// The result is exactly the encoded bytes, for UTF-8 as for any other charset.
			return Arrays.copyOf(bbuf.array(), bbuf.limit());
		 }
		 else
		 {
			log.error("This " + inCharset + " encoding is unsupported!!!");
			log.info("The message will be encode with UTF-8 encoding!");
			return hexToByteUTF8(message);
		 }
	}
	
	/**
	 * This function is used to get addres as an Address object. 
	 * @param anAddress - represents the simple string phone number.
	 * @return anAddress - represents the Address object.
	 */
	public static Address getAddress(String anAddress)
	{
		Address address = null;
		
		// The two checks cannot both hold, since the lengths differ (4 versus 11 or 12). Any other
		// input returns null.
		if(SMPPUtils.isLongFormatedAddress(anAddress)){
			address = new Address(1, 1, anAddress);
		}
		if(SMPPUtils.isShortFormatedAddress(anAddress)){
			address = new Address(0, 1, anAddress);
		}
	
		return address;
	}

	/**
	 * This function is used to check whether the simple string phone number belongs to a shortcode.
	 * @param anAddress - represents the simple string phone number.
	 * @return - boolean
	 */
	public static boolean isShortFormatedAddress(String anAddress)
	{
		// Only the length is tested, so any four characters pass. Null returns false.
		if(anAddress != null && anAddress.length() == 4)
		{
			return true;
		}
		return false;
	}

	/**
	 * This function is used to check whether the simple string phone number belongs to a MSISDN.
	 * @param anAddress - represents the simple string phone number.
	 * @return - boolean
	 */
	public static boolean isLongFormatedAddress(String anAddress)
	{
		if (anAddress == null) 
		{
			return false;
		}
		
		// The lengths include the country prefix, with no leading plus.
		if(anAddress.length() == 11 && anAddress.startsWith("389")) 
		{
			return true;
		}
		
		if(anAddress.length() == 12 && anAddress.startsWith("359")) 
		{
			return true;
		}
		
		return false;
	}
}
