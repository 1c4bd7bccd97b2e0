/*
 * Drives the configurator and administrator pages through a signed-in browser, then checks what
 * each post stored or left out, through the services and through direct SQL. Each test creates its
 * own accounts and passes names through unique. It reads results back with the ADMIN credentials
 * rather than those of the user who posted.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import fiit.teamelf.znalosti.business_configuration.Group;
import fiit.teamelf.znalosti.business_configuration.Weight;
import fiit.teamelf.znalosti.business_knowledge.Certificate;
import fiit.teamelf.znalosti.business_knowledge.Knowledge;
import fiit.teamelf.znalosti.business_knowledge.Skill;
import fiit.teamelf.znalosti.business_school.KeyWord;
import fiit.teamelf.znalosti.business_school.Subject;
import fiit.teamelf.znalosti.business_user.Teacher;
import fiit.teamelf.znalosti.web_services.CertificateService;
import fiit.teamelf.znalosti.web_services.ConfigurationService;
import fiit.teamelf.znalosti.web_services.KeyWordService;
import fiit.teamelf.znalosti.web_services.KnowledgeService;
import fiit.teamelf.znalosti.web_services.SkillService;
import fiit.teamelf.znalosti.web_services.SubjectService;
import fiit.teamelf.znalosti.web_services.TeacherService;
import fiit.teamelf.znalosti.web_services.UserService;

/** The pages of the configurator (groups, catalogues) and of the administrator (people). */
public class ConfiguratorPagesIT extends WebCase {

	@Test
	public void configuratorCreatesHisGroupsWithAndWithoutWeights() throws Exception {
		// newAccount returns the login, which signs in with the password "heslo", as the auth call
		// below shows.
		String login = newAccount("konfigurator");
		int userId = new UserService().getUserId(auth(login, "heslo"));
		int[] scale = scale();
		Knowledge knowledge = new Knowledge();
		knowledge.setName(unique("SQL"));
		// scale()[0] serves as a level type id; the knowledge and the skill share it.
		knowledge.setIdLevelType(scale[0]);
		int idKnowledge = new KnowledgeService().addKnowledge(xstream.toXML(knowledge), ADMIN);
		Skill skill = new Skill();
		skill.setName(unique("Vodic"));
		skill.setIdLevelType(scale[0]);
		int idSkill = new SkillService().addSkill(xstream.toXML(skill), ADMIN);

		Browser browser = signedIn(login);
		// global is posted as "true" here and omitted for the second group, which the assertions
		// below expect to read back as FALSE.
		browser.post("addMyGroup.do", "name", "Prva", "global", "true");
		// The subject and certificate pairs are posted empty, so only the knowledge at 0.7 and the
		// skill at 0.3 are expected to become weights. This post also creates the second group,
		// named Druha.
		browser.post("updateMyGroup.do", "name", "Druha", "subject", "", "subjectWeight", "", "knowledge", "" + idKnowledge,
				"knowledgeWeight", "0.7", "skill", "" + idSkill, "skillWeight", "0.3", "certificate", "", "certificateWeight", "");

		ConfigurationService configuration = new ConfigurationService();
		List<Group> groups = list(configuration.selectGroupsByUser(userId, ADMIN));
		assertEquals(2, groups.size());
		// The test does not rely on the order the service returns, so the group named Prva is
		// picked by name and the other is taken as the second.
		Group first = groups.get(0).getName().equals("Prva") ? groups.get(0) : groups.get(1);
		Group second = first == groups.get(0) ? groups.get(1) : groups.get(0);
		assertEquals(Boolean.TRUE, first.getGlobal());
		assertEquals("Druha", second.getName());
		assertEquals(Boolean.FALSE, second.getGlobal());
		List<Weight> weights = list(configuration.selectWeightsInGroup(second.getIdGroup(), ADMIN));
		assertEquals(2, weights.size());
		for (Weight weight : weights) {
			// Weight type 1 marks a knowledge, so each weight is matched to its type: type 1
			// expects idKnowledge and 0.7, any other expects idSkill and 0.3.
			boolean isKnowledge = weight.getType() == 1;
			assertEquals(Integer.valueOf(isKnowledge ? idKnowledge : idSkill), weight.getIdElement());
			assertEquals(isKnowledge ? 0.7 : 0.3, weight.getWeight(), 1e-9);
		}
	}

	@Test
	public void configuratorAddsToTheCatalogues() throws Exception {
		// Every catalogue entry in this test uses the same name and level type, so one name search
		// per catalogue finds each of them.
		int levelType = scale()[0];
		String name = unique("Katalog");
		Browser browser = signedIn(newAccount("konfigurator"));
		browser.post("addCertificate.do", "name", name, "levelType", "" + levelType);
		browser.post("addKeyWord.do", "name", name);
		browser.post("addKnowledge.do", "name", name, "description", "Popis", "levelType", "" + levelType);
		browser.post("addSkill.do", "name", name, "description", "Popis", "levelType", "" + levelType);
		browser.post("addSubject.do", "name", name, "description", "Popis", "credits", "6", "firstNumber", "1",
				"secondNumber", "2", "hours", "4", "type", "1", "levelType", "" + levelType);

		List<Certificate> certificates = list(new CertificateService().selectAllCertificates(ADMIN));
		assertTrue(certificates.stream().anyMatch(c -> name.equals(c.getName())));
		List<KeyWord> keyWords = list(new KeyWordService().selectAllKeyWords(ADMIN));
		assertTrue(keyWords.stream().anyMatch(k -> name.equals(k.getName())));
		List<Knowledge> knowledges = list(new KnowledgeService().selectAllKnowledges(ADMIN));
		assertTrue(knowledges.stream().anyMatch(k -> name.equals(k.getName())));
		List<Skill> skills = list(new SkillService().selectAllSkills(ADMIN));
		assertTrue(skills.stream().anyMatch(s -> name.equals(s.getName())));
		List<Subject> subjects = list(new SubjectService().selectAllSubjects(ADMIN));
		// credits was posted as the text "6" and must come back as the Integer 6.
		assertTrue(subjects.stream().anyMatch(s -> name.equals(s.getName()) && Integer.valueOf(6).equals(s.getCredits())));
	}

	@Test
	public void administratorAddsATeacherAndAConfigurator() throws Exception {
		String lastName = unique("Mala");
		String login = unique("konf");
		Browser browser = signedIn("admin");
		browser.post("addTeacher.do", "titlesBeforeName", "Ing.", "firstName", "Eva", "lastName", lastName,
				"titlesAfterName", "PhD.", "email", "eva@example.sk", "phone", "0900", "IM", "eva.im",
				"homePage", "");
		// Two equal passwords and a non-empty password1, so AddUserForm.validate lets the action
		// run.
		browser.post("addUser.do", "login", login, "password1", "tajne", "password2", "tajne", "role", "konfigurator");

		List<Teacher> teachers = list(new TeacherService().selectAllTeachers(ADMIN));
		assertTrue(teachers.stream().anyMatch(t -> lastName.equals(t.getLastName()) && "eva@example.sk".equals(t.getEmail())));
		// Reading the role with the new login and the password "tajne" shows that both the account
		// and its password were stored.
		assertEquals("konfigurator", new UserService().getUserRole(auth(login, "tajne")));
	}

	@Test
	public void aFormThatSavesNothingSaysSo() throws Exception {
		String notSaved = "Nothing was saved";
		String login = unique("konf");
		Browser admin = signedIn("admin");
		// password1 is non-empty, so validate passes; the differing password2 is what the page
		// reports.
		assertTrue(admin.post("addUser.do", "login", login, "password1", "tajne", "password2", "ine", "role", "konfigurator")
				.contains("The two passwords differ."));
		// sql is expected to return null when no row matches, so no account was made.
		assertNull(sql("SELECT id_pouzivatel FROM pouzivatel WHERE meno = ?", login));
		String name = unique("Predmet");
		// "sest" in credits is not a number; the form lets it through and the page reports that
		// nothing was saved.
		assertTrue(admin.post("addSubject.do", "name", name, "description", "Popis", "credits", "sest", "firstNumber", "1",
				"secondNumber", "2", "hours", "4", "type", "1", "levelType", "" + scale()[0]).contains(notSaved));
		assertEquals(0L, sql("SELECT count(*) FROM predmet WHERE nazov = ?", name));

		// A configurator may add neither a teacher nor a user.
		Browser configurator = signedIn(newAccount("konfigurator"));
		String lastName = unique("Mala");
		// The post also lacks titles, e-mail and phone, but the check is only that nothing was
		// saved and that no row carries the last name.
		assertTrue(configurator.post("addTeacher.do", "firstName", "Eva", "lastName", lastName, "homePage", "").contains(notSaved));
		assertEquals(0L, sql("SELECT count(*) FROM ucitel WHERE priezvisko = ?", lastName));
		// The login was shown absent at the first check, so any row found below could only come
		// from this post.
		assertTrue(configurator.post("addUser.do", "login", login, "password1", "tajne", "password2", "tajne", "role", "student")
				.contains(notSaved));
		assertNull(sql("SELECT id_pouzivatel FROM pouzivatel WHERE meno = ?", login));
	}
}
