/*
 * Parses a delivery receipt string into a DeliveryReport. parseDeliveryReport walks the
 * whitespace-separated tokens once and hands each tag and value to setValue, which maps tag names
 * to setters. Two-word tags ("submit date", "done date") and a free "text" value containing spaces
 * need more than one token.
 */
package com.melnelix.util;

import com.melnelix.util.object.DeliveryReport;

import java.util.StringTokenizer;

public class ParseDeliveryReportMessage {

	/**
	 * Example
	 * id:0556475255 sub:001 dlvrd:001 submit date:0910081030 done
	 * date:0910081030 stat:DELIVRD err:000 text: Some kind of text
	 * 
	 * @param aDeliveryRep
	 * @return
	 */
	public static DeliveryReport parseDeliveryReport(String aDeliveryRep) {
		DeliveryReport deliveryReport = new DeliveryReport();

		StringTokenizer stringTokenizer = new StringTokenizer(aDeliveryRep);
		String prevToken = null;
		// When true, prevToken holds a token that the text loop read ahead. The loop condition
		// also checks this flag, so a read-ahead last token still gets processed.
		boolean tokenIsRegular = false;

		while (stringTokenizer.hasMoreTokens() || tokenIsRegular) {
			String currentToken = null;

			if (!tokenIsRegular)
				currentToken = stringTokenizer.nextToken();
			else {
				currentToken = prevToken;
				tokenIsRegular = false;
			}

			if (currentToken.indexOf(':') != -1) {
				String tagName = currentToken.substring(0, currentToken
						.indexOf(':'));
				String value = currentToken.substring(currentToken
						.indexOf(':') + 1);

				// Tokens without a colon are appended after a space, and the first token with a
				// colon ends the text and is pushed back. For "text: Some kind of text" the value
				// starts empty, so it becomes " Some kind of text" with a leading space.
				if (tagName.equals("text")) { // with text message there is
					// spaces
					boolean hasMoreFromTextMsg = true;
					while (stringTokenizer.hasMoreTokens() && hasMoreFromTextMsg) {
						String innerCurrentToken = stringTokenizer.nextToken();
						if (innerCurrentToken.indexOf(':') == -1) {
							value = value.concat(" ").concat(innerCurrentToken);
						} else {
							prevToken = innerCurrentToken;
							tokenIsRegular = true;
							hasMoreFromTextMsg = false;
						}
					}
				}
				setValue(deliveryReport, tagName, value);
			} else {
				// A token with no colon is joined to the next token only when that token's tag is
				// "date". Otherwise both tokens are dropped, as is a lone last token.
				if (stringTokenizer.hasMoreTokens()) { // submit date or done
					// date
					String nextToken = stringTokenizer.nextToken();

					String tagName = null;
					if (nextToken.indexOf(':') != -1) {
						tagName = nextToken
								.substring(0, nextToken.indexOf(':'));
						if (tagName.equals("date")) {
							tagName = currentToken.concat(" ").concat(tagName);
							String value = nextToken.substring(nextToken
									.indexOf(':') + 1);
							setValue(deliveryReport, tagName, value);
						}
					}
				}
			}

			if (!tokenIsRegular)
				prevToken = currentToken;
		}

		return deliveryReport;
	}

	private static void setValue(DeliveryReport deliveryReport, String tagName,
			String value) {

		// Integer.parseInt throws NumberFormatException on non-numeric values, and only 1 counts
		// as delivered, so "001" gives true. Unlisted tags such as sub are ignored.
		if (tagName.equals("dlvrd")) {
			int deliveredStatusInt = Integer.parseInt(value);
			if (deliveredStatusInt == 1)
				deliveryReport.setDeliveredStatus(true);
			else
				deliveryReport.setDeliveredStatus(false);
		} else if (tagName.equals("id"))
			deliveryReport.setMessageId(value);
		else if (tagName.equals("submit date"))
			deliveryReport.setSubmitDate(value);
		else if (tagName.equals("done date"))
			deliveryReport.setStatusChanged_MessageDelivered_Date(value);
		else if (tagName.equals("stat"))
			deliveryReport.setStatusOfTheMessage(value);
		else if (tagName.equals("err"))
			deliveryReport.setErrorCode(Integer.parseInt(value));
		else if (tagName.equals("text")) {
			deliveryReport.setPartOfTheOriginalMessage(value);
		}

	}

	public static void main(String[] args) {
		String testString = "id:0556475255 sub:001 dlvrd:001 submit date:0910081030 done date:0910081030 stat:DELIVRD err:000 text: Some kind of text";
		DeliveryReport report = parseDeliveryReport(testString);
		System.out.println(report);
	}

}
