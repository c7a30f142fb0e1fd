/*
 * Lets the user type a TAJ number and open one of two child frames for it. The frame exposes the
 * typed number through getTajSzam as a TajSzamProvider. Each button picks a child class by its
 * fully qualified name, and createChildFrame opens it.
 */
package pelrerio.ta2.bszj0201.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pelrerio.jdvt.gui.JdvButton;
import pelrerio.jdvt.gui.JdvButtonKilep;
import pelrerio.jdvt.gui.JdvFrame;
import pelrerio.jdvt.gui.JdvLabel;
import pelrerio.jdvt.gui.JdvPanel;
import pelrerio.jdvt.gui.JdvStatusBarPanel;
import pelrerio.jdvt.gui.JdvTextField;
import pelrerio.krt.menu.client.KrtMenuModulFrame;
import pelrerio.ta2.tajszam.TajSzamProvider;

/**
 * Bejelentett személy: a megadott TAJ-számú személy bejelentett tételei
 * (BSZJ_61) és jogviszonyai (BSZJ_52_1) innen nyílnak.
 */
public class BSZJ_60 extends KrtMenuModulFrame implements TajSzamProvider,
		ActionListener {

	private JdvTextField tajSzamField = new JdvTextField();

	private JdvButton tetelekButton = new JdvButton();

	private JdvButton jogviszonyokButton = new JdvButton();

	private JdvStatusBarPanel statusBar = new JdvStatusBarPanel();

	public BSZJ_60() {
		setTitle("Bejelentett szem\u00e9ly");
		setName("BSZJ_60");
		JdvPanel tajPanel = new JdvPanel();
		JdvLabel tajLabel = new JdvLabel();
		tajLabel.setText("TAJ sz\u00e1m:");
		tajPanel.add(tajLabel);
		// The field accepts at most nine digits. Nothing here checks for a full length before a
		// child frame opens, so fewer digits or an empty value can reach it.
		tajSzamField.setMaxNrOfChars(9);
		tajSzamField.setOnlyNumber(true);
		tajSzamField.setPreferredSize(new Dimension(100, 24));
		tajPanel.add(tajSzamField);

		tetelekButton.setText("Bejelentett t\u00e9telek");
		tetelekButton.setMnemonic('T');
		tetelekButton.addActionListener(this);
		jogviszonyokButton.setText("Jogviszonyok");
		jogviszonyokButton.setMnemonic('J');
		jogviszonyokButton.addActionListener(this);
		JdvPanel buttonPanel = new JdvPanel();
		buttonPanel.add(tetelekButton);
		buttonPanel.add(jogviszonyokButton);
		buttonPanel.add(new JdvButtonKilep());

		getContentPane().add(tajPanel, BorderLayout.NORTH);
		getContentPane().add(buttonPanel, BorderLayout.CENTER);
		getContentPane().add(statusBar, BorderLayout.SOUTH);
		// This uses the name set in the constructor's second statement, so it must stay after
		// setName.
		statusBar.setFrame(getName());
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// This centres a 450×160 window. For example, on a 1920×1080 screen the corner is at
		// x=(1920−450)/2=735 and y=(1080−160)/2=460.
		setBounds((screenSize.width - 450) / 2, (screenSize.height - 160) / 2,
				450, 160);
	}

	/**
	 * @return a megadott TAJ-szám
	 */
	public String getTajSzam() {
		// Returns the field text exactly as typed, without any validation.
		return tajSzamField.getText();
	}

	/**
	 * A gombhoz tartozó képernyő megnyitása; az ablak megjelenése után tölti
	 * be a személy adatait (setOperation(OPERATION_VIEW)).
	 */
	public void actionPerformed(ActionEvent e) {
		// Both buttons share this listener, so any source other than tetelekButton opens
		// BSZJ_52_1.
		String osztaly = e.getSource() == tetelekButton ? "pelrerio.ta2.bszj0201.client.BSZJ_61"
				: "pelrerio.ta2.bszj0312.client.BSZJ_52_1";
		JdvFrame f = createChildFrame(osztaly);
		f.setVisible(true);
		f.setOperation(OPERATION_VIEW);
	}
}
