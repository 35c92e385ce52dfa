/*
 * Tests that ParseDeliveryReportMessage.parseDeliveryReport splits a delivery receipt of
 * "tag:value" fields into a DeliveryReport.
 */
package com.melnelix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melnelix.util.object.DeliveryReport;

import org.junit.Test;

public class ParseDeliveryReportMessageTest
{
	@Test
	public void parsesEveryFieldOfAReceipt()
	{
		// dlvrd:001 becomes a delivered flag of true and err:007 the integer 7. The text value
		// keeps its leading space, so it starts right after "text:" and runs to the end here.
		DeliveryReport report = ParseDeliveryReportMessage.parseDeliveryReport(
				"id:0556475255 sub:001 dlvrd:001 submit date:0910081030 done date:0910081145 stat:DELIVRD err:007 text: Some kind of text");
		assertEquals("0556475255", report.getMessageId());
		assertTrue(report.getDeliveredStatus());
		assertEquals("0910081030", report.getSubmitDate());
		assertEquals("0910081145", report.getStatusChanged_MessageDelivered_Date());
		assertEquals("DELIVRD", report.getStatusOfTheMessage());
		assertEquals(7, report.getErrorCode());
		assertEquals(" Some kind of text", report.getPartOfTheOriginalMessage());
	}

	@Test
	public void undeliveredReceiptWithTextBeforeOtherTags()
	{
		// With text: placed before the other tags, its value stops before " stat:" instead of
		// swallowing them. err:012 gives 12, so the number is read as decimal, and dlvrd:000 gives
		// false.
		DeliveryReport report = ParseDeliveryReportMessage.parseDeliveryReport("id:12 dlvrd:000 text:not sent stat:UNDELIV err:012");
		assertFalse(report.getDeliveredStatus());
		assertEquals("not sent", report.getPartOfTheOriginalMessage());
		assertEquals("UNDELIV", report.getStatusOfTheMessage());
		assertEquals(12, report.getErrorCode());
	}
}
