package pelrerio.krt.menu.client;

import pelrerio.jdvt.gui.JdvFrame;

/**
 * A menüből indított modul képernyők őse.
 */
public class KrtMenuModulFrame extends JdvFrame {

	public KrtMenuModulFrame() {
		super();
	}
}
