package com.bancomer.pia.dsmngr;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Stand-in for the data-source library, which can't be had here. It opens JDBC connections with
 * DriverManager from the system properties dsmngr.url, dsmngr.user and dsmngr.password; the
 * default is an H2 database file in the working directory that builds its tables from
 * schema.sql.
 */
public class DataSourceManager {
	private static final String URL_DEFAULT = "jdbc:h2:./aservicing;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";

	public static Connection getConnectionStatic() {
		try {
			return DriverManager.getConnection(System.getProperty("dsmngr.url", URL_DEFAULT),
					System.getProperty("dsmngr.user", "sa"), System.getProperty("dsmngr.password", ""));
		} catch (SQLException e) {
			throw new IllegalStateException("No se pudo obtener la conexion a base de datos", e);
		}
	}
}
