package pelrerio.jdvt.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Category;

/**
 * Üzenetablakok. A számmal megadott üzenetek szövege az uzenetek.properties
 * katalógusban van.
 */
public class JdvMessage {
	/** Log4j category for this class */
	private final static Category log = Category.getInstance(JdvMessage.class);

	private static Properties katalogus;

	/** A showMessage nem modális értesítése */
	private static JDialog uzenetDialog;

	/**
	 * Az üzenet szövege a katalógusból.
	 */
	public static synchronized String getText(int code) {
		if (katalogus == null) {
			katalogus = new Properties();
			try (InputStream in = JdvMessage.class
					.getResourceAsStream("/uzenetek.properties")) {
				katalogus.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (IOException ex) {
				log.error("uzenetek.properties", ex);
			}
		}
		return katalogus.getProperty(String.valueOf(code), "(" + code + ")");
	}

	public static void errorMsg(Component c, int code) {
		errorMsg(c, getText(code));
	}

	/**
	 * Hibaüzenet a mező megnevezésével: "<param> <üzenet>".
	 */
	public static void errorMsg(Component c, String param, int code) {
		errorMsg(c, param.trim() + " " + getText(code));
	}

	/**
	 * Hibaüzenet paraméterrel: az üzenet {0} helyére kerül a paraméter.
	 */
	public static void errorMsg2(Component c, int code, String param) {
		errorMsg(c, getText(code).replace("{0}", String.valueOf(param)));
	}

	public static void errorMsg(Component c, String text) {
		log.info("errorMsg: " + text);
		JOptionPane.showMessageDialog(c, text, "Hiba",
				JOptionPane.ERROR_MESSAGE);
	}

	public static void infoMsg(Component c, String text) {
		log.info("infoMsg: " + text);
		JOptionPane.showMessageDialog(c, text, "Inform\u00e1ci\u00f3",
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Igen/Nem kérdés, az Igen az alapértelmezés.
	 * 
	 * @return igaz, ha a válasz Igen
	 */
	public static boolean yesNo(Component c, String text) {
		return kerdes(c, text, "Igen");
	}

	/**
	 * Igen/Nem kérdés, a Nem az alapértelmezés.
	 * 
	 * @return igaz, ha a válasz Igen
	 */
	public static boolean noYes(Component c, String text) {
		return kerdes(c, text, "Nem");
	}

	private static boolean kerdes(Component c, String text, String alap) {
		log.info("kerdes: " + text);
		Object[] valaszok = { "Igen", "Nem" };
		return JOptionPane.showOptionDialog(c, text, "K\u00e9rd\u00e9s",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				valaszok, alap) == 0;
	}

	/**
	 * Nem modális értesítés (pl. "Keresés folyamatban..."), amíg a
	 * clearMessage() le nem veszi.
	 */
	public static void showMessage(final Component c, final String text) {
		log.info("showMessage: " + text);
		clearMessage();
		Window owner = (c instanceof Window) ? (Window) c
				: (c == null ? null : SwingUtilities.getWindowAncestor(c));
		JDialog d = new JDialog(owner);
		JLabel l = new JLabel(text);
		l.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		d.getContentPane().add(l, BorderLayout.CENTER);
		d.setUndecorated(true);
		d.pack();
		d.setLocationRelativeTo(c);
		d.setVisible(true);
		uzenetDialog = d;
	}

	/**
	 * Leveszi a showMessage értesítését.
	 */
	public static void clearMessage() {
		if (uzenetDialog != null) {
			uzenetDialog.dispose();
			uzenetDialog = null;
		}
	}
}
