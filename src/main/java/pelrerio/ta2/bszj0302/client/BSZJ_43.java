/*
 * Small window with one labelled input for a TAJ number. It implements TajSzamProvider, so screens
 * opened from it read the number through getTajSzam.
 */
package pelrerio.ta2.bszj0302.client;

import java.awt.BorderLayout;
import java.awt.Dimension;

import pelrerio.jdvt.gui.JdvFrame;
import pelrerio.jdvt.gui.JdvLabel;
import pelrerio.jdvt.gui.JdvPanel;
import pelrerio.jdvt.gui.JdvTextField;
import pelrerio.ta2.tajszam.TajSzamProvider;

/**
 * Bejelentett személy TAJ-száma: a belőle nyitott képernyők (BSZJ_52_1)
 * ennek a személynek az adatait mutatják.
 */
public class BSZJ_43 extends JdvFrame implements TajSzamProvider {

	private JdvTextField tajSzamField = new JdvTextField();

	public BSZJ_43() {
		setTitle("Bejelentett szem\u00e9ly");
		setName("BSZJ_43");
		JdvPanel panel = new JdvPanel();
		JdvLabel tajLabel = new JdvLabel();
		tajLabel.setText("Bejelentett szem\u00e9ly TAJ sz\u00e1ma:");
		panel.add(tajLabel);
		// Input is limited to nine characters and to digits only, using JdvTextField's own
		// settings.
		tajSzamField.setMaxNrOfChars(9);
		tajSzamField.setOnlyNumber(true);
		tajSzamField.setPreferredSize(new Dimension(100, 24));
		panel.add(tajSzamField);
		getContentPane().add(panel, BorderLayout.CENTER);
		pack();
	}

	/**
	 * @return a bejelentett személy TAJ-száma
	 */
	public String getTajSzam() {
		// Returns the raw text unchecked, so a caller may get an empty string or one shorter than
		// nine digits.
		return tajSzamField.getText();
	}
}
