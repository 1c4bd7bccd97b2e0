/*
 * Tests SubjectService in-process. A configurator adds, updates and deletes subjects; subjects are
 * found through a student's grades and through key words; malformed or unauthorised requests are
 * refused. Subjects travel as XStream XML. find scans a returned list for one id and gives null
 * when the id is absent, which the tests use to check that a subject is excluded. Links to
 * students and key words are inserted with SQL, so only the selects are exercised.
 */
package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

import fiit.teamelf.znalosti.DbTestCase;
import fiit.teamelf.znalosti.business_school.KeyWord;
import fiit.teamelf.znalosti.business_school.Subject;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;

public class SubjectServiceTest extends DbTestCase {

	private final SubjectService subjects = new SubjectService();

	private static Subject subject(Integer id, String name, Integer credits) {
		Subject subject = new Subject();
		subject.setIdSubject(id);
		subject.setName(name);
		subject.setCredits(credits);
		return subject;
	}

	@SuppressWarnings("unchecked")
	private static Subject find(String xml, int idSubject) {
		for (Subject subject : (List<Subject>) xstream.fromXML(xml))
			if (subject.getIdSubject() == idSubject) return subject;
		return null;
	}

	@Test
	public void configuratorManagesSubjects() throws Exception {
		String auth = auth(newAccount("konfigurator"), "heslo");
		String name = unique("Databazy");
		Subject subject = subject(null, name, 6);
		subject.setDescription("SQL");
		subject.setActive(true);
		int id = subjects.addSubject(xstream.toXML(subject), auth);
		Subject read = find(subjects.selectAllSubjects(auth), id);
		assertEquals(name, read.getName());
		assertEquals("SQL", read.getDescription());
		assertEquals(Integer.valueOf(6), read.getCredits());

		// Only the id and the credits are sent; the name that still reads back shows null fields
		// are kept.
		assertTrue(subjects.updateSubject(xstream.toXML(subject(id, null, 5)), auth));
		read = find(subjects.selectAllSubjects(auth), id);
		assertEquals(name, read.getName());
		assertEquals(Integer.valueOf(5), read.getCredits());

		assertTrue(subjects.deleteSubject(id, auth));
		// A deleted subject is simply missing from the list, while a second delete raises
		// EmptyResultException.
		assertNull(find(subjects.selectAllSubjects(auth), id));
		try {
			subjects.deleteSubject(id, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
	}

	@Test
	public void subjectsAreFoundByStudentAndKeyWord() throws Exception {
		String konfigurator = auth(newAccount("konfigurator"), "heslo");
		int idSubject = subjects.addSubject(xstream.toXML(subject(null, unique("Siete"), 4)), konfigurator);
		int other = subjects.addSubject(xstream.toXML(subject(null, unique("Grafika"), 4)), konfigurator);
		String login = unique("student");
		int idStudent = newStudent(login);
		// A grade row ties the student to idSubject but not to other, and the find checks below
		// tell the two apart.
		sql("INSERT INTO znamka (id_student, id_predmet) VALUES (?, ?)", idStudent, idSubject);
		String keyWord = unique("tcp");
		KeyWord word = new KeyWord();
		word.setName(keyWord);
		// The key word is created through KeyWordService, while its link to the subject is
		// inserted directly.
		int idKeyWord = new KeyWordService().insertKeyWord(xstream.toXML(word), konfigurator);
		sql("INSERT INTO predmet_klucove_slovo (id_predmet, id_klucove_slovo) VALUES (?, ?)", idSubject, idKeyWord);

		String own = subjects.selectSubjectsByStudent(idStudent, auth(login, "heslo"));
		assertNotNull(find(own, idSubject));
		assertNull(find(own, other));
		String byName = subjects.selectSubjectsByKeyWord(keyWord, konfigurator);
		assertNotNull(find(byName, idSubject));
		assertNull(find(byName, other));
		assertNotNull(find(subjects.selectSubjectsByKeyWordId(idKeyWord, konfigurator), idSubject));

		try {
			// An unknown key word gives EmptyResultException, not an empty list.
			subjects.selectSubjectsByKeyWord(unique("nic"), konfigurator);
			fail();
		} catch (EmptyResultException expected) {
		}
		try {
			// A different student's credentials are refused for this student's subjects.
			subjects.selectSubjectsByStudent(idStudent, auth(newAccount("student"), "heslo"));
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			// The administrator passes the check, and a new student with no grades yields
			// EmptyResultException, so refusal and an empty result stay distinct.
			subjects.selectSubjectsByStudent(newStudent(unique("student")), ADMIN);
			fail();
		} catch (EmptyResultException expected) {
		}
	}

	@Test
	public void invalidSubjectIsRefused() throws Exception {
		String auth = auth(newAccount("konfigurator"), "heslo");
		try {
			// Negative credits are refused as invalid.
			subjects.addSubject(xstream.toXML(subject(null, unique("zle"), -1)), auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
		try {
			subjects.updateSubject(xstream.toXML(subject(null, "bez id", 1)), auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
		try {
			// The payload is valid, so the expected exception checks the student role rather than
			// validation.
			subjects.addSubject(xstream.toXML(subject(null, unique("student"), 1)), auth(newAccount("student"), "heslo"));
			fail();
		} catch (NotAuthorizedException expected) {
		}
	}
}
