/*
 * Tests the exact bytes that SMSBinaryUtil.toSmsBinary produces. With true, the output holds the
 * URL and the message; with false, it holds the URL only and drops the message. The URL scheme is
 * not written as text: http and https differ in one byte (0c/0e, or 09/0b). The host/path and the
 * "?query" part are each written as hex text ending in 00.
 */
package com.melnelix.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class SMSBinaryUtilTest
{
	private static String hex(String s)
	{
		// Hex of the UTF-8 bytes, used to build the expected text fields.
		return SMPPUtils.encode(s.getBytes(StandardCharsets.UTF_8));
	}

	/** The push in hex with its random transaction ID replaced by "xx". */
	private static String push(String url, String message, boolean isSI) throws Exception
	{
		String pdu = SMPPUtils.encode(new SMSBinaryUtil(url, message).toSmsBinary(isSI));
		// Hex digits 14-15 are the eighth byte, the random transaction ID, so they are masked
		// before comparing.
		return pdu.substring(0, 14) + "xx" + pdu.substring(16);
	}

	@Test
	public void buildsServiceIndicationAndLoading() throws Exception
	{
		assertEquals("0605040b8423f0xx0601ae02056a0045c60c03" + hex("wap.example.com/a") + "00" + "03" + hex("?b=1") + "00"
				+ "070103" + hex("Hello") + "000101", push("http://wap.example.com/a?b=1", "Hello", true));
		assertEquals("0605040b8423f0xx0601ae02056a0045c60e03" + hex("wap.example.com:8443/") + "00"
				+ "070103" + hex("Hi") + "000101", push("https://wap.example.com:8443/", "Hi", true));
		assertEquals("0605040b8423f0xx0601b002066a00850903" + hex("wap.example.com/a") + "000501",
				push("http://wap.example.com/a", "ignored", false));
		assertEquals("0605040b8423f0xx0601b002066a00850b03" + hex("wap.example.com:8443/a") + "00" + "03" + hex("?b=1") + "00" + "0501",
				push("https://wap.example.com:8443/a?b=1", "ignored", false));
	}
}
