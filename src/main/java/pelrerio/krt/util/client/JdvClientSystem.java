/*
 * Holds client-wide state in static fields shared by every caller. Settings are loaded from
 * ta2.properties on first use, and any key can be overridden by a system property of the same
 * name. One database connection is shared by all callers and reopened when closed. On the first
 * open against a database without KRT_FELHASZNALOK, it runs the H2 schema and data scripts. The
 * user and application lookups read their ids from settings, return null when no row matches and
 * rethrow SQLException as IllegalStateException.
 */
package pelrerio.krt.util.client;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.apache.log4j.Category;

import pelrerio.jdvt.util.JdvNumber;

/**
 * A kliens rendszerszintű adatai: beállítások (ta2.properties, amelyet az
 * azonos nevű rendszerváltozó felülír), a program egyetlen adatbázis
 * kapcsolata, a bejelentkezett felhasználó, az alkalmazás és a
 * könyvtár-hozzárendelések.
 */
public class JdvClientSystem {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(JdvClientSystem.class);

	/**
	 * Loaded lazily by getBeallitas and never reset, so the file is read at most once.
	 */
	private static Properties beallitasok;

	private static Connection connection;

	/**
	 * A beállítás értéke; az azonos nevű rendszerváltozó felülírja.
	 */
	public static synchronized String getBeallitas(String kulcs) {
		if (beallitasok == null) {
			beallitasok = new Properties();
			try (InputStream in = JdvClientSystem.class
					.getResourceAsStream("/ta2.properties")) {
				beallitasok.load(new InputStreamReader(in,
						StandardCharsets.UTF_8));
			} catch (IOException ex) {
				// After an IOException the properties stay empty or partly loaded, so lookups then
				// depend on system properties alone.
				log.error("ta2.properties", ex);
			}
		}
		// The system property wins over the file. For example, -Dfelhasznalo.id=5 replaces the
		// file's value, and a key in neither source gives null.
		return System.getProperty(kulcs, beallitasok.getProperty(kulcs));
	}

	/**
	 * A program adatbázis kapcsolata; üres adatbázisban lefuttatja a
	 * db/schema.sql és db/data.sql szkriptet.
	 */
	public static synchronized Connection getConnection() throws SQLException {
		// The synchronized method guarantees that only one connection is opened at a time. A
		// closed connection is replaced rather than returned.
		if (connection == null || connection.isClosed()) {
			connection = DriverManager.getConnection(getBeallitas("db.url"),
					getBeallitas("db.user"), getBeallitas("db.password"));
			try (Statement st = connection.createStatement()) {
				ResultSet rs = st.executeQuery(
						"select count(*) from information_schema.tables "
								+ "where table_name = 'KRT_FELHASZNALOK'");
				// count(*) always yields exactly one row, and next() positions the cursor on it.
				rs.next();
				if (rs.getInt(1) == 0) {
					log.info("Üres adatbázis: séma és alapadatok létrehozása");
					// RUNSCRIPT is H2 syntax. The schema must run before the data script, whose
					// inserts need the tables.
					st.execute("RUNSCRIPT FROM 'classpath:/db/schema.sql' CHARSET 'UTF-8'");
					st.execute("RUNSCRIPT FROM 'classpath:/db/data.sql' CHARSET 'UTF-8'");
				}
			}
		}
		return connection;
	}

	/**
	 * A bejelentkezett felhasználó (felhasznalo.id beállítás) az adatbázisból.
	 */
	public static KrtFelhasznalo getAktualisFelhasznalo() {
		StringBuffer sql = new StringBuffer();
		sql.append("select f.ID, f.VEZETEK_NEVE || ' ' || f.UTO_NEVE, f.MEP_ID, m.MEP_KOD ");
		// The left join keeps users who have no MEP row. For them MEP_ID and MEP_KOD read as null.
		sql.append("from KRT_FELHASZNALOK f left join TAJ_KOD_MEPEK m on m.ID = f.MEP_ID ");
		sql.append("where f.ID = ?");
		try (PreparedStatement ps = getConnection().prepareStatement(
				sql.toString())) {
			ps.setString(1, getBeallitas("felhasznalo.id"));
			ResultSet rs = ps.executeQuery();
			// No matching user gives null, which KrtMenuFrame.main turns into an error and exit.
			if (!rs.next()) {
				return null;
			}
			KrtFelhasznalo f = new KrtFelhasznalo();
			f.setId(new JdvNumber(rs.getBigDecimal(1)));
			f.setMegnevezes(rs.getString(2));
			// The null check is needed because JdvNumber(BigDecimal) calls toPlainString on its
			// argument.
			f.setMepId(rs.getBigDecimal(3) == null ? null : new JdvNumber(rs
					.getBigDecimal(3)));
			f.setMepKod(rs.getString(4));
			return f;
		} catch (SQLException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Az alkalmazás (alkalmazas.id beállítás) az adatbázisból.
	 */
	public static KrtAlkalmazas getAktualisAlkalmazas() {
		try (PreparedStatement ps = getConnection().prepareStatement(
				"select ID from KRT_ALKALMAZASOK where ID = ?")) {
			// The id is bound as a string taken straight from the settings.
			ps.setString(1, getBeallitas("alkalmazas.id"));
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			KrtAlkalmazas a = new KrtAlkalmazas();
			a.setAlkId(new JdvNumber(rs.getBigDecimal(1)));
			return a;
		} catch (SQLException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * A könyvtár-hozzárendelések (dir.NÉV beállítások).
	 */
	public static DirectoryMappings getDirectoryMappings() {
		// Each call returns a new stateless object, so every getPath rereads the current settings.
		return new DirectoryMappings();
	}

	/**
	 * A dir.NÉV beállítások: a név könyvtára a munkakönyvtárhoz képest, vagy
	 * classpath: előtaggal a program erőforrásai között.
	 */
	public static class DirectoryMappings {

		public String getPath(String nev) {
			// For example, getPath("repository") reads the dir.repository setting.
			String ertek = getBeallitas("dir." + nev);
			if (ertek == null) {
				return null;
			}
			// The prefix is stripped, so "classpath:/x" looks up the resource "/x". A missing
			// resource gives null.
			if (ertek.startsWith("classpath:")) {
				URL url = JdvClientSystem.class.getResource(ertek
						.substring("classpath:".length()));
				return url == null ? null : new File(URI.create(url.toString()))
						.getPath();
			}
			File dir = new File(ertek);
			// Creates the directory and any missing parents. A relative value resolves against the
			// working directory.
			dir.mkdirs();
			return dir.getAbsolutePath();
		}
	}
}
