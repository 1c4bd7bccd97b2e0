/*
 * Checks the student record operations of the students service. A student edits his own record,
 * and a teacher sees a list and a censored view. The tests also cover lookup by specialization,
 * deletion by the administrator and partial updates of the study counts. ids reduces a list of
 * students in XStream XML to their ids, so tests can check membership.
 */
package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import fiit.teamelf.znalosti.business_user.Student;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;

public class StudentRecordTest extends PeopleTestCase {

	private static List<Integer> ids(String xml) {
		List<Integer> ids = new ArrayList<Integer>();
		// The explicit type argument lets getStudentId be called on the elements of the generic
		// list.
		for (Student student : PeopleTestCase.<Student> list(xml)) ids.add(student.getStudentId());
		return ids;
	}

	@Test
	public void studentRecordIsKeptAndShown() throws Exception {
		String login = unique("student");
		int id = newStudent(login);
		String me = auth(login, "heslo");
		String teacher = auth(newAccount("ucitel"), "heslo");

		Student change = new Student();
		change.setStudentId(id);
		change.setPhone("0900 123");
		change.setEmail("jan@example.com");
		change.setAddress("Ilkovicova 3");
		assertTrue(students.updateStudent(xstream.toXML(change), me));
		Student read = (Student) xstream.fromXML(students.selectStudentById(id, me));
		// The test expects newStudent to store the login as the last name, which ties the read
		// back to this student.
		assertEquals(login, read.getLastName());
		assertEquals("0900 123", read.getPhone());
		assertEquals("Ilkovicova 3", read.getAddress());

		assertTrue(ids(students.selectAllStudents(teacher)).contains(id));
		// The censored view given to a teacher keeps the id and last name but must leave the
		// contact and personal fields null.
		Student censored = single(students.selectStudentCensoredById(id, teacher));
		assertEquals(Integer.valueOf(id), censored.getStudentId());
		assertEquals(login, censored.getLastName());
		assertNull(censored.getPhone());
		assertNull(censored.getEmail());
		assertNull(censored.getAddress());
		assertNull(censored.getPersonalNubmer());

		int specialization = (Integer) sql("INSERT INTO odbor (nazov) VALUES (?) RETURNING id_odbor", unique("odbor"));
		// Sets a new specialization and the number 2 directly in the table; because the
		// specialization is new, selectStudentByFocus(2, specialization) must return exactly this
		// student.
		sql("UPDATE student SET id_odbor = ?, cislo_stud_odboru1 = 2 WHERE id_student = ?", specialization, id);
		assertEquals(Arrays.asList(id), ids(students.selectStudentByFocus(2, specialization, teacher)));

		assertTrue(students.deleteStudent(id, ADMIN));
		// After deletion, the censored lookup returns null rather than throwing.
		assertNull(students.selectStudentCensoredById(id, teacher));
	}

	@Test
	public void countsAreWrittenOnlyWhenGiven() throws Exception {
		String login = unique("student");
		int id = newStudent(login);
		String me = auth(login, "heslo");

		Student change = new Student();
		change.setStudentId(id);
		change.setAllSubjects(30);
		change.setRegisteredCredits(60);
		change.setAcquiredCredits(55);
		change.setBSP(1.5);
		assertTrue(students.updateStudent(xstream.toXML(change), me));
		change = new Student();
		change.setStudentId(id);
		change.setFirstName("Juraj");
		// This update carries only the first name; the counts from the previous update must
		// survive, so absent numbers are not written.
		assertTrue(students.updateStudent(xstream.toXML(change), me));

		Student read = (Student) xstream.fromXML(students.selectStudentById(id, me));
		assertEquals("Juraj", read.getFirstName());
		assertEquals(Integer.valueOf(30), read.getAllSubjects());
		assertEquals(Integer.valueOf(60), read.getRegisteredCredits());
		assertEquals(Integer.valueOf(55), read.getAcquiredCredits());
		// A delta of 0 suffices because 1.5 is exact in binary floating point.
		assertEquals(1.5, read.getBSP(), 0);
	}

	@Test
	public void studentUpdatesOnlyHisOwnRecord() throws Exception {
		String login = unique("student");
		int id = newStudent(login);
		String other = unique("student");
		newStudent(other);

		Student change = new Student();
		change.setStudentId(id);
		change.setPhone("0900 999");
		try {
			students.updateStudent(xstream.toXML(change), auth(other, "heslo"));
			fail();
		} catch (NotAuthorizedException expected) {
		}
		assertNull(sql("SELECT telefon FROM student WHERE id_student = ?", id));
	}
}
