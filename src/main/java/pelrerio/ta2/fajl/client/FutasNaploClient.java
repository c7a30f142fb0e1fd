package pelrerio.ta2.fajl.client;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.bf.JdvNoDataFoundException;
import pelrerio.jdvt.util.JdvNumber;
import pelrerio.krt.util.client.JdvClientSystem;

/**
 * A futásnapló (TAJ_FAJ_FUTASNAPLOK) kezelése.
 */
public class FutasNaploClient {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(FutasNaploClient.class);

	public FutasNaploClient() {
	}

	/**
	 * Lezárja a futásnapló bejegyzést: a vége most, a záró üzenet a megadott.
	 * 
	 * @param ftnId
	 *            a futásnapló azonosítója
	 * @param msg
	 *            a záró üzenet (pl. "SIKERES FUTÁS")
	 */
	public void zar(JdvNumber ftnId, String msg) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("update taj_faj_futasnaplok set vege_ido = sysdate, uzenet = ? ");
		sql.append("where id = ?");
		int db;
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			ps.setString(1, msg);
			ps.setBigDecimal(2, new BigDecimal(ftnId.toPlainString()));
			db = ps.executeUpdate();
		} catch (SQLException ex) {
			log.error("zar", ex);
			throw new JdvBfException(ex);
		}
		if (db == 0) {
			throw new JdvNoDataFoundException("Nincs ilyen futásnapló: " + ftnId);
		}
	}
}
