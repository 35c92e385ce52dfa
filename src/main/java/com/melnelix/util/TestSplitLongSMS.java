/*
 * Prints the hex strings that SMPPMultipartUtils.splitLongSMS returns for a fixed text, repeating
 * the split 250 times and prefixing each line with its round number. The try wraps the whole loop,
 * so the first exception from splitting is printed and ends all remaining rounds.
 */
package com.melnelix.util;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.IllegalCharsetNameException;

public class TestSplitLongSMS {

	public static void main(String[] args) {
		
		String message = "Evropski sampion i glavni pretendent na svetski what the... tron, Spanija, zapocece misiju objedinjavanja dve krune " +
			"protiv selekcije Svajcarske u Durbanu u okviru grupe H. Crvena furija apsolutni je favorit, pa ni izostanak Andreasa Inijeste nece " +
			"bitno povecati sanse njenog rivala. Navijaci, mediji i ostali ucesnici Mundijala smatraju nas favoritima za osvajanje turnira, ali mi " +
			"smo s obe noge na zemlji i znamo sta radimo - rekao je Serhio Ramos.";
		
		

		try{
			
			for(int j = 0; j < 250; j++){
			String[] hexaStringArray = SMPPMultipartUtils.splitLongSMS(message);
			
			for(int i = 0; i < hexaStringArray.length; i++){
				System.out.println(j + "  " + hexaStringArray[i]);
			}
			System.out.println();
			}
		}catch(IllegalCharsetNameException e){
			e.printStackTrace();
		}
		catch(CharacterCodingException e){
			e.printStackTrace();
		}
		catch(IllegalArgumentException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses each pair of hex characters with Integer.parseInt in base 16, and a trailing odd
	 * character is dropped because the length is halved; for example, "0A1" gives the single byte
	 * 0x0A.
	 */
	private static byte[] hexToByte(String hex) {
		byte[] bts = new byte[hex.length() / 2];
		for (int i = 0; i < bts.length; i++) {
			bts[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2),16);
		}
		return bts;
	}
}
