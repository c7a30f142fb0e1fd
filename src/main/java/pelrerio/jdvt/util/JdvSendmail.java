/*
 * Sends one plain-text mail over SMTP. Constructors and setters fill in sender, recipient,
 * optional copy address, subject, body and extra headers, and sendMessage accepts the message only
 * when isComplete holds. It then hands the message to the inner JavaMailer if the static probe
 * found the JavaMail and activation classes. Otherwise it speaks SMTP over a socket through
 * sendSocketMessage and sendLine. The socket path records every line it sends and every server
 * reply in responses and returns that transcript, while the JavaMail path returns the message id.
 * debug and error print to the console whenever log is null.
 */
package pelrerio.jdvt.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Category;

/**
 * Levélküldés SMTP-n: JavaMail-lel, ha elérhető, különben közvetlenül
 * socketen keresztül.
 */
public class JdvSendmail {
	/**
	 * Not final, because main sets it to null so that debug and error write to standard output and
	 * standard error instead of log4j.
	 */
	private static Category log = Category.getInstance(JdvSendmail.class);
	/**
	 * sendLine adds CRLF after every line, so the server receives CRLF "." CRLF, which ends the
	 * DATA section.
	 */
	private static final String MSG_END = "\r\n.";
	private static final String QUIT = "quit";
	/** A szerver válaszára várás felső határa (ms) */
	private static final int VALASZ_IDOKORLAT = 60000;
	private static boolean javaMail = false;

	static {
		// Runs once at class load; if either class is missing, Class.forName throws and the flag
		// stays false, so sending falls back to the socket path.
		try {
			Class.forName("javax.mail.Message");
			Class.forName("javax.activation.DataSource");
			javaMail = true;
		} catch (Exception e) {
			javaMail = false;
		}
		System.out.println("java mail is " + (javaMail ? "" : "not ")
				+ "available");
	}

	private JavaMailer javaMailer = null;

	/**
	 * Arguments in order: SMTP host, port, from, to, subject, body, copy address. With fewer than
	 * seven arguments, the index exception is caught and its stack trace is printed.
	 */
	public static void main(String _args[]) {
		try {
			log = null;
			JdvSendmail msg = new JdvSendmail(_args[2], _args[3], _args[4],
					_args[5], _args[6]);
			String result = msg.sendMessage(_args[0], Integer
					.parseInt(_args[1]));
			System.out
					.println("---------------------------------------------------------------------------\n"
							+ result
							+ "\n---------------------------------------------------------------------------\n");
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	public JdvSendmail(String _from, String _to, String _subject,
			String _msg, String _copyAddress) {
		setFromAddress(_from);
		setToAddress(_to);
		setSubject(_subject);
		setMessageBody(_msg);
		setCopyAddress(_copyAddress);
	}

	public JdvSendmail(String _from, String _to, String _msg) {
		this(_from, _to, null, _msg, null);

	}

	public JdvSendmail(String _from, String _to) {
		this(_from, _to, null);
	}

	public JdvSendmail(String _to) {
		this(null, _to, null);
	}

	public JdvSendmail() {
		this(null, null, null);
	}

	/**
	 * A bare address such as a@b becomes <a@b>; a value already containing "<" is kept as given.
	 * null stays null, so isComplete reports false.
	 */
	public void setFromAddress(String _from) {
		if (_from != null) {
			if (_from.indexOf("<") == -1)
				_from = "<" + _from + ">";
		}
		fromAddress = _from;
	}

	public void setToAddress(String _to) {
		if (_to != null) {
			if (_to.indexOf("<") == -1)
				_to = "<" + _to + ">";
		}
		toAddress = _to;
	}

	public void setSubject(String _subject) {
		subject = _subject;
	}

	public void setCopyAddress(String _copyAddress) {
		copyAddress = _copyAddress;
	}

	public void setMessageBody(String _msg) {
		messageBody = _msg;
	}

	/**
	 * misc is a Properties table, so a repeated key replaces the earlier value, and headers are
	 * sent in the table's enumeration order, not in the order they were added.
	 */
	public void addHeader(String _key, String _value) {
		misc.put(_key, _value);
	}

	/**
	 * Subject and copy address may be null; the body must be non-null but may be empty.
	 */
	public boolean isComplete() {
		return (fromAddress != null && fromAddress.length() > 0
				&& toAddress != null && toAddress.length() > 0 && messageBody != null);
	}

	private class JavaMailer {
		public String sendJavaMailMessage(String _smtpAddress, int _smtpPort)
				throws IOException, Exception {
			debug("sending java mail...");

			try {
				debug("toAddress:" + toAddress);
				// With strict set to false, toAddress may hold a comma-separated list of
				// recipients.
				Address recepient[] = InternetAddress.parse(toAddress, false);
				Address from = new InternetAddress(fromAddress);
				// These are the JVM-wide system properties, so the host and port written here stay
				// visible to the rest of the process.
				Properties props = System.getProperties();
				props.put("mail.smtp.host", _smtpAddress);
				props.put("mail.smtp.port", String.valueOf(_smtpPort));
				Session session = Session.getDefaultInstance(props, null);
				MimeMessage msg = new MimeMessage(session);
				msg.setFrom(from);
				msg.setRecipients(Message.RecipientType.TO, recepient);
				if (copyAddress != null && !copyAddress.equals("")) {
					msg.addRecipients(Message.RecipientType.CC, copyAddress);
				}
				msg.setSubject(subject);
				msg.setSentDate(new Date());
				Multipart mp = new MimeMultipart();
				BodyPart mbp1 = new MimeBodyPart();
				mbp1.setText(messageBody);
				mp.addBodyPart(mbp1);
				msg.setContent(mp);
				Transport.send(msg);
				debug("mail sent via java mail!"
						+ " message id: " + msg.getMessageID());
				return "message id: " + msg.getMessageID();
			} catch (Exception e) {
				error(e.toString(), e);
				throw e;
			}
		}
	}

	/**
	 * Throws a plain Exception with "Incomplete message" when isComplete is false; nothing is sent
	 * in that case.
	 */
	public String sendMessage(String _smtpAddress, int _smtpPort)
			throws IOException, Exception {
		String sr = null;
		if (isComplete()) {
			debug("sendig mail via " + _smtpAddress + ":" + _smtpPort);
			if (!javaMail)
				sr = sendSocketMessage(_smtpAddress, _smtpPort);
			else {
				JavaMailer javaMailer = new JavaMailer();
				debug("itt toAddress:" + toAddress);
				sr = javaMailer.sendJavaMailMessage(_smtpAddress, _smtpPort);
			}
		} else
			throw new Exception("Incomplete message");
		return sr;
	}

	private String sendSocketMessage(String _smtpAddress, int _smtpPort)
			throws IOException, Exception {
		debug("sending sendSocketMessage");
		Socket s = null;
		OutputStreamWriter o = null;
		BufferedReader i = null;
		boolean sendXMailer = true;
		Enumeration e = null;
		String key = null;
		s = new Socket(_smtpAddress, _smtpPort);
		// Any read that blocks longer than this throws SocketTimeoutException, which sendLine logs
		// and rethrows.
		s.setSoTimeout(VALASZ_IDOKORLAT);
		responses = new StringBuffer();
		o = new OutputStreamWriter(s.getOutputStream());
		i = new BufferedReader(new InputStreamReader(s.getInputStream()));
		try {
			// SMTP commands wait for a reply. Header and body lines are sent without waiting,
			// because the server answers only after the closing dot.
			sendLine(i, o, "HELO acme-sendmail", true);
			sendLine(i, o, "MAIL From:" + addressOf(fromAddress), true);
			sendLine(i, o, "RCPT To:" + addressOf(toAddress), true);
			if (copyAddress != null && !copyAddress.equals(""))
				sendLine(i, o, "RCPT To:" + addressOf(copyAddress), true);
			sendLine(i, o, "DATA", true);
			sendLine(i, o, "From: " + fromAddress, false);
			sendLine(i, o, "To: " + toAddress, false);
			if (copyAddress != null && !copyAddress.equals(""))
				sendLine(i, o, "Cc: " + copyAddress, false);
			if (subject != null)
				sendLine(i, o, "Subject: " + subject, false);
			sendLine(i, o, "Date: " + new Date(), false);
			// Extra headers follow Date. The default X-Mailer line is skipped if the caller
			// supplied a header of that name in any letter case.
			e = misc.keys();
			while (e.hasMoreElements()) {
				key = (String) e.nextElement();
				sendLine(i, o, key + ": " + misc.get(key), false);
				if (key.equalsIgnoreCase("X-Mailer"))
					sendXMailer = false;
			}
			if (sendXMailer)
				sendLine(i, o, "X-Mailer: Acme Java Mailer v1.0", false);
			// The empty line separates the headers from the body.
			sendLine(i, o, "", false);
			// a pont kezdetű sorok elé még egy pont kerül (különben a "." sor
			// lezárná a levelet)
			sendLine(i, o, messageBody.replaceAll("(?m)^\\.", ".."), false);
			// Puts the closing dot on its own line even when the body does not end with a line
			// break.
			sendLine(i, o, "", false);
			sendLine(i, o, MSG_END, true);
			sendLine(i, o, QUIT, true);
		} finally {
			if (o != null) {
				try {
					o.close();
				} catch (Exception _ignore) {
				}
			}
			if (i != null) {
				try {
					i.close();
				} catch (Exception _ignore) {
				}
			}
			if (s != null) {
				try {
					s.close();
				} catch (Exception _ignore) {
				}
			}
		}
		debug("mail sent!");
		return (responses == null) ? null : responses.toString();
	}

	public String sendMessage(String _smtpdAddress) throws IOException,
			Exception {
		return sendMessage(_smtpdAddress, 25);
	}

	/**
	 * Extracts the bracketed part for MAIL and RCPT: "Name <a@b>" gives "<a@b>" and "a@b" gives
	 * "<a@b>". The copy address is not wrapped by its setter, so it relies on this wrapping.
	 */
	private String addressOf(String _emailAddress) {
		int oParen = _emailAddress.indexOf("<");
		int cParen = _emailAddress.indexOf(">");
		return (oParen > -1 && cParen > oParen) ? _emailAddress.substring(
				oParen, cParen + 1) : "<" + _emailAddress + ">";
	}

	/**
	 * Elküld egy sort; ha kell, megvárja és naplózza a szerver válaszát.
	 */
	private synchronized String sendLine(BufferedReader _in,
			OutputStreamWriter _out, String _text, boolean _wait)
			throws IOException {
		// The mark/read/reset step blocks until the first reply character arrives or the timeout
		// expires; -1 means the server closed the connection. Lines are then read while more input
		// is ready. A reply beginning with 4 or 5 is thrown as an IOException carrying the reply
		// text. Returns the last reply line, or null when not waiting.
		String response = null;
		if (responses != null) {
			responses.append(_text);
			responses.append("\n");
		}
		debug("sending line" + (_wait ? " with wait option: " : ": ") + _text);
		try {
			_out.write(_text);
			_out.write("\r\n");
			_out.flush();
			if (_wait) {
				debug("waiting for response...");
				int i = 1;
				// az első karakterre vár (legfeljebb VALASZ_IDOKORLAT ideig)
				_in.mark(1);
				if (_in.read() == -1)
					throw new IOException("Connection closed by SMTP server");
				_in.reset();
				while (_in.ready() && (response = _in.readLine()) != null) {
					if (response != null) {
						debug("response #" + (i++) + ": "
								+ response);
						if (responses != null) {
							responses.append(response);
							responses.append("\n");
						}
						// 4xx, 5xx: a szerver elutasította a parancsot
						if (response.startsWith("4") || response.startsWith("5"))
							throw new IOException(response);
					} else {
						debug("response was empty.");
					}
				}
			}
		} catch (Exception x) {
			error("Error while sending line: " + _text, x);
			throw x;
		}
		return response;
	}

	/**
	 * Lists From, To, Subject and the extra headers, then an empty line and the body. null fields
	 * print as empty, and the copy address is not shown.
	 */
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(
				"From: " + (fromAddress == null ? "" : fromAddress) + "\n"
						+ "To: " + (toAddress == null ? "" : toAddress) + "\n"
						+ "Subject: " + (subject == null ? "" : subject) + "\n");
		Enumeration e = misc.keys();
		while (e.hasMoreElements()) {
			Object k = e.nextElement();
			s.append(k.toString() + ": " + misc.get(k).toString() + "\n");
		}
		s.append("\n" + (messageBody == null ? "" : messageBody));
		return s.toString();
	}

	private static void debug(String _s) {
		if (log != null)
			log.debug(_s);
		else
			System.out.println(_s);
	}

	private static void error(String _s, Throwable _t) {
		if (log != null)
			log.error(_s, _t);
		else
			_t.printStackTrace(System.err);
	}

	private String fromAddress, toAddress, subject, messageBody;
	private String copyAddress;

	/**
	 * Extra headers added through addHeader, used by both sendSocketMessage and toString.
	 */
	private Properties misc = new Properties();

	/**
	 * Created fresh for each socket send. It stays null before the first one, and in that case
	 * sendLine skips recording.
	 */
	private StringBuffer responses = null;
}
