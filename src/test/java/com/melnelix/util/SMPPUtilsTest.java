/*
 * Tests SMPPUtils hex conversion, which accepts either case and outputs lower case, and its
 * charset encoders. It also tests getAddress's rules for turning a number into an Address, and
 * ValidateWithRegExpression's number check.
 */
package com.melnelix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ie.omk.smpp.Address;

import java.nio.charset.CharacterCodingException;

import org.junit.Test;

public class SMPPUtilsTest
{
	@Test
	public void convertsHexAndCharsets() throws Exception
	{
		assertArrayEquals(new byte[] { 0x0a, (byte) 0xff, 0x10 }, SMPPUtils.hexToByte("0aFF10"));
		assertEquals("0aff10", SMPPUtils.encode(new byte[] { 0x0a, (byte) 0xff, 0x10 }));
		// UCS-2 gives two bytes for every character, so even ASCII 'a' becomes 0061.
		assertEquals("041f0061", SMPPUtils.encode(SMPPUtils.hexToByteUCS2("Пa")));
		assertEquals("48e9", SMPPUtils.encode(SMPPUtils.hexToByteLatin("Hé")));
		assertEquals("c5be656e61", SMPPUtils.encode(SMPPUtils.hexToByteUTF8("žena")));
		assertEquals("c5be656e61", SMPPUtils.encode(SMPPUtils.hexToByteNoParam("žena", "UTF-8")));
		assertEquals("48e9", SMPPUtils.encode(SMPPUtils.hexToByteNoParam("Hé", "ISO-8859-1")));
		// An unsupported charset falls back to UTF-8.
		assertEquals("68656c6c6f20c5be", SMPPUtils.encode(SMPPUtils.hexToByteNoParam("hello ž", "BOGUS")));
	}

	@Test(expected = CharacterCodingException.class)
	public void latinRejectsCharacterOutsideIso88591() throws Exception
	{
		// ž has no ISO-8859-1 byte, so the Latin encoder throws instead of substituting.
		SMPPUtils.hexToByteLatin("ž");
	}

	@Test
	public void buildsSmppAddresses()
	{
		// An 11-digit 389 number and a 12-digit 359 number get first value 1, while "1234" gets 0.
		// The same prefixes one digit short give null.
		assertEquals(new Address(1, 1, "38970123456"), SMPPUtils.getAddress("38970123456"));
		assertEquals(new Address(1, 1, "359881234567"), SMPPUtils.getAddress("359881234567"));
		assertEquals(new Address(0, 1, "1234"), SMPPUtils.getAddress("1234"));
		assertNull(SMPPUtils.getAddress("3897012345"));
		assertNull(SMPPUtils.getAddress("35988123456"));
	}

	@Test
	public void checksRegularNumbers()
	{
		// A leading "+" or 14 digits returns 2; 15 digits or a dash returns 5.
		assertEquals(2, ValidateWithRegExpression.checkIsARegularNumber("+38970123456"));
		assertEquals(2, ValidateWithRegExpression.checkIsARegularNumber("12345678901234"));
		assertEquals(5, ValidateWithRegExpression.checkIsARegularNumber("123456789012345"));
		assertEquals(5, ValidateWithRegExpression.checkIsARegularNumber("12-34"));
	}
}
