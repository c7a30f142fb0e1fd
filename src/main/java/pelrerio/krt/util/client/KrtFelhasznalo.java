/*
 * Plain mutable bean for the logged-in user: two JdvNumber ids plus a name and a code string, each
 * with an unchecked getter and setter, so every field is null until it is set.
 */
package pelrerio.krt.util.client;

import pelrerio.jdvt.util.JdvNumber;

/**
 * A bejelentkezett felhasználó (KRT_FELHASZNALOK).
 */
public class KrtFelhasznalo {

	private JdvNumber id;

	private String megnevezes;

	/**
	 * Kept as a JdvNumber, so it can be passed wherever a BigDecimal is expected.
	 */
	private JdvNumber mepId;

	private String mepKod;

	public JdvNumber getId() {
		return id;
	}

	public void setId(JdvNumber id) {
		this.id = id;
	}

	public String getMegnevezes() {
		return megnevezes;
	}

	public void setMegnevezes(String megnevezes) {
		this.megnevezes = megnevezes;
	}

	public JdvNumber getMepId() {
		return mepId;
	}

	public void setMepId(JdvNumber mepId) {
		this.mepId = mepId;
	}

	public String getMepKod() {
		return mepKod;
	}

	public void setMepKod(String mepKod) {
		this.mepKod = mepKod;
	}
}
