/*
 * Acts as the Eclipse plug-in activator, keeping one shared instance between start and stop. On
 * start it creates a repository service, and on stop it refreshes that service. It also loads
 * storage providers from the extension registry on first request and collects optional icon
 * factories along the way. It creates per-name XML files in the plug-in state location, seeding
 * each new file with a lone root element. The DOM builder and transformer made in the constructor
 * are reused by every writeXml call.
 */
package com.syvovik.storage.plugin;

import com.syvovik.storage.DefaultRepository;
import com.syvovik.storage.DomXmlElement;
import com.syvovik.storage.IconFactory;
import com.syvovik.storage.StorageRepository;
import com.syvovik.storage.StorageSource;
import com.syvovik.storage.XmlElement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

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

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;
import org.w3c.dom.Document;

/**
 * The activator class controls the plug-in life cycle
 */
public class StoragePlugin extends Plugin {

	/**
	 * Assigned once in the static initializer from decode.
	 */
	public static final String PLUGIN_STRING;

	// The shared instance
	private static StoragePlugin instance;

	private StorageRepository service;

	/**
	 * Filled only as a side effect of loadProviders, so it stays empty until getProviders is first
	 * called.
	 */
	private final List<IconFactory> hooks = new LinkedList<IconFactory>();

	// The list of storage providers
	private List<StorageSource> providers;
	/**
	 * Created once in the constructor and stays null if its factory fails there.
	 */
	private DocumentBuilder documentBuilder;
	private Transformer transformer;

	/**
	 * Index 0 names the optional icon factory attribute, 1 the provider class attribute, 2 the
	 * extension point id, and 3 the suffix appended to repository file names.
	 */
	private static final String[] STRINGS;
	static {
		PLUGIN_STRING = decode("");
		STRINGS = new String[] { decode(""), decode(""), decode(""), decode("") };
	}

	/**
	 * The constructor
	 */
	public StoragePlugin() {
		try {
			documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			transformer = TransformerFactory.newInstance().newTransformer();
		} catch (final ParserConfigurationException e) {
			e.printStackTrace();
		} catch (final TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (final TransformerFactoryConfigurationError e) {
			e.printStackTrace();
		}
	}

	// Decodes a string constant that is stored XOR-encoded
	private static String decode(String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			// The key cycles with the character position modulo 5; for example, position 7 gives 7
			// % 5 = 2 and uses 80. Because XOR is its own inverse, applying the same cycle to a
			// decoded string restores the input.
			switch (i % 5) {
			case 0:
				key = 7;
				break;
			case 1:
				key = 109;
				break;
			case 2:
				key = 80;
				break;
			case 3:
				key = 41;
				break;
			default:
				key = 112;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning lets equal decoded constants share one String instance.
		return new String(chars).intern();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The instance is set only after super.start succeeds, so getInstance returns null before
		// start and again after stop.
		StoragePlugin.instance = this;
		this.service = new DefaultRepository();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// The service is refreshed while the instance is still published, and only then is the
		// shared reference cleared.
		this.service.refresh();
		StoragePlugin.instance = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static StoragePlugin getInstance() {
		return StoragePlugin.instance;
	}

	public StorageRepository getService() {
		return this.service;
	}

	/**
	 * Builds a document holding only an element named root and writes it to the file, replacing
	 * any content. The stream is closed by try-with-resources even when transform throws.
	 */
	private void writeXml(File file, String root) throws FactoryConfigurationError, TransformerFactoryConfigurationError, IOException, TransformerException {
		final Document document = this.documentBuilder.newDocument();
		document.appendChild(document.createElement(root));
		try (final OutputStream outputStream = new FileOutputStream(file)) {
			this.transformer.transform(new DOMSource(document), new StreamResult(outputStream));
		}
	}

	public XmlElement getRepository(String name) {
		DomXmlElement result;
		try {
			// Uses the shared instance's state location rather than this, so the plug-in must have
			// been started; the path is state location, separator, name and the suffix from
			// STRINGS[3].
			final File file = new File(StoragePlugin.instance.getStateLocation().toOSString() + File.separatorChar + name + STRINGS[3]);
			// Only a missing file is seeded, so an existing file is opened with whatever it
			// already holds.
			if (!file.exists()) {
				this.writeXml(file, name);
			}
			result = new DomXmlElement(file);
		} catch (final FactoryConfigurationError e) {
			throw new RuntimeException(e);
		} catch (final TransformerFactoryConfigurationError e) {
			throw new RuntimeException(e);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		} catch (final TransformerException e) {
			throw new RuntimeException(e);
		}

		return result;
	}


	/**
	 *
	 * @return the list of storage providers
	 */
	private List<StorageSource> loadProviders() {
		final List<StorageSource> result = new ArrayList<StorageSource>();

		final IExtensionPoint serviceExtensionPoint = Platform.getExtensionRegistry().getExtensionPoint(STRINGS[2]);
		final IExtension[] extensions = serviceExtensionPoint.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			final IConfigurationElement[] configurationElements = extensions[i].getConfigurationElements();
			for (int j = 0; j < configurationElements.length; j++) {
				try {
					IConfigurationElement configurationElement = configurationElements[j];
					// Each configuration element is instantiated through the attribute in
					// STRINGS[1], and any object that is not a StorageSource is dropped without
					// notice.
					final Object instance = configurationElement.createExecutableExtension(STRINGS[1]);
					if (instance instanceof StorageSource) {
						result.add((StorageSource) instance);
						// A hook is created only for an accepted provider that declares the
						// attribute, so hooks does not line up index by index with providers.
						if (configurationElement.getAttribute(STRINGS[0]) != null) {
							IconFactory hook = (IconFactory) configurationElement.createExecutableExtension(STRINGS[0]);
							hooks.add(hook);
						}
					}
				} catch (final CoreException e) {
					// A failure on one element is printed and skipped, and the remaining elements
					// still load.
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * @return Returns the providers.
	 */
	public List<StorageSource> getProviders() {
		// Loaded on first call and cached, so extensions added later are not picked up.
		if (this.providers == null) {
			this.providers = this.loadProviders();
		}
		return this.providers;
	}
	public List<IconFactory> getHooks() {
		return hooks;
	}

}
