/*
 * Covers how a student links knowledge items and skills to levels through the students service,
 * and that another student cannot alter those links. The constructor runs once per test method and
 * creates fresh levels, plus one knowledge item and one skill of level type levels[0]. levels[1]
 * and levels[2] then serve as the level a student holds, and the tests expect levels[2] to be
 * named expert. Links are read back both through the level views and through KnowledgeService and
 * SkillService.
 */
package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import fiit.teamelf.znalosti.business_knowledge.Knowledge;
import fiit.teamelf.znalosti.business_knowledge.KnowledgeLevel;
import fiit.teamelf.znalosti.business_knowledge.Skill;
import fiit.teamelf.znalosti.business_knowledge.SkillLevel;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;

public class StudentKnowledgeTest extends PeopleTestCase {

	private final int[] levels;
	private final int knowledge;
	private final int skill;
	private final String knowledgeName = unique("java");
	private final String skillName = unique("sql");

	public StudentKnowledgeTest() throws Exception {
		// newLevels must run first, because both inserts below use levels[0] as their level type.
		levels = newLevels();
		knowledge = (Integer) sql("INSERT INTO znalost (nazov, id_typ_urovne) VALUES (?, ?) RETURNING id_znalost",
				knowledgeName, levels[0]);
		skill = (Integer) sql("INSERT INTO zrucnost (nazov, id_typ_urovne) VALUES (?, ?) RETURNING id_zrucnost",
				skillName, levels[0]);
	}

	@Test
	public void studentKeepsHisKnowledgeAndSkillsWithLevels() throws Exception {
		String login = unique("student");
		int id = newStudent(login);
		String me = auth(login, "heslo");

		assertTrue(students.insertStudentKnowledge(id, knowledge, levels[1], me));
		assertTrue(students.insertStudentSkill(id, skill, levels[1], me));
		// Moves both links from levels[1] to levels[2]; the reads below then expect the new
		// level's name.
		assertTrue(students.updateStudentKnowledge(id, knowledge, levels[2], me));
		assertTrue(students.updateStudentSkill(id, skill, levels[2], me));

		KnowledgeLevel knowledgeLevel = single(students.selectKnowledgesLevelsByStudent(id, me));
		assertEquals(Integer.valueOf(knowledge), knowledgeLevel.getIdKnowledge());
		assertEquals(knowledgeName, knowledgeLevel.getNameKnowledge());
		assertEquals("expert", knowledgeLevel.getNameLevel());
		SkillLevel skillLevel = single(students.selectSkillsLevelsByStudent(id, me));
		assertEquals(Integer.valueOf(skill), skillLevel.getIdSkill());
		assertEquals(skillName, skillLevel.getNameSkill());
		assertEquals("expert", skillLevel.getNameLevel());
		// The explicit type argument is needed because getName is called directly on the result of
		// the generic single, where no target type fixes it.
		assertEquals(knowledgeName, PeopleTestCase.<Knowledge> single(new KnowledgeService().selectKnowledgesByStudent(id, me)).getName());
		assertEquals(skillName, PeopleTestCase.<Skill> single(new SkillService().selectSkillsByStudent(id, me)).getName());

		assertTrue(students.deleteStudentKnowledge(id, knowledge, me));
		assertTrue(students.deleteStudentSkill(id, skill, me));
		// With both links gone, each level view raises EmptyResultException rather than returning
		// an empty list.
		try {
			students.selectKnowledgesLevelsByStudent(id, me);
			fail();
		} catch (EmptyResultException expected) {
		}
		try {
			students.selectSkillsLevelsByStudent(id, me);
			fail();
		} catch (EmptyResultException expected) {
		}
	}

	@Test
	public void onlyTheOwnerChangesAnItemThatTwoStudentsHold() throws Exception {
		String first = unique("student");
		int firstId = newStudent(first);
		assertTrue(students.insertStudentKnowledge(firstId, knowledge, levels[1], auth(first, "heslo")));
		assertTrue(students.insertStudentSkill(firstId, skill, levels[1], auth(first, "heslo")));
		String login = unique("student");
		int id = newStudent(login);
		String me = auth(login, "heslo");
		assertTrue(students.insertStudentKnowledge(id, knowledge, levels[1], me));
		assertTrue(students.insertStudentSkill(id, skill, levels[1], me));

		// Each call below uses the second student's credentials on firstId and must be refused.
		try {
			students.updateStudentKnowledge(firstId, knowledge, levels[2], me);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			students.deleteStudentKnowledge(firstId, knowledge, me);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			students.updateStudentSkill(firstId, skill, levels[2], me);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			students.deleteStudentSkill(firstId, skill, me);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		// Reading another student's skills is refused too, not only writing them.
		try {
			new SkillService().selectSkillsByStudent(firstId, me);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		assertTrue(students.updateStudentKnowledge(id, knowledge, levels[2], me));
		assertTrue(students.updateStudentSkill(id, skill, levels[2], me));
		assertEquals("expert", PeopleTestCase.<KnowledgeLevel> single(students.selectKnowledgesLevelsByStudent(id, me)).getNameLevel());
		assertEquals("expert", PeopleTestCase.<SkillLevel> single(students.selectSkillsLevelsByStudent(id, me)).getNameLevel());
		assertTrue(students.deleteStudentKnowledge(id, knowledge, me));
		assertTrue(students.deleteStudentSkill(id, skill, me));
		// The first student's knowledge link and skill link both still sit at levels[1], giving a
		// count of 2. This shows the two kinds share the ovlada table and that neither the refused
		// calls nor the second student's update and delete touched them.
		assertEquals(2L, sql("SELECT count(*) FROM ovlada WHERE id_student = ? AND id_uroven = ?", firstId, levels[1]));
	}
}
