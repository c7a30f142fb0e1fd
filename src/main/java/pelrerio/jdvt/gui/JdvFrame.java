package pelrerio.jdvt.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.apache.log4j.Category;

/**
 * A képernyők őse: szülő ablak, gyerek ablakok és párbeszédablakok
 * létrehozása osztálynév alapján, üzemmódok (0 = megtekintés, 1 = új, 101 =
 * módosítás, 102 = törlés) és a szerkeszthető mezők kezelése. Az Esc billentyű
 * (az ablak saját KeyListenere, amelyet a képernyők tábláikra is
 * rátesznek) és az ablak bezárása a visszalépést indítja.
 */
public class JdvFrame extends JFrame {
	/** Log4j category for this class */
	private final static Category log = Category.getInstance(JdvFrame.class);

	public static final int OPERATION_VIEW = 0;

	public static final int OPERATION_NEW = 1;

	public static final int OPERATION_MODOSITAS = 101;

	public static final int OPERATION_TORLES = 102;

	private JdvFrame parentFrame;

	private int operation = OPERATION_VIEW;

	private boolean operationLabelVisibled = true;

	private boolean visszaFolyamatban = false;

	private List<Component> editableFields = new ArrayList<Component>();

	public JdvFrame() {
		super();
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					vissza();
				}
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				vissza();
			}
		});
	}

	/**
	 * Visszalépés: bezárja az ablakot, ha a visszalépés már folyamatban van,
	 * vagy a képernyő elfogadja (visszaCloseFrameAccepting).
	 */
	public void vissza() {
		if (visszaFolyamatban || visszaCloseFrameAccepting()) {
			close();
		}
	}

	/**
	 * Bezárja az ablakot.
	 */
	public void close() {
		log.debug("close " + getName());
		dispose();
	}

	/**
	 * @return elhagyható-e az aktuális üzemmód; a képernyők felülírják
	 */
	public boolean visszaCloseFrameAccepting() {
		return true;
	}

	/**
	 * Jelzi, hogy a visszalépés eldőlt, az ablak kérdés nélkül bezárható.
	 */
	public void setVisszaFolyamatban(boolean visszaFolyamatban) {
		this.visszaFolyamatban = visszaFolyamatban;
	}

	public JdvFrame getParentFrame() {
		return parentFrame;
	}

	public void setParentFrame(JdvFrame parentFrame) {
		this.parentFrame = parentFrame;
	}

	/**
	 * A szülők között név szerint keresett ablak, vagy null.
	 */
	public JdvFrame getParentFrame(String frameName) {
		for (JdvFrame f = parentFrame; f != null; f = f.getParentFrame()) {
			if (frameName.equals(f.getName())) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Létrehozza az osztálynévvel megadott ablakot; szülője ez az ablak.
	 */
	public JdvFrame createChildFrame(String className) {
		try {
			JdvFrame child = (JdvFrame) Class.forName(className)
					.getDeclaredConstructor().newInstance();
			child.setParentFrame(this);
			return child;
		} catch (ReflectiveOperationException ex) {
			log.error(className, ex);
			throw new IllegalStateException(className, ex);
		}
	}

	/**
	 * Létrehozza az osztálynévvel megadott párbeszédablakot; szülője ez az
	 * ablak.
	 */
	public JdvDialog createChildDialog(String className, boolean modal) {
		try {
			JdvDialog child = (JdvDialog) Class.forName(className)
					.getDeclaredConstructor().newInstance();
			child.setParentFrame(this);
			child.setModal(modal);
			child.setLocationRelativeTo(this);
			return child;
		} catch (ReflectiveOperationException ex) {
			log.error(className, ex);
			throw new IllegalStateException(className, ex);
		}
	}

	public int getOperation() {
		return operation;
	}

	/**
	 * Beállítja az üzemmódot: 0 → setValues(), 1 → setDefaultValues(),
	 * egyéb → setUserdefinedOperation(operation).
	 */
	public void setOperation(int operation) {
		this.operation = operation;
		if (operation == OPERATION_VIEW) {
			setValues();
		} else if (operation == OPERATION_NEW) {
			if (isOperationLabelVisibled() && getSBPanel() != null) {
				getSBPanel().setMegj("\u00daJ");
			}
			enableAllFields(true);
			setDefaultValues();
		} else {
			setUserdefinedOperation(operation);
		}
	}

	/**
	 * Megtekintés: a mezők értékeinek beállítása; a képernyők felülírják.
	 */
	public void setValues() {
		log.debug("setValues " + getName());
	}

	/**
	 * Új felvitel: alapértékek; a képernyők felülírják.
	 */
	public void setDefaultValues() {
		log.debug("setDefaultValues " + getName());
	}

	/**
	 * Egyéb üzemmód (101, 102); a képernyők felülírják.
	 */
	public void setUserdefinedOperation(int operation) {
		log.debug("setUserdefinedOperation " + getName() + " " + operation);
	}

	/**
	 * @return a képernyő adatai érvényesek-e; a képernyők felülírják
	 */
	public boolean validateFrame() {
		return true;
	}

	public boolean isOperationLabelVisibled() {
		return operationLabelVisibled;
	}

	public void setOperationLabelVisibled(boolean operationLabelVisibled) {
		this.operationLabelVisibled = operationLabelVisibled;
	}

	public void addEditableField(Component field) {
		editableFields.add(field);
	}

	/**
	 * A szerkeszthető mezők engedélyezése vagy tiltása.
	 */
	public void enableAllFields(boolean enable) {
		for (Component c : editableFields) {
			c.setEnabled(enable);
		}
	}

	/**
	 * @return az ablak státuszsora, vagy null
	 */
	public JdvStatusBarPanel getSBPanel() {
		return findStatusBar(getContentPane());
	}

	private JdvStatusBarPanel findStatusBar(Container c) {
		for (Component comp : c.getComponents()) {
			if (comp instanceof JdvStatusBarPanel) {
				return (JdvStatusBarPanel) comp;
			}
			if (comp instanceof Container) {
				JdvStatusBarPanel sb = findStatusBar((Container) comp);
				if (sb != null) {
					return sb;
				}
			}
		}
		return null;
	}
}
