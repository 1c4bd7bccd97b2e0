/*
 * Tests the notes a student keeps about himself, sent as XStream XML of StudentAboutHimself
 * through the students service. One test runs insert, read, partial update and delete as the
 * owner. The other checks that another student's credentials are refused on the owner's note and
 * that its text stays as written.
 */
package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import fiit.teamelf.znalosti.business_knowledge.StudentAboutHimself;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;

public class StudentNotesTest extends PeopleTestCase {

	/**
	 * Returns the XML rather than the object, since each service call here takes the serialized
	 * form.
	 */
	private static String note(Integer id, String subject, String text) {
		StudentAboutHimself note = new StudentAboutHimself();
		note.setIdStudentAboutHimself(id);
		note.setSubject(subject);
		note.setText(text);
		return xstream.toXML(note);
	}

	@Test
	public void studentKeepsNotesAboutHimself() throws Exception {
		String login = unique("student");
		int id = newStudent(login);
		String me = auth(login, "heslo");

		assertTrue(students.insertStudentAboutHimself(id, note(null, "Java", "Pisem servlety."), me));
		StudentAboutHimself read = (StudentAboutHimself) xstream.fromXML(students.selectStudentAboutHimself(id, me));
		assertEquals("Java", read.getSubject());
		// The update sends a null subject; the following read must still show Java, so null fields
		// are left as stored.
		assertTrue(students.updateStudentAboutHimself(note(read.getIdStudentAboutHimself(), null, "Pisem aj JSP."), me));
		read = (StudentAboutHimself) xstream.fromXML(students.selectStudentAboutHimself(id, me));
		assertEquals("Java", read.getSubject());
		assertEquals("Pisem aj JSP.", read.getText());

		assertTrue(students.deleteStudentAboutHimself(read.getIdStudentAboutHimself(), me));
		try {
			students.selectStudentAboutHimself(id, me);
			fail();
		} catch (EmptyResultException expected) {
		}
	}

	@Test
	public void anotherStudentsNotesAreRefused() throws Exception {
		String owner = unique("student");
		int ownerId = newStudent(owner);
		assertTrue(students.insertStudentAboutHimself(ownerId, note(null, "Java", "Moje."), auth(owner, "heslo")));
		// The note id is taken from the table, so the refused update and delete below target a
		// note that really exists.
		int idNote = (Integer) sql("SELECT id_student_o_sebe FROM student_o_sebe WHERE id_student = ?", ownerId);
		String login = unique("student");
		newStudent(login);
		String me = auth(login, "heslo");

		try {
			students.insertStudentAboutHimself(ownerId, note(null, "Java", "Cudzie."), me);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			students.updateStudentAboutHimself(note(idNote, null, "Cudzie."), me);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			students.deleteStudentAboutHimself(idNote, me);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		// The unchanged text shows that none of the three refused calls wrote anything.
		assertEquals("Moje.", sql("SELECT text FROM student_o_sebe WHERE id_student = ?", ownerId));
	}
}
