package pelrerio.jdvt.query.client;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

import pelrerio.jdvt.util.JdvDate;
import pelrerio.jdvt.util.JdvDateTime;
import pelrerio.jdvt.util.JdvNumber;
import pelrerio.krt.util.client.JdvClientSystem;

/**
 * Lekérdezések futtatása a program adatbázis kapcsolatán. Az értékek: szám →
 * JdvNumber, éjfélre eső dátum → JdvDate, egyéb dátum → JdvDateTime, szöveg
 * → String.
 */
public class JdvQueryClient {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(JdvQueryClient.class);

	/** Az utolsó lekérdezés összes találatának száma */
	private int hitNumber;

	/**
	 * Lefuttatja a lekérdezést; legfeljebb maxRows sort ad vissza (0 = nincs
	 * korlát), de az összes találatot megszámolja.
	 * 
	 * @param timeOut
	 *            időkorlát másodpercben (0 = nincs)
	 * @param fetchSize
	 *            egyszerre lehozott sorok száma (0 = alapértelmezés)
	 */
	public List<Object[]> executeQuery(String sql, int maxRows, int timeOut,
			int fetchSize) throws SQLException {
		log.debug(sql);
		List<Object[]> rows = new ArrayList<Object[]>();
		try (Statement st = JdvClientSystem.getConnection().createStatement()) {
			st.setQueryTimeout(timeOut);
			st.setFetchSize(fetchSize);
			ResultSet rs = st.executeQuery(sql);
			ResultSetMetaData md = rs.getMetaData();
			hitNumber = 0;
			while (rs.next()) {
				hitNumber++;
				if (maxRows > 0 && rows.size() >= maxRows) {
					continue;
				}
				Object[] row = new Object[md.getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					row[i] = convert(rs.getObject(i + 1));
				}
				rows.add(row);
			}
		}
		return rows;
	}

	public int getHitNumber() {
		return hitNumber;
	}

	/**
	 * Az adatbázis érték átalakítása a kliens típusaira.
	 */
	public static Object convert(Object value) throws SQLException {
		if (value instanceof BigDecimal) {
			return new JdvNumber((BigDecimal) value);
		}
		if (value instanceof Number) {
			return new JdvNumber(value.toString());
		}
		if (value instanceof java.util.Date) {
			JdvDate nap = new JdvDate((java.util.Date) value);
			long ido = ((java.util.Date) value).getTime();
			return nap.getTime() == ido ? nap : new JdvDateTime(ido);
		}
		if (value instanceof Clob) {
			Clob c = (Clob) value;
			return c.getSubString(1, (int) c.length());
		}
		if (value instanceof Blob) {
			Blob b = (Blob) value;
			return b.getBytes(1, (int) b.length());
		}
		return value;
	}
}
