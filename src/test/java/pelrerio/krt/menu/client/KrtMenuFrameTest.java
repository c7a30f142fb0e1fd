/*
 * Starts the program through KrtMenuFrame.main, finds the shown menu among Frame.getFrames, and
 * sends it an action whose command is a class name. The frame of that class must open with the
 * menu as its parent, both directly and when looked up by name. TesztFrame is an empty JdvFrame
 * subclass used as the class to open.
 */
package pelrerio.krt.menu.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

import pelrerio.jdvt.gui.JdvFrame;

/**
 * A program indítása: a menü ablak a felhasználó nevével, és egy képernyő
 * megnyitása osztálynév alapján.
 */
public class KrtMenuFrameTest {

	/** A menüből nyitott képernyő helyett */
	public static class TesztFrame extends JdvFrame {
	}

	/**
	 * Returns the first frame of the given type that is showing, or null; isShowing skips frames
	 * that exist but are hidden or disposed.
	 */
	private static <T extends Frame> T lathato(Class<T> tipus) {
		for (Frame f : Frame.getFrames()) {
			if (tipus.isInstance(f) && f.isShowing()) {
				return tipus.cast(f);
			}
		}
		return null;
	}

	@Test
	public void inditasEsKepernyoNyitasa() throws Exception {
		KrtMenuFrame.main(new String[0]);
		// The empty task returns only after the events main queued on the event thread have run,
		// so the menu is visible before it is looked up.
		SwingUtilities.invokeAndWait(() -> {
		});
		KrtMenuFrame menu = lathato(KrtMenuFrame.class);
		assertNotNull(menu);
		try {
			assertEquals("TA2 - Kovács Éva", menu.getTitle());
			SwingUtilities.invokeAndWait(() -> menu.actionPerformed(new ActionEvent(
					menu, ActionEvent.ACTION_PERFORMED, TesztFrame.class.getName())));
			TesztFrame kepernyo = lathato(TesztFrame.class);
			assertNotNull(kepernyo);
			assertSame(menu, kepernyo.getParentFrame());
			assertSame(menu, kepernyo.getParentFrame("KrtMenuFrame"));
			kepernyo.close();
		} finally {
			menu.dispose();
		}
	}
}
