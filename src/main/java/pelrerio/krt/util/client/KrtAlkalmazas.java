package pelrerio.krt.util.client;

import pelrerio.jdvt.util.JdvNumber;

/**
 * Az alkalmazás (KRT_ALKALMAZASOK), amelyben a kliens fut.
 */
public class KrtAlkalmazas {

	private JdvNumber alkId;

	public JdvNumber getAlkId() {
		return alkId;
	}

	public void setAlkId(JdvNumber alkId) {
		this.alkId = alkId;
	}
}
