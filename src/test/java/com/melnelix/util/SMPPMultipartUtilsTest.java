/*
 * Tests the splitters in SMPPMultipartUtils. Each part is hex of at most 280 digits (140 bytes)
 * and starts with a concatenation header. That header holds a reference shared by all parts, then
 * the part count and the part number. Joining the payloads must give back the hex of the input in
 * the expected encoding. Binary and WAP Push splits also repeat their 6-byte port header in every
 * part after the first.
 */
package com.melnelix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class SMPPMultipartUtilsTest
{
	/** Checks the concatenation header of every part and returns the payloads joined. */
	private static String checkPartsAndJoin(String[] parts, String udhl, int payloadStart)
	{
		// The reference is hex digits 6-7, the fourth byte, taken from the first part and then
		// required in every other part.
		String reference = parts[0].substring(6, 8);
		StringBuilder joined = new StringBuilder();
		for(int i = 0; i < parts.length; i++)
		{
			assertTrue(parts[i].length() <= 280);
			// For example, part 2 of 3 must start with udhl + "0003" + reference + "0302".
			assertEquals(udhl + "0003" + reference + String.format("%02x%02x", parts.length, i + 1), parts[i].substring(0, 12));
			// The first part's payload starts right after the 12-digit header. Later parts skip
			// payloadStart digits, so 24 also skips the repeated port header.
			joined.append(parts[i].substring(i == 0 ? 12 : payloadStart));
		}
		return joined.toString();
	}

	@Test
	public void splitsLatinTextIntoPartsWithOneReference() throws Exception
	{
		// 308 characters need 3 parts. The first is full at 280 digits: 12 digits of header plus
		// 134 payload bytes.
		String text = "Long text, ".repeat(28);
		String[] parts = SMPPMultipartUtils.splitLongSMS(text);
		assertEquals(3, parts.length);
		assertEquals(280, parts[0].length());
		assertEquals(SMPPUtils.encode(text.getBytes(StandardCharsets.ISO_8859_1)), checkPartsAndJoin(parts, "05", 12));

		// 134 characters fit one part, which comes back as plain hex with no header.
		String shortText = "x".repeat(134);
		assertArrayEquals(new String[] { SMPPUtils.encode(shortText.getBytes(StandardCharsets.ISO_8859_1)) }, SMPPMultipartUtils.splitLongSMS(shortText));
	}

	@Test
	public void splitsUnicodeTextIntoUcs2Parts() throws Exception
	{
		// 70 characters take 140 UTF-16BE bytes, more than one part's 134-byte payload, so the
		// text needs two parts.
		String text = "Здраво ".repeat(10);
		String[] parts = SMPPMultipartUtils.splitLongUnicodeSMS(text);
		assertEquals(2, parts.length);
		assertEquals(SMPPUtils.encode(text.getBytes(StandardCharsets.UTF_16BE)), checkPartsAndJoin(parts, "05", 12));
	}

	@Test
	public void splitsBinaryMessageRepeatingItsHeaderInEveryPart()
	{
		StringBuilder payload = new StringBuilder("05040b8423f0");
		// i runs past 255, and the mask wraps it so each value stays two hex digits.
		for(int i = 6; i < 263; i++)
			payload.append(String.format("%02x", i & 0xff));
		// The reference is random: enough splits to meet one below 16, which must still take two digits.
		for(int run = 0; run < 200; run++)
		{
			String[] parts = SMPPMultipartUtils.splitLongBinaryOtherSMS(payload.toString());
			assertEquals(3, parts.length);
			// There are 263 payload bytes: 134 go in part 1 and 128 in part 2 after its repeated
			// port header. That leaves 1 byte, so part 3 is 12 + 12 + 2 = 26 digits.
			assertEquals(26, parts[2].length());
			for(int i = 1; i < parts.length; i++)
				assertEquals("05040b8423f0", parts[i].substring(12, 24));
			assertEquals(payload.toString(), checkPartsAndJoin(parts, "0b", 24));
		}
	}

	@Test
	public void splitsLongWAPPushThatDecodesBack() throws Exception
	{
		String url = "http://wap.example.com/news";
		String description = "Breaking news ".repeat(15);
		String[] parts = SMPPMultipartUtils.splitLongWAPPushSMS(url, description, true);
		assertEquals(2, parts.length);
		assertEquals("05040b8423f0", parts[1].substring(12, 24));
		String pushWithoutUdhl = checkPartsAndJoin(parts, "0b", 24);
		// Prefixing 06 to the joined payload, which begins with the port header, gives the
		// single-push form that convertWAPPushToCDR reads, in upper case like its other inputs.
		String[] cdr = SingleWAPPushCDR.convertWAPPushToCDR(("06" + pushWithoutUdhl).toUpperCase());
		assertArrayEquals(new String[] { url, description }, cdr);
	}

	@Test
	public void nullMessageGivesNoParts()
	{
		// A null message yields null rather than an empty array.
		assertNull(new ConvertLongiMessageToBytes().messageToBytes(null, false));
	}
}
