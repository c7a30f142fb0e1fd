package pelrerio.ta2.nevesites.client;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.bf.JdvNoDataFoundException;
import pelrerio.krt.util.client.JdvClientSystem;

/**
 * Kódértékek megnevezése: tétel státusz, megye (MEP), jogcím.
 */
public class NevesitesClient {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(NevesitesClient.class);

	public NevesitesClient() {
	}

	/**
	 * @param kod
	 *            a bejelentett tétel státusza (pl. -2: dupla)
	 * @return a státusz megnevezése ('TÉTEL STÁTUSZ' kódtár)
	 */
	public String getTetelStatusz(String kod) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select megnevezes from krt_kodtarak");
		sql.append(" where kcs_kodcsoport = 'T\u00c9TEL ST\u00c1TUSZ' and kod = ?");
		return megnevezes(sql.toString(), kod, "t\u00e9tel st\u00e1tusz");
	}

	/**
	 * @param kod
	 *            a megyei pénztár kódja (pl. 01)
	 * @return a megyei pénztár neve
	 */
	public String getMepNev(String kod) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select mep_nev from taj_kod_mepek where mep_kod = ?");
		return megnevezes(sql.toString(), kod, "MEP");
	}

	/**
	 * @param kod
	 *            a jogcímkód
	 * @return a jogcím megnevezése
	 */
	public String getJogcim(String kod) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select jogcim from taj_bsj_jogcimek where jogcimkod = ?");
		return megnevezes(sql.toString(), kod, "jogc\u00edm");
	}

	/**
	 * @param kod
	 *            a magánnyugdíjpénztár kódja (4 számjegy)
	 * @return a pénztár neve
	 */
	public String getPztNev(String kod) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select pzt_nev from taj_kod_pztk where pzt_kod = ?");
		return megnevezes(sql.toString(), kod, "p\u00e9nzt\u00e1r");
	}

	/**
	 * A kódhoz tartozó megnevezés lekérdezése.
	 * 
	 * @param sql
	 *            a megnevezést adó lekérdezés, egy kód paraméterrel
	 * @param mi
	 *            a kód fajtája a hibaüzenethez
	 */
	private String megnevezes(String sql, String kod, String mi)
			throws JdvBfException {
		log.debug(sql + " " + kod);
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql)) {
			ps.setString(1, kod);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				throw new JdvNoDataFoundException("Ismeretlen " + mi + ": "
						+ kod);
			}
			return rs.getString(1);
		} catch (SQLException ex) {
			log.error(sql, ex);
			throw new JdvBfException(ex);
		}
	}
}
