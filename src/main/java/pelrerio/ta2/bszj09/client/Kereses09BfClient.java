package pelrerio.ta2.bszj09.client;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.bf.JdvNoDataFoundException;
import pelrerio.krt.util.client.JdvClientSystem;

/**
 * Ügyfélkapura küldött értesítések és Poszeidon dokumentumok letöltése: a
 * sorral tárolt PDF tartalma.
 */
public class Kereses09BfClient {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(Kereses09BfClient.class);

	public Kereses09BfClient() {
		super();
	}

	/**
	 * TAJ érvényváltozás értesítés PDF-je (taj_szm_erv_valt_ertesitesek).
	 */
	public byte[] TajErvValtErtesitesLetoltes(BigDecimal id)
			throws JdvBfException {
		return letoltes("ertesites_pdf", "taj_szm_erv_valt_ertesitesek", id);
	}

	/**
	 * Jogviszony változás értesítés PDF-je (taj_bsj_jgv_valt_ertesitesek).
	 */
	public byte[] JgvValtErtesitesLetoltes(BigDecimal id)
			throws JdvBfException {
		return letoltes("ertesites_pdf", "taj_bsj_jgv_valt_ertesitesek", id);
	}

	/**
	 * Hatósági bizonyítvány ügy eredmény dokumentuma (taj_bsj_dhe_ugyek).
	 */
	public byte[] PoszeidonDokumentumLetoltes(BigDecimal id)
			throws JdvBfException {
		return letoltes("eredmeny_fajl", "taj_bsj_dhe_ugyek", id);
	}

	/**
	 * A tábla id azonosítójú sorának tárolt fájlja.
	 */
	private byte[] letoltes(String oszlop, String tabla, BigDecimal id)
			throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select " + oszlop + " from " + tabla + " where id = ?");
		log.debug(sql + " " + id);
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			// a JdvNumber-t a H2 nem fogadja el BigDecimal-ként
			ps.setBigDecimal(1, new BigDecimal(id.toPlainString()));
			ResultSet rs = ps.executeQuery();
			if (!rs.next() || rs.getBytes(1) == null) {
				throw new JdvNoDataFoundException("Nincs tárolt dokumentum: "
						+ tabla + " " + id);
			}
			return rs.getBytes(1);
		} catch (SQLException ex) {
			log.error(tabla + " " + id, ex);
			throw new JdvBfException(ex);
		}
	}
}
