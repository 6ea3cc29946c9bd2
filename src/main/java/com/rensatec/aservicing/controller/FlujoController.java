/*
 * Provides two string-in, string-out flows: ingestion and lookup. Each flow parses the JSON input
 * and loads the properties named by the lowercased application title. It then reads the expected
 * field metadata from those properties and validates the input against it. Only then does it hand
 * off to AltaArchivoController or ConsultaArchivoController. Exceptions never escape: they become
 * error outputs, with the CustomException code or a fixed code when the exception is of another
 * type.
 */
package com.rensatec.aservicing.controller;

import com.rensatec.aservicing.config.Configuration;
import com.rensatec.aservicing.exception.CustomException;
import com.rensatec.aservicing.model.JsonContract;
import com.rensatec.aservicing.model.consulta.input.InputConsulta;
import com.rensatec.aservicing.model.consulta.metadata.MetadataConsulta;
import com.rensatec.aservicing.model.consulta.output.OutputErrorConsulta;
import com.rensatec.aservicing.model.ingesta.input.InputIngesta;
import com.rensatec.aservicing.model.ingesta.metadata.MetadataIngesta;
import com.rensatec.aservicing.model.ingesta.output.Output;
import com.rensatec.aservicing.model.ingesta.output.OutputError;
import com.rensatec.aservicing.validation.InputValidationConsulta;
import com.rensatec.aservicing.validation.InputValidationIngesta;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Controlador para el flujo completo de servicio aservicing
 */
public class FlujoController {
	private static final Logger log = LogManager.getLogger(FlujoController.class);

	/**
	 * Este metodo controla todo el flujo para insertar un registro en la base de
	 * datos y guardar el documento asociado a ese registro en el bucket
	 * 
	 * @param jsonInString El json del input recibido
	 * @return Un OutputExito o OutputError en String
	 */
	public static String ingestar(String jsonInString) {
		log.info("***********************************************************");
		log.info("*********************INICIA*FLUJO ALTA ASERVICING  ********");
		log.info("***********************************************************");
		try {
			log.info("Mapea json input string");
			InputIngesta input = InputValidationIngesta.mapJsonInputString(jsonInString);

			// For example, title "MiApp" loads "miapp.properties"; a null title throws
			// NullPointerException, which the generic catch reports as code 005.
			Configuration conf = Configuration.getInstance(input.getTituloAplicacion().toLowerCase());

			log.info("Obtiene metadata del archivo properties");
			// These metadata entries come from the properties and describe the expected title, the
			// file content and each attribute under the "atributos." prefix.
			MetadataIngesta tituloAplicacion = InputValidationIngesta.getMetadata(conf, Configuration.TITULO_APLICACION);
			MetadataIngesta byteFile = InputValidationIngesta.getMetadata(conf, Configuration.BYTE_FILE);
			ArrayList<MetadataIngesta> atributos = InputValidationIngesta.getMetadataArrayList(conf, Configuration.PREFIX_ATRIBUTOS);

			log.info("Valida tituloAplicacion");
			// The three checks run in order, and an exception from any of them skips the upload
			// and the database work.
			InputValidationIngesta.validateTituloAplicacion(input, tituloAplicacion);

			log.info("Valida byteFile");
			InputValidationIngesta.validateByteFile(input, byteFile);

			log.info("Valida atributos");
			InputValidationIngesta.validateAtributos(input, atributos);

			log.info("Ejecuta Controller Alta Controller");
			// Reached only after every validation has passed.
			return AltaArchivoController.processRequest(input, conf).toJsonString();
		} catch (CustomException ex) {
			log.error("Error al iniciar el flujo CustomException", ex);
			// Keeps the code carried by the CustomException itself.
			return new Output().setError(
					new OutputError().setCodigo(ex.getCodigo_error()).setMensaje(ex.getMessage()).setCausa(ex.getCause()))
					.toJsonString();
		} catch (Exception e) {
			log.error("Error al iniciar el flujo Exception", e);
			// Any other exception is given code "005" in this flow.
			return new Output().setError(
					new OutputError().setCodigo("005").setMensaje(e.getMessage()).setCausa(e.getCause())).toJsonString();
		}
	}

	/**
	 * Este metodo controla el flujo de la consulta de un digitalizado en el bucket
	 * en base al folioDigitalizacion
	 * 
	 * @param jsonInString El json del input de la solicitud del cliente
	 * @return Una lista con OutputExito o OutputError en String
	 */
	public static String consultar(String jsonInString) {
		log.info("***********************************************************");
		log.info("************INICIA FLUJO CONSULTA ASERVICING **************");
		log.info("***********************************************************");

		List<JsonContract> output = new ArrayList<JsonContract>();

		try {
			InputConsulta input = InputValidationConsulta.mapJsonInputString(jsonInString);
			log.info("Mapea json input string");

			// Uses the same singleton as ingestion, so only the first title seen in the process
			// selects the file.
			Configuration conf = Configuration.getInstance(input.getTituloAplicacion().toLowerCase());

			log.info("Obtiene metadata del archivo properties");
			MetadataConsulta tituloAplicacion = InputValidationConsulta.getMetadata(conf, Configuration.TITULO_APLICACION);
			// The folio rules are read from the property key "folio".
			MetadataConsulta folio = InputValidationConsulta.getMetadata(conf, "folio");
			InputValidationConsulta.validateTituloAplicacion(input, tituloAplicacion);
			log.info("Valida tituloAplicacion");
			InputValidationConsulta.validateFolios(input, folio);
			log.info("Valida folios");

			// The list is rendered with List.toString, so two entries A and B give "[A, B]", each
			// entry in its own toString form.
			return ConsultaArchivoController.processRequest(input, conf).toString();
		} catch (CustomException ex) {
			log.error("Error al iniciar el flujo", ex);
			output.add(new OutputErrorConsulta().setCodigo(ex.getCodigo_error()).setMensaje(ex.getMessage())
					.setCausa(ex.getCause()));
			return output.toString();
		} catch (Exception e) {
			// Unexpected exceptions get code "000" in this flow, unlike "005" in ingestar.
			output.add(new OutputErrorConsulta().setCodigo("000").setMensaje(e.getMessage()).setCausa(e.getCause()));
			return output.toString();
		}
	}
}
