/*
 * Uploads a base64-encoded file to a bucket through RigClient with a metadata map, and reads
 * stored bytes back. upload decodes the file and seeds the map with the SHA-1 of the decoded bytes
 * and a fixed "n" entry through putMetadataNoInformada. It then adds one entry per metadata
 * definition read from the configuration under the metadata prefix, keyed by its campo. The map,
 * the decoded bytes and the configured bucket name go to rig.upload, whose response string is
 * returned. download gathers the stored object in memory and returns it as a byte array.
 */
package com.rensatec.aservicing.dao;

import com.rensatec.aservicing.config.Configuration;
import com.rensatec.aservicing.exception.CustomException;
import com.rensatec.aservicing.model.ingesta.input.InputIngesta;
import com.rensatec.aservicing.model.ingesta.metadata.MetadataIngesta;
import com.rensatec.aservicing.validation.InputValidationIngesta;
import com.syc.rig.client.RigClient;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class BucketDao {
	
	private static Logger log = LogManager.getLogger(BucketDao.class);
	
	public static String upload(RigClient rig, InputIngesta input, Configuration conf) throws CustomException {
		log.info("Inicia upload RigClient");

		log.info("Construye objeto de metadata para bucket archiving");
		// These decoded bytes are what gets uploaded; putMetadataNoInformada decodes the same
		// base64 text again on its own to hash it.
		byte[] buffer = Base64.decodeBase64(input.getByteFile());
		Map<String, Object> metadata = new HashMap<>();
		
		// The fixed entries go in first, so a configured definition whose campo is "sha1N" or "n"
		// replaces them, because a later put overwrites the key.
		putMetadataNoInformada(metadata, input);

		ArrayList<MetadataIngesta> metadataArrayList = InputValidationIngesta.getMetadataArrayList(conf, Configuration.PREFIX_METADATA);

		for (MetadataIngesta md : metadataArrayList) {
			// A null tipo throws NullPointerException here. Values of type "number" go through
			// Integer.parseInt, so "0042" is stored as the Integer 42, while a non-numeric or
			// out-of-int-range value throws NumberFormatException, which is not a CustomException.
			if (md.getTipo().equals("number")) {
				metadata.put(md.getCampo(), Integer.parseInt(input.getValorMetadata(md.getNombre())));
			} else {
				metadata.put(md.getCampo(), input.getValorMetadata(md.getNombre()));
			}
		}

		log.debug(metadata);

		String archiving_response = rig.upload(conf.getProperty(Configuration.BUCKET),metadata,buffer);
		log.info(String.format("archiving_response Aservicing: %s",archiving_response));
		return archiving_response;
	}

	private static void putMetadataNoInformada(Map<String, Object> metadata, InputIngesta input) {
		
		log.info("Decodifica archivo base64");
		byte[] buffer = Base64.decodeBase64(input.getByteFile());

		log.info("Obtiene el sha1(id unico del archivo) del archivo");
		// The digest is the 40-character lowercase hex SHA-1 of the decoded bytes, not of the
		// base64 text.
		String sha1Hex = DigestUtils.sha1Hex(buffer);
		log.debug(sha1Hex);
		
		metadata.put("sha1N", sha1Hex);
		metadata.put("n", "ruta_archivo");
		
		
	}

	public static byte[] download(RigClient rig, String bucket, String key) {
		log.info("Inicia download RigClient");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		log.info(String.format("bucket: %s", bucket));
		// RigClient writes into the in-memory stream, so the whole object is held in memory before
		// it is returned.
		rig.download(bucket, key, baos);
		log.info("Termina download");
		return baos.toByteArray();
	}

}
