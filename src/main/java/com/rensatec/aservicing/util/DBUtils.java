package com.rensatec.aservicing.util;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/*
 * Utileria para cerrar recursos de base de datos
 */
public class DBUtils {
	private static Logger log = LogManager.getLogger(DBUtils.class);

	/*
	 * Cierra el ResultSet o Statement recibido; un recurso nulo se ignora
	 */
	public static void close(AutoCloseable recurso) {
		try {
			if (recurso != null) {
				recurso.close();
			}
		} catch (Exception e) {
			log.warn("Error al cerrar recurso de base de datos", e);
		}
	}
}
