/*
 * Tests KnowledgeService: a configurator adds a knowledge tied to a level type, reads it back, and
 * moves it to another level type with a partial update. The knowledge is then found by type and in
 * the full list, and deleted. Other tests check the refusal of invalid input and of writes by a
 * student, and that a delete removes the znalost row.
 */
package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

import fiit.teamelf.znalosti.DbTestCase;
import fiit.teamelf.znalosti.business_knowledge.Knowledge;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;

public class KnowledgeServiceTest extends DbTestCase {

	private final KnowledgeService knowledges = new KnowledgeService();

	private static Knowledge knowledge(Integer id, String name, Integer idLevelType) {
		Knowledge knowledge = new Knowledge();
		knowledge.setId(id);
		knowledge.setName(name);
		knowledge.setIdLevelType(idLevelType);
		return knowledge;
	}

	@Test
	public void configuratorManagesKnowledge() throws Exception {
		String auth = auth(newAccount("konfigurator"), "heslo");
		// Two level types, so the update can move the knowledge from the first to the second.
		int type = newLevelType(auth);
		int otherType = newLevelType(auth);
		String name = unique("Java");
		Knowledge knowledge = knowledge(null, name, type);
		knowledge.setDescription("jazyk");
		int id = knowledges.addKnowledge(xstream.toXML(knowledge), auth);
		Knowledge read = (Knowledge) xstream.fromXML(knowledges.selectKnowledgeById(id, auth));
		assertEquals(name, read.getName());
		assertEquals("jazyk", read.getDescription());
		assertEquals(Integer.valueOf(type), read.getIdLevelType());

		// The name is null in this update, yet the read by type still shows the old name.
		assertTrue(knowledges.updateKnowledge(xstream.toXML(knowledge(id, null, otherType)), auth));
		List<Knowledge> ofType = list(knowledges.selectKnowledgesByType(otherType, auth));
		// Exactly one knowledge has otherType: the one just moved.
		assertEquals(1, ofType.size());
		assertEquals(name, ofType.get(0).getName());
		boolean found = false;
		List<Knowledge> all = list(knowledges.selectAllKnowledges(auth));
		for (Knowledge k : all) found |= k.getId() == id;
		assertTrue(found);

		assertTrue(knowledges.deleteKnowledge(id, auth));
		try {
			knowledges.selectKnowledgeById(id, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
		try {
			// After the delete the first type has no knowledge left, and the read by type raises
			// EmptyResultException rather than returning an empty list.
			knowledges.selectKnowledgesByType(type, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
	}

	@Test
	public void invalidKnowledgeIsRefused() throws Exception {
		String auth = auth(newAccount("konfigurator"), "heslo");
		try {
			// Level type 0 is refused on insert.
			knowledges.addKnowledge(xstream.toXML(knowledge(null, unique("zle"), 0)), auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
		try {
			// An update without an id is refused.
			knowledges.updateKnowledge(xstream.toXML(knowledge(null, "bez id", null)), auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
		try {
			// A null id gives InvalidParameterException, not EmptyResultException.
			knowledges.selectKnowledgeById(null, auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
	}

	@Test
	public void studentReadsButDoesNotWrite() throws Exception {
		String konfigurator = auth(newAccount("konfigurator"), "heslo");
		String student = auth(newAccount("student"), "heslo");
		// A knowledge with no level type is accepted.
		int id = knowledges.addKnowledge(xstream.toXML(knowledge(null, unique("C"), null)), konfigurator);
		assertEquals(Integer.valueOf(id), ((Knowledge) xstream.fromXML(knowledges.selectKnowledgeById(id, student))).getId());
		try {
			knowledges.addKnowledge(xstream.toXML(knowledge(null, unique("C"), null)), student);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			knowledges.deleteKnowledge(id, student);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		knowledges.deleteKnowledge(id, konfigurator);
		// The test expects null from a direct query, so the row itself is gone and not only hidden
		// from the service.
		assertNull(sql("SELECT id_znalost FROM znalost WHERE id_znalost = ?", id));
	}
}
