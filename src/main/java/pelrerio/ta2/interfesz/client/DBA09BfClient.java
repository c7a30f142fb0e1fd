package pelrerio.ta2.interfesz.client;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.bf.JdvNoDataFoundException;
import pelrerio.jdvt.bf.client.JdvBfClient;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.fajl.FajlRec;
import pelrerio.ta2.interfesz.InterfeszSqlRec;

/**
 * DBA09 üzleti kliense: az interfészekkel készülő output fájlok.
 */
public class DBA09BfClient extends JdvBfClient {
	/** Log4j category for this class */
	private final static Category log = Category.getInstance(DBA09BfClient.class);

	public DBA09BfClient() {
	}

	/**
	 * @param fileName
	 *            az input fájl neve
	 * @return igaz, ha ilyen nevű fájlt már feldolgoztak (van nem hibás
	 *         állapotú fájl rekordja)
	 */
	public boolean marFeldolgoztak(String fileName) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from taj_faj_fajlok ");
		sql.append("where azonosito = ? and allapot <> 'H'");
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			ps.setString(1, fileName);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1) > 0;
		} catch (SQLException ex) {
			log.error("marFeldolgoztak", ex);
			throw new JdvBfException(ex);
		}
	}

	/**
	 * Lefuttatja az interfész tárolt eljárását (call eljárás(fájl id, input,
	 * output)) a szerverre feltöltött input fájlra; az eljárás a fájl
	 * könyvtárába írja az output fájlt.
	 * 
	 * @param fajlRec
	 *            a feltöltött input fájl rekordja
	 * @param inputFileName
	 *            az input fájl neve
	 * @param outputFileName
	 *            az output fájl neve
	 * @param rec
	 *            a kiválasztott interfész
	 * @return az output fájl útvonala a szerver fájltárában
	 */
	public String letrehozValaszFajl(FajlRec fajlRec, String inputFileName,
			String outputFileName, InterfeszSqlRec rec) throws JdvBfException {
		try {
			Connection c = JdvClientSystem.getConnection();
			String konyvtar;
			try (PreparedStatement ps = c.prepareStatement(
					"select konyvtar from taj_faj_konyvtarak where id = ?")) {
				ps.setBigDecimal(1, new BigDecimal(fajlRec.getKntId().toPlainString()));
				ResultSet rs = ps.executeQuery();
				if (!rs.next()) {
					throw new JdvNoDataFoundException("Nincs ilyen könyvtár: " + fajlRec.getKntId());
				}
				konyvtar = rs.getString(1);
			}
			String inputPath = konyvtar + "/" + inputFileName;
			String outputPath = konyvtar + "/" + outputFileName;
			log.debug("letrehozValaszFajl " + rec.getEljaras() + " " + inputPath
					+ " -> " + outputPath + " (" + rec.getFelhasznalo() + ")");
			try (CallableStatement cs = c.prepareCall("call " + rec.getEljaras() + "(?, ?, ?)")) {
				cs.setBigDecimal(1, new BigDecimal(fajlRec.getId().toPlainString()));
				cs.setString(2, getServerFile(inputPath).getAbsolutePath());
				cs.setString(3, getServerFile(outputPath).getAbsolutePath());
				cs.execute();
			}
			return outputPath;
		} catch (SQLException ex) {
			log.error("letrehozValaszFajl", ex);
			throw new JdvBfException(ex);
		}
	}
}
