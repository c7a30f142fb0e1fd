package pelrerio.ta2.lekerdezes.client;

import java.awt.BorderLayout;
import java.awt.Dimension;

import pelrerio.jdvt.gui.JdvFrame;
import pelrerio.jdvt.gui.JdvLabel;
import pelrerio.jdvt.gui.JdvPanel;
import pelrerio.jdvt.gui.JdvTextField;

/**
 * Lekérdezett személy TAJ-száma: a belőle nyitott képernyők (BSZJ_52_1)
 * ennek a személynek az adatait mutatják.
 */
public class TAJ101_09 extends JdvFrame {

	private JdvTextField tajszamField = new JdvTextField();

	public TAJ101_09() {
		setTitle("Lek\u00e9rdezett szem\u00e9ly");
		setName("TAJ101_09");
		JdvPanel panel = new JdvPanel();
		JdvLabel tajLabel = new JdvLabel();
		tajLabel.setText("TAJ sz\u00e1m:");
		panel.add(tajLabel);
		tajszamField.setMaxNrOfChars(9);
		tajszamField.setOnlyNumber(true);
		tajszamField.setPreferredSize(new Dimension(100, 24));
		panel.add(tajszamField);
		getContentPane().add(panel, BorderLayout.CENTER);
		pack();
	}

	/**
	 * @return a lekérdezett személy TAJ-száma
	 */
	public String getTajszam() {
		return tajszamField.getText();
	}
}
