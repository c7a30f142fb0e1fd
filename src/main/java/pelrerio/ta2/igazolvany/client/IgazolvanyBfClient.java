package pelrerio.ta2.igazolvany.client;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.bf.JdvNoDataFoundException;
import pelrerio.krt.util.client.JdvClientSystem;

/**
 * A személyek igazolványaival, státuszával kapcsolatos üzleti szolgáltatások.
 */
public class IgazolvanyBfClient {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(IgazolvanyBfClient.class);

	public IgazolvanyBfClient() {
	}

	/**
	 * Belföldi státuszú-e a személy.
	 * 
	 * @param taj
	 *            a személy TAJ-száma
	 * @return true, ha a személy belföldi
	 */
	public boolean isBelfoldi(String taj) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select BELFOLDI from TAJ_SZM_SZEMELYEK where TAJ = ?");
		log.debug("isBelfoldi(): " + sql + " " + taj);
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			ps.setString(1, taj);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				throw new JdvNoDataFoundException("Nem található a személy: "
						+ taj);
			}
			return "I".equals(rs.getString(1));
		} catch (SQLException ex) {
			log.error("isBelfoldi", ex);
			throw new JdvBfException(ex);
		}
	}
}
