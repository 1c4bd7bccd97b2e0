/*
 * Signs in through the real login page and checks the page it lands on: the greeting in the chosen
 * language, the error for a bad password or an empty name, and the student or teacher id kept in
 * the session.
 */
package web;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The login page and its action, through web.xml and struts-config.xml. */
public class LoginIT extends WebCase {

	@Test
	public void adminSignsInInEnglishThenSlovak() throws Exception {
		Browser browser = new Browser();
		String page = browser.login("admin", "heslo", "EN");
		assertTrue(page, page.contains("Signed in: <b id=\"user\">admin</b>"));
		assertTrue(page, page.contains("<b id=\"role\">administrator</b>"));
		// Same browser, so the second login switches the language of the session already in use to
		// Slovak.
		page = browser.login("admin", "heslo", "SK");
		assertTrue(page, page.contains("Prihlásený používateľ: <b id=\"user\">admin</b>"));
		// The language stays with the session, not with the request.
		page = browser.get("main.jsp");
		assertTrue(page, page.contains("Prihlásený používateľ"));
	}

	@Test
	public void wrongPasswordOrEmptyNameLeadsBackToLogin() throws Exception {
		String page = new Browser().login("admin", "zle", "EN");
		assertTrue(page, page.contains("Login failed: wrong user name or password."));
		// The form's action pointing at /login.do shows that the response is the login page again.
		assertTrue(page, page.contains("action=\"/login.do"));
		page = new Browser().login("", "heslo", "EN");
		// The empty name is stopped by LoginForm.validate, whose error key renders as this list
		// item.
		assertTrue(page, page.contains("<li>Enter the user name.</li>"));
		assertTrue(page, page.contains("action=\"/login.do"));
	}

	@Test
	public void studentAndTeacherGetTheirIdsInTheSession() throws Exception {
		String student = unique("student");
		int idStudent = newStudent(student);
		String page = new Browser().login(student, "heslo", "EN");
		assertTrue(page, page.contains("<b id=\"idStudent\">" + idStudent + "</b>"));
		String teacher = unique("ucitel");
		int idTeacher = newTeacher(teacher);
		page = new Browser().login(teacher, "heslo", "EN");
		assertTrue(page, page.contains("<b id=\"idTeacher\">" + idTeacher + "</b>"));
	}
}
