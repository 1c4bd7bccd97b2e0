/*
 * Tests LevelService, which handles both level types and the levels that belong to them, each sent
 * and read as XStream XML. The tests cover insert, read, partial update, listing and delete of
 * each kind. They also check that invalid input is refused and that a student may read but not
 * write. Deleted ids make later reads and deletes raise EmptyResultException.
 */
package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

import fiit.teamelf.znalosti.DbTestCase;
import fiit.teamelf.znalosti.business_configuration.Level;
import fiit.teamelf.znalosti.business_configuration.LevelType;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;

public class LevelServiceTest extends DbTestCase {

	private final LevelService levels = new LevelService();

	/**
	 * Builds a LevelType whose null arguments stay unset, so an update can carry only the fields
	 * it changes.
	 */
	private static LevelType levelType(Integer id, String name, String textId) {
		LevelType levelType = new LevelType();
		levelType.setIDLevelType(id);
		levelType.setName(name);
		levelType.setTextId(textId);
		return levelType;
	}

	/**
	 * Builds a Level; the weight is a Double so that it, too, can be left out as null.
	 */
	private static Level level(Integer id, Integer idLevelType, String name, Double weight) {
		Level level = new Level();
		level.setId(id);
		level.setIdLevelType(idLevelType);
		level.setName(name);
		level.setWeight(weight);
		return level;
	}

	@Test
	public void configuratorManagesLevelTypes() throws Exception {
		String auth = auth(newAccount("konfigurator"), "heslo");
		String name = unique("znamky");
		int id = levels.addLevelType(xstream.toXML(levelType(null, name, "A-F")), auth);
		LevelType read = (LevelType) xstream.fromXML(levels.selectLevelTypeById(id, auth));
		assertEquals(name, read.getName());
		assertEquals("A-F", read.getTextId());

		// Only the text id is sent; the listing below must still show the old name.
		assertTrue(levels.updateLevelType(xstream.toXML(levelType(id, null, "1-5")), auth));
		List<LevelType> all = list(levels.selectAllLevelTypes(auth));
		boolean found = false;
		// found needs the id, the unchanged name and the new text id "1-5" all on one listed type.
		for (LevelType t : all) found |= t.getIdLevelType() == id && name.equals(t.getName()) && "1-5".equals(t.getTextId());
		assertTrue(found);

		assertTrue(levels.deleteLevelType(id, auth));
		try {
			levels.selectLevelTypeById(id, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
		try {
			levels.deleteLevelType(id, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
	}

	@Test
	public void configuratorManagesLevels() throws Exception {
		String auth = auth(newAccount("konfigurator"), "heslo");
		int type = levels.addLevelType(xstream.toXML(levelType(null, unique("znamky"), null)), auth);
		int otherType = levels.addLevelType(xstream.toXML(levelType(null, unique("body"), null)), auth);
		// Two levels under the first type, with weights 1.0 and 0.8.
		int id = levels.addLevel(xstream.toXML(level(null, type, "A", 1.0)), auth);
		int second = levels.addLevel(xstream.toXML(level(null, type, "B", 0.8)), auth);
		Level read = (Level) xstream.fromXML(levels.selectLevelById(id, auth));
		assertEquals("A", read.getName());
		assertEquals(Integer.valueOf(type), read.getIdLevelType());
		// A delta of 0 demands exactly the weight that was stored.
		assertEquals(1.0, read.getWeight(), 0);

		// Moves the second level to otherType and sets its weight to 0.5 with a null name; the
		// read by type shows that the name B is kept.
		assertTrue(levels.updateLevel(xstream.toXML(level(second, otherType, null, 0.5)), auth));
		List<Level> ofType = list(levels.selectLevelsByLevelType(otherType, auth));
		assertEquals(1, ofType.size());
		assertEquals("B", ofType.get(0).getName());
		assertEquals(0.5, ofType.get(0).getWeight(), 0);
		List<Level> all = list(levels.selectAllLevels(auth));
		boolean found = false;
		for (Level l : all) found |= l.getId() == id;
		assertTrue(found);

		// The second level has moved, so deleting the first leaves the first type empty, and its
		// read by type raises EmptyResultException.
		assertTrue(levels.deleteLevel(id, auth));
		try {
			levels.selectLevelsByLevelType(type, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
		try {
			levels.deleteLevel(id, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
		// The configurator removes the two level types made at the start.
		levels.deleteLevelType(type, auth);
		levels.deleteLevelType(otherType, auth);
	}

	@Test
	public void invalidLevelIsRefused() throws Exception {
		String auth = auth(newAccount("konfigurator"), "heslo");
		try {
			// A negative weight is refused on insert.
			levels.addLevel(xstream.toXML(level(null, null, "zaporna", -1.0)), auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
		try {
			// A level update without an id is refused.
			levels.updateLevel(xstream.toXML(level(null, null, "bez id", null)), auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
		try {
			// A level type update without an id is refused in the same way.
			levels.updateLevelType(xstream.toXML(levelType(null, "bez id", null)), auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
		try {
			// A null level type id gives InvalidParameterException instead of an empty result.
			levels.selectLevelsByLevelType(null, auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
	}

	@Test
	public void studentReadsButDoesNotWrite() throws Exception {
		String konfigurator = auth(newAccount("konfigurator"), "heslo");
		String student = auth(newAccount("student"), "heslo");
		int type = levels.addLevelType(xstream.toXML(levelType(null, unique("stupne"), null)), konfigurator);
		levels.addLevel(xstream.toXML(level(null, type, "dobre", 0.5)), konfigurator);
		// The student can list the levels of the configurator's type.
		List<Level> ofType = list(levels.selectLevelsByLevelType(type, student));
		assertEquals("dobre", ofType.get(0).getName());
		try {
			levels.addLevel(xstream.toXML(level(null, type, "zle", 0.0)), student);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			// The student cannot delete the level type.
			levels.deleteLevelType(type, student);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		// The configurator removes the level type the test made.
		levels.deleteLevelType(type, konfigurator);
	}
}
