/*
 * Writes file registrations through the client's shared JDBC connection. felvesz first inserts a
 * run-log row and then the file row that points to it, takes both ids from database sequences, and
 * returns the two new ids. modosit rewrites every column of an existing row, matched by id. Each
 * numeric value is rebuilt as a plain BigDecimal by szam before it is bound, and SQL errors are
 * logged and wrapped in JdvBfException.
 */
package pelrerio.ta2.fajl.client;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.bf.JdvNoDataFoundException;
import pelrerio.jdvt.util.JdvNumber;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.fajl.FajlRec;

/**
 * A regisztrált fájlok (TAJ_FAJ_FAJLOK) kezelése.
 */
public class FajlClient {
	/** Log4j category for this class */
	private final static Category log = Category.getInstance(FajlClient.class);

	public FajlClient() {
	}

	/**
	 * Felveszi a fájlt egy új (nyitott) futásnapló bejegyzéssel.
	 * 
	 * @param rec
	 *            a fájl adatai (könyvtár, azonosító, állapot, méret, érkezés)
	 * @return [a fájl azonosítója, a futásnapló azonosítója]
	 */
	public JdvNumber[] felvesz(FajlRec rec) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("insert into taj_faj_fajlok (id, knt_id, ftn_id, azonosito, allapot, meret, ");
		sql.append("erkezes_ido, tetelszam, jo_tetelszam, hibas_tetelszam, megjegyzes, ");
		sql.append("hivatkozott_azonosito) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		try {
			Connection c = JdvClientSystem.getConnection();
			// The run-log id must exist before the file row is inserted, because the file row
			// stores it in ftn_id.
			JdvNumber ftnId = kovetkezo(c, "taj_faj_futasnaplok_seq");
			try (PreparedStatement ps = c.prepareStatement(
					"insert into taj_faj_futasnaplok (id, kezdet_ido) values (?, sysdate)")) {
				ps.setBigDecimal(1, szam(ftnId));
				ps.executeUpdate();
			}
			// The record's own id and ftnId are ignored, since both come from sequences. rec
			// itself is not updated, so callers must read the new ids from the returned array.
			JdvNumber id = kovetkezo(c, "taj_faj_fajlok_seq");
			try (PreparedStatement ps = c.prepareStatement(sql.toString())) {
				ps.setBigDecimal(1, szam(id));
				ps.setBigDecimal(2, szam(rec.getKntId()));
				ps.setBigDecimal(3, szam(ftnId));
				ps.setString(4, rec.getAzonosito());
				ps.setString(5, rec.getAllapot());
				ps.setBigDecimal(6, szam(rec.getMeret()));
				// JdvDateTime extends Timestamp, so the arrival time binds directly without
				// conversion.
				ps.setTimestamp(7, rec.getErkezesIdo());
				ps.setBigDecimal(8, szam(rec.getTetelszam()));
				ps.setBigDecimal(9, szam(rec.getJoTetelszam()));
				ps.setBigDecimal(10, szam(rec.getHibasTetelszam()));
				ps.setString(11, rec.getMegjegyzes());
				ps.setString(12, rec.getHivatkozottAzonosito());
				ps.executeUpdate();
			}
			log.debug("felvesz " + rec.getAzonosito() + ": " + id + ", " + ftnId);
			// Element 0 is the file id and element 1 is the run-log id.
			return new JdvNumber[] { id, ftnId };
		} catch (SQLException ex) {
			log.error("felvesz", ex);
			throw new JdvBfException(ex);
		}
	}

	/**
	 * Módosítja a fájl adatait (azonosító szerint).
	 */
	public void modosit(FajlRec rec) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("update taj_faj_fajlok set knt_id = ?, ftn_id = ?, azonosito = ?, ");
		sql.append("allapot = ?, meret = ?, erkezes_ido = ?, tetelszam = ?, jo_tetelszam = ?, ");
		sql.append("hibas_tetelszam = ?, megjegyzes = ?, hivatkozott_azonosito = ? where id = ?");
		int db;
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			ps.setBigDecimal(1, szam(rec.getKntId()));
			ps.setBigDecimal(2, szam(rec.getFtnId()));
			ps.setString(3, rec.getAzonosito());
			ps.setString(4, rec.getAllapot());
			ps.setBigDecimal(5, szam(rec.getMeret()));
			ps.setTimestamp(6, rec.getErkezesIdo());
			ps.setBigDecimal(7, szam(rec.getTetelszam()));
			ps.setBigDecimal(8, szam(rec.getJoTetelszam()));
			ps.setBigDecimal(9, szam(rec.getHibasTetelszam()));
			ps.setString(10, rec.getMegjegyzes());
			ps.setString(11, rec.getHivatkozottAzonosito());
			ps.setBigDecimal(12, szam(rec.getId()));
			// The update count shows whether any row had this id.
			db = ps.executeUpdate();
		} catch (SQLException ex) {
			log.error("modosit", ex);
			throw new JdvBfException(ex);
		}
		// A count of zero is raised after the statement is closed and outside the SQLException
		// handler. It therefore reaches the caller as JdvNoDataFoundException, not wrapped.
		if (db == 0) {
			throw new JdvNoDataFoundException("Nincs ilyen fájl: " + rec.getId());
		}
	}

	/**
	 * A szám BigDecimal-ként (a JDBC meghajtó a JdvNumber alosztályt nem
	 * fogadja el).
	 */
	private static BigDecimal szam(BigDecimal n) {
		// Null stays null. Otherwise the plain-string round trip drops the subclass but keeps the
		// value and scale, so a JdvNumber of 12.50 becomes a BigDecimal 12.50.
		return n == null ? null : new BigDecimal(n.toPlainString());
	}

	/**
	 * A szekvencia következő értéke.
	 */
	private JdvNumber kovetkezo(Connection c, String szekvencia)
			throws SQLException {
		try (Statement st = c.createStatement()) {
			// The sequence name is spliced into the SQL text, so only the fixed names passed from
			// felvesz belong here. The query uses the nextval-from-dual form.
			ResultSet rs = st.executeQuery("select " + szekvencia + ".nextval from dual");
			rs.next();
			// The first column of the returned row becomes a JdvNumber.
			return new JdvNumber(rs.getBigDecimal(1));
		}
	}
}
