/*
 * Wraps a DOM element as an XmlElement backed by a file. The file constructor parses the whole
 * document and wraps its root; getChildren and addChild wrap elements of the same tree and link
 * each one to the wrapper that made it. Edits change the shared DOM in memory until save, which
 * climbs to the root wrapper and writes the full document back to its file. The parser and
 * transformer are static and shared by every instance, and failures surface as RuntimeException.
 */
package com.syvovik.storage;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Document tree base Element. 
 *
 */
public class DomXmlElement implements XmlElement {

	private final Document document;
	private final Element element;
	private static final DocumentBuilder builder;
	private static final Transformer transformer;
	private final File file;
	private final DomXmlElement parent;

	static {
		// Any configuration failure here aborts class initialization, so the class cannot be used
		// at all.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			builder = factory.newDocumentBuilder();
			transformer = TransformerFactory.newInstance().newTransformer();
		} catch (TransformerConfigurationException toError) {
			throw new RuntimeException(toError);
		} catch (ParserConfigurationException peError) {
			throw new RuntimeException(peError);
		} catch (FactoryConfigurationError dcError) {
			throw new RuntimeException(dcError);
		} catch (TransformerFactoryConfigurationError tfError) {
			throw new RuntimeException(tfError);
		}
	}

	public DomXmlElement(File file) {
		try {
			this.file = file;
			// The whole file is parsed at once; parse or read errors become RuntimeException.
			document = builder.parse(file);
			element = document.getDocumentElement();
			parent = null;
		} catch (SAXException saxError) {
			throw new RuntimeException(saxError);
		} catch (IOException ioError) {
			throw new RuntimeException(ioError);
		}
	}

	/**
	 * Child wrappers have no file or document and rely on the parent chain to save.
	 */
	private DomXmlElement(DomXmlElement parent, Element element) {
		this.element = element;
		file = null;
		document = null;
		this.parent = parent;
	}

	@Override
	public void save() {
		// Only the root wrapper owns the file, so children forward the call upward until it is
		// reached.
		if (parent != null) {
			parent.save();
			return;
		}

		try {
			StreamResult output = new StreamResult(file);

			transformer.transform(new DOMSource(document), output);
			OutputStream stream = output.getOutputStream();

			if (stream != null) {
				stream.close();
			}
		} catch (TransformerException error) {
			throw new RuntimeException(error);
		} catch (IOException ioError) {
			throw new RuntimeException(ioError);
		}
	}

	@Override
	public void putAttribute(String key, String value) {
		setAttribute(key, value);
	}

	@Override
	public String getAttributeValue(String key) {
		return getAttribute(key);
	}

	@Override
	public void setAttribute(String key, String value) {
		element.setAttribute(key, value);
	}

	@Override
	public String getAttribute(String key) {
		return element.getAttribute(key);
	}

	@Override
	public void setLong(String key, long value) {
		element.setAttribute(key, String.valueOf(value));
	}

	@Override
	public Long getLong(String key) {
		String value = element.getAttribute(key);

		// DOM returns an empty string for a missing attribute
		if (value == null || value.length() == 0) {
			return null;
		}

		// A non-numeric value throws NumberFormatException; for example "42" gives 42 and "12a"
		// fails.
		return new Long(value);
	}

	@Override
	public void setDate(String key, Calendar value) {
		// The value is stored as epoch milliseconds, so getDate returns the same instant.
		setLong(key, value.getTimeInMillis());
	}

	@Override
	public Calendar getDate(String key) {
		Long value = getLong(key);

		if (value == null) {
			return null;
		}

		// Calendar.getInstance uses the default time zone; only the instant comes from the
		// attribute.
		Calendar result = Calendar.getInstance();

		result.setTimeInMillis(value.longValue());
		return result;
	}

	@Override
	public XmlElement[] getChildren(String tag) {
		// getElementsByTagName matches all descendants in document order, not only direct
		// children.
		NodeList list = element.getElementsByTagName(tag);
		XmlElement[] result = new XmlElement[list.getLength()];

		for (int i = 0; i < list.getLength(); i++) {
			result[i] = new DomXmlElement(this, (Element) list.item(i));
		}

		return result;
	}

	@Override
	public void removeChildren(String tag) {
		NodeList list = element.getElementsByTagName(tag);

		while (list.getLength() > 0) {
			// The NodeList is live and shrinks as items are removed, so item 0 is always the next
			// match; its own parent is used because the match may be nested deeper.
			list.item(0).getParentNode().removeChild(list.item(0));
		}
	}

	@Override
	public XmlElement addChild(String tag) {
		// The owner document is used because child wrappers hold no document of their own; the new
		// element goes last among the children.
		Element element = this.element.getOwnerDocument().createElement(tag);

		this.element.appendChild(element);
		return new DomXmlElement(this, element);
	}
}
