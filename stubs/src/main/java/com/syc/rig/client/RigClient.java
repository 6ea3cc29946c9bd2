package com.syc.rig.client;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the archiving service client, which can't be had here. The first url names a
 * folder on this machine (a path or a file: URL); each bucket is a folder inside it that must
 * already exist. An object is stored under the SHA-1 of its bytes, with its metadata beside it
 * as JSON.
 */
public class RigClient {
	private final File raiz;

	public RigClient(String[] urls) {
		String url = urls[0];
		this.raiz = new File(url.startsWith("file:") ? url.substring("file:".length()) : url);
	}

	public String upload(String bucket, Map<String, Object> metadata, byte[] data) {
		JSONArray success = new JSONArray();
		JSONArray error = new JSONArray();
		try {
			File carpeta = carpetaBucket(bucket);
			String key = DigestUtils.sha1Hex(data);
			Files.write(new File(carpeta, key).toPath(), data);
			Files.write(new File(carpeta, key + ".json").toPath(),
					new JSONObject(metadata).toString().getBytes(StandardCharsets.UTF_8));
			success.put(new JSONObject().put("_s3_key", key));
		} catch (IOException | RigClientException e) {
			error.put(new JSONObject().put("_error_message", e.getMessage()).put("_error_exception", e.toString()));
		}
		return new JSONObject().put("success", success).put("error", error).toString();
	}

	public void download(String bucket, String key, OutputStream out) {
		File objeto = new File(carpetaBucket(bucket), key);
		try {
			Files.copy(objeto.toPath(), out);
		} catch (IOException e) {
			throw new RigClientException(String.format("No se pudo leer el objeto %s del bucket %s", key, bucket), e);
		}
	}

	private File carpetaBucket(String bucket) {
		File carpeta = new File(raiz, bucket);
		if (!carpeta.isDirectory()) {
			throw new RigClientException(String.format("No existe el bucket %s en %s", bucket, raiz), null);
		}
		return carpeta;
	}
}
