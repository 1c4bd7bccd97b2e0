/*
 * Drives AdministratorService through one account's life: insert from XStream XML, reads by id, by
 * name, by role and in full, a partial update, the role list and delete. After the delete, both a
 * read and a second delete raise EmptyResultException. The second test checks that changePassword
 * works with the account owner's credentials and is refused with anyone else's.
 */
package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import fiit.teamelf.znalosti.business_user.UserLogin;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;
import fiit.teamelf.znalosti.security.Role;

public class AccountsTest extends PeopleTestCase {

	private final AdministratorService admin = new AdministratorService();

	/**
	 * Gathers the user ids from an XML list of UserLogin objects, so the results of different
	 * selects can be compared as plain lists.
	 */
	private static List<Integer> ids(String xml) {
		List<Integer> ids = new ArrayList<Integer>();
		for (UserLogin user : PeopleTestCase.<UserLogin> list(xml)) ids.add(user.getUserId());
		return ids;
	}

	@Test
	public void administratorManagesAccountsAndRoles() throws Exception {
		String login = unique("konf");
		UserLogin user = new UserLogin();
		user.setLoginName(login);
		user.setLoginPassword("heslo");
		user.setRole("konfigurator");
		user.setActive(true);
		user.setType(0);
		int id = admin.insertUser(xstream.toXML(user), ADMIN);

		UserLogin read = single(admin.selectUserById(id, ADMIN));
		assertEquals(login, read.getLoginName());
		assertEquals("konfigurator", read.getRole());
		assertEquals(Boolean.TRUE, read.getActive());
		// Reading by name must give the same ids, in the same order, as reading by id.
		assertEquals(ids(admin.selectUserById(id, ADMIN)), ids(admin.selectUserByName(login, ADMIN)));
		assertTrue(ids(admin.selectUserByRole("konfigurator", ADMIN)).contains(id));
		assertTrue(ids(admin.selectAllUsers(ADMIN)).contains(id));

		// Only id, role and active are set; the login name read afterwards shows that fields left
		// unset keep their stored values.
		UserLogin change = new UserLogin();
		change.setUserId(id);
		change.setRole("ucitel");
		change.setActive(false);
		assertTrue(admin.updateUser(xstream.toXML(change), ADMIN));
		read = single(admin.selectUserById(id, ADMIN));
		assertEquals(login, read.getLoginName());
		assertEquals("ucitel", read.getRole());
		assertEquals(Boolean.FALSE, read.getActive());

		List<String> roles = new ArrayList<String>();
		for (Role role : PeopleTestCase.<Role> list(admin.selectAllRoles(ADMIN))) roles.add(role.getId());
		assertTrue(roles.containsAll(Arrays.asList("administrator", "konfigurator", "ucitel", "student")));

		assertTrue(admin.deleteUser(id, ADMIN));
		try {
			admin.selectUserById(id, ADMIN);
			fail();
		} catch (EmptyResultException expected) {
		}
		// Deleting an id that is already gone raises EmptyResultException instead of returning
		// false.
		try {
			admin.deleteUser(id, ADMIN);
			fail();
		} catch (EmptyResultException expected) {
		}
	}

	@Test
	public void onlyTheOwnersChangedPasswordReplacesTheOldOne() throws Exception {
		String login = unique("student");
		newStudent(login);
		String other = newAccount("ucitel");
		UserService users = new UserService();
		int id = users.getUserId(auth(login, "heslo"));

		// The student's credentials try to set the teacher's password; the call is refused and the
		// teacher's old password still gives the role ucitel.
		try {
			admin.changePassword(users.getUserId(auth(other, "heslo")), auth(other, "nove"), auth(login, "heslo"));
			fail();
		} catch (NotAuthorizedException expected) {
		}
		assertEquals("ucitel", users.getUserRole(auth(other, "heslo")));
		// With the owner's own credentials the change succeeds; afterwards the new password logs
		// in and the old one is refused.
		assertTrue(admin.changePassword(id, auth(login, "nove"), auth(login, "heslo")));
		assertEquals("student", users.getUserRole(auth(login, "nove")));
		try {
			users.getUserRole(auth(login, "heslo"));
			fail();
		} catch (NotAuthorizedException expected) {
		}
	}
}
