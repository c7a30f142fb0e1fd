package pelrerio.ta2.bszj03.client;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Category;

import pelrerio.jdvt.gui.JdvFrame;
import pelrerio.jdvt.gui.JdvMessage;
import pelrerio.krt.util.client.JdvClientSystem;

/**
 * Személyhez kötött esemény bejegyzése a naplóba (TAJ_ATI_SZEMELY_ESEMENY): a
 * bejelentkezett felhasználó, az alkalmazás és - ha van - az ügyintézés (ATI)
 * azonosítójával.
 */
public class EsemenyBejegyzes {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(EsemenyBejegyzes.class);

	/** A bejegyzést kérő ablak, a hibaüzenet szülője */
	private JdvFrame frame;

	/** Az ügyintézés azonosítója, vagy null */
	private String atiId;

	public EsemenyBejegyzes(JdvFrame frame) {
		this.frame = frame;
	}

	/**
	 * @param atiId
	 *            az ügyintézés azonosítója; null, ha az esemény nem
	 *            ügyintézéshez tartozik
	 */
	public void setAtiId(String atiId) {
		this.atiId = atiId;
	}

	/**
	 * Az esemény naplózása.
	 * 
	 * @param taj
	 *            a személy TAJ-száma
	 * @param esemenyKod
	 *            az esemény típusa (pl. 34: személy jogviszony adatainak
	 *            megjelenítése)
	 * @return true, ha a bejegyzés sikerült; különben hibaüzenetet ad
	 */
	public boolean naplo(String taj, String esemenyKod) {
		StringBuffer sql = new StringBuffer();
		sql.append("insert into TAJ_ATI_SZEMELY_ESEMENY ");
		sql.append("(TAJ, TIPUS, FELHASZNALO, ALK_ID, ATI_ID) values (?, ?, ?, ?, ?)");
		log.debug(sql + " " + taj + " " + esemenyKod + " " + atiId);
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			ps.setString(1, taj);
			ps.setString(2, esemenyKod);
			ps.setBigDecimal(3, JdvClientSystem.getAktualisFelhasznalo()
					.getId());
			ps.setBigDecimal(4, JdvClientSystem.getAktualisAlkalmazas()
					.getAlkId());
			ps.setString(5, atiId);
			ps.executeUpdate();
			return true;
		} catch (SQLException ex) {
			log.error("naplo", ex);
			JdvMessage.errorMsg(frame, "Az esemény naplózása nem sikerült! "
					+ ex.getMessage());
			return false;
		}
	}
}
