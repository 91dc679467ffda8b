/*
 * An immutable pair: both fields are final and set once by the constructor, which checks neither
 * for null.
 */
package com.ng.swkikbible;

/**
 * A row of the book list: its HTML text and the book code that travels with it.
 */
public class BookItem {
	final String text;
	final String code;

	public BookItem(String text, String code) {
		this.text = text;
		this.code = code;
	}
}
