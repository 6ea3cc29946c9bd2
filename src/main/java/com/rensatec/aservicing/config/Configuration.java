/*
 * Loads the properties file for one application, named by a "drawer" value, and keeps it in a
 * single lazily created instance. The constructor checks that the file name resolves directly
 * inside the working directory. It then reads that file from the working directory, falling back
 * to the classpath when the local file cannot be opened. Callers read values trimmed through
 * getProperty, or take every entry whose key starts with a prefix through getFilterProperties.
 */
package com.rensatec.aservicing.config;

import com.rensatec.aservicing.exception.CustomException;
import com.rensatec.aservicing.exception.OperationNotDefined003;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Configuration {
	private static Logger log = LogManager.getLogger(Configuration.class);
	private final Properties properties = new Properties();
	private static Configuration INSTANCE = null;
	public static final String NUMBER = "number";
	public static final String STRING = "string";
	public static final String DATE = "date";
	public static final String BASE64 = "base64";
	public static final String BUCKET = "bucket";
	public static final String TITULO_APLICACION = "tituloAplicacion";
	public static final String BYTE_FILE = "byteFile";
	public static final String PREFIX_ATRIBUTOS = "atributos.";	
	public static final String PREFIX_METADATA = "metadata.";
	public static final String SI = "si";	
	// Properties RigClient_settings
	public static final String RIGCLIENT_URL = "rigclient.url";

	/**
	 * Built on the first call only; every later call returns that same instance and ignores its
	 * drawer argument, so the first application title fixes the file for the whole process.
	 */
	public static Configuration getInstance(String drawer) throws CustomException {
		if (INSTANCE == null) {
			INSTANCE = new Configuration(drawer);
		}
		return INSTANCE;
	}

	private Configuration(String drawer) throws CustomException {
		// Validate.notBlank throws NullPointerException on null and IllegalArgumentException on
		// blank input, and neither is a CustomException.
		Validate.notBlank(drawer,
				String.format(
						"Parametro de gaveta nulo para la recuperacion de archivo de propiedades: %s",
						drawer));
		// For example, drawer " app " becomes "app.properties".
		String propertiesName = String.format("%s.properties", StringUtils.trim(drawer));
		log.debug(String.format("Usando %s", propertiesName));
		// Rejects names such as "../x.properties" or "sub/x.properties", whose canonical parent is
		// not the working directory.
		if (!isInBaseFolder(propertiesName)) {
			log.error("No se encontro archivo de propiedades");
			throw new OperationNotDefined003(new IllegalArgumentException(
					String.format("Nombre de archivo de propiedades invalido: %s", propertiesName)));
		}
		InputStream is = null;
		File file = null;

		try {
			// The local file takes precedence over any classpath resource with the same name.
			file = new File(String.format("./%s", propertiesName));
			is = new FileInputStream(file);
			getProperties().load(is);
		} catch (IOException e) {
			// sin archivo local: se busca en el classpath
			// If the resource is absent, getResourceAsStream returns null and load throws,
			// which is rethrown below as OperationNotDefined003.
			try (InputStream resource = Configuration.class.getClassLoader().getResourceAsStream(propertiesName)) {
				getProperties().load(resource);
			} catch (Exception ex) {
				log.error("No se encontro archivo de propiedades");
				throw new OperationNotDefined003(ex);
			}
		} finally {
			// Only the local stream needs closing here; try-with-resources closes the classpath
			// stream.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				log.warn("Cerrando inputstream en archivo de configuracion");
			}
		}
	}

	/**
	 * Canonical paths resolve "..", so the check compares real locations; any IOException counts
	 * as outside, which makes the constructor throw.
	 */
	private static boolean isInBaseFolder(String name) {
		try {
			File base = new File(".").getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			return base.equals(target.getParentFile());
		} catch (IOException e) {
			return false;
		}
	}

	public Properties getProperties() {
		return properties;
	}

	/**
	 * propertyNames also walks default keys, and values come trimmed; with prefix "atributos.",
	 * key "atributos.nombre" is kept and "metadata.x" is dropped.
	 */
	public Properties getFilterProperties(String prefix) {
		Properties props = new Properties();
		Enumeration<?> keys = getProperties().propertyNames();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = getProperty(key);
			if (key.startsWith(prefix)) {
				props.put(key, value);
			}
		}
		return props;
	}

	/**
	 * Returns null for an absent key, because trimming null yields null.
	 */
	public String getProperty(String key) {
		return StringUtils.trim(getProperties().getProperty(key));
	}

	@Override
	public String toString() {
		return "Configuration [properties=" + properties + "]";
	}
}
