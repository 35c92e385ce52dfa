/*
 * Tests the reassembly and decoding of split SMS. Texts are split by SMPPMultipartUtils, joined
 * last-to-first with a separator, and ConcatinateMultipartSMS.getDecodeMsg must give back the
 * original text for data_coding 0, 8 and 245. Other tests check DecodeCyrellicSMS hex-to-text
 * decoding and the header readers of MultipartCheck and MultipartSMSUtils. Their second argument
 * is the header's first byte, as returned by whatIsTheFirstByte.
 */
package com.melnelix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.CharacterCodingException;

import org.junit.Test;

public class ConcatinateMultipartSMSTest
{
	/**
	 * Joins the parts last-to-first with commas between them, so {"a","b","c"} gives "c,b,a" and
	 * reassembly cannot rely on the order in which parts arrive.
	 */
	private static String reversed(String[] parts)
	{
		StringBuilder sb = new StringBuilder();
		for(int i = parts.length - 1; i >= 0; i--)
			sb.append(parts[i]).append(i > 0 ? "," : "");
		return sb.toString();
	}

	@Test
	public void reassemblesPartsInAnyOrder() throws Exception
	{
		String latin = "Évropski sampion: Spain, é and ü. ";
		// Five copies make 170 characters, more than the 134 that another test shows still fit in
		// one part.
		latin = latin + latin + latin + latin + latin;
		assertEquals(latin, ConcatinateMultipartSMS.getDecodeMsg(reversed(SMPPMultipartUtils.splitLongSMS(latin)), 0, ","));

		String cyrillic = "Здравејте, ова е долга порака на кирилица. ";
		cyrillic = cyrillic + cyrillic;
		// data_coding 8 pairs with the UCS-2 splitter, so each character is read as two bytes.
		assertEquals(cyrillic, ConcatinateMultipartSMS.getDecodeMsg(reversed(SMPPMultipartUtils.splitLongUnicodeSMS(cyrillic)), 8, ","));

		// Two-byte reference (06 header), UTF-8 text, and a part with another first byte that is dropped.
		String utf8Parts = "060804abcd0202" + SMPPUtils.encode(SMPPUtils.hexToByteUTF8(" žena")) + "|"
				+ "060804abcd0201" + SMPPUtils.encode(SMPPUtils.hexToByteUTF8("Ова")) + "|0700030102016161";
		// Part 02 is listed first, yet " žena" ends up after "Ова", so the order comes from the
		// part number in the header and not from the input order.
		assertEquals("Ова žena", ConcatinateMultipartSMS.getDecodeMsg(utf8Parts, 245, "\\|"));
		// "é" (c3 a9) split between two parts.
		assertEquals("AéB", ConcatinateMultipartSMS.getDecodeMsg("05000301020141c3,050003010202a942", 245, ","));
	}

	/**
	 * The one-argument decodeMsg reads each byte as ISO-8859-1 (e9 gives é), while
	 * decodeCyrellicMsg reads two bytes per character (041f gives П). An unknown charset name
	 * yields null rather than an exception.
	 */
	@Test
	public void decodesHexText() throws Exception
	{
		assertEquals("Hé", DecodeCyrellicSMS.decodeMsg("48e9"));
		assertEquals("Пр", DecodeCyrellicSMS.decodeCyrellicMsg("041f0440"));
		assertEquals("ž", DecodeCyrellicSMS.decodeMsg("c5be", "UTF-8"));
		assertNull(DecodeCyrellicSMS.decodeMsg("c5be", "NO-SUCH-CHARSET"));
	}

	@Test(expected = CharacterCodingException.class)
	public void oddUcs2ByteCountFails() throws Exception
	{
		// Three bytes cannot form whole two-byte characters, so decoding throws.
		DecodeCyrellicSMS.decodeCyrellicMsg("041f04");
	}

	@Test
	public void readsPartHeaders() throws Exception
	{
		String part05 = "0500037f0302" + "0048";
		assertTrue(MultipartCheck.isAMultipartSMS(part05));
		assertTrue(MultipartCheck.isAMultipartSMS("060804abcd0403"));
		// A header starting with 0b that holds the same concatenation bytes, followed by more
		// bytes, still counts as multipart.
		assertTrue(MultipartCheck.isAMultipartSMS("0b00037f030205040b8423f0"));
		// Plain text "Hello" and a single WAP Push, whose header holds ports only.
		assertFalse(MultipartCheck.isAMultipartSMS("48656c6c6f"));
		assertFalse(MultipartCheck.isAMultipartSMS("0605040b8423f0"));
		assertEquals(5, MultipartCheck.whatIsTheFirstByte(part05));
		// For first byte 5, the reference, total and current part are header bytes 3, 4 and 5: 7f,
		// 03, 02.
		assertEquals(0x7f, MultipartSMSUtils.getMsgReferenceID(part05, 5));
		assertEquals(3, MultipartSMSUtils.getTotalPartsOfMsg(part05, 5));
		assertEquals(2, MultipartSMSUtils.getCurrentPartOfMsg(part05, 5));
		// The payload 0048 under data_coding 8 is one UCS-2 character, "H".
		assertEquals("H", MultipartSMSUtils.getMessageInNormalFormat(part05, 5, 8));

		// For first byte 6, the reference takes two bytes (abcd), followed by total 04 and current
		// 03.
		String part06 = "060804abcd0403" + "48e9";
		assertEquals(0xabcd, MultipartSMSUtils.getMsgReferenceID(part06, 6));
		assertEquals(4, MultipartSMSUtils.getTotalPartsOfMsg(part06, 6));
		assertEquals(3, MultipartSMSUtils.getCurrentPartOfMsg(part06, 6));
		// data_coding 0xf0 decodes the payload one byte per character, so 48e9 gives "Hé".
		assertEquals("Hé", MultipartSMSUtils.getMessageInNormalFormat(part06, 6, 0xf0));
		// A data_coding that is not decoded leaves the hex text as it is.
		assertEquals("48e9", MultipartSMSUtils.getMessageInNormalFormat(part06, 6, 4));

		// A first byte of 7 is not handled: every number reader returns 0 and the text is null.
		assertEquals(0, MultipartSMSUtils.getMsgReferenceID(part06, 7));
		assertEquals(0, MultipartSMSUtils.getTotalPartsOfMsg(part06, 7));
		assertEquals(0, MultipartSMSUtils.getCurrentPartOfMsg(part06, 7));
		assertNull(MultipartSMSUtils.getMessageInNormalFormat(part06, 7, 0));
	}
}
