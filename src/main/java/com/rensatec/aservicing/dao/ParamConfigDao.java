/*
 * Reads the TX_VALORPARAM value stored for a parameter name in GORAPR.TATN008_PARAMCONF. The
 * result of rs.next() is not checked, so when no row matches, the read from a cursor past the end
 * fails. That failure, like any other, is rethrown as an Exception that names the parameter.
 * DBUtils closes the result set and the statement in finally.
 */
package com.rensatec.aservicing.dao;

import com.rensatec.aservicing.util.DBUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ParamConfigDao {
	
	public static String getTxValorParam(Connection conn, String nbParametro) throws Exception{
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement("SELECT TX_VALORPARAM FROM GORAPR.TATN008_PARAMCONF WHERE NB_PARAMETRO = ?");
			
			ps.setString(1, nbParametro);
			rs = ps.executeQuery();
	
			rs.next();
			return rs.getString(1);
		} catch(Exception e){
			throw new Exception(String.format("Error al obtener parametro '%s' de base de datos",nbParametro),e);
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
		}
		
	}

}
