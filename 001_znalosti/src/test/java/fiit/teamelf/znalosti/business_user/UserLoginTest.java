/*
 * Exercises UserLogin.isValid, whose argument decides whether the student, teacher and
 * external-system links are checked; the login name rule applies with either argument.
 */
package fiit.teamelf.znalosti.business_user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UserLoginTest {

	@Test
	public void eachTypeNeedsExactlyItsOwnLink() {
		UserLogin user = new UserLogin();
		user.setStudentId(null);
		assertFalse(user.isValid(true));
		user.setStudentId(5);
		assertTrue(user.isValid(true));

		// Setting a teacher link keeps the object valid and, as the next assertion shows, clears
		// the student link.
		user.setTeacherId(7);
		assertTrue(user.isValid(true));
		assertTrue(user.getStudentId() == null);

		// Type 1 and then type 0 both reject the teacher link left from above.
		user.setType(1);
		assertFalse("type 1 with a teacher link", user.isValid(true));

		user.setType(0);
		assertFalse("no type with a link", user.isValid(true));
	}

	@Test
	public void linksAreCheckedOnlyWithCheckId() {
		UserLogin user = new UserLogin();
		user.setExternalSystemId(null);
		assertFalse(user.isValid(true));
		assertTrue(user.isValid(false));
	}

	@Test
	public void theUserFieldsAreCheckedToo() {
		UserLogin user = new UserLogin();
		user.setStudentId(5);
		user.setLoginName("x12345678901234567890123456789012345678901234567890");
		assertFalse(user.isValid(true));
		assertFalse(user.isValid(false));
	}
}
