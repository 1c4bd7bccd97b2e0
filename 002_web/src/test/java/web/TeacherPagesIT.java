/*
 * Signs in as a teacher and checks the rating page, and the ranking of students against a package
 * built directly through the services.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import fiit.teamelf.znalosti.business_configuration.Group;
import fiit.teamelf.znalosti.business_configuration.Package;
import fiit.teamelf.znalosti.business_configuration.Weight;
import fiit.teamelf.znalosti.business_knowledge.Knowledge;
import fiit.teamelf.znalosti.business_school.Rating;
import fiit.teamelf.znalosti.web_services.ConfigurationService;
import fiit.teamelf.znalosti.web_services.KnowledgeService;
import fiit.teamelf.znalosti.web_services.StudentService;

/** The pages a teacher uses on students. */
public class TeacherPagesIT extends WebCase {

	@Test
	public void teacherRatesAStudent() throws Exception {
		String teacher = unique("ucitel");
		int idTeacher = newTeacher(teacher);
		int idStudent = newStudent(unique("student"));
		Browser browser = signedIn(teacher);
		// An empty idStudent is refused on the page with its message and nothing is stored, as the
		// single rating counted below shows.
		String page = browser.post("addMyRatingStudents.do", "idStudent", "", "text", "Bez studenta");
		assertTrue(page, page.contains("<li>Enter the student id.</li>"));
		browser.post("addMyRatingStudents.do", "idStudent", "" + idStudent, "text", "Výborný.");
		List<Rating> ratings = list(new StudentService().selectRatingsByStudent(idStudent, ADMIN));
		assertEquals(1, ratings.size());
		assertEquals("Výborný.", ratings.get(0).getText());
		// The rating is tied to the signed-in teacher's id, not to any posted field.
		assertEquals(Integer.valueOf(idTeacher), ratings.get(0).getIdTeacher());
	}

	@Test
	public void studentsAreRankedAgainstAPackage() throws Exception {
		// one group holding one knowledge; the first student holds it at the upper level
		int[] scale = scale();
		Knowledge knowledge = new Knowledge();
		knowledge.setName(unique("SQL"));
		knowledge.setIdLevelType(scale[0]);
		int idKnowledge = new KnowledgeService().addKnowledge(xstream.toXML(knowledge), ADMIN);
		ConfigurationService configuration = new ConfigurationService();
		Group group = new Group();
		group.setName(unique("Databazy"));
		int idGroup = configuration.addGroup(xstream.toXML(group), ADMIN);
		// Weight 1.0 on the only knowledge in the group and 1.0 for the group in the package, so a
		// student's whole score rests on that knowledge.
		Weight weight = new Weight();
		weight.setType(1);
		weight.setIdElement(idKnowledge);
		weight.setWeight(1.0);
		configuration.addWeightToGroup(xstream.toXML(weight), idGroup, ADMIN);
		Package pkg = new Package();
		pkg.setName(unique("balik"));
		int idPackage = configuration.addPackage(xstream.toXML(pkg), ADMIN);
		configuration.addGroupToPackage(idGroup, idPackage, 1.0, ADMIN);
		String first = unique("student"), second = unique("student");
		int idFirst = newStudent(first), idSecond = newStudent(second);
		// Only the first student gets the knowledge, at scale[2]; the second holds nothing.
		new StudentService().insertStudentKnowledge(idFirst, idKnowledge, scale[2], ADMIN);

		// The second student is posted first and an empty id sits between them, so the order on
		// the page must come from the ranking, not from the posting, and the empty entry must not
		// break the list.
		String page = signedIn(newAccount("ucitel")).post("createStudentList.do", "selectedStudents", "" + idSecond,
				"selectedStudents", "", "selectedStudents", "" + idFirst, "packageId", "" + idPackage);
		// Rows are found by the text "Jan " followed by each login.
		int row1 = page.indexOf("Jan " + first), row2 = page.indexOf("Jan " + second);
		assertTrue(page, row1 > 0 && row2 > row1);
		// The text between the two rows belongs to the first student: a score of 100.0 and a
		// 100.00% share for the group, from full weights at the level scale[2].
		assertTrue(page, page.substring(row1, row2).contains("<td>100.0</td>"));
		assertTrue(page, page.substring(row1, row2).contains(group.getName() + ": 100.00%"));
	}
}
