/*
 * Exercises SkillService in-process against the database of DbTestCase. Skills go in and out as
 * XStream XML strings, and every call carries an authentication string built from a fresh account.
 * One test walks a skill through add, read, a move to another level type, listing and delete. One
 * checks that malformed payloads raise InvalidParameterException, and one checks that a student
 * account may read skills but not write them. Names come from unique, so repeated runs against the
 * same database do not collide.
 */
package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

import fiit.teamelf.znalosti.DbTestCase;
import fiit.teamelf.znalosti.business_knowledge.Skill;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;

public class SkillServiceTest extends DbTestCase {

	private final SkillService skills = new SkillService();

	/**
	 * Builds a bare Skill: a null id suits add, and a null name in an update is expected below to
	 * leave the stored name unchanged.
	 */
	private static Skill skill(Integer id, String name, Integer idLevelType) {
		Skill skill = new Skill();
		skill.setId(id);
		skill.setName(name);
		skill.setIdLevelType(idLevelType);
		return skill;
	}

	@Test
	public void configuratorManagesSkill() throws Exception {
		String auth = auth(newAccount("konfigurator"), "heslo");
		int type = newLevelType(auth);
		// A second, freshly made level type can hold only this skill, so selectSkillsByType on it
		// must return exactly one entry.
		int otherType = newLevelType(auth);
		String name = unique("Programovanie");
		Skill skill = skill(null, name, type);
		skill.setDescription("prax");
		int id = skills.addSkill(xstream.toXML(skill), auth);
		Skill read = (Skill) xstream.fromXML(skills.selectSkillById(id, auth));
		assertEquals(name, read.getName());
		assertEquals("prax", read.getDescription());
		assertEquals(Integer.valueOf(type), read.getIdLevelType());

		// Sends only the id and the new level type; the name read back from the listing shows that
		// null fields are not written.
		assertTrue(skills.updateSkill(xstream.toXML(skill(id, null, otherType)), auth));
		List<Skill> ofType = list(skills.selectSkillsByType(otherType, auth));
		assertEquals(1, ofType.size());
		assertEquals(name, ofType.get(0).getName());
		boolean found = false;
		List<Skill> all = list(skills.selectAllSkills(auth));
		for (Skill k : all) found |= k.getId() == id;
		assertTrue(found);

		// After the delete, a lookup by id, a lookup by the original level type and a second
		// delete must each raise EmptyResultException rather than return empty XML.
		assertTrue(skills.deleteSkill(id, auth));
		try {
			skills.selectSkillById(id, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
		try {
			skills.selectSkillsByType(type, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
		try {
			skills.deleteSkill(id, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
	}

	@Test
	public void invalidSkillIsRefused() throws Exception {
		String auth = auth(newAccount("konfigurator"), "heslo");
		try {
			skills.addSkill(xstream.toXML(skill(null, unique("zle"), 0)), auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
		try {
			skills.updateSkill(xstream.toXML(skill(null, "bez id", null)), auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
		try {
			skills.selectSkillById(null, auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
	}

	@Test
	public void studentReadsButDoesNotWrite() throws Exception {
		String konfigurator = auth(newAccount("konfigurator"), "heslo");
		String student = auth(newAccount("student"), "heslo");
		// The configurator adds this skill with a null level type, which is accepted, unlike the 0
		// refused in invalidSkillIsRefused.
		int id = skills.addSkill(xstream.toXML(skill(null, unique("Git"), null)), konfigurator);
		assertEquals(Integer.valueOf(id), ((Skill) xstream.fromXML(skills.selectSkillById(id, student))).getId());
		try {
			// The payload is valid, so the expected exception tests the student's role and not
			// validation.
			skills.addSkill(xstream.toXML(skill(null, unique("Git"), null)), student);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			skills.deleteSkill(id, student);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		skills.deleteSkill(id, konfigurator);
		// Checks the table directly, so the row must really be gone and not merely hidden from the
		// service.
		assertNull(sql("SELECT id_zrucnost FROM zrucnost WHERE id_zrucnost = ?", id));
	}
}
