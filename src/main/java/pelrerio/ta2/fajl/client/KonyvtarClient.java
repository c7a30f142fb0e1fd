package pelrerio.ta2.fajl.client;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.util.JdvNumber;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.fajl.KonyvtarRec;

/**
 * A szerver könyvtárak (TAJ_FAJ_KONYVTARAK) kezelése.
 */
public class KonyvtarClient {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(KonyvtarClient.class);

	public KonyvtarClient() {
	}

	/**
	 * A névvel, típussal és alrendszerrel adott könyvtár; ha még nincs ilyen,
	 * felveszi "alrendszer/név" útvonallal a szerver fájltárában.
	 * 
	 * @param nev
	 *            a könyvtár neve (pl. IN)
	 * @param tipus
	 *            a könyvtár típusa (I = bejövő)
	 * @param alrendszer
	 *            az alrendszer kódja
	 * @return a könyvtár rekordja
	 */
	public KonyvtarRec ensureKonyvtarRec(String nev, String tipus,
			String alrendszer) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select id, konyvtar from taj_faj_konyvtarak ");
		sql.append("where nev = ? and tipus = ? and alrendszer = ?");
		KonyvtarRec rec = new KonyvtarRec();
		rec.setNev(nev);
		rec.setTipus(tipus);
		rec.setAlrendszer(alrendszer);
		try {
			Connection c = JdvClientSystem.getConnection();
			try (PreparedStatement ps = c.prepareStatement(sql.toString())) {
				ps.setString(1, nev);
				ps.setString(2, tipus);
				ps.setString(3, alrendszer);
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					rec.setId(new JdvNumber(rs.getBigDecimal(1)));
					rec.setKonyvtar(rs.getString(2));
					return rec;
				}
			}
			try (Statement st = c.createStatement()) {
				ResultSet rs = st.executeQuery("select taj_faj_konyvtarak_seq.nextval from dual");
				rs.next();
				rec.setId(new JdvNumber(rs.getBigDecimal(1)));
			}
			rec.setKonyvtar(alrendszer + "/" + nev);
			sql = new StringBuffer();
			sql.append("insert into taj_faj_konyvtarak (id, nev, tipus, alrendszer, konyvtar) ");
			sql.append("values (?, ?, ?, ?, ?)");
			try (PreparedStatement ps = c.prepareStatement(sql.toString())) {
				ps.setBigDecimal(1, new BigDecimal(rec.getId().toPlainString()));
				ps.setString(2, nev);
				ps.setString(3, tipus);
				ps.setString(4, alrendszer);
				ps.setString(5, rec.getKonyvtar());
				ps.executeUpdate();
			}
			log.debug("uj konyvtar: " + rec.getKonyvtar());
			return rec;
		} catch (SQLException ex) {
			log.error("ensureKonyvtarRec", ex);
			throw new JdvBfException(ex);
		}
	}
}
