/*
 * Tests that SingleWAPPushCDR.convertWAPPushToCDR turns an upper-case hex push from
 * toSmsBinary(true) back into {url, description}. The pushes come from SMSBinaryUtil or are
 * written by hand. Other PDUs give null.
 */
package com.melnelix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SingleWAPPushCDRTest
{
	private static String[] toCDR(String url, String message, boolean isSI) throws Exception
	{
		// Upper-cased so that built pushes match the upper-case hex of the hand-written cases.
		String push = SMPPUtils.encode(new SMSBinaryUtil(url, message).toSmsBinary(isSI)).toUpperCase();
		return SingleWAPPushCDR.convertWAPPushToCDR(push);
	}

	@Test
	public void turnsServiceIndicationIntoUrlAndDescription() throws Exception
	{
		assertArrayEquals(new String[] { "http://wap.example.com/a?b=1", "Hello there" }, toCDR("http://wap.example.com/a?b=1", "Hello there", true));
		// Strings ending in a byte such as 0x70 or 0x30 before their 00 terminator.
		assertArrayEquals(new String[] { "https://wap.example.com/index.php", "Top 10" }, toCDR("https://wap.example.com/index.php", "Top 10", true));
		assertArrayEquals(new String[] { "http://www.example.com/", "Shop" },
				SingleWAPPushCDR.convertWAPPushToCDR("0605040B8423F0900601AE02056A0045C60D03" + "6578616D706C652E636F6D2F" + "00070103" + "53686F70" + "000101"));
		// No description after the URL, or after its query.
		assertArrayEquals(new String[] { "http://example.com/", null },
				SingleWAPPushCDR.convertWAPPushToCDR("0605040B8423F0900601AE02056A0045C60C03" + "6578616D706C652E636F6D2F" + "000101"));
		// The "?a" query string is appended to the URL. With no 07 block after it, the description
		// is null.
		assertArrayEquals(new String[] { "http://example.com/?a", null },
				SingleWAPPushCDR.convertWAPPushToCDR("0605040B8423F0900601AE02056A0045C60C03" + "6578616D706C652E636F6D2F" + "0003" + "3F61" + "000101"));
	}

	@Test
	public void givesNullForServiceLoadingOrOtherPdu() throws Exception
	{
		assertNull(toCDR("http://wap.example.com/a", "Hello", false));
		// This differs from the literal pushes above only in the byte after the transaction ID (07
		// where they have 06), and it is not decoded.
		assertNull(SingleWAPPushCDR.convertWAPPushToCDR("0605040B8423F0900701AE"));
	}
}
