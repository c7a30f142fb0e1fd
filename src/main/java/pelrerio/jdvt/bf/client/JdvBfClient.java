package pelrerio.jdvt.bf.client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.log4j.Category;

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
}
