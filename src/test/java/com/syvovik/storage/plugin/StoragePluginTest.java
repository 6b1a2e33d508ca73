/*
 * Runs the storage plug-in inside a real OSGi framework started with EclipseStarter, and reaches
 * it through reflection because the bundle loads its own copy of the plug-in classes. The steps
 * depend on their order: properties are set before startup, dependency bundles are installed
 * before the plug-in starts, and the framework is shut down in finally even when an assert fails.
 */
package com.syvovik.storage.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Boots the Eclipse runtime in this JVM, installs the bundles on the class path
 * and the plug-in from target/classes, and works through the plug-in's own classes.
 */
public class StoragePluginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void pluginStartsKeepsRepositoriesInItsStateLocationAndStops() throws Exception {
		Map<String, String> properties = new HashMap<String, String>();
		// The instance and configuration areas go into temporary folders so each run starts
		// without earlier state.
		properties.put("osgi.instance.area", folder.newFolder("workspace").toURI().toString());
		properties.put("osgi.configuration.area", folder.newFolder("configuration").toURI().toString());
		EclipseStarter.setInitialProperties(properties);
		BundleContext context = EclipseStarter.startup(new String[0], null);
		try {
			for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
				// The framework jar is skipped because it is already running, and only jars whose
				// manifest names a Bundle-SymbolicName are installed as bundles.
				if (path.endsWith(".jar") && !new File(path).getName().startsWith("org.eclipse.osgi-")) {
					try (JarFile jar = new JarFile(path)) {
						if (jar.getManifest().getMainAttributes().getValue("Bundle-SymbolicName") != null) {
							context.installBundle("reference:" + new File(path).toURI());
						}
					}
				}
			}
			Bundle bundle = context.installBundle("reference:" + new File("target/classes").toURI());
			bundle.start();

			// The class is loaded through the bundle so its static state is the one the running
			// plug-in sets up; the test's own StoragePlugin class would be a separate copy.
			Class<?> pluginClass = bundle.loadClass(StoragePlugin.class.getName());
			Object plugin = call(pluginClass, null, "getInstance");
			assertNotNull(plugin);
			assertNotNull(call(pluginClass, plugin, "getService"));

			Object repository = call(pluginClass, plugin, "getRepository", "storagetest");
			// The repository name is expected to show up as a file name in the plug-in's state
			// location.
			File state = (File) call(null, call(pluginClass, plugin, "getStateLocation"), "toFile");
			assertTrue(Arrays.stream(state.list()).anyMatch(name -> name.startsWith("storagetest")));

			Calendar when = Calendar.getInstance();
			// The values are written, saved, read back through a second lookup by the same name,
			// and compared; the dates are compared in milliseconds.
			Object entry = call(null, repository, "addChild", "entry");
			call(null, entry, "setLong", "size", 42L);
			call(null, entry, "setDate", "when", when);
			call(null, repository, "save");

			Object reread = call(pluginClass, plugin, "getRepository", "storagetest");
			Object[] entries = (Object[]) call(null, reread, "getChildren", "entry");
			assertEquals(1, entries.length);
			assertEquals(42L, call(null, entries[0], "getLong", "size"));
			assertEquals(when.getTimeInMillis(), ((Calendar) call(null, entries[0], "getDate", "when")).getTimeInMillis());

			bundle.stop();
			// After the bundle stops, the static instance is expected to be cleared.
			assertNull(call(pluginClass, null, "getInstance"));
		} finally {
			EclipseStarter.shutdown();
		}
	}

	/** Calls the public method of that name on the class, or on the target's class. */
	private static Object call(Class<?> type, Object target, String name, Object... arguments) throws Exception {
		// Takes the first public method whose name and parameter count match, without checking
		// types; a null type means the target's runtime class, and a null target suits static
		// methods.
		for (Method method : (type != null ? type : target.getClass()).getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == arguments.length) {
				return method.invoke(target, arguments);
			}
		}
		throw new NoSuchMethodException(name);
	}
}
