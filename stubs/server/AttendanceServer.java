// Stand-in for the app's web server (attendance-server.example and server.example, /login/*.php),
// which can't be had here: a small working replacement, state in memory. Google's sign-in page is
// not rebuilt: goauth.php takes the sign-in code as the account's e-mail.
// Run: java stubs/server/AttendanceServer.java [port] [notices file]  (defaults 80, notices.txt beside it)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AttendanceServer {
	/** A semester waiting for its receiver. */
	static class Shared {
		String sender, receiver, semfile, semname, comment, json;
	}

	final Map<String, String> devices = new HashMap<>();   // e-mail -> device id
	final Map<String, String> sessions = new HashMap<>();  // browser cookie -> signed-in e-mail
	final List<Shared> queue = new ArrayList<>();
	final Path notices;

	AttendanceServer(Path notices) {
		this.notices = notices;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		Path notices = args.length > 1 ? Path.of(args[1]) : Path.of("stubs/server/notices.txt");
		start(port, notices);
		System.out.println("listening on 127.0.0.1:" + port);
	}

	public static HttpServer start(int port, Path notices) throws IOException {
		AttendanceServer app = new AttendanceServer(notices);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/login/", ex -> {
			try {
				app.handle(ex);
			} catch (RuntimeException e) {
				send(ex, 500, "Error\n" + e);
			}
		});
		server.start();
		return server;
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		String page = ex.getRequestURI().getPath().substring("/login/".length());
		Map<String, String> q = form(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
		// The app's HTTP client posts forms in ISO-8859-1.
		Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), StandardCharsets.ISO_8859_1);
		switch (page) {
		case "goauth.php":
			goauth(ex, q.get("code"));
			return;
		case "devreg.php":
			devices.put(q.get("email"), q.get("devid"));
			send(ex, 200, html("Success"));
			return;
		case "devrem.php":
			devices.remove(p.get("email"));
			send(ex, 200, "Success\n");
			return;
		case "refcont.php":
			StringBuilder found = new StringBuilder();
			for (String email : p.getOrDefault("emails", "").split(","))
				if (devices.containsKey(email.trim()))
					found.append(email.trim()).append('\n');
			send(ex, 200, found.length() == 0 ? "Error\n" : found.toString());
			return;
		case "sendsem.php":
			send(ex, 200, sendsem(p));
			return;
		case "poll.php":
			send(ex, 200, poll(p));
			return;
		case "getsem.php":
			send(ex, 200, getsem(p));
			return;
		case "postnoti.php":
			send(ex, 200, postnoti(Integer.parseInt(p.getOrDefault("id", "0"))));
			return;
		default:
			send(ex, 404, "Error\n");
		}
	}

	/**
	 * With a code (where Google redirects), signs this browser in as that e-mail and redirects to
	 * goauth.php, which shows the e-mail, or Error and the e-mail when a device already holds it.
	 */
	void goauth(HttpExchange ex, String code) throws IOException {
		if (code != null) {
			String session = UUID.randomUUID().toString();
			sessions.put(session, code);
			ex.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/login/");
			ex.getResponseHeaders().add("Location", "/login/goauth.php");
			send(ex, 302, "");
			return;
		}
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		String email = cookie == null ? null : sessions.get(cookie.replaceAll(".*session=([^;]*).*", "$1"));
		if (email == null)
			send(ex, 200, html("Error"));
		else
			send(ex, 200, html(devices.containsKey(email) ? "Error\n" + email : email));
	}

	String sendsem(Map<String, String> p) {
		String sender = p.get("sender");
		if (!p.getOrDefault("uuid", "").equals(devices.get(sender)))
			return "Error\n";
		for (String receiver : p.getOrDefault("reciever", "").split(",")) {
			if (!devices.containsKey(receiver.trim()))
				continue;
			Shared s = new Shared();
			s.sender = sender;
			s.receiver = receiver.trim();
			s.semfile = UUID.randomUUID().toString();
			s.semname = p.get("semname");
			s.comment = p.getOrDefault("comments", "").replace('\n', ' ');
			s.json = p.get("sem");
			queue.add(s);
		}
		return "Success\n";
	}

	/** Count, then six lines a semester: sender, semfile, semname, comment, sender's name, picture. */
	String poll(Map<String, String> p) {
		String account = p.get("sender");
		if (!p.getOrDefault("uuid", "").equals(devices.get(account)))
			return "0\n";
		StringBuilder sb = new StringBuilder();
		int n = 0;
		for (Shared s : queue) {
			if (!s.receiver.equals(account))
				continue;
			n++;
			sb.append(s.sender).append('\n').append(s.semfile).append('\n').append(s.semname).append('\n')
					.append(s.comment).append('\n').append(s.sender.split("@")[0]).append('\n').append("null\n");
		}
		return n + "\n" + sb;
	}

	/** The semester as it was sent, taken off the queue. */
	String getsem(Map<String, String> p) {
		for (Iterator<Shared> it = queue.iterator(); it.hasNext();) {
			Shared s = it.next();
			if (s.receiver.equals(p.get("reciever")) && s.semfile.equals(p.get("semfile"))) {
				it.remove();
				return s.json;
			}
		}
		return "Error\n";
	}

	/** -1 when no notice is newer than id, else the newest notice's number and its text. */
	String postnoti(int id) throws IOException {
		List<String> lines = Files.exists(notices) ? Files.readAllLines(notices, StandardCharsets.UTF_8) : List.of();
		return lines.size() > id ? lines.size() + "\n" + lines.get(lines.size() - 1) + "\n" : "-1\n";
	}

	static String html(String body) {
		return "<html><head></head><body>" + body + "\n</body></html>";
	}

	static Map<String, String> form(String s, java.nio.charset.Charset cs) {
		Map<String, String> m = new HashMap<>();
		if (s == null || s.isEmpty())
			return m;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				m.put(URLDecoder.decode(pair.substring(0, eq), cs), URLDecoder.decode(pair.substring(eq + 1), cs));
		}
		return m;
	}

	static void send(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
