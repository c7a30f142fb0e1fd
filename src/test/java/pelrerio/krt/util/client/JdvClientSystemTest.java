/*
 * Checks JdvClientSystem against the database named in its settings. The current user's id, name
 * and code and the application id must match fixed values, and SQL functions the application calls
 * must run there. The second test shows that a dir.<name> system property overrides the directory
 * mapping, including a classpath: value that resolves to a path with spaces and accented letters.
 */
package pelrerio.krt.util.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * A beállítások, az üres adatbázis létrehozása és a felhasználó olvasása.
 */
public class JdvClientSystemTest {

	@Test
	public void uresAdatbazistLetrehozEsFelhasznalotOlvas() throws Exception {
		KrtFelhasznalo f = JdvClientSystem.getAktualisFelhasznalo();
		assertEquals(1, f.getId().intValue());
		assertEquals("Kovács Éva", f.getMegnevezes());
		assertEquals("01", f.getMepKod());
		assertEquals(1, JdvClientSystem.getAktualisAlkalmazas().getAlkId()
				.intValue());
		ResultSet rs = JdvClientSystem.getConnection().createStatement()
				.executeQuery("select to_number(' 12 ') + 1 from dual");
		rs.next();
		assertEquals(13, rs.getInt(1));
		rs = JdvClientSystem.getConnection().createStatement().executeQuery(
				"select taj_taj.nevgyar('000000000','SAJAT'), "
						+ "bszj_tools.decode_kodtar('nincs', 'x') from dual");
		rs.next();
		// Only the first column is checked: the call has to run and return null.
		assertEquals(null, rs.getString(1));
	}

	@Test
	public void rendszervaltozoFelulirjaABeallitast() throws Exception {
		assertTrue(JdvClientSystem.getBeallitas("db.url").contains("mem:"));
		// A relative path given in the property comes back as an absolute path.
		System.setProperty("dir.proba", "target/proba");
		assertEquals(new File("target/proba").getAbsolutePath(),
				JdvClientSystem.getDirectoryMappings().getPath("proba"));
		// classpath: könyvtár szóközös, ékezetes úton
		new File(new File(getClass().getResource("/").toURI()),
				"ékezetes könyvtár").mkdir();
		// The directory created under the test classpath root must be found through the classpath:
		// prefix, spaces and accents included.
		System.setProperty("dir.ekezetes", "classpath:/ékezetes könyvtár");
		assertTrue(new File(JdvClientSystem.getDirectoryMappings().getPath(
				"ekezetes")).isDirectory());
	}
}
