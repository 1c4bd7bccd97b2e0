package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;

import java.util.List;

import fiit.teamelf.znalosti.DbTestCase;

/**
 * Helpers of the tests of the people jobs: lists read back from the services' XML, and the
 * catalogue rows (made by plain SQL) that a student's profile refers to.
 */
abstract class PeopleTestCase extends DbTestCase {

	protected final StudentService students = new StudentService();
	protected final TeacherService teachers = new TeacherService();

	/** The one element of the XML list. */
	protected static <T> T single(String xml) {
		List<T> list = list(xml);
		assertEquals(1, list.size());
		return list.get(0);
	}

	/** A level type with two levels; returns {type, first level, second level}. */
	protected static int[] newLevels() throws Exception {
		int type = (Integer) sql("INSERT INTO typ_urovne (nazov) VALUES (?) RETURNING id_typ_urovne", unique("typ"));
		int low = (Integer) sql("INSERT INTO uroven (id_typ_urovne, nazov, vaha) VALUES (?, 'zaklady', 1) RETURNING id_uroven", type);
		int high = (Integer) sql("INSERT INTO uroven (id_typ_urovne, nazov, vaha) VALUES (?, 'expert', 2) RETURNING id_uroven", type);
		return new int[] { type, low, high };
	}
}
