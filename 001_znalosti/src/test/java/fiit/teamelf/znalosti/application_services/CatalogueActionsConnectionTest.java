/*
 * Checks that the knowledge, skill, key word and certificate actions close their database
 * connection both when a call returns and when it throws. Each call is wrapped in refuses or
 * closes from ConnectionTestCase, which asserts the exception class and then that dbConnector
 * holds no connection. A ZnalostiException of any other class fails the assertEquals. Any other
 * exception escapes and fails the test.
 */
package fiit.teamelf.znalosti.application_services;

import org.junit.Test;

import fiit.teamelf.znalosti.business_knowledge.Certificate;
import fiit.teamelf.znalosti.business_knowledge.Knowledge;
import fiit.teamelf.znalosti.business_knowledge.Skill;
import fiit.teamelf.znalosti.business_school.KeyWord;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;

public class CatalogueActionsConnectionTest extends ConnectionTestCase {

	/**
	 * Builds a knowledge item that carries only an id and a level type, so only those two values
	 * decide whether validation refuses it.
	 */
	private static Knowledge knowledge(Integer id, Integer levelType) {
		Knowledge knowledge = new Knowledge();
		knowledge.setId(id);
		knowledge.setIdLevelType(levelType);
		return knowledge;
	}

	private static Skill skill(Integer id, Integer levelType) {
		Skill skill = new Skill();
		skill.setId(id);
		skill.setIdLevelType(levelType);
		return skill;
	}

	/**
	 * The test expects three refusals: an insert with level type 0, an update without an id, and
	 * an update with id -1.
	 */
	@Test
	public void knowledgeCallsCloseTheirConnectionOnEveryOutcome() throws Exception {
		final KnowledgeActions actions = new KnowledgeActions();
		refuses(InvalidParameterException.class, actions, () -> actions.insertKnowledge(knowledge(null, 0)));
		refuses(InvalidParameterException.class, actions, () -> actions.updateKnowledge(knowledge(null, 1)));
		refuses(InvalidParameterException.class, actions, () -> actions.updateKnowledge(knowledge(-1, 1)));
	}

	@Test
	public void skillCallsCloseTheirConnectionOnEveryOutcome() throws Exception {
		final SkillActions actions = new SkillActions();
		refuses(InvalidParameterException.class, actions, () -> actions.insertSkill(skill(null, 0)));
		refuses(InvalidParameterException.class, actions, () -> actions.updateSkill(skill(null, 1)));
		refuses(InvalidParameterException.class, actions, () -> actions.updateSkill(skill(-1, 1)));
	}

	/**
	 * A key word with no fields set must be refused on insert.
	 */
	@Test
	public void keyWordCallsCloseTheirConnectionOnEveryOutcome() throws Exception {
		final KeyWordActions actions = new KeyWordActions();
		refuses(InvalidParameterException.class, actions, () -> actions.insertKeyWord(new KeyWord()));
	}

	@Test
	public void certificateLookupsCloseTheirConnectionOnEveryOutcome() throws Exception {
		final CertificateActions actions = new CertificateActions();
		// A real certificate row, so the by-id lookup returns a result and closes is used instead
		// of refuses.
		final int certificate = (Integer) sql("INSERT INTO certifikat (nazov, typ_urovne) VALUES (?, 8) RETURNING id_certifikat", unique("ccna"));
		final int student = newStudent(unique("student"));
		// Links the new student to the certificate through ovlada, so selectCertificateByStudent
		// finds a row. Id -1 matches no row, which gives EmptyResultException.
		sql("INSERT INTO ovlada (id_student, id_certifikat) VALUES (?, ?)", student, certificate);
		closes(actions, () -> actions.selectCertificateById(certificate));
		refuses(EmptyResultException.class, actions, () -> actions.selectCertificateById(-1));
		closes(actions, () -> actions.selectCertificateByStudent(student));
		refuses(EmptyResultException.class, actions, () -> actions.selectCertificateByStudent(-1));
	}
}
