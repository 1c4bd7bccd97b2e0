/*
 * Signs in as a freshly made student, posts to each of his pages, and reads back through
 * StudentService or UserService with ADMIN credentials to check what was stored.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

import fiit.teamelf.znalosti.business_knowledge.Knowledge;
import fiit.teamelf.znalosti.business_knowledge.KnowledgeLevel;
import fiit.teamelf.znalosti.business_knowledge.Skill;
import fiit.teamelf.znalosti.business_knowledge.SkillLevel;
import fiit.teamelf.znalosti.business_knowledge.StudentAboutHimself;
import fiit.teamelf.znalosti.business_user.Student;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;
import fiit.teamelf.znalosti.web_services.KnowledgeService;
import fiit.teamelf.znalosti.web_services.SkillService;
import fiit.teamelf.znalosti.web_services.StudentService;
import fiit.teamelf.znalosti.web_services.UserService;

/** The pages a student uses for himself. */
public class StudentPagesIT extends WebCase {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own service object.
	 */
	private final StudentService students = new StudentService();

	@Test
	public void changedPasswordIsTheOnlyOneThatSignsIn() throws Exception {
		String login = unique("student");
		newStudent(login);
		// ChangePasswordForm requires a non-empty newPassword; "nove" passes it.
		signedIn(login).post("changePassword.do", "newPassword", "nove");
		assertEquals("student", new UserService().getUserRole(auth(login, "nove")));
		// The old password "heslo" must now be refused with NotAuthorizedException; fail runs only
		// if no exception is thrown.
		try {
			new UserService().getUserRole(auth(login, "heslo"));
			fail();
		} catch (NotAuthorizedException expected) {
		}
	}

	@Test
	public void studentEditsHisProfile() throws Exception {
		String login = unique("student");
		int idStudent = newStudent(login);
		// homePage is posted empty; only name, address and phone are checked afterwards.
		signedIn(login).post("personalInfoStudent.do", "firstName", "Ján", "lastName", login, "address", "Ilkovičova 2",
				"yearsOfStudy", "3", "phone", "0900", "IM", "jan.im", "homePage", "");
		// The service returns XML, which xstream turns back into a Student.
		Student student = (Student) xstream.fromXML(students.selectStudentById(idStudent, ADMIN));
		assertEquals("Ján", student.getFirstName());
		assertEquals("Ilkovičova 2", student.getAddress());
		assertEquals("0900", student.getPhone());
	}

	@Test
	public void knowledgeIsAddedAtALevelAndItsLevelChanged() throws Exception {
		String login = unique("student");
		int idStudent = newStudent(login);
		int[] scale = scale();
		Knowledge knowledge = new Knowledge();
		knowledge.setName(unique("SQL"));
		knowledge.setIdLevelType(scale[0]);
		int idKnowledge = new KnowledgeService().addKnowledge(xstream.toXML(knowledge), ADMIN);
		Browser browser = signedIn(login);
		// scale[0] is the knowledge's level type, and scale[1] is the level the student starts at.
		browser.post("myKnowledgeInsert.do", "idKnowledge", "" + idKnowledge, "idLevel", "" + scale[1]);
		List<KnowledgeLevel> held = list(students.selectKnowledgesLevelsByStudent(idStudent, ADMIN));
		assertEquals(1, held.size());
		assertEquals(Integer.valueOf(idKnowledge), held.get(0).getIdKnowledge());
		assertEquals(Integer.valueOf(scale[1]), held.get(0).getIdLevel());
		// Updating with scale[2] must change the level in place: the list still holds one entry,
		// now at scale[2].
		browser.post("myKnowledgeUpdate.do", "idKnowledge", "" + idKnowledge, "idLevel", "" + scale[2]);
		held = list(students.selectKnowledgesLevelsByStudent(idStudent, ADMIN));
		assertEquals(1, held.size());
		assertEquals(Integer.valueOf(scale[2]), held.get(0).getIdLevel());
	}

	@Test
	public void skillIsAddedAtALevel() throws Exception {
		String login = unique("student");
		int idStudent = newStudent(login);
		int[] scale = scale();
		Skill skill = new Skill();
		skill.setName(unique("Vodic"));
		skill.setIdLevelType(scale[0]);
		int idSkill = new SkillService().addSkill(xstream.toXML(skill), ADMIN);
		// The skill is inserted straight at scale[2], with no update step.
		signedIn(login).post("mySkillInsert.do", "idSkill", "" + idSkill, "idLevel", "" + scale[2]);
		List<SkillLevel> held = list(students.selectSkillsLevelsByStudent(idStudent, ADMIN));
		assertEquals(1, held.size());
		assertEquals(Integer.valueOf(idSkill), held.get(0).getIdSkill());
		assertEquals(Integer.valueOf(scale[2]), held.get(0).getIdLevel());
	}

	@Test
	public void studentWritesANoteAboutHimself() throws Exception {
		String login = unique("student");
		int idStudent = newStudent(login);
		Browser browser = signedIn(login);
		// An empty subject is refused before anything is stored, and its message is shown as a
		// list item on the returned page.
		String page = browser.post("addMyRating.do", "subject", "", "text", "Bez predmetu");
		assertTrue(page, page.contains("<li>Enter the subject of the note.</li>"));
		browser.post("addMyRating.do", "subject", "Java", "text", "Píšem servlety.");
		// The service returns one note, which must carry the second post's subject and text.
		StudentAboutHimself note = (StudentAboutHimself) xstream.fromXML(students.selectStudentAboutHimself(idStudent, ADMIN));
		assertEquals("Java", note.getSubject());
		assertEquals("Píšem servlety.", note.getText());
	}
}
