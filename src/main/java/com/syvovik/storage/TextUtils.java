/*
 * Text helpers for splitting on delimiter characters and for checking names char by char against
 * letters, digits and a decoded symbol set.
 */
package com.syvovik.storage;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class TextUtils {

	/**
	 * Each char of token acts as a delimiter and delimiters are dropped, so split("a//b", "/")
	 * gives [a, b] with no empty entry.
	 */
	public static List<String> split(String source, String token) {
		StringTokenizer tokenizer = new StringTokenizer(source, token, false);
		List<String> result = new ArrayList<String>(tokenizer.countTokens());

		while (tokenizer.hasMoreElements()) {
			result.add(tokenizer.nextToken());
		}

		return result;
	}

	public static boolean isValidName(String name) {
		// An empty name passes, because the loop never runs.
		for (int i = 0; i < name.length(); i++) {
			if (!isAllowedChar(name.charAt(i))) {
				return false;
			}
		}

		return true;
	}

	private static boolean isAllowedChar(char c) {
		if (!Character.isLetterOrDigit(c) && allowedSymbols.indexOf(c) < 0) {
			return false;
		}

		return true;
	}

	// Decodes the obfuscated list of allowed symbols.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			int key;

			// Uses the same scheme as in NodeException: each char is XORed with one of five keys
			// picked by its index mod 5, and the result is interned.
			switch (i % 5) {
				case 0:
					key = 125;
					break;
				case 1:
					key = 68;
					break;
				case 2:
					key = 124;
					break;
				case 3:
					key = 30;
					break;
				default:
					key = 18;
					break;
			}

			chars[i] = (char) (chars[i] ^ key);
		}

		return new String(chars).intern();
	}

	/**
	 * This field is filled during class initialization, before any call to isAllowedChar can read
	 * it.
	 */
	private static final String allowedSymbols = decode("");
}
