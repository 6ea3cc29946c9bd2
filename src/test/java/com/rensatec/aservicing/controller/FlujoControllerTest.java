/*
 * Runs the ingest and query flows end to end through the static FlujoController.ingestar and
 * consultar, sending JSON text and checking the JSON replies, the objects written under
 * archiving/ventas and the rows in GORAPR.TATN007_LISTA_EST. The tests share the ventas
 * configuration, the bucket folder and the database, so a test that changes shared state undoes it
 * in a finally block or relies on the @Before step. A folio is the key the archive returns, so the
 * bucket file named by a folio holds that upload's bytes.
 */
package com.rensatec.aservicing.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bancomer.pia.dsmngr.DataSourceManager;
import com.rensatec.aservicing.config.Configuration;
import com.rensatec.aservicing.validation.InputValidationConsulta;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Ambos flujos por FlujoController, como los une Main, con el bucket en target/archiving y la
 * base H2 en memoria.
 */
public class FlujoControllerTest {
	/**
	 * Relative to the working directory: the ventas bucket inside archiving, where each uploaded
	 * object and its .json metadata are found.
	 */
	private static final File BUCKET = new File("archiving/ventas");

	@BeforeClass
	public static void cargaConfiguracion() throws Exception {
		// Configuration guarda el primer titulo para toda la JVM
		Configuration.getInstance("ventas");
	}

	/**
	 * Needed before every test because ingestaSinBucketResponde005 deletes the folder and JUnit
	 * sets no test order; mkdirs also creates archiving when it is missing.
	 */
	@Before
	public void creaBucket() {
		BUCKET.mkdirs();
	}

	/**
	 * Values are inserted as given, and tests build bad requests by String.replace on this text.
	 */
	private static String solicitud(String contenido, String nomArchivo, String numCliente, String fecha) {
		return String.format("{\"tituloAplicacion\":\"Ventas\",\"byteFile\":\"%s\",\"atributos\":["
				+ "{\"campo\":\"nomArchivo\",\"valor\":\"%s\"},{\"campo\":\"numCliente\",\"valor\":\"%s\"},"
				+ "{\"campo\":\"fechaDocumento\",\"valor\":\"%s\"}]}",
				Base64.encodeBase64String(contenido.getBytes(StandardCharsets.UTF_8)), nomArchivo, numCliente, fecha);
	}

	/**
	 * If the reply holds an error instead, getJSONObject("exito") throws and the calling test
	 * fails.
	 */
	private static String ingesta(String contenido) {
		return new JSONObject(FlujoController.ingestar(solicitud(contenido, "doc.txt", "42", "17/12/2026")))
				.getJSONObject("exito").getString("folioDigitalizacion");
	}

	/**
	 * Ingest replies are one object; query replies are arrays and must be indexed first.
	 */
	private static JSONObject error(String respuesta) {
		return new JSONObject(respuesta).getJSONObject("error");
	}

	/**
	 * COUNT(*) always yields one row, so a single next() is enough; closing the statement also
	 * closes the ResultSet.
	 */
	private static int filas(String folio, String nomArchivo) throws Exception {
		try (Connection conn = DataSourceManager.getConnectionStatic();
				PreparedStatement ps = conn.prepareStatement(
						"SELECT COUNT(*) FROM GORAPR.TATN007_LISTA_EST WHERE CD_FOLIO_LL = ? AND NB_DOCTO = ?")) {
			ps.setString(1, folio);
			ps.setString(2, nomArchivo);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void ingestaGuardaArchivoYRegistroUnaSolaVez() throws Exception {
		String req = solicitud("contrato de venta", "contrato.pdf", "42", "17/12/2026");
		String respuesta = FlujoController.ingestar(req);
		String folio = new JSONObject(respuesta).getJSONObject("exito").getString("folioDigitalizacion");
		assertEquals(String.format("{\"exito\":{\"folioDigitalizacion\":\"%s\"}}", folio), respuesta);
		assertArrayEquals("contrato de venta".getBytes(StandardCharsets.UTF_8),
				Files.readAllBytes(new File(BUCKET, folio).toPath()));
		JSONObject metadata = new JSONObject(new String(Files.readAllBytes(new File(BUCKET, folio + ".json").toPath()),
				StandardCharsets.UTF_8));
		// Integer 42 is expected, so numCliente reaches the metadata as a number, not the string
		// "42".
		assertEquals(42, metadata.get("numeroCliente"));
		assertEquals("contrato.pdf", metadata.get("nombreArchivo"));
		assertEquals(1, filas(folio, "contrato.pdf"));

		// The same bytes give the same SHA-1 key, so resending returns the same folio and must not
		// add a second row.
		assertEquals(respuesta, FlujoController.ingestar(req));
		assertEquals(1, filas(folio, "contrato.pdf"));
	}

	@Test
	public void consultaDevuelveCadaArchivoConSuVisor() throws Exception {
		String folio1 = ingesta("primer archivo");
		String folio2 = ingesta("segundo archivo");
		JSONArray respuesta = new JSONArray(FlujoController.consultar(String.format(
				"{\"tituloAplicacion\":\"Ventas\",\"folio\":[{\"folioDigitalizacion\":\"%s\"},{\"folioDigitalizacion\":\"%s\"}]}",
				folio1, folio2)));
		assertEquals(2, respuesta.length());
		// Replies follow request order: index 1 answers folio2.
		JSONObject exito = respuesta.getJSONObject(1).getJSONObject("exito");
		assertEquals("/visor?folio=" + folio2, exito.getString("url"));
		assertEquals("segundo archivo", new String(Base64.decodeBase64(exito.getString("archivo")), StandardCharsets.UTF_8));
		assertEquals("primer archivo", new String(Base64.decodeBase64(
				respuesta.getJSONObject(0).getJSONObject("exito").getString("archivo")), StandardCharsets.UTF_8));
	}

	@Test
	public void consultaSeDetieneEnFolioDesconocido() throws Exception {
		String folio = ingesta("archivo conocido");
		// Forty characters pass the 40 - 40 length rule, so this folio fails at lookup with 005
		// rather than validation with 001.
		String desconocido = "0000000000000000000000000000000000000000";
		JSONArray respuesta = new JSONArray(FlujoController.consultar(String.format(
				"{\"tituloAplicacion\":\"Ventas\",\"folio\":[{\"folioDigitalizacion\":\"%s\"},"
						+ "{\"folioDigitalizacion\":\"%s\"},{\"folioDigitalizacion\":\"%s\"}]}",
				folio, desconocido, folio)));
		// Three folios are asked but two entries come back: processing stops at the first failure,
		// so the third, known folio gets no reply.
		assertEquals(2, respuesta.length());
		assertTrue(respuesta.getJSONObject(0).has("exito"));
		assertEquals("005", respuesta.getJSONObject(1).getJSONObject("error").getString("codigo"));
	}

	@Test
	public void solicitudesMalFormadas() {
		assertEquals("004", error(FlujoController.ingestar("no es json")).getString("codigo"));
		// Even for unparseable text, consultar wraps its error in an array.
		assertEquals("004", new JSONArray(FlujoController.consultar("no es json")).getJSONObject(0)
				.getJSONObject("error").getString("codigo"));
		// A title of one space is reported as empty, not as an invalid title.
		JSONObject titulo = error(FlujoController.ingestar(solicitud("x", "a.txt", "1", "17/12/2026")
				.replace("\"Ventas\"", "\" \"")));
		assertEquals("001", titulo.getString("codigo"));
		assertEquals("El atributo: \"tituloAplicacion\" esta vacio", titulo.getString("mensaje"));
	}

	@Test
	public void reglasDeValidacion() {
		// 31/02/2026 fails because February has no 31st; renaming fechaDocumento leaves that
		// required field absent.
		String[][] casos = {
				{ solicitud("x", "a.txt", "1", "17/12/2026").replace("\"Ventas\"", "\"Compras\""),
						"El atributo \"tituloAplicacion\": \"Compras\" no es valido" },
				{ solicitud("x", "", "1", "17/12/2026"), "La longitud del atributo \"nomArchivo\" debe estar entre 1 - 100" },
				{ solicitud("x", "a.txt", "uno", "17/12/2026"), "El atributo \"numCliente\" debe ser numerico" },
				{ solicitud("x", "a.txt", "1", "31/02/2026"),
						"El atributo \"fechaDocumento\": \"31/02/2026\" no es una fecha en formato \"dd/MM/yyyy\"" },
				{ solicitud("x", "a.txt", "1", "17/12/2026").replace("fechaDocumento", "otroCampo"),
						"El atributo: \"fechaDocumento\" no se encontro" } };
		for (String[] caso : casos) {
			JSONObject error = error(FlujoController.ingestar(caso[0]));
			assertEquals(caso[1], "001", error.getString("codigo"));
			assertEquals(caso[1], error.getString("mensaje"));
		}
		JSONObject folio = new JSONArray(FlujoController.consultar(
				"{\"tituloAplicacion\":\"Ventas\",\"folio\":[{\"folioDigitalizacion\":\"corto\"}]}")).getJSONObject(0)
				.getJSONObject("error");
		assertEquals("001", folio.getString("codigo"));
		assertEquals("La longitud del atributo \"folioDigitalizacion\" debe estar entre 40 - 40", folio.getString("mensaje"));
	}

	@Test
	public void consultaSinFoliosCuandoNoSonObligatorios() throws Exception {
		Properties reglas = Configuration.getInstance("ventas").getProperties();
		String folio = reglas.getProperty("folio");
		// In the folio rule text ",si," marks the field required; with ",no," a request may omit
		// the folio array and the reply is an empty array.
		reglas.setProperty("folio", folio.replace(",si,", ",no,"));
		try {
			assertEquals("[]", FlujoController.consultar("{\"tituloAplicacion\":\"Ventas\"}"));
		} finally {
			// Restored even on failure, because these Properties outlive this test.
			reglas.setProperty("folio", folio);
		}
	}

	@Test
	public void solicitudDeConsultaConservaSusAtributos() throws Exception {
		JSONObject atributo = InputValidationConsulta.mapJsonInputString(
				"{\"tituloAplicacion\":\"Ventas\",\"atributos\":[{\"campo\":\"nomArchivo\",\"valor\":\"a.txt\"}]}")
				.toJSONObject().getJSONArray("atributos").getJSONObject(0);
		assertEquals("nomArchivo", atributo.getString("campo"));
		assertEquals("a.txt", atributo.getString("valor"));
	}

	@Test
	public void ingestaSinBucketResponde005() throws Exception {
		// Files.delete refuses a non-empty folder, so the objects go first; @Before has just made
		// the folder, so listFiles is not null.
		File[] archivos = BUCKET.listFiles();
		for (File archivo : archivos) {
			Files.delete(archivo.toPath());
		}
		Files.delete(BUCKET.toPath());
		JSONObject error = error(FlujoController.ingestar(solicitud("sin bucket", "a.txt", "1", "17/12/2026")));
		assertEquals("005", error.getString("codigo"));
		assertEquals("No existe el bucket ventas en archiving", error.getString("mensaje"));
		// causa begins with the archive client's exception class, showing the failure came from
		// the missing bucket and not from validation.
		assertTrue(error.getString("causa").startsWith("com.syc.rig.client.RigClientException"));
	}
}
