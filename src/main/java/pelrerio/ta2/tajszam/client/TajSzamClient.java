package pelrerio.ta2.tajszam.client;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.bf.JdvNoDataFoundException;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.tajszam.TajSzemelyInfo;

/**
 * TAJ-számokkal kapcsolatos üzleti szolgáltatások.
 */
public class TajSzamClient {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(TajSzamClient.class);

	public TajSzamClient() {
	}

	/**
	 * A TAJ-szám CDV (ellenőrző szám) vizsgálata: az első nyolc számjegy
	 * 3-as és 7-es váltakozó súlyokkal vett összegének 10-es maradéka
	 * egyezik a kilencedik számjeggyel.
	 * 
	 * @param taj
	 *            a vizsgált TAJ-szám
	 * @return true, ha a TAJ-szám 9 számjegyű és a CDV-je helyes
	 */
	public boolean cdvRendben(String taj) {
		if (taj == null || !taj.matches("[0-9]{9}")) {
			log.debug("cdvRendben(): nem 9 számjegyű TAJ: " + taj);
			return false;
		}
		int osszeg = 0;
		for (int i = 0; i < 8; i++) {
			osszeg += (taj.charAt(i) - '0') * (i % 2 == 0 ? 3 : 7);
		}
		return osszeg % 10 == taj.charAt(8) - '0';
	}

	/**
	 * A személy adatai BSZJ tétel rögzítéséhez: viselt név családi és utónévre
	 * bontva (az első szóköznél), állampolgárság, TAJ illetékesség (MEP kód),
	 * újraérvényesítendő-e. A TAJ státusza: -1 érvénytelen (hibás CDV), -2
	 * nem létező (nincs a személyek között), 1 rendben.
	 * 
	 * @param taj
	 *            a bejelentett személy TAJ-száma
	 * @return a személy adatai és a TAJ státusza
	 */
	public TajSzemelyInfo getBszjAdatok(String taj) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select nvl(szm.viselt_nev, szm.szuletesi_nev), ");
		sql.append("szm.allampolgarsag, mep.mep_kod, szm.ujraervenyesitendo ");
		sql.append("from taj_szm_szemelyek szm ");
		sql.append("left join taj_kod_mepek mep on mep.id = szm.mep_id ");
		sql.append("where szm.taj = ?");
		log.debug(sql + " " + taj);
		TajSzemelyInfo info = new TajSzemelyInfo();
		boolean letezo;
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			ps.setString(1, taj);
			ResultSet rs = ps.executeQuery();
			letezo = rs.next();
			if (letezo) {
				String nev = rs.getString(1) == null ? "" : rs.getString(1)
						.trim();
				int szokoz = nev.indexOf(' ');
				info.setVznNev(szokoz < 0 ? nev : nev.substring(0, szokoz));
				info.setUtoNev(szokoz < 0 ? "" : nev.substring(szokoz + 1)
						.trim());
				info.setAllampolgarsagKod(rs.getString(2));
				info.setMepKod(rs.getString(3));
				info.setIsUjraervenyesitendo("I".equals(rs.getString(4)));
			}
		} catch (SQLException ex) {
			log.error("getBszjAdatok", ex);
			throw new JdvBfException(ex);
		}
		if (!cdvRendben(taj)) {
			info.setTajStatusz(Integer.valueOf(TajSzemelyInfo.ERVENYTELEN));
		} else if (!letezo) {
			info.setTajStatusz(Integer.valueOf(TajSzemelyInfo.NEM_LETEZO));
		} else {
			info.setTajStatusz(Integer.valueOf(TajSzemelyInfo.RENDBEN));
		}
		return info;
	}

	/**
	 * A személy neve (a viselt, annak híján a születési név).
	 * 
	 * @param taj
	 *            a személy TAJ-száma
	 * @return a személy neve
	 */
	public String getNev(String taj) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select nvl(viselt_nev, szuletesi_nev) from taj_szm_szemelyek ");
		sql.append("where taj = ?");
		log.debug(sql + " " + taj);
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			ps.setString(1, taj);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				throw new JdvNoDataFoundException("Nincs ilyen TAJ-szám: " + taj);
			}
			return rs.getString(1);
		} catch (SQLException ex) {
			log.error("getNev", ex);
			throw new JdvBfException(ex);
		}
	}
}
