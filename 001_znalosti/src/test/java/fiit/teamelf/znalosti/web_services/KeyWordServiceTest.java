/*
 * Tests KeyWordService with configurator and student accounts: insert, read by id, rename, listing
 * and delete. It also checks the EmptyResultException for a deleted id, the refusal of invalid key
 * words and of an update without an id, and the refusal of writes by a student.
 */
package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

import fiit.teamelf.znalosti.DbTestCase;
import fiit.teamelf.znalosti.business_school.KeyWord;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;

public class KeyWordServiceTest extends DbTestCase {

	private final KeyWordService keyWords = new KeyWordService();

	private static KeyWord keyWord(Integer id, String name) {
		KeyWord keyWord = new KeyWord();
		keyWord.setIdKeyWord(id);
		keyWord.setName(name);
		return keyWord;
	}

	@Test
	public void configuratorManagesKeyWords() throws Exception {
		String auth = auth(newAccount("konfigurator"), "heslo");
		String name = unique("java");
		int id = keyWords.insertKeyWord(xstream.toXML(keyWord(null, name)), auth);
		// selectKeyWordById returns one serialized KeyWord, not a list, so it is cast directly
		// instead of going through list.
		assertEquals(name, ((KeyWord) xstream.fromXML(keyWords.selectKeyWordById(id, auth))).getName());

		assertTrue(keyWords.updateKeyWord(xstream.toXML(keyWord(id, name + "2")), auth));
		List<KeyWord> all = list(keyWords.selectAllKeyWords(auth));
		boolean found = false;
		// found is set only by a key word that has this id and the new name.
		for (KeyWord k : all) found |= k.getIdKeyWord() == id && (name + "2").equals(k.getName());
		assertTrue(found);

		assertTrue(keyWords.deleteKeyWord(id, auth));
		try {
			keyWords.selectKeyWordById(id, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
		try {
			keyWords.deleteKeyWord(id, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
	}

	@Test
	public void invalidKeyWordIsRefused() throws Exception {
		String auth = auth(newAccount("konfigurator"), "heslo");
		// Two inserts that must fail: one with no name at all, and one whose name is 51 characters
		// long.
		for (KeyWord keyWord : new KeyWord[] { keyWord(null, null), keyWord(null, new String(new char[51])) }) {
			try {
				keyWords.insertKeyWord(xstream.toXML(keyWord), auth);
				fail();
			} catch (InvalidParameterException expected) {
			}
		}
		try {
			// An update without an id is refused.
			keyWords.updateKeyWord(xstream.toXML(keyWord(null, "bez id")), auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
	}

	@Test
	public void studentReadsButDoesNotWrite() throws Exception {
		String konfigurator = auth(newAccount("konfigurator"), "heslo");
		String student = auth(newAccount("student"), "heslo");
		String name = unique("sql");
		int id = keyWords.insertKeyWord(xstream.toXML(keyWord(null, name)), konfigurator);
		assertEquals(name, ((KeyWord) xstream.fromXML(keyWords.selectKeyWordById(id, student))).getName());
		try {
			// The student is refused even with a name the configurator's insert accepted.
			keyWords.insertKeyWord(xstream.toXML(keyWord(null, name)), student);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			keyWords.deleteKeyWord(id, student);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		// The configurator removes what the test made.
		keyWords.deleteKeyWord(id, konfigurator);
	}
}
