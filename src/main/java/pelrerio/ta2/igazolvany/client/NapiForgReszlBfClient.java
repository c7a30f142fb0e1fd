package pelrerio.ta2.igazolvany.client;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.client.JdvBfClient;

/**
 * Az igazolvány képernyők napi forgalom részletező üzleti kliense.
 */
public class NapiForgReszlBfClient extends JdvBfClient {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(NapiForgReszlBfClient.class);

}
