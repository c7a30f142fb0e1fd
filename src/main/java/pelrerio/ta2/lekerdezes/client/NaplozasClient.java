package pelrerio.ta2.lekerdezes.client;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.krt.util.client.JdvClientSystem;

/**
 * Naplózás: a személyhez kötött események (ki, mikor, milyen eseményt
 * végzett) a TAJ_ATI_SZEMELY_ESEMENY táblába.
 */
public class NaplozasClient {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(NaplozasClient.class);

	public NaplozasClient() {
		super();
	}

	/**
	 * Személyhez kötött esemény naplózása.
	 * 
	 * @param taj
	 *            a személy TAJ-száma
	 * @param alkId
	 *            az aktuális alkalmazás
	 * @param felId
	 *            a tevékenységet végző felhasználó
	 * @param esemenyKod
	 *            az esemény típusa (pl. 74 előírás, 75 megszüntetés, 76
	 *            törlés)
	 */
	public void szemelyEsemeny(String taj, int alkId, int felId,
			String esemenyKod) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("insert into TAJ_ATI_SZEMELY_ESEMENY ");
		sql.append("(TAJ, TIPUS, FELHASZNALO, ALK_ID) values (?, ?, ?, ?)");
		log.debug(sql + " " + taj + " " + esemenyKod);
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			ps.setString(1, taj);
			ps.setString(2, esemenyKod);
			ps.setInt(3, felId);
			ps.setInt(4, alkId);
			ps.executeUpdate();
		} catch (SQLException ex) {
			log.error("szemelyEsemeny", ex);
			throw new JdvBfException(ex);
		}
	}
}
