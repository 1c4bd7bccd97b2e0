/*
 * Checks the index that StudentService.selectStudentsIndexed gives students against a package of
 * weighted groups. The main test builds two level scales, four elements, two groups and five
 * students with different holdings directly in SQL. It then ranks them through the services as a
 * teacher would and compares every index, the portion by element type, band and group string with
 * hand-worked values. Two further tests cover a package with no groups and an empty student list.
 */
package fiit.teamelf.znalosti.business_knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import fiit.teamelf.znalosti.DbTestCase;
import fiit.teamelf.znalosti.business_configuration.Group;
import fiit.teamelf.znalosti.business_configuration.Package;
import fiit.teamelf.znalosti.business_configuration.Weight;
import fiit.teamelf.znalosti.business_user.Student;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.web_services.ConfigurationService;
import fiit.teamelf.znalosti.web_services.StudentService;

public class RankingTest extends DbTestCase {

	private final ConfigurationService configuration = new ConfigurationService();

	@Test
	public void studentsAreRankedAgainstAPackage() throws Exception {
		// scale 1: levels 4, 2, 1, i.e. 1, 0.5, 0.25 of its best; scale 2: levels 10, 5, i.e. 1, 0.5
		int scale1 = id("INSERT INTO typ_urovne (nazov) VALUES (?) RETURNING id_typ_urovne", unique("s"));
		int scale2 = id("INSERT INTO typ_urovne (nazov) VALUES (?) RETURNING id_typ_urovne", unique("s"));
		// A level's share is its weight divided by the best weight of its scale. Level b gives 2 /
		// 4 = 0.5, and level y gives 5 / 10 = 0.5.
		int a = level(scale1, 4), b = level(scale1, 2), c = level(scale1, 1), x = level(scale2, 10), y = level(scale2, 5);
		int knowledge = id("INSERT INTO znalost (nazov, id_typ_urovne) VALUES (?, ?) RETURNING id_znalost", unique("k"), scale1);
		int subject = id("INSERT INTO predmet (nazov, id_typ_urovne) VALUES (?, ?) RETURNING id_predmet", unique("p"), scale1);
		int skill = id("INSERT INTO zrucnost (nazov, id_typ_urovne) VALUES (?, ?) RETURNING id_zrucnost", unique("z"), scale2);
		int certificate = id("INSERT INTO certifikat (nazov) VALUES (?) RETURNING id_certifikat", unique("c"));

		// group A (significance 3 of 4): knowledge 0.6 and subject 0.2, i.e. 3/4 and 1/4 of the group;
		// group B (significance 1 of 4): skill 0.4 and certificate 0.4, i.e. 1/2 each
		String nameA = unique("Backend"), nameB = unique("Prax");
		int idPackage = pkg();
		// The group's significance is 3.0 against 1.0 for the other, so the group counts for 3/4
		// of the package index.
		configuration.addGroupToPackage(group(nameA, weight(1, knowledge, 0.6), weight(2, subject, 0.2)), idPackage, 3.0, ADMIN);
		configuration.addGroupToPackage(group(nameB, weight(3, skill, 0.4), weight(0, certificate, 0.4)), idPackage, 1.0, ADMIN);

		int s1 = student("a"), s2 = student("b"), s3 = student("c"), s4 = student("d"), s5 = student("e");
		holds(s1, "id_znalost", knowledge, a);
		mark(s1, subject, b);
		holds(s1, "id_zrucnost", skill, x);
		// A certificate has no level. Holding it counts as full, which is why s1's group B score
		// is 100%.
		holds(s1, "id_certifikat", certificate, null);
		holds(s2, "id_znalost", knowledge, b);
		mark(s2, subject, a);
		holds(s2, "id_zrucnost", skill, y);
		holds(s3, "id_znalost", knowledge, c);
		holds(s3, "id_certifikat", certificate, null);
		mark(s4, subject, c);

		// The students are passed in reverse, so the expected order s1 to s5 shows that the result
		// is sorted by index.
		List<IndexedStudent> ranked = rank(idPackage, s5, s4, s3, s2, s1);

		// s1: A = 3/4*1 + 1/4*0.5 = 87.5 %, B = 1/2*1 + 1/2*1 = 100 %, index = 3/4*87.5 + 1/4*100
		// s2: A = 3/4*0.5 + 1/4*1 = 62.5 %, B = 1/2*0.5 = 25 %, index = 46.875 + 6.25
		// s3: A = 3/4*0.25 = 18.75 %, B = 1/2*1 = 50 %, index = 14.0625 + 12.5
		// s4: A = 1/4*0.25 = 6.25 %, index = 3/4*6.25; s5: nothing, 0
		// five students make bands of 2, 1, 1, 1
		int[] order = { s1, s2, s3, s4, s5 };
		// index, then the portions of subjects, knowledge, skills and certificates
		double[][] values = {
				{ 90.625, 9.375, 56.25, 12.5, 12.5 },
				{ 53.125, 18.75, 28.125, 6.25, 0 },
				{ 26.5625, 0, 14.0625, 0, 12.5 },
				{ 4.6875, 4.6875, 0, 0, 0 },
				{ 0, 0, 0, 0, 0 } };
		// Each band shows its highest and lowest index rounded to whole percent. 90.625 gives 91
		// and 53.125 gives 53, so s1 and s2 share "91% - 53%".
		String[] bands = { "91% - 53%", "91% - 53%", "27% - 27%", "5% - 5%", "0% - 0%" };
		assertEquals(5, ranked.size());
		for (int i = 0; i < 5; i++) {
			IndexedStudent student = ranked.get(i);
			assertEquals(Integer.valueOf(order[i]), student.getStudentId());
			assertEquals(values[i][0], student.getIndex(), 1e-9);
			assertEquals(values[i][1], student.getSubjectPortion(), 1e-9);
			assertEquals(values[i][2], student.getKnowledgePortion(), 1e-9);
			assertEquals(values[i][3], student.getSkillPortion(), 1e-9);
			assertEquals(values[i][4], student.getCertificatePortion(), 1e-9);
			assertEquals(bands[i], student.getGroupBoundaries());
			assertTrue(student.isValid(true));
		}
		// The expected name is first name, a space and surname, read from the row that student()
		// inserted.
		assertEquals(sql("SELECT 'Jan ' || priezvisko FROM student WHERE id_student = ?", s1), ranked.get(0).getStudentName());
		// The score within each group, with two decimals, joined by "; " in the order the groups
		// were added.
		assertEquals(nameA + ": 87.50%; " + nameB + ": 100.00%", ranked.get(0).getGroupIndexes());
		// The group's share of the index. For group A, knowledge 56.25 plus subject 9.375 is
		// 65.625, shown as 65.63%.
		assertEquals(nameA + ": 65.63%; " + nameB + ": 25.00%", ranked.get(0).getGroupPortions());
		assertEquals(nameA + ": 62.50%; " + nameB + ": 25.00%", ranked.get(1).getGroupIndexes());
		assertEquals(nameA + ": 46.88%; " + nameB + ": 6.25%", ranked.get(1).getGroupPortions());
	}

	/**
	 * With no groups every index is 0, both students land in the band "0% - 0%", and the string of
	 * group scores is empty.
	 */
	@Test
	public void packageWithoutGroupsGivesIndexZero() throws Exception {
		int s1 = student("a"), s2 = student("b");
		for (IndexedStudent student : rank(pkg(), s1, s2)) {
			assertEquals(0, student.getIndex(), 0);
			assertEquals("0% - 0%", student.getGroupBoundaries());
			assertEquals("", student.getGroupIndexes());
		}
	}

	@Test
	public void emptyStudentListIsRefused() throws Exception {
		try {
			rank(pkg());
			fail();
		} catch (InvalidParameterException expected) {
		}
	}

	/** Ranks the students against the package as a teacher does from the web. */
	@SuppressWarnings("unchecked")
	private static List<IndexedStudent> rank(int idPackage, int... idStudents) throws Exception {
		// Each call makes a fresh teacher account and ranks as that teacher.
		String teacher = auth(newAccount("ucitel"), "heslo");
		List<Student> students = new ArrayList<Student>();
		for (int idStudent : idStudents) {
			Student student = new Student();
			student.setStudentId(idStudent);
			students.add(student);
		}
		// The package is passed as the XML that selectPackageById returns, which is what the
		// ranking call takes.
		String pkg = new ConfigurationService().selectPackageById(idPackage, teacher);
		return (List<IndexedStudent>) xstream.fromXML(
				new StudentService().selectStudentsIndexed(xstream.toXML(students), pkg, teacher));
	}

	private int pkg() throws Exception {
		Package pkg = new Package();
		pkg.setName(unique("balik"));
		return configuration.addPackage(xstream.toXML(pkg), ADMIN);
	}

	private int group(String name, Weight... weights) throws Exception {
		Group group = new Group();
		group.setName(name);
		int idGroup = configuration.addGroup(xstream.toXML(group), ADMIN);
		for (Weight weight : weights) {
			configuration.addWeightToGroup(xstream.toXML(weight), idGroup, ADMIN);
		}
		return idGroup;
	}

	private static Weight weight(int type, int idElement, double value) {
		Weight weight = new Weight();
		weight.setType(type);
		weight.setIdElement(idElement);
		weight.setWeight(value);
		return weight;
	}

	private static int level(int idLevelType, double weight) throws Exception {
		return id("INSERT INTO uroven (id_typ_urovne, nazov, vaha) VALUES (?, ?, ?) RETURNING id_uroven",
				idLevelType, unique("u"), weight);
	}

	/**
	 * The student row is inserted directly, with no login account.
	 */
	private static int student(String prefix) throws Exception {
		return id("INSERT INTO student (meno, priezvisko, platny) VALUES ('Jan', ?, true) RETURNING id_student",
				unique(prefix));
	}

	/** Knowledge or skill at a level, or a certificate (level null), held by a student. */
	private static void holds(int idStudent, String column, int idElement, Integer idLevel) throws Exception {
		// column picks which element the ovlada row names. idLevel is null for a certificate.
		sql("INSERT INTO ovlada (id_student, " + column + ", id_uroven) VALUES (?, ?, ?)", idStudent, idElement, idLevel);
	}

	/**
	 * A subject mark at the given level, dated today by the database.
	 */
	private static void mark(int idStudent, int idSubject, int idLevel) throws Exception {
		sql("INSERT INTO znamka (id_student, id_predmet, id_uroven, datum) VALUES (?, ?, ?, current_date)",
				idStudent, idSubject, idLevel);
	}

	private static int id(String insert, Object... parameters) throws Exception {
		return (Integer) sql(insert, parameters);
	}
}
