/*
 * Downloads each requested folio from the configured bucket with a RigClient, Base64-encodes the
 * bytes, and pairs them with a viewer URL. The results come back as a list of JSON contracts. The
 * first failure ends the loop, so entries already added stay and one error entry follows them.
 */
package com.rensatec.aservicing.controller;

import com.rensatec.aservicing.config.Configuration;
import com.rensatec.aservicing.dao.BucketDao;
import com.rensatec.aservicing.exception.CustomException;
import com.rensatec.aservicing.exception.TransactionalException005;
import com.rensatec.aservicing.model.JsonContract;
import com.rensatec.aservicing.model.consulta.input.Folio;
import com.rensatec.aservicing.model.consulta.input.InputConsulta;
import com.rensatec.aservicing.model.consulta.output.OutputErrorConsulta;
import com.rensatec.aservicing.model.consulta.output.OutputExito;
import com.rensatec.aservicing.util.Base64Util;
import com.syc.rig.client.RigClient;
import com.syc.rig.client.RigClientException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ConsultaArchivoController {
	private static Logger log = LogManager.getLogger(ConsultaArchivoController.class);

	/**
	 * Package-private and reached from FlujoController.consultar after its validation.
	 */
	static List<JsonContract> processRequest(InputConsulta input, Configuration conf) {
		List<JsonContract> output = new ArrayList<JsonContract>();

		try {
			String rigclient_url = conf.getProperty(Configuration.RIGCLIENT_URL);
			log.info("Conecta a Rig Client");
			RigClient rig = new RigClient(new String[] { rigclient_url });
			log.info(String.format("rigclient aservicing_url: %s", rigclient_url));
			
			log.info("Rig client download request");
			for (Folio folio : input.getFolio()) {
				try {
					// RigClient and encoding errors are rewrapped as TransactionalException005.
					byte[] buffer = BucketDao.download(rig, conf.getProperty(Configuration.BUCKET), folio.getFolioDigitalizacion());
					String byte_file = Base64Util.encodeFileToBase64Binary(buffer);
					// The "visor" property is a format string; "visor/%s" with folio "A1" yields
					// "visor/A1".
					output.add(new OutputExito().setUrl(String.format(conf.getProperty("visor"), folio.getFolioDigitalizacion()))
							.setArchivo(byte_file));
				} catch (RigClientException ex) {
					throw new TransactionalException005(ex);
				} catch (UnsupportedEncodingException ex) {
					throw new TransactionalException005(ex);
				}
			}
		} catch (CustomException ex) {
			// Appended after any successes already gathered, using the exception's own code and
			// cause.
			output.add(new OutputErrorConsulta().setCodigo(ex.getCodigo_error()).setMensaje(ex.getMessage())
					.setCausa(ex.getCause()));
		}

		return output;
	}
}
