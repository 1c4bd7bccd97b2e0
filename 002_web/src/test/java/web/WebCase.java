package web;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import fiit.teamelf.znalosti.DbTestCase;
import fiit.teamelf.znalosti.business_configuration.Level;
import fiit.teamelf.znalosti.business_configuration.LevelType;
import fiit.teamelf.znalosti.web_services.LevelService;

/**
 * Base of the tests that go through web.xml and struts-config.xml of the war that Maven starts
 * at system property web.url, against the database named by ZNALOSTI_CONF. Outcomes are read
 * back through the service classes, with XStream XML as a caller sends it.
 */
public abstract class WebCase extends DbTestCase {

	/** A browser signed in as the user (password "heslo"), in English. */
	protected static Browser signedIn(String login) throws Exception {
		Browser browser = new Browser();
		browser.login(login, "heslo", "EN");
		return browser;
	}

	/** A level scale with two levels; returns the ids of the scale, its lower and its upper level. */
	protected static int[] scale() throws Exception {
		LevelService levels = new LevelService();
		LevelType levelType = new LevelType();
		levelType.setName(unique("scale"));
		int idLevelType = levels.addLevelType(xstream.toXML(levelType), ADMIN);
		int[] ids = { idLevelType, 0, 0 };
		for (int i = 1; i <= 2; i++) {
			Level level = new Level();
			level.setIdLevelType(idLevelType);
			level.setName("level" + i);
			level.setWeight((double) i);
			ids[i] = levels.addLevel(xstream.toXML(level), ADMIN);
		}
		return ids;
	}

	/** A browser with its own session: keeps the JSESSIONID cookie the application sets. */
	protected static class Browser {
		private String session;

		public String get(String path) throws Exception {
			return send(open(path));
		}

		/** Posts the form fields given as name, value, name, value, ... */
		public String post(String path, String... fields) throws Exception {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2)
				body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
						.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			HttpURLConnection connection = open(path);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes("UTF-8"));
			}
			return send(connection);
		}

		/** Signs in through the login page's action; returns the page shown. */
		public String login(String user, String password, String language) throws Exception {
			return post("login.do", "userName", user, "password", password, "language", language);
		}

		private HttpURLConnection open(String path) throws Exception {
			HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("web.url") + path).openConnection();
			if (session != null) connection.setRequestProperty("Cookie", session);
			return connection;
		}

		private String send(HttpURLConnection connection) throws Exception {
			String cookie = connection.getHeaderField("Set-Cookie");
			if (cookie != null && cookie.startsWith("JSESSIONID=")) session = cookie.split(";")[0];
			ByteArrayOutputStream page = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) page.write(buffer, 0, n);
			}
			return page.toString("UTF-8");
		}
	}
}
