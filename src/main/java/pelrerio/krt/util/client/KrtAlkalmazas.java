package pelrerio.krt.util.client;

import pelrerio.jdvt.util.JdvNumber;

/**
 * Az alkalmazás (KRT_ALKALMAZASOK), amelyben a kliens fut.
 */
public class KrtAlkalmazas {

	private JdvNumber alkId;

	private String kod;

	private String megnevezes;

	public JdvNumber getAlkId() {
		return alkId;
	}

	public void setAlkId(JdvNumber alkId) {
		this.alkId = alkId;
	}

	public String getKod() {
		return kod;
	}

	public void setKod(String kod) {
		this.kod = kod;
	}

	public String getMegnevezes() {
		return megnevezes;
	}

	public void setMegnevezes(String megnevezes) {
		this.megnevezes = megnevezes;
	}
}
