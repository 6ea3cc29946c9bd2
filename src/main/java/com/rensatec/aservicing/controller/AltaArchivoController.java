/*
 * Uploads the request's document through a RigClient built from the configured URL, then parses
 * the JSON reply. When the reply has a success entry, its S3 key becomes the folio and is inserted
 * into the database under a transaction unless it already exists. Every outcome is reported in the
 * returned Output as either that folio or an error with code "005".
 */
package com.rensatec.aservicing.controller;

import com.bancomer.pia.dsmngr.DataSourceManager;
import com.rensatec.aservicing.config.Configuration;
import com.rensatec.aservicing.dao.BucketDao;
import com.rensatec.aservicing.dao.DataBaseDao;
import com.rensatec.aservicing.exception.CustomException;
import com.rensatec.aservicing.model.ingesta.input.InputIngesta;
import com.rensatec.aservicing.model.ingesta.output.Output;
import com.rensatec.aservicing.model.ingesta.output.OutputError;
import com.rensatec.aservicing.model.ingesta.output.OutputExito;
import com.syc.rig.client.RigClient;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class AltaArchivoController extends DataSourceManager {
	private static Logger log = LogManager.getLogger(AltaArchivoController.class);

	/**
	 * Most failures end up in the returned Output; only rollback or close failures are thrown, and
	 * a throw from the finally block replaces the return value.
	 */
	public static Output processRequest(InputIngesta input, Configuration conf) throws CustomException {
		Connection conn = null;
		Output output = new Output();
		String response_archiving;
		
		try {
			String rigclient_url = conf.getProperty(Configuration.RIGCLIENT_URL);
			log.info("Conecta a Rig Client");
			RigClient rig = new RigClient(new String[] { rigclient_url });
			log.info(String.format("Aservicing rigclient_url: %s", rigclient_url));

			log.info("Rig client upload request");
			response_archiving = BucketDao.upload(rig, input, conf);
			// The reply must contain both "success" and "error" arrays; if either is missing,
			// JSONException is thrown and the outer catch maps it to code 005.
			JSONObject json = new JSONObject(response_archiving);
			
			JSONArray success = json.getJSONArray("success");
			JSONArray error = json.getJSONArray("error");
			
			if (success.length() > 0) {
				// Only the first success entry is used.
				String folioDigitalizacion = success.getJSONObject(0).getString("_s3_key");
				
				log.info("Obtiene folioDigitalizacion");
	
				try {
					conn = getConnectionStatic();
					// With auto-commit off, the insert is persisted only by the commit below, and
					// the outer catch can roll it back.
					conn.setAutoCommit(false);
				} catch (RuntimeException re) {
					log.error(re.getMessage());
					throw re;
				}
	
				log.info("Conecta a base de datos");
	
				boolean existe = DataBaseDao.existeFolioDigitalizacion(conn, folioDigitalizacion);
				log.info(String.format("Consulta si el archivo existe en la base de datos con \"folioDigitalizacion\": %s",
						folioDigitalizacion));
	
				// An existing folio skips the insert and the commit, but it is still reported as
				// success.
				if (!existe) {
					log.info("Inserta folioDigitalizacion en la base de datos");
					DataBaseDao.insertFolioDigitalizacion(conn, folioDigitalizacion, input.getValorAtributo("nomArchivo"));
					conn.commit();
				}
	
				output.setExito(new OutputExito().setFolioDigitalizacion(folioDigitalizacion));
			} else if (error.length() > 0){
				log.info("response error");
				JSONObject jo_error = error.getJSONObject(0);
				log.info(String.format("error: %s", error));
				
				try {
					if (conn != null) {
						conn.rollback();
					}
				} catch (SQLException ex) {
					throw new CustomException("Error al hacer rollback en la base de datos",
							ex);
				}
				
				// The message and cause come from the first error entry's "_error_message" and
				// "_error_exception" fields.
				output.setError(new OutputError().setCodigo("005").setMensaje(jo_error.getString("_error_message")).setCausa(jo_error.getString("_error_exception")));
			} else {
				log.error("response malformed");
				// Reached when both arrays are empty.
				output.setError(new OutputError().setCodigo("005").setMensaje("Response de archiving invalido").setCausa(""));
			}
			
		} catch (Exception ex) {
			log.error("Error al procesar request", ex);
			output.setError(new OutputError().setCodigo("005").setMensaje(ex.getMessage()).setCausa(ex.toString()));
			
			try {
				if (conn != null) {
					conn.rollback();
				}
			} catch (SQLException sqle) {
				throw new CustomException("Error al hacer rollback en la base de datos",
						sqle);
			}
		} finally {
			// Runs on every path; if close fails, the CustomException thrown here replaces the
			// prepared output.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException ex) {
				throw new CustomException("Error al cerrar la conexion a base de datos",
						ex);
			}
		}

		return output;
	}
}
