/*
 * Logs in through the web services with the administrator credentials and with newly made student
 * and teacher accounts. It checks that the role, user id and role-specific id the services report
 * match the database rows. NotAuthorizedException is expected in two cases: a wrong password, and
 * a student's valid credentials used on a call of the teacher service.
 */
package fiit.teamelf.znalosti.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

import fiit.teamelf.znalosti.DbTestCase;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;
import fiit.teamelf.znalosti.web_services.StudentService;
import fiit.teamelf.znalosti.web_services.TeacherService;
import fiit.teamelf.znalosti.web_services.UserService;

public class LoginTest extends DbTestCase {

	private final UserService users = new UserService();

	@Test
	public void administratorLogsIn() throws Exception {
		assertEquals("administrator", users.getUserRole(ADMIN));
		// The service's user id must equal the one read directly from the pouzivatel row named
		// admin.
		assertEquals(sql("SELECT id_pouzivatel FROM pouzivatel WHERE meno = 'admin'"), users.getUserId(ADMIN));
		List<String> functions = list(users.getFunctionsByRole("student", ADMIN));
		assertTrue(functions.contains("StudentService.updateStudent"));
	}

	@Test
	public void studentLogsIn() throws Exception {
		String login = unique("student");
		int idStudent = newStudent(login);
		String auth = auth(login, "heslo");
		assertEquals("student", users.getUserRole(auth));
		assertEquals(sql("SELECT id_pouzivatel FROM pouzivatel WHERE meno = ?", login), users.getUserId(auth));
		// The id newStudent returned must be the one StudentService finds for the same
		// credentials.
		assertEquals(idStudent, new StudentService().getStudentId(auth));
	}

	@Test
	public void teacherLogsIn() throws Exception {
		String login = unique("ucitel");
		int idTeacher = newTeacher(login);
		String auth = auth(login, "heslo");
		assertEquals("ucitel", users.getUserRole(auth));
		assertEquals(idTeacher, new TeacherService().getTeacherId(auth));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		try {
			users.getUserRole(auth("admin", "zle"));
			fail();
		} catch (NotAuthorizedException expected) {
		}
	}

	@Test
	public void rightOfAnotherRoleIsRefused() throws Exception {
		String login = unique("student");
		newStudent(login);
		try {
			// These credentials log in fine in studentLogsIn, so the refusal comes from the role.
			new TeacherService().getTeacherId(auth(login, "heslo"));
			fail();
		} catch (NotAuthorizedException expected) {
		}
	}
}
