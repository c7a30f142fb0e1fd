package pelrerio.teszt;

import java.sql.SQLException;
import java.sql.Statement;

import pelrerio.krt.util.client.JdvClientSystem;

/**
 * A tesztek adatbázisa: a memóriabeli H2 (a pom a db.url-t erre állítja),
 * amelyet a JdvClientSystem a schema.sql és data.sql alapján hoz létre.
 */
public class TesztAdatbazis {

	/**
	 * Lefuttatja az utasításokat a program kapcsolatán.
	 */
	public static void sql(String... utasitasok) throws SQLException {
		// Only the statement is closed, not the shared connection; a failing statement stops the
		// rest.
		try (Statement st = JdvClientSystem.getConnection().createStatement()) {
			for (String u : utasitasok) {
				st.execute(u);
			}
		}
	}
}
