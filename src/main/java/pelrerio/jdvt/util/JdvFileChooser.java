package pelrerio.jdvt.util;

import javax.swing.JFileChooser;

/**
 * Fájlválasztó ablak a képernyők számára.
 */
public class JdvFileChooser extends JFileChooser {

	public JdvFileChooser() {
		super();
		setFileSelectionMode(JFileChooser.FILES_ONLY);
	}
}
