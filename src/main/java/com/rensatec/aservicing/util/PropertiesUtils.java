package com.rensatec.aservicing.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/*
 * Utileria para el manejo de archivos Properties
 */
public class PropertiesUtils {

	/*
	 * Devuelve un Properties con el path
	 * 
	 * @param path
	 * 
	 * @return Properties
	 */
	public static Properties getProperties(String path) throws IOException {
		// Read from the classpath, not the file system. A missing resource yields null, and load
		// then throws NullPointerException.
		Properties properties = new Properties();
		try (InputStream input = PropertiesUtils.class.getClassLoader().getResourceAsStream(path)) {
			properties.load(input);
		}
		return properties;
	}

	/*
	 * Devuelve un Properties filtrado por el prefijo de la key
	 * 
	 * @param properties
	 * 
	 * @param prefix
	 * 
	 * @return Properties
	 */
	public static Properties getFilterProperties(Properties properties, String prefix) {
		Properties props = new Properties();
		// propertyNames includes default keys and getProperty resolves them, so defaults are
		// copied as ordinary entries. An empty prefix copies everything, and keys keep their
		// prefix.
		Enumeration<?> keys = properties.propertyNames();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = properties.getProperty(key);
			if (key.startsWith(prefix)) {
				props.put(key, value);
			}
		}
		return props;
	}

	/*
	 * Devuelve el valor de la propiedad; lanza excepcion si no existe
	 */
	public static String getProperty(Properties properties, String key) throws Exception {
		String property = properties.getProperty(key);
		// Only a missing key fails; an empty value is returned as is.
		if (null == property) {
			throw new Exception(String.format("No se encontro la propiedad con key = %s", key));
		}

		return property;
	}
}
