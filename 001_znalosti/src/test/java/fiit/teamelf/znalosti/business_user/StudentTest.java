/*
 * Checks Student.isValid on a fresh object and after one setter at a time, so each assertion shows
 * how a single field changes validity; the argument turns the id check on or off.
 */
package fiit.teamelf.znalosti.business_user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StudentTest {

	/**
	 * Builds a string of only 'x' with the given length: a new char array holds zero chars, and
	 * each is replaced, e.g. text(3) gives "xxx".
	 */
	private static String text(int length) {
		return new String(new char[length]).replace('\0', 'x');
	}

	@Test
	public void lengthLimits() {
		Student student = new Student();
		assertTrue(student.isValid(false));
		student.setFirstName(text(50));
		student.setPhone(text(20));
		assertTrue(student.isValid(false));
		// One character over the 20 accepted just before turns the result to false.
		student.setPhone(text(21));
		assertFalse(student.isValid(false));
	}

	@Test
	public void userFieldsAreCheckedFirst() {
		Student student = new Student();
		student.setLoginName(text(51));
		assertFalse(student.isValid(false));
		student.setLoginName("jan");
		student.setUserId(0);
		// Id 0 passes while the id check is off but fails once it is on.
		assertTrue(student.isValid(false));
		assertFalse(student.isValid(true));
	}

	@Test
	public void homePageMustBeAnAddressOrEmpty() {
		Student student = new Student();
		student.setHomePage("http://www.fiit.stuba.sk/~jan");
		assertTrue(student.isValid(false));
		student.setHomePage("");
		assertTrue(student.isValid(false));
		student.setHomePage("bez adresy");
		assertFalse(student.isValid(false));
	}
}
