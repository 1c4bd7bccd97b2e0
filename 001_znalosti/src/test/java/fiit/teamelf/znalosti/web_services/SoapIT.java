/*
 * Talks to the deployed web services only through raw HTTP and hand-built SOAP envelopes. call
 * turns name/value pairs into an RPC envelope, posts it and parses the reply namespace-aware. It
 * then either returns the result text or throws SoapFault carrying the faultstring, and read
 * drains a connection from the normal or the error stream. One test compares the service list page
 * and each WSDL with the compiled service classes by reflection. The others round-trip a role
 * query and a key word through the server.
 */
package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import fiit.teamelf.znalosti.DbTestCase;
import fiit.teamelf.znalosti.business_school.KeyWord;

/**
 * Calls the services of axis.war over HTTP, as any SOAP client does. Failsafe runs it while jetty
 * serves the war; services.url names the address of /axis/services.
 */
public class SoapIT extends DbTestCase {

	/**
	 * Base address; every URL here is this value followed by a service name, or by the list page
	 * itself.
	 */
	private static final String SERVICES = System.getProperty("services.url", "http://localhost:8080/axis/services");

	/** A SOAP fault, with its faultstring as message. */
	static class SoapFault extends Exception {
		SoapFault(String faultString) {
			super(faultString);
		}
	}

	@Test
	public void everyServiceClassIsListedWithAllItsOperations() throws Exception {
		String list = read((HttpURLConnection) new URL(SERVICES).openConnection());
		// Locates the directory of the compiled service classes through UserService.class and
		// treats each top-level class in it as a service; names with $ are nested or anonymous
		// classes.
		File dir = new File(UserService.class.getResource("UserService.class").toURI()).getParentFile();
		int count = 0;
		for (String file : dir.list()) {
			if (!file.endsWith(".class") || file.contains("$")) continue;
			String service = file.substring(0, file.length() - ".class".length());
			assertTrue(service + " listed", list.contains("/services/" + service + "?wsdl"));
			String wsdl = read((HttpURLConnection) new URL(SERVICES + "/" + service + "?wsdl").openConnection());
			// Each public method declared in the class must appear as a WSDL operation; inherited
			// methods are not checked.
			for (Method method : Class.forName(getClass().getPackage().getName() + "." + service).getDeclaredMethods()) {
				if (Modifier.isPublic(method.getModifiers()))
					assertTrue(service + "." + method.getName(), wsdl.contains("<wsdl:operation name=\"" + method.getName() + "\""));
			}
			count++;
		}
		// Splitting on ?wsdl" gives one more piece than there are links (two links give three
		// pieces), so this asserts that the page lists no service beyond the class files counted.
		assertEquals("services listed", count, list.split("\\?wsdl\"").length - 1);
	}

	@Test
	public void getUserRoleGivesTheRoleOrFaultsOnAWrongPassword() throws Exception {
		assertEquals("administrator", call("UserService", "getUserRole", "stringAuthentication", ADMIN));
		try {
			// A wrong password must come back as a fault whose text names the exception class.
			call("UserService", "getUserRole", "stringAuthentication", auth("admin", "zle"));
			fail("wrong password accepted");
		} catch (SoapFault fault) {
			assertTrue(fault.getMessage(), fault.getMessage().contains("NotAuthorizedException"));
		}
	}

	@Test
	public void insertedKeyWordIsSelectedById() throws Exception {
		KeyWord keyWord = new KeyWord();
		keyWord.setName(unique("soap"));
		String id = call("KeyWordService", "insertKeyWord", "stringKeyWord", xstream.toXML(keyWord),
				"stringAuthentication", ADMIN);

		KeyWord read = (KeyWord) xstream.fromXML(call("KeyWordService", "selectKeyWordById", "idKeyWord", id,
				"stringAuthentication", ADMIN));
		assertEquals(Integer.valueOf(id), read.getIdKeyWord());
		assertEquals(keyWord.getName(), read.getName());
	}

	/**
	 * Posts one RPC call; namesAndValues are the parameters in order, each name followed by its
	 * value. Returns the text of the result, or throws the fault.
	 */
	private static String call(String service, String operation, String... namesAndValues) throws Exception {
		StringBuilder body = new StringBuilder("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><" + operation + ">");
		for (int i = 0; i < namesAndValues.length; i += 2) {
			// Escapes & first, since escaping < first would turn it into &lt; and then into
			// &amp;lt;; this lets XStream XML travel as the text of a parameter.
			String value = namesAndValues[i + 1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			body.append("<" + namesAndValues[i] + ">" + value + "</" + namesAndValues[i] + ">");
		}
		body.append("</" + operation + "></soapenv:Body></soapenv:Envelope>");

		HttpURLConnection connection = (HttpURLConnection) new URL(SERVICES + "/" + service).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"\"");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder()
				.parse(new ByteArrayInputStream(read(connection).getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		// Goes from the envelope to its first element, the Body, then to the Body's first element,
		// which is either the operation's response or a Fault; local names are compared because
		// the parser is namespace-aware.
		Element response = firstChild(firstChild(envelope));
		if (response.getLocalName().equals("Fault"))
			throw new SoapFault(response.getElementsByTagName("faultstring").item(0).getTextContent());
		Element result = firstChild(response);
		// A result marked xsi:nil="true" is returned as null, so a null return stays distinct from
		// an empty string.
		return "true".equals(result.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil")) ? null : result.getTextContent();
	}

	private static Element firstChild(Element parent) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element) return (Element) node;
		throw new AssertionError("no element in " + parent.getNodeName());
	}

	/** The whole answer, from the error stream when the status is not 2xx (a SOAP fault is 500). */
	private static String read(HttpURLConnection connection) throws Exception {
		// HttpURLConnection.getInputStream throws for codes of 400 and above, so the fault body
		// has to be read from the error stream.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		try (Scanner scanner = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only at the start of input, so the single token is the
			// whole stream; an empty body yields an empty string.
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
	}
}
