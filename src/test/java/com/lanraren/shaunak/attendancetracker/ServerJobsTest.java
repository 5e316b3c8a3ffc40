/*
 * Starts a separate server process from stubs/server on port 80 once for the class and drives the
 * app's account, contact refresh, semester sharing, shared-semester offer and notice features
 * against it. http and post act as another client and return bodies and cookies; otherPhone and
 * signedIn register devices on the server and set the matching local settings; browse hands a
 * fetched page to the app's WebView client and JavaScript interface as a loaded page would. The
 * notices file is copied to a temporary file so one test can append to it without touching
 * stubs/server.
 */
package com.lanraren.shaunak.attendancetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.webkit.WebView;
import android.widget.CheckBox;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Account, sharing, receiving and notices, through the web server's replacement in stubs/server. */
public class ServerJobsTest extends AppTestBase {
	static final String BASE = "http://attendance-server.example/login/";
	static Process server;
	static Path notices;

	@BeforeClass
	public static void startServer() throws Exception {
		notices = Files.createTempFile("notices", ".txt");
		Files.copy(Path.of("stubs/server/notices.txt"), notices, StandardCopyOption.REPLACE_EXISTING);
		// Runs the server's single source file with the current JDK's java launcher, passing the
		// port and notices path; inheritIO sends its output to the test log.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/AttendanceServer.java", "80", notices.toString())
				.inheritIO().start();
		// Polls the port up to 200 times at 100 ms, about 20 seconds, before failing.
		for (int i = 0; i < 200; i++) {
			// A successful connect means the server is listening; try-with-resources closes the
			// probe socket at once.
			try (Socket s = new Socket("127.0.0.1", 80)) {
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		throw new AssertionError("server did not start");
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
		notices.toFile().delete();
	}

	/** The browser's or another phone's request; returns the body and the Set-Cookie header. */
	static String[] http(String url, String cookie, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Redirects are not followed, so a Set-Cookie sent with a redirect reaches the caller.
		c.setInstanceFollowRedirects(false);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		if (form != null) {
			// Enabling output makes this a POST with the form as its body.
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(body);
		}
		// The Set-Cookie slot is null when the reply sets no cookie.
		return new String[] {body.toString(StandardCharsets.UTF_8), c.getHeaderField("Set-Cookie")};
	}

	static String post(String page, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		// Arguments alternate name and value; only values are URL-encoded, in the same ISO-8859-1
		// the body is written in, and pairs after the first are joined with &.
		for (int i = 0; i < pairs.length; i += 2)
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.ISO_8859_1));
		return http(BASE + page, null, form.toString())[0];
	}

	/** Another phone registers that e-mail. */
	static void otherPhone(String email, String devid) throws Exception {
		// The device id and e-mail go into the query unencoded.
		http(BASE + "devreg.php?devid=" + devid + "&email=" + email, null, null);
	}

	/** This phone signed in as email, as the login leaves it, with the server's notice seen. */
	static void signedIn(String email) throws Exception {
		// Registers this installation's id with the e-mail on the server, then sets the same
		// account and login state locally.
		otherPhone(email, Installation.id(RuntimeEnvironment.getApplication()));
		Settings set = Settings.getInstance(RuntimeEnvironment.getApplication());
		set.setUseracc(email);
		set.setLoggedin(true);
		// A stored notiid of 1 marks notice 1 as seen, which the notice test shows the main screen
		// stores after showing it.
		set.setnotiid(1);
	}

	/** Plays the WebView: loads url, then hands the page to the app's client and its JavaScript interface. */
	static void browse(WebView wv, String url, String cookie) throws Exception {
		String page = http(url, cookie, null)[0];
		ShadowWebView web = shadowOf(wv);
		// The client's start and finish callbacks are called in the order a page load makes them.
		web.getWebViewClient().onPageStarted(wv, url, null);
		web.getWebViewClient().onPageFinished(wv, url);
		Object js = web.getJavascriptInterface("HtmlViewer");
		// The html tags are stripped and the rest wrapped in head before showHTML is called by
		// reflection on the registered interface object.
		js.getClass().getMethod("showHTML", String.class).invoke(js, "<head>" + page.replace("<html>", "").replace("</html>", "") + "</head>");
		until(() -> true);
	}

	@Test
	public void loginReplacesAnotherDeviceThenLogoutForgetsIt() throws Exception {
		otherPhone("alice@example.com", "old-phone");
		SettingsActivity sa = start(SettingsActivity.class);
		click(root(sa), "Login (google)");
		WebView wv = (WebView) first(root(dialog()), WebView.class);
		// Google signs alice in and redirects to goauth.php with a code
		String cookie = http(BASE + "goauth.php?code=alice@example.com", null, null)[1].split(";")[0];
		browse(wv, BASE + "goauth.php", cookie);
		// The e-mail is already registered to another device, so the app asks before taking it
		// over.
		assertTrue(texts(root(dialog())).contains("Email already registered"));
		click(root(dialog()), "OK");
		// Loads whatever URL the WebView was sent to after OK.
		browse(wv, shadowOf(wv).getLastLoadedUrl(), null);
		assertEquals("User successfully registered", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(root(sa)), texts(root(sa)).contains("Logged in(Remove)\nalice@example.com"));
		// refcont.php answers with the registered e-mails among those posted.
		assertEquals("alice@example.com\n", post("refcont.php", "emails", "alice@example.com"));

		click(root(sa), "Logged in(Remove)");
		until(() -> !dialog().isShowing());
		assertTrue(texts(root(sa)).contains("Login (google)"));
		// After logout the server answers Error for that e-mail.
		assertEquals("Error\n", post("refcont.php", "emails", "alice@example.com"));
	}

	/** The phone's contacts: the host's part. */
	public static class Contacts extends ContentProvider {
		static String[][] people = {};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			boolean emails = uri.toString().startsWith(ContactsContract.CommonDataKinds.Email.CONTENT_URI.toString());
			MatrixCursor c = new MatrixCursor(emails ? new String[] {ContactsContract.CommonDataKinds.Email.DATA}
					: new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
			for (int i = 0; i < people.length; i++)
				if (!emails)
					c.addRow(new Object[] {String.valueOf(i), people[i][0]});
				else if (args[0].equals(String.valueOf(i)))
					c.addRow(new Object[] {people[i][1]});
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void refreshContactsStoresTheRegisteredOnes() throws Exception {
		// Registers the provider under the contacts authority so the app's queries reach it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		SettingsActivity sa = start(SettingsActivity.class);
		// people is static, so it is set before each refresh.
		Contacts.people = new String[][] {};
		click(root(sa), "Refresh Contacts");
		assertEquals("Error:No email ids found", ShadowToast.getTextOfLatestToast());
		Contacts.people = new String[][] {{"Bob", "bob@example.com"}, {"Carol", "carol@example.com"}};
		click(root(sa), "Refresh Contacts");
		// The contacts have e-mails but none is registered on the server yet.
		until(() -> "No contacts registered on Attendance Tracker".equals(ShadowToast.getTextOfLatestToast()));
		otherPhone("bob@example.com", "bob-phone");
		click(root(sa), "Refresh Contacts");
		until(() -> "1 contacts registered on  Attendance Tracker".equals(ShadowToast.getTextOfLatestToast()));
		ArrayList<String> ids = new ArrayList<>(), names = new ArrayList<>(), emails = new ArrayList<>();
		db().getAllContacts(ids, names, emails);
		// Only the contact whose e-mail is registered is stored.
		assertEquals("[Bob]", names.toString());
		assertEquals("[bob@example.com]", emails.toString());
	}

	@Test
	public void sharesTheActiveSemesterWithATickedContactAndATypedEmail() throws Exception {
		signedIn("dan@example.com");
		otherPhone("carl@example.com", "carl-phone");
		otherPhone("erin@example.com", "erin-phone");
		// Stores Carl locally with id 7 so the share dialog can list him.
		db().updateContacts(list("carl@example.com"), list("Carl"), list("7"));
		twoWeekSem("Spring");
		MainActivity main = start(MainActivity.class);
		until(() -> find(root(main), "Share this Semester").isEnabled());
		click(root(main), "Share this Semester");
		click(root(dialog()), "Send");
		// Sending with nothing selected only shows a toast.
		assertEquals("No Contact Selected", ShadowToast.getTextOfLatestToast());
		click(root(dialog()), "You have 1 contacts registered");
		((CheckBox) find(root(dialog()), "Carl (carl@example.com)")).setChecked(true);
		click(root(dialog()), "Click here to manually enter email-ids");
		// The manual e-mail field is found by its hint.
		for (android.widget.TextView tv : textViews(root(dialog())))
			if ("Enter email-ids".equals(String.valueOf(tv.getHint())))
				tv.setText("erin@example.com");
		click(root(dialog()), "Send");
		until(() -> "Semester Shared".equals(ShadowToast.getTextOfLatestToast()));
		// Each recipient's poll reports one waiting semester, and for Carl it also carries the
		// sender's e-mail.
		assertTrue(post("poll.php", "sender", "carl@example.com", "uuid", "carl-phone").startsWith("1\ndan@example.com\n"));
		assertTrue(post("poll.php", "sender", "erin@example.com", "uuid", "erin-phone").startsWith("1\n"));
	}

	@Test
	public void aSharedSemesterIsOfferedOnStartAndAcceptedOrIgnored() throws Exception {
		otherPhone("alice@example.com", "alice-phone");
		signedIn("bob@example.com");
		String json = twoWeekSem("Spring").toJSONString();
		for (String name : new String[] {"Spring", "Lab"})
			post("sendsem.php", "sender", "alice@example.com", "reciever", "bob@example.com,", "comments", "my " + name,
					"sem", json, "semname", name, "uuid", "alice-phone");
		Settings.getInstance(RuntimeEnvironment.getApplication()).setHelpinit(1);

		Activity splash = StartTest.launch();
		until(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Activity main = next(splash);
		until(() -> dialog() != null && dialog().isShowing());
		String offer = texts(root(dialog()));
		// The offer shows the part of the sender's e-mail before the @, the e-mail, the semester
		// name and the comment.
		assertTrue(offer, offer.contains("alice\nalice@example.com\nSpring\nmy Spring"));
		click(root(dialog()), "Accept");
		until(() -> texts(root(dialog())).contains("my Lab"));
		// Spring already exists, so the accepted semester is stored under a name with a suffix
		// after an underscore and made current.
		assertTrue(MainActivity.semInfo.SemName.startsWith("Spring_"));
		assertEquals(MainActivity.semInfo.SemName, Settings.getInstance(main).getCurrentSemname());
		// The copy holds the fixture's four Maths lectures.
		assertEquals(4, db().getLectures(MainActivity.semInfo.SemName, "Maths").size());
		click(root(dialog()), "Ignore");
		until(() -> !dialog().isShowing());
		// Ignoring the second offer leaves two semesters: the original and the accepted copy.
		assertEquals(2, db().getAllSemInfo().size());
		// With both offers handled, the poll reports 0.
		assertEquals("0\n", post("poll.php", "sender", "bob@example.com", "uuid", Installation.id(main)));
		// lang is static; set to German, the offer dialog shown by semRecv labels its buttons in
		// German.
		Settings.lang = Constants.Lang.German;
		Dialogs.semRecv(main, new Handler(Looper.getMainLooper()), 0, null);
		assertTrue(texts(root(dialog())).contains("Akzeptieren\nIgnorieren"));
	}

	@Test
	public void aNewerNoticeShowsOnceOnTheMainScreen() throws Exception {
		start(MainActivity.class);
		until(() -> dialog() != null && dialog().isShowing());
		assertTrue(texts(root(dialog())).contains("Semesters can now be shared with friends"));
		// Showing notice 1 stores its id.
		assertEquals(1, Settings.getInstance(RuntimeEnvironment.getApplication()).getnotiid());
		dialog().dismiss();
		start(MainActivity.class);
		long end = System.currentTimeMillis() + 1500;
		// With the id already stored the notice stays hidden; the 1.5-second wait gives a delayed
		// dialog time to appear.
		until(() -> System.currentTimeMillis() > end);
		assertFalse(dialog().isShowing());
		// a notice without its text shows nothing and breaks nothing
		Files.write(notices, "\n".getBytes(), StandardOpenOption.APPEND);
		start(MainActivity.class);
		long end2 = System.currentTimeMillis() + 1500;
		until(() -> System.currentTimeMillis() > end2);
		assertFalse(dialog().isShowing());
	}

	/**
	 * Wraps one value in a list for updateContacts.
	 */
	static ArrayList<String> list(String s) {
		ArrayList<String> l = new ArrayList<>();
		l.add(s);
		return l;
	}
}
