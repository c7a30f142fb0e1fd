package pelrerio.ta2.bszj0202.client;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;

import org.apache.log4j.Category;

import pelrerio.jdvt.gui.JdvFrame;
import pelrerio.jdvt.gui.JdvMessage;
import pelrerio.jdvt.query.client.JdvQueryClient;
import pelrerio.krt.util.client.JdvClientSystem;

/**
 * Késleltetett csv készítés: a képernyők lekérdezésének teljes eredménye csv
 * fájlba, a repository könyvtárba (KÓD_ÉÉÉÉHHNNÓÓPPMM.csv). Az ablak nem
 * jelenik meg, a képernyők csak a csvIndit-ot hívják.
 */
public class BSZJ_80 extends JdvFrame {
	/** Log4j category for this class */
	private final static Category log = Category.getInstance(BSZJ_80.class);

	/** A csv mezőelválasztója */
	private static final String ELVALASZTO = ";";

	/**
	 * Never shown to the user; the screens only call csvIndit, and its messages use this frame as
	 * their parent.
	 */
	public BSZJ_80() {
		super();
		setName("BSZJ_80");
		setTitle("K\u00e9sleltetett csv k\u00e9sz\u00edt\u00e9s");
	}

	/**
	 * A lekérdezés eredményét csv fájlba írja, elejére a hívó képernyőt és a
	 * lekérdezés feltételeit, majd közli a fájl nevét.
	 * 
	 * @param sql
	 *            a lekérdezés
	 * @param feltetelek
	 *            a lekérdezés feltételei szövegesen, soronként
	 * @param kod
	 *            a lekérdezés kódja, a fájlnév eleje
	 * @param hivoFrame
	 *            a hívó képernyő neve
	 * @param fejlecSor
	 *            kell-e az adatok elé az oszlopnevek sora
	 * @param oszlopNevek
	 *            az oszlopnevek; null esetén a lekérdezés oszlopnevei
	 */
	public void csvIndit(String sql, String feltetelek, String kod,
			String hivoFrame, boolean fejlecSor, String[] oszlopNevek) {
		// The file name is unique only to the second. Code X gives X_yyyyMMddHHmmss.csv, and a
		// second call with the same code in the same second truncates that file.
		String ido = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new java.util.Date());
		File fajl = new File(JdvClientSystem.getDirectoryMappings().getPath(
				"repository"), kod + "_" + ido + ".csv");
		log.info("csvIndit " + hivoFrame + " " + fajl + ": " + sql);
		try (Statement st = JdvClientSystem.getConnection().createStatement();
				PrintWriter out = new PrintWriter(fajl, StandardCharsets.UTF_8
						.name())) {
			// The ResultSet is not closed here; closing the Statement at the end of the try closes
			// it as well.
			ResultSet rs = st.executeQuery(sql);
			ResultSetMetaData md = rs.getMetaData();
			out.println(hivoFrame + " - " + kod);
			if (feltetelek != null) {
				out.print(feltetelek);
			}
			// Ends the last condition line, or writes an empty line when there are no conditions,
			// so the data always starts on a new line.
			out.println();
			if (fejlecSor) {
				StringBuffer sor = new StringBuffer();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					sor.append(i > 1 ? ELVALASZTO : "");
					// oszlopNevek must have at least as many entries as the query has columns,
					// otherwise this throws. It is read only when fejlecSor is set.
					sor.append(mezo(oszlopNevek != null ? oszlopNevek[i - 1]
							: md.getColumnLabel(i)));
				}
				out.println(sor);
			}
			while (rs.next()) {
				StringBuffer sor = new StringBuffer();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					sor.append(i > 1 ? ELVALASZTO : "");
					Object o = JdvQueryClient.convert(rs.getObject(i));
					// A null value and an empty string both become an empty field.
					sor.append(o == null ? "" : mezo(o.toString()));
				}
				out.println(sor);
			}
			// PrintWriter swallows write errors, and checkError is the only way to see them.
			// Throwing here sends the failure to the same catch as SQL errors.
			if (out.checkError()) {
				throw new IOException("A csv f\u00e1jl \u00edr\u00e1sa nem siker\u00fclt: " + fajl);
			}
		} catch (SQLException | IOException ex) {
			log.error("csvIndit " + fajl, ex);
			JdvMessage.errorMsg(this, 1099);
			// Skips the success message after an error.
			return;
		}
		JdvMessage.infoMsg(this, "A csv f\u00e1jl elk\u00e9sz\u00fclt: "
				+ fajl.getAbsolutePath());
	}

	/**
	 * A csv mező: idézőjelek között, ha elválasztót, idézőjelet vagy sortörést
	 * tartalmaz.
	 */
	private static String mezo(String s) {
		// For example, a;b"c is written as "a;b""c".
		if (s.contains(ELVALASZTO) || s.contains("\"") || s.contains("\n")) {
			return "\"" + s.replace("\"", "\"\"") + "\"";
		}
		return s;
	}
}
