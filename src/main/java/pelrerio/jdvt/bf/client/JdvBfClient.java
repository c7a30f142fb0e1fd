package pelrerio.jdvt.bf.client;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.bf.JdvNoDataFoundException;
import pelrerio.krt.util.client.JdvClientSystem;

/**
 * Az üzleti kliensek közös része: a szerver fájltárával való fájlcsere. A
 * szerver fájltára ezen a gépen egy könyvtár (dir.server beállítás), így az
 * átvitel másolás.
 */
public class JdvBfClient {
	/** Log4j category for this class */
	private final static Category log = Category.getInstance(JdvBfClient.class);

	private static JdvBfClient servletClient;

	/**
	 * @return a fájlátvitelt végző kliens
	 */
	public static synchronized JdvBfClient getServletClient() {
		if (servletClient == null) {
			servletClient = new JdvBfClient();
		}
		return servletClient;
	}

	/**
	 * A szerver fájltárbeli útvonalhoz tartozó helyi fájl.
	 */
	public File getServerFile(String remotePath) {
		return new File(JdvClientSystem.getDirectoryMappings().getPath("server"),
				remotePath);
	}

	/**
	 * Feltölti a helyi fájlt a szerver fájltárába.
	 */
	public void fileUpload(String remotePath, File local) throws IOException {
		File cel = getServerFile(remotePath);
		log.debug("fileUpload " + local + " -> " + cel);
		cel.getParentFile().mkdirs();
		Files.copy(local.toPath(), cel.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Letölti a szerver fájltárából a fájlt a helyi fájlba.
	 */
	public void fileDownLoad(String remotePath, File local) throws IOException {
		File forras = getServerFile(remotePath);
		log.debug("fileDownLoad " + forras + " -> " + local);
		Files.copy(forras.toPath(), local.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Végrehajtja a módosító utasítást a paraméterekkel; ha egy sort sem
	 * érintett, JdvNoDataFoundException a megadott üzenettel.
	 */
	public static void vegrehajt(String sql, String nincsUzenet,
			Object... ertekek) throws JdvBfException {
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql)) {
			for (int i = 0; i < ertekek.length; i++) {
				if (ertekek[i] instanceof BigDecimal) {
					// a JdvNumber-t a H2 csak BigDecimal-ként fogadja
					ps.setBigDecimal(i + 1, new BigDecimal(ertekek[i].toString()));
				} else {
					ps.setObject(i + 1, ertekek[i]);
				}
			}
			if (ps.executeUpdate() == 0) {
				throw new JdvNoDataFoundException(nincsUzenet);
			}
		} catch (SQLException ex) {
			log.error(sql, ex);
			throw new JdvBfException(ex);
		}
	}
}
