/*
 * Checks the teachers service on a teacher's own record. It covers resolving the id from the
 * authentication, a partial update, listing, subjects linked through ucitel_predmet, deletion by
 * the administrator, and refusal of another teacher's update.
 */
package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import fiit.teamelf.znalosti.business_school.Subject;
import fiit.teamelf.znalosti.business_user.Teacher;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;

public class TeacherRecordTest extends PeopleTestCase {

	@Test
	public void teacherRecordIsKeptAndShown() throws Exception {
		String login = unique("ucitel");
		int id = newTeacher(login);
		String me = auth(login, "heslo");
		// getTeacherId resolves the id from the authentication string alone.
		assertEquals(id, teachers.getTeacherId(me));

		Teacher change = new Teacher();
		change.setTeacherId(id);
		change.setTitlesBeforeName("Ing.");
		change.setPhone("02 1234");
		// Only the titles and phone are sent; the read below still shows the last name.
		assertTrue(teachers.updateTeacher(xstream.toXML(change), me));
		Teacher read = (Teacher) xstream.fromXML(teachers.selectTeacherById(id, me));
		assertEquals(login, read.getLastName());
		assertEquals("Ing.", read.getTitlesBeforeName());
		assertEquals("02 1234", read.getPhone());

		boolean listed = false;
		for (Teacher teacher : PeopleTestCase.<Teacher> list(teachers.selectAllTeachers(me)))
			listed |= teacher.getTeacherId() == id;
		assertTrue(listed);

		// The subject and its link to the teacher are inserted directly, so only
		// selectSubjectsByTeacher is exercised, and it must return this one subject.
		int subject = (Integer) sql("INSERT INTO predmet (nazov, platny) VALUES (?, true) RETURNING id_predmet", unique("predmet"));
		sql("INSERT INTO ucitel_predmet (id_ucitel, id_predmet) VALUES (?, ?)", id, subject);
		assertEquals(Integer.valueOf(subject), PeopleTestCase.<Subject> single(teachers.selectSubjectsByTeacher(id, me)).getIdSubject());

		assertTrue(teachers.deleteTeacher(id, ADMIN));
		// After deletion, the lookup returns null rather than throwing.
		assertNull(teachers.selectTeacherById(id, ADMIN));
	}

	@Test
	public void teacherUpdatesOnlyHisOwnRecord() throws Exception {
		int id = newTeacher(unique("ucitel"));
		String other = unique("ucitel");
		newTeacher(other);

		Teacher change = new Teacher();
		change.setTeacherId(id);
		change.setPhone("02 9999");
		try {
			teachers.updateTeacher(xstream.toXML(change), auth(other, "heslo"));
			fail();
		} catch (NotAuthorizedException expected) {
		}
		// The phone column stays null, so the refused update wrote nothing.
		assertNull(sql("SELECT telefon FROM ucitel WHERE id_ucitel = ?", id));
	}
}
