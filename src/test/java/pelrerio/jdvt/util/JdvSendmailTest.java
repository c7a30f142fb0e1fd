/*
 * Runs JdvSendmail against a minimal SMTP responder on the loopback address. fogad accepts one
 * connection on a background thread while the sender talks to it from the test thread, and the
 * captured DATA body is parsed back into a MimeMessage. Another test checks the message printed to
 * System.err when nothing listens on the port. A third switches the private static javaMail flag
 * off by reflection and checks that a 550 reply and a dropped connection both surface as
 * IOException; the flag is set back in finally.
 */
package pelrerio.jdvt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Test;

/**
 * JdvSendmail programként: a tesztben futó SMTP szerver fogadja a levelet.
 */
public class JdvSendmailTest {

	/**
	 * Egy levelet fogad minimális SMTP párbeszéddel; a DATA tartalmát adja.
	 * Az elutasit kezdetű parancsra 550-nel válaszol.
	 */
	private static String fogad(ServerSocket szerver, String elutasit)
			throws Exception {
		StringBuilder adat = new StringBuilder();
		try (Socket s = szerver.accept()) {
			// The 10-second read timeout stops the server thread from waiting forever if the
			// client stalls.
			s.setSoTimeout(10000);
			// ISO-8859-1 maps each byte to one char, so the body round-trips byte for byte when
			// the test encodes it again with the same charset.
			BufferedReader in = new BufferedReader(new InputStreamReader(
					s.getInputStream(), "ISO-8859-1"));
			Writer out = new OutputStreamWriter(s.getOutputStream(), "ISO-8859-1");
			out.write("220 teszt\r\n");
			out.flush();
			boolean data = false;
			// Reads until the client closes the socket and sends one reply per command, 250 unless
			// a branch below changes it.
			for (String sor; (sor = in.readLine()) != null;) {
				String valasz = "250 OK";
				// Inside DATA, each line up to the lone dot is stored with CRLF restored and gets
				// no reply; the dot ends DATA and is answered with 250.
				if (data && !sor.equals(".")) {
					adat.append(sor).append("\r\n");
					continue;
				} else if (data) {
					data = false;
				} else if (sor.toUpperCase().startsWith("DATA")) {
					data = true;
					valasz = "354 johet";
				} else if (elutasit != null && sor.startsWith(elutasit)) {
					valasz = "550 elutasitva";
				} else if (sor.toUpperCase().startsWith("QUIT")) {
					valasz = "221 viszlat";
				}
				out.write(valasz + "\r\n");
				out.flush();
			}
		}
		return adat.toString();
	}

	@Test
	public void mainKezbesitiALevelet() throws Exception {
		// Port 0 picks a free port, and a backlog of 1 is enough for the single connection
		// expected.
		try (ServerSocket szerver = new ServerSocket(0, 1, InetAddress
				.getLoopbackAddress())) {
			// main waits for the server's replies, so fogad has to accept on another thread.
			Future<String> level = Executors.newSingleThreadExecutor().submit(
					() -> fogad(szerver, null));
			// The accented subject and body check that non-ASCII text survives encoding and can be
			// decoded by JavaMail.
			JdvSendmail.main(new String[] { "localhost",
					"" + szerver.getLocalPort(), "felado@pelda.hu",
					"cimzett@pelda.hu", "Értesítés", "Tisztelt Ügyfél!", "" });
			MimeMessage m = new MimeMessage(Session.getInstance(new Properties()),
					new ByteArrayInputStream(level.get(30, TimeUnit.SECONDS)
							.getBytes("ISO-8859-1")));
			assertEquals("Értesítés", m.getSubject());
			// The message content is a multipart, and the body text is expected as its first part.
			assertEquals("Tisztelt Ügyfél!", ((MimeMultipart) m.getContent())
					.getBodyPart(0).getContent());
		}
	}

	@Test
	public void nemFigyeloPortHibatIrKi() throws Exception {
		int port;
		// Binding and closing right away yields a port that was free and now has no listener.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		ByteArrayOutputStream hiba = new ByteArrayOutputStream();
		PrintStream regi = System.err;
		// main is expected to print the failure instead of throwing, so System.err is captured and
		// restored in finally.
		System.setErr(new PrintStream(hiba, true));
		try {
			JdvSendmail.main(new String[] { "localhost", "" + port,
					"felado@pelda.hu", "cimzett@pelda.hu", "t", "x", "" });
		} finally {
			System.setErr(regi);
		}
		assertTrue(hiba.toString().contains("Could not connect to SMTP host"));
	}

	@Test
	public void socketonAHibatJelzi() throws Exception {
		// javaMail is a private static flag, so it is changed through reflection and reset in
		// finally; switched off, sendMessage runs its non-javaMail branch.
		Field javaMail = JdvSendmail.class.getDeclaredField("javaMail");
		javaMail.setAccessible(true);
		javaMail.set(null, false);
		ExecutorService szalak = Executors.newCachedThreadPool();
		try (ServerSocket szerver = new ServerSocket(0, 1, InetAddress
				.getLoopbackAddress())) {
			int port = szerver.getLocalPort();
			JdvSendmail m = new JdvSendmail("felado@pelda.hu",
					"cimzett@pelda.hu", "t", "x", "");
			// a szerver elutasítja a címzettet
			szalak.submit(() -> fogad(szerver, "RCPT"));
			// The same server socket serves both rounds, and each fogad or accept call takes
			// exactly one connection.
			try {
				m.sendMessage("localhost", port);
				fail("elküldöttnek jelezte");
			} catch (IOException e) {
				// The exception message carries the server's reply line, so it starts with the 550
				// code.
				assertTrue(e.getMessage().startsWith("550"));
			}
			// a szerver bontja a kapcsolatot: nem vár rá a végtelenségig
			szalak.submit(() -> {
				// Accepting and closing at once drops the connection before any greeting is sent.
				szerver.accept().close();
				return null;
			});
			// Sending runs on a worker, so a hang shows up as a TimeoutException from get after 20
			// seconds instead of blocking the test.
			Future<String> kuldes = szalak.submit(() -> m.sendMessage(
					"localhost", port));
			try {
				kuldes.get(20, TimeUnit.SECONDS);
				fail("elküldöttnek jelezte");
			} catch (ExecutionException e) {
				// The IOException thrown inside the callable arrives as the cause of the
				// ExecutionException.
				assertTrue(e.getCause() instanceof IOException);
			}
		} finally {
			javaMail.set(null, true);
			// By this point try-with-resources has closed the server socket, which ends any accept
			// still waiting; shutdownNow then stops the pool.
			szalak.shutdownNow();
		}
	}
}
