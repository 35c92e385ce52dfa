/*
 * Holds the details of one message delivery report as a mutable, serializable bean with no logic
 * of its own. Each field is set and read through its own getter and setter, and toString renders
 * all of them in one line. Dates, status and message text stay plain strings, never parsed or
 * checked.
 */
package com.melnelix.util.object;

import java.io.Serializable;

public class DeliveryReport implements Serializable
{
	/**
	 * With the version fixed at 1, Java serialization reads streams written under earlier field
	 * layouts if the changes are compatible; an incompatible field change needs a new value here.
	 */
	private static final long serialVersionUID = 1L;
	private boolean deliveredStatus;
	private String messageId;
	private String submitDate;
	private String statusChanged_MessageDelivered_Date;
	private String statusOfTheMessage;
	/**
	 * Defaults to 0 if never set, just as deliveredStatus defaults to false.
	 */
	private int errorCode;
	private String partOfTheOriginalMessage;
	
	public boolean getDeliveredStatus()
	{
		return deliveredStatus;
	}
	public void setDeliveredStatus(boolean deliveredStatus)
	{
		this.deliveredStatus = deliveredStatus;
	}
	public String getMessageId()
	{
		return messageId;
	}
	public void setMessageId(String messageId)
	{
		this.messageId = messageId;
	}
	public String getSubmitDate()
	{
		return submitDate;
	}
	public void setSubmitDate(String submitDate)
	{
		this.submitDate = submitDate;
	}
	public String getStatusChanged_MessageDelivered_Date()
	{
		return statusChanged_MessageDelivered_Date;
	}
	public void setStatusChanged_MessageDelivered_Date(String statusChanged_MessageDelivered_Date)
	{
		this.statusChanged_MessageDelivered_Date = statusChanged_MessageDelivered_Date;
	}
	public String getStatusOfTheMessage()
	{
		return statusOfTheMessage;
	}
	public void setStatusOfTheMessage(String statusOfTheMessage)
	{
		this.statusOfTheMessage = statusOfTheMessage;
	}
	public int getErrorCode()
	{
		return errorCode;
	}
	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}
	public String getPartOfTheOriginalMessage()
	{
		return partOfTheOriginalMessage;
	}
	public void setPartOfTheOriginalMessage(String partOfTheOriginalMessage)
	{
		this.partOfTheOriginalMessage = partOfTheOriginalMessage;
	}
	/**
	 * Puts messageId first rather than in field order, and prints unset strings as "null".
	 */
	public String toString()
	{
		return "DeliveryReport [messageId=" + messageId + ", deliveredStatus=" + deliveredStatus
				+ ", submitDate=" + submitDate + ", statusChanged_MessageDelivered_Date="
				+ statusChanged_MessageDelivered_Date + ", statusOfTheMessage=" + statusOfTheMessage
				+ ", errorCode=" + errorCode + ", partOfTheOriginalMessage=" + partOfTheOriginalMessage + "]";
	}
}
