/*
 * Tests the ratings a teacher gives a student: TeacherService inserts, lists, updates and deletes
 * them, and StudentService lets the rated student read them. The second test checks that another
 * teacher or another student is refused on each call, and that the stored rating keeps its
 * original text.
 */
package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import fiit.teamelf.znalosti.business_school.Rating;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;

public class RatingTest extends PeopleTestCase {

	/**
	 * Serializes a Rating with only the student id and the text; the teacher id is passed to the
	 * service call on its own, and the read back shows it set.
	 */
	private static String rating(int idStudent, String text) {
		Rating rating = new Rating();
		rating.setIdStudent(idStudent);
		rating.setText(text);
		return xstream.toXML(rating);
	}

	@Test
	public void teacherRatesAStudent() throws Exception {
		String teacherLogin = unique("ucitel");
		int idTeacher = newTeacher(teacherLogin);
		String teacher = auth(teacherLogin, "heslo");
		String studentLogin = unique("student");
		int idStudent = newStudent(studentLogin);

		assertTrue(teachers.insertRatingToStudent(idTeacher, rating(idStudent, "Dobra praca."), teacher));
		// After the insert the rating has its own id and carries the teacher id given to the call.
		Rating read = single(teachers.selectRatingsByTeacher(idTeacher, teacher));
		assertNotNull(read.getIdRating());
		assertEquals(Integer.valueOf(idTeacher), read.getIdTeacher());
		assertEquals(Integer.valueOf(idStudent), read.getIdStudent());
		assertEquals("Dobra praca.", read.getText());

		read.setText("Vyborna praca.");
		// The rating read back is sent with its ids unchanged and only its text altered.
		assertTrue(teachers.updateRatingOfStudent(idTeacher, xstream.toXML(read), teacher));
		// The rated student reads with their own credentials and sees the same rating with the new
		// text.
		Rating seen = single(students.selectRatingsByStudent(idStudent, auth(studentLogin, "heslo")));
		assertEquals(read.getIdRating(), seen.getIdRating());
		assertEquals(Integer.valueOf(idTeacher), seen.getIdTeacher());
		assertEquals(Integer.valueOf(idStudent), seen.getIdStudent());
		assertEquals("Vyborna praca.", seen.getText());

		assertTrue(teachers.deleteRatingOfStudent(idTeacher, read.getIdRating(), teacher));
		// With no ratings left, selectRatingsByTeacher returns null rather than an empty list.
		assertNull(teachers.selectRatingsByTeacher(idTeacher, teacher));
	}

	@Test
	public void ratingsAreWrittenAndReadByTheirOwnersOnly() throws Exception {
		int idTeacher = newTeacher(unique("ucitel"));
		String otherTeacher = unique("ucitel");
		int idOtherTeacher = newTeacher(otherTeacher);
		int idStudent = newStudent(unique("student"));
		String otherStudent = unique("student");
		newStudent(otherStudent);
		// The rating is inserted directly into hodnotenie, so the first teacher never needs
		// credentials.
		int idRating = (Integer) sql("INSERT INTO hodnotenie (id_ucitel, id_student, text) VALUES (?, ?, 'Dobra praca.') RETURNING id_hodnotenie", idTeacher, idStudent);
		Rating foreign = new Rating();
		foreign.setIdRating(idRating);
		foreign.setText("Cudzie.");

		try {
			// The other teacher's credentials are refused when paired with the first teacher's id.
			teachers.insertRatingToStudent(idTeacher, rating(idStudent, "Cudzie."), auth(otherTeacher, "heslo"));
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			students.selectRatingsByStudent(idStudent, auth(otherStudent, "heslo"));
			fail();
		} catch (NotAuthorizedException expected) {
		}
		// The other teacher names himself, but the rating is not his.
		try {
			teachers.updateRatingOfStudent(idOtherTeacher, xstream.toXML(foreign), auth(otherTeacher, "heslo"));
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			teachers.deleteRatingOfStudent(idOtherTeacher, idRating, auth(otherTeacher, "heslo"));
			fail();
		} catch (NotAuthorizedException expected) {
		}
		// Direct queries confirm that the refused calls left exactly one rating with its original
		// text; count(*) is compared as the Long 1L.
		assertEquals(1L, sql("SELECT count(*) FROM hodnotenie WHERE id_student = ?", idStudent));
		assertEquals("Dobra praca.", sql("SELECT text FROM hodnotenie WHERE id_hodnotenie = ?", idRating));
	}
}
