package com.syvovik.storage;

import java.util.Calendar;

/**
 * An XML element with attributes and child elements.
 *
 */
public interface XmlElement {

	/**
	 * Add a new XML child entry to the element. Most methods will throw RuntimeException
	 * when something fails.
	 *
	 * @param key the <code>XmlElement</code> tag name.
	 * @return the element.
	 */
	XmlElement addChild(String key);

	/**
	 * Get the list of all XmlElements with the given tag name.
	 * @param key the tag name.
	 * @return the array of elements.
	 */
	XmlElement[] getChildren(String key);

	/**
	 * Gets the long value present in the given attribute. When the attribute does
	 * not exist, <code>null</code> is returned.
	 * @param key the attribute key.
	 * @return the parsed value or <code>null</code>.
	 */
	Long getLong(String key);

	/**
	 * Sets a long value to the given attribute.
	 * @param key the attribute key.
	 * @param value the long value.
	 */
	void setLong(String key, long value);

	/**
	 * Sets a Calendar value in the given attribute. The calendar is persisted
	 * as a long value of its timestamp.
	 * @param key the attribute key.
	 * @param value the date to store.
	 */
	void setDate(String key, Calendar value);

	/**
	 * Gets the calendar value present in the given attribute. This is a re-interpretation
	 * of a long value, converted to a date. When the attribute does
	 * not exist, <code>null</code> is returned.
	 * @param key the attribute key.
	 * @return the parsed value or <code>null</code>.
	 */
	Calendar getDate(String key);

	/**
	 * Get the value of an attribute. When the attribute is not set,
	 * an empty string is returned.
	 * @param key the attribute key.
	 * @return the attribute value or an empty string.
	 */
	String getAttribute(String key);

	/**
	 * Get the value of an attribute, same as {@link #getAttribute(String)}.
	 * @param key the attribute key.
	 * @return the attribute value or an empty string.
	 */
	String getAttributeValue(String key);

	/**
	 * Set the value of an attribute.
	 * @param key the attribute key.
	 * @param value the value.
	 */
	void setAttribute(String key, String value);

	/**
	 * Set the value of an attribute, same as {@link #setAttribute(String, String)}.
	 * @param key the attribute key.
	 * @param value the value.
	 */
	void putAttribute(String key, String value);

	/**
	 * Indicate to persist changes made to the tree.
	 */
	void save();

	/**
	 * Remove any previous children stored for this element for the
	 * given tag.
	 * @param key the tag.
	 */
	void removeChildren(String key);
}
