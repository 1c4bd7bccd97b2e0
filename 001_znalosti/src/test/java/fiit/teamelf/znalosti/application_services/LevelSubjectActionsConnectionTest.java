/*
 * Checks that the level, level type and subject actions release their connection on every outcome.
 * Rows are inserted straight into the database first, so the lookups can both succeed and fail. A
 * null id is expected to give InvalidParameterException, while an id that matches no row, such as
 * -1, gives EmptyResultException. The same calls are also tried with invalid input before any
 * query.
 */
package fiit.teamelf.znalosti.application_services;

import org.junit.Test;

import fiit.teamelf.znalosti.business_configuration.Level;
import fiit.teamelf.znalosti.business_configuration.LevelType;
import fiit.teamelf.znalosti.business_school.Subject;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;

public class LevelSubjectActionsConnectionTest extends ConnectionTestCase {

	/**
	 * A name the level type insert and update are expected to refuse for validation.
	 */
	private static final String LONG_NAME = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";

	private static Level level(Integer id, Double weight) {
		Level level = new Level();
		level.setId(id);
		level.setWeight(weight);
		return level;
	}

	private static LevelType levelType(Integer id, String name) {
		LevelType levelType = new LevelType();
		levelType.setIDLevelType(id);
		levelType.setName(name);
		return levelType;
	}

	private static Subject subject(Integer id, Integer credits) {
		Subject subject = new Subject();
		subject.setIdSubject(id);
		subject.setCredits(credits);
		return subject;
	}

	@Test
	public void levelCallsCloseTheirConnectionOnEveryOutcome() throws Exception {
		final LevelActions actions = new LevelActions();
		final int type = (Integer) sql("INSERT INTO typ_urovne (nazov) VALUES (?) RETURNING id_typ_urovne", unique("stupnica"));
		// A second level type that never gets a level, so listing its levels comes back empty and
		// throws.
		final int emptyType = (Integer) sql("INSERT INTO typ_urovne (nazov) VALUES (?) RETURNING id_typ_urovne", unique("stupnica"));
		// One level of weight 1.0 on the first type, so the id and type lookups return rows.
		final int level = (Integer) sql("INSERT INTO uroven (id_typ_urovne, nazov, vaha) VALUES (?, 'A', 1.0) RETURNING id_uroven", type);
		// The test expects a negative weight to be refused on insert, and an update without an id
		// to be refused as well.
		refuses(InvalidParameterException.class, actions, () -> actions.insertLevel(level(null, -1.0)));
		refuses(InvalidParameterException.class, actions, () -> actions.updateLevel(level(null, 1.0)));
		// The id is real here, so the refusal is expected to come from the weight of -1.0 alone.
		refuses(InvalidParameterException.class, actions, () -> actions.updateLevel(level(level, -1.0)));
		refuses(InvalidParameterException.class, actions, () -> actions.insertLevelType(levelType(null, LONG_NAME)));
		refuses(InvalidParameterException.class, actions, () -> actions.updateLevelType(levelType(null, "bez id")));
		// An existing type id with the long name, so the refusal comes from the name and not from
		// a missing id.
		refuses(InvalidParameterException.class, actions, () -> actions.updateLevelType(levelType(type, LONG_NAME)));
		closes(actions, () -> actions.selectLevelTypeById(type));
		refuses(EmptyResultException.class, actions, () -> actions.selectLevelTypeById(-1));
		// A null id is expected to be refused as a bad parameter, unlike -1, which reaches the
		// query and finds nothing.
		refuses(InvalidParameterException.class, actions, () -> actions.selectLevelTypeById(null));
		closes(actions, () -> actions.selectLevelById(level));
		refuses(EmptyResultException.class, actions, () -> actions.selectLevelById(-1));
		closes(actions, () -> actions.selectLevelsByLevelType(type));
		// The type exists but has no levels, so the call throws EmptyResultException rather than
		// returning an empty list.
		refuses(EmptyResultException.class, actions, () -> actions.selectLevelsByLevelType(emptyType));
	}

	/**
	 * All these subject calls are expected to be refused on their arguments. The test expects a
	 * null or 0 id, negative credits, or an update without an id to give
	 * InvalidParameterException.
	 */
	@Test
	public void subjectCallsCloseTheirConnectionOnEveryOutcome() throws Exception {
		final SubjectActions actions = new SubjectActions();
		refuses(InvalidParameterException.class, actions, () -> actions.selectSubjectById(null));
		refuses(InvalidParameterException.class, actions, () -> actions.insertSubject(subject(null, -1)));
		refuses(InvalidParameterException.class, actions, () -> actions.updateSubject(subject(null, 1)));
		refuses(InvalidParameterException.class, actions, () -> actions.updateSubject(subject(1, -1)));
		refuses(InvalidParameterException.class, actions, () -> actions.deleteSubject(0));
		refuses(InvalidParameterException.class, actions, () -> actions.selectSubjectsByStudent(null));
		refuses(InvalidParameterException.class, actions, () -> actions.selectSubjectsByTeacher(0));
		refuses(InvalidParameterException.class, actions, () -> actions.selectSubjectsByKeyWord(null));
		refuses(InvalidParameterException.class, actions, () -> actions.selectSubjectsByKeyWordId(null));
	}
}
