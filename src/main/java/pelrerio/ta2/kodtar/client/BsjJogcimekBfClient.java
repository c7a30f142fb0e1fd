/*
 * Runs the statements behind the BSZJ jogcím screens against taj_bsj_jogcimek, keyed by jogcimkod.
 * Lookups use a prepared statement on the client connection. Insert, update and delete pass their
 * SQL and bind values to JdvBfClient.vegrehajt, together with the TOROLT message. Insert and
 * update return a short record built from their own arguments, so no database-derived value comes
 * back; getBsjJogcimekInfo reads the stored row with the audit user names joined in. egyediseg is
 * a separate count query that insertRec never calls itself.
 */
package pelrerio.ta2.kodtar.client;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.bf.JdvNoDataFoundException;
import pelrerio.jdvt.bf.client.JdvBfClient;
import pelrerio.jdvt.query.client.JdvQueryClient;
import pelrerio.jdvt.util.JdvNumber;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.kodtar.BsjJogcimekInfo;
import pelrerio.ta2.kodtar.BsjJogcimekRec;

/**
 * A BSZJ jogcímek kódtárának (taj_bsj_jogcimek) kezelése: egyediség
 * vizsgálat, felvitel, módosítás, törlés és a részletes adatok lekérése.
 * Az adatbázis hibáit az eredeti SQLException-t hordozó JdvBfException-ként
 * adja tovább.
 */
public class BsjJogcimekBfClient {
	/** Log4j category for this class */
	private static final Category log = Category
			.getInstance(BsjJogcimekBfClient.class);

	/** A hiányzó rekord üzenete */
	private static final String TOROLT = "M\u00e1r t\u00f6r\u00f6lt\u00e9k a rekordot!";

	/**
	 * @return igaz, ha a kód még nincs a jogcímek között
	 */
	public boolean egyediseg(String kod) throws JdvBfException {
		String sql = "select count(*) from taj_bsj_jogcimek where jogcimkod = ?";
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql)) {
			ps.setString(1, kod);
			ResultSet rs = ps.executeQuery();
			rs.next();
			// count(*) always returns exactly one row, so next() needs no check. Zero means the
			// code is unused; a count of 1 returns false.
			return rs.getInt(1) == 0;
		} catch (SQLException ex) {
			log.error(sql, ex);
			throw new JdvBfException(ex);
		}
	}

	/**
	 * Új jogcím felvitele; a létrehozás és a módosítás ideje a mostani
	 * időpont.
	 */
	public BsjJogcimekRec insertRec(String jogcimkod, String jogcim,
			String ellatas, JdvNumber letrehozoId, JdvNumber modositoId,
			String szuneteltet, String munkaido, String egeszsegSzolg,
			String allampolgarsagiKorlat, String csakBelfoldi,
			String soronKivuli, String korlatozottJogosultsag,
			String kulfBiztLezarhatja, String kjnyJogcimcsoportKod)
			throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("insert into taj_bsj_jogcimek (jogcimkod, jogcim, ellatas, szuneteltet,");
		sql.append(" munkaido, egeszseg_szolg, allampolgarsagi_korlat, csak_belfoldi,");
		sql.append(" soron_kivuli, korlatozott_jogosultsag, kulf_bizt_lezarhatja,");
		sql.append(" kjny_jogcimcsoport_kod, letrehozo, letrehozas_ido, modosito, modositas_ido)");
		// Thirteen placeholders precede the first sysdate and one sits between the two sysdates,
		// giving fourteen bind values. The arguments below must keep this column order, so
		// letrehozoId binds to letrehozo and modositoId to modosito. Both audit times come from
		// the database clock, not the client.
		sql.append(" values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate, ?, sysdate)");
		JdvBfClient.vegrehajt(sql.toString(), TOROLT, jogcimkod, jogcim, ellatas, szuneteltet,
				munkaido, egeszsegSzolg, allampolgarsagiKorlat, csakBelfoldi,
				soronKivuli, korlatozottJogosultsag, kulfBiztLezarhatja,
				kjnyJogcimcsoportKod, letrehozoId, modositoId);
		// The returned record only echoes three of the arguments; the other columns are not
		// reflected in it.
		return rec(jogcimkod, jogcim, allampolgarsagiKorlat);
	}

	/**
	 * A jogcím módosítása (a kód kivételével minden adata); a módosítás ideje
	 * a mostani időpont.
	 */
	public BsjJogcimekRec updateRec(String jogcimkod, String jogcim,
			String ellatas, JdvNumber modositoId, String szuneteltet,
			String munkaido, String egeszsegSzolg, String allampolgarsagiKorlat,
			String csakBelfoldi, String soronKivuli,
			String korlatozottJogosultsag, String kulfBiztLezarhatja,
			String kjnyJogcimcsoportKod) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("update taj_bsj_jogcimek set jogcim = ?, ellatas = ?, szuneteltet = ?,");
		sql.append(" munkaido = ?, egeszseg_szolg = ?, allampolgarsagi_korlat = ?,");
		sql.append(" csak_belfoldi = ?, soron_kivuli = ?, korlatozott_jogosultsag = ?,");
		sql.append(" kulf_bizt_lezarhatja = ?, kjny_jogcimcsoport_kod = ?,");
		// Twelve SET placeholders come before the key, so jogcimkod is passed last among the
		// thirteen bind values below. The code itself and the creator columns are never changed by
		// an update.
		sql.append(" modosito = ?, modositas_ido = sysdate where jogcimkod = ?");
		JdvBfClient.vegrehajt(sql.toString(), TOROLT, jogcim, ellatas, szuneteltet, munkaido,
				egeszsegSzolg, allampolgarsagiKorlat, csakBelfoldi, soronKivuli,
				korlatozottJogosultsag, kulfBiztLezarhatja, kjnyJogcimcsoportKod,
				modositoId, jogcimkod);
		return rec(jogcimkod, jogcim, allampolgarsagiKorlat);
	}

	/**
	 * A jogcím törlése.
	 */
	public void deleteRec(String jogcimkod) throws JdvBfException {
		JdvBfClient.vegrehajt("delete from taj_bsj_jogcimek where jogcimkod = ?",
				TOROLT, jogcimkod);
	}

	/**
	 * A jogcím összes adata a létrehozó és a módosító nevével.
	 */
	public BsjJogcimekInfo getBsjJogcimekInfo(String jogcimkod)
			throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select j.jogcimkod, j.jogcim, j.ellatas, j.szuneteltet, j.munkaido,");
		sql.append(" j.egeszseg_szolg, j.allampolgarsagi_korlat, j.csak_belfoldi, j.soron_kivuli,");
		sql.append(" j.korlatozott_jogosultsag, j.kulf_bizt_lezarhatja, j.kjny_jogcimcsoport_kod,");
		// With Oracle's ||, null acts as an empty string, so a missing user yields a single space
		// here rather than null.
		sql.append(" l.vezetek_neve || ' ' || l.uto_neve, j.letrehozas_ido,");
		sql.append(" m.vezetek_neve || ' ' || m.uto_neve, j.modositas_ido");
		sql.append(" from taj_bsj_jogcimek j");
		// The left joins keep the jogcím row even when the creator or modifier id has no matching
		// user.
		sql.append(" left join krt_felhasznalok l on l.id = j.letrehozo");
		sql.append(" left join krt_felhasznalok m on m.id = j.modosito");
		sql.append(" where j.jogcimkod = ?");
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			ps.setString(1, jogcimkod);
			ResultSet rs = ps.executeQuery();
			// A missing code raises JdvNoDataFoundException rather than returning null.
			if (!rs.next()) {
				throw new JdvNoDataFoundException("Nincs ilyen jogc\u00edm: "
						+ jogcimkod);
			}
			BsjJogcimekInfo info = new BsjJogcimekInfo();
			info.setJogcimkod(rs.getString(1));
			info.setJogcim(rs.getString(2));
			info.setEllatas(rs.getString(3));
			info.setSzuneteltet(rs.getString(4));
			info.setMunkaido(rs.getString(5));
			info.setEgeszsegSzolg(rs.getString(6));
			info.setAllampolgarsagiKorlat(rs.getString(7));
			info.setCsakBelfoldi(rs.getString(8));
			info.setSoronKivuli(rs.getString(9));
			info.setKorlatozottJogosultsag(rs.getString(10));
			info.setKulfBiztLezarhatja(rs.getString(11));
			info.setKjnyJogcimcsoportKod(rs.getString(12));
			info.setLetrehozoNeve(rs.getString(13));
			// The cast succeeds only if convert yields a java.util.Date or null; any other type
			// throws ClassCastException.
			info.setLetrehozasIdo((Date) JdvQueryClient.convert(rs.getObject(14)));
			info.setModositoNeve(rs.getString(15));
			info.setModositasIdo((Date) JdvQueryClient.convert(rs.getObject(16)));
			return info;
		} catch (SQLException ex) {
			log.error(sql, ex);
			throw new JdvBfException(ex);
		}
	}


	/**
	 * Builds the short record from the given values without touching the database.
	 */
	private BsjJogcimekRec rec(String jogcimkod, String jogcim,
			String allampolgarsagiKorlat) {
		BsjJogcimekRec rec = new BsjJogcimekRec();
		rec.setJogcimkod(jogcimkod);
		rec.setJogcim(jogcim);
		rec.setAllampolgarsagiKorlat(allampolgarsagiKorlat);
		return rec;
	}
}
