/*
 * Checks for and records document folios in the GORAPR.TATN007_LISTA_EST table over a connection
 * that the caller supplies and keeps. existeFolioDigitalizacion counts the rows whose CD_FOLIO_LL
 * matches, and insertFolioDigitalizacion adds one row holding the folio and fixed values for the
 * other columns. Both wrap SQLException in CustomException and close their statement in finally;
 * neither commits nor closes the connection.
 */
package com.rensatec.aservicing.dao;

import com.rensatec.aservicing.exception.CustomException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DataBaseDao {

	private static Logger log = LogManager.getLogger(DataBaseDao.class);
	

	public static boolean existeFolioDigitalizacion(Connection conn, String folioDigitalizacion) throws CustomException {
		log.info(String.format("Entra a consulta existe info de archivo en base de datos con folioDigitalizacion: %s", folioDigitalizacion));
		PreparedStatement stmt = null;
		boolean existe = false;
		try {
			final String query = "SELECT COUNT(*) FROM GORAPR.TATN007_LISTA_EST WHERE CD_FOLIO_LL = ? ";
			log.debug(String.format("Existe query: %s", query));
			stmt = conn.prepareStatement(query);
			stmt.setString(1, folioDigitalizacion);
			ResultSet rs = stmt.executeQuery();

			// COUNT(*) returns exactly one row, so this loop runs once and existe is true for any
			// count of 1 or more.
			while (rs.next()) {
				existe = rs.getInt(1) > 0;
				log.info(String.format("Select count(*): %s", rs.getInt(1)));
			}
			
			if(existe){
				log.info(String.format("El archivo con folioDigitalizacion:\"%s\" se encuentra en la base de datos",folioDigitalizacion));
			}else{
				log.info(String.format("No se encontro el archivo con folioDigitalizacion:\"%s\"",folioDigitalizacion));
			}
			return existe;
		} catch (SQLException ex) {
			throw new CustomException("Error al consultar el query en la base de datos",ex);
		} finally {
			// An exception thrown while closing leaves finally, so it replaces the return value or
			// any exception already raised in the try.
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException ex) {
					throw new CustomException("Error al cerrar el statement de la base de datos",ex);
				}
			}
		}
	}

	public static int insertFolioDigitalizacion(Connection conn, String folioDigitalizacion, String nombreDocumento) throws CustomException {
		PreparedStatement stmt = null;
		String query = "";
		try {
			log.info(String.format("Inserta en base de datos el folioDigitalizacion: %s", folioDigitalizacion));
			query = "INSERT INTO GORAPR.TATN007_LISTA_EST "+
					"	(NU_EKIP,NB_DOCTO,TP_EXT,TP_DOCTO,CD_FOLIO_LL,CD_FOLIO_AR)"+
					"	VALUES (?,?,?,?,?,?)";
			log.debug(String.format("Inserta query: %s", query));
			stmt = conn.prepareStatement(query);
			// NU_EKIP, TP_EXT and TP_DOCTO always get "100", ".*" and "PRESTAMO", and the folio
			// fills both CD_FOLIO_LL, the column existeFolioDigitalizacion searches, and
			// CD_FOLIO_AR.
			stmt.setString(1, "100");
			stmt.setString(2, nombreDocumento);
			stmt.setString(3, ".*");
			stmt.setString(4, "PRESTAMO");
			stmt.setString(5, folioDigitalizacion);
			stmt.setString(6, folioDigitalizacion);

			// Returns the affected row count, which is 1 when the single row is inserted.
			return stmt.executeUpdate();
		} catch (SQLException ex) {
			throw new CustomException(String.format("Error al insertar registro en la base de datos",query),ex);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException ex) {
					throw new CustomException("Error al cerrar statement",ex);
				}
			}
		}
	}
	
}
