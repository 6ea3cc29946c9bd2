/*
 * Stores parameter limiteArchivos in GORAPR.TATN008_PARAMCONF, reads it back through
 * ParamConfigDao.getTxValorParam on the same connection, and checks that an absent name raises an
 * exception naming it.
 */
package com.rensatec.aservicing.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bancomer.pia.dsmngr.DataSourceManager;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.Test;

public class ParamConfigDaoTest {

	@Test
	public void leeParametroGuardadoYFallaSinEl() throws Exception {
		try (Connection conn = DataSourceManager.getConnectionStatic()) {
			PreparedStatement ps = conn.prepareStatement("INSERT INTO GORAPR.TATN008_PARAMCONF VALUES (?, ?)");
			ps.setString(1, "limiteArchivos");
			ps.setString(2, "25");
			ps.executeUpdate();

			assertEquals("25", ParamConfigDao.getTxValorParam(conn, "limiteArchivos"));
			try {
				// A missing row is an exception, not a null return.
				ParamConfigDao.getTxValorParam(conn, "noExiste");
				fail("Se esperaba error por parametro inexistente");
			} catch (Exception e) {
				assertEquals("Error al obtener parametro 'noExiste' de base de datos", e.getMessage());
			}
		}
	}
}
