/*
 * Holds one URL and description in static fields, so every instance and caller shares the same
 * pair; description starts empty and URL starts null.
 */
package com.melnelix.util;

import java.io.Serializable;

public class WAPPush implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private static String URL;
	private static String description ="";
	
	public static String getDescription() {
		return description;
	}
	
	public static void setDescription(String aDescription) {
		description = aDescription;
	}
	
	public static String getURL() {
		return URL;
	}
	
	public static void setURL(String url) {
		URL = url;
	}
}
