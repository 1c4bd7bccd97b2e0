/*
 * Exercises ConfigurationService end to end: groups, their weights, packages, and links between
 * groups and packages. Objects go to the service as XStream XML with a fresh configurator's
 * credentials, and results are read back through the service and, where it returns nothing, with
 * direct SQL. The third test checks that a second configurator can't change the first one's group
 * or package. Some of those refused calls are confirmed by counting rows, and the last one,
 * deleting a weight through the wrong group, by checking that the weight still exists.
 */
package fiit.teamelf.znalosti.business_configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import fiit.teamelf.znalosti.DbTestCase;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;
import fiit.teamelf.znalosti.web_services.ConfigurationService;

public class ConfigurationServiceTest extends DbTestCase {

	private final ConfigurationService configuration = new ConfigurationService();

	@Test
	public void configuratorKeepsGroupsAndTheirWeights() throws Exception {
		// A new configurator per test, so the per-user lists hold only this test's rows.
		String login = newAccount("konfigurator");
		String auth = auth(login, "heslo");
		int idUser = userId(login);
		int idGroup = configuration.addGroup(xstream.toXML(group(unique("skupina"), idUser)), auth);

		// The update object has no owner, yet the read-back still shows idUser, so the test
		// expects an update to keep the owner.
		Group group = group(unique("premenovana"), null);
		group.setIdGroup(idGroup);
		group.setGlobal(true);
		assertTrue(configuration.updateGroup(xstream.toXML(group), auth));
		Group read = (Group) xstream.fromXML(configuration.selectGroupById(idGroup, auth));
		assertEquals(group.getName(), read.getName());
		assertEquals(Boolean.TRUE, read.getGlobal());
		assertEquals(Integer.valueOf(idUser), read.getIdUser());
		// Exactly one group, because the account is new and owns only the group made above.
		assertEquals(1, names(configuration.selectGroupsByUser(idUser, auth)).size());
		assertTrue(names(configuration.selectAllGroups(auth)).contains(group.getName()));
		assertTrue(names(configuration.selectAllGlobalGroups(auth)).contains(group.getName()));

		// one weight of each type: 0 certificate, 1 knowledge, 2 subject, 3 skill
		int[] elements = {
				id("INSERT INTO certifikat (nazov) VALUES (?) RETURNING id_certifikat", unique("c")),
				id("INSERT INTO znalost (nazov) VALUES (?) RETURNING id_znalost", unique("k")),
				id("INSERT INTO predmet (nazov) VALUES (?) RETURNING id_predmet", unique("p")),
				id("INSERT INTO zrucnost (nazov) VALUES (?) RETURNING id_zrucnost", unique("z")) };
		// ids is indexed by weight type. Type 0 gets weight 0.1 and type 3 gets 0.4.
		int[] ids = new int[4];
		for (int type = 0; type < 4; type++) {
			Weight weight = new Weight();
			weight.setType(type);
			weight.setIdElement(elements[type]);
			weight.setWeight(0.1 * (type + 1));
			ids[type] = configuration.addWeightToGroup(xstream.toXML(weight), idGroup, auth);
		}
		List<Weight> weights = list(configuration.selectWeightsInGroup(idGroup, auth));
		assertEquals(4, weights.size());
		// Each weight is matched by its type, so the test does not depend on the order of the
		// list.
		for (Weight weight : weights) {
			int type = weight.getType();
			assertEquals(Integer.valueOf(ids[type]), weight.getIdWeight());
			assertEquals(Integer.valueOf(elements[type]), weight.getIdElement());
			assertEquals(Integer.valueOf(idGroup), weight.getIdGroup());
			assertEquals(0.1 * (type + 1), weight.getWeight(), 1e-9);
		}
		// ids[2] is the subject weight, so its element must be the inserted predmet.
		Weight one = (Weight) xstream.fromXML(configuration.selectWeightById(ids[2], auth));
		assertEquals(Integer.valueOf(elements[2]), one.getIdElement());

		// Removes the subject weight, which leaves the three others.
		assertTrue(configuration.deleteWeightFromGroup(ids[2], idGroup, auth));
		assertEquals(3, list(configuration.selectWeightsInGroup(idGroup, auth)).size());
		// After the group is deleted, looking it up must throw EmptyResultException.
		assertTrue(configuration.deleteGroup(idGroup, auth));
		try {
			configuration.selectGroupById(idGroup, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
	}

	@Test
	public void configuratorKeepsPackagesOfGroups() throws Exception {
		String login = newAccount("konfigurator");
		String auth = auth(login, "heslo");
		int idUser = userId(login);
		int idGroup = configuration.addGroup(xstream.toXML(group(unique("skupina"), idUser)), auth);
		Package pkg = new Package();
		pkg.setName(unique("balik"));
		pkg.setIdUser(idUser);
		pkg.setGlobal(false);
		// Created as not global, then renamed and made global by the update below.
		int idPackage = configuration.addPackage(xstream.toXML(pkg), auth);

		pkg.setIdPackage(idPackage);
		pkg.setName(unique("premenovany"));
		pkg.setGlobal(true);
		assertTrue(configuration.updatePackage(xstream.toXML(pkg), auth));
		Package read = (Package) xstream.fromXML(configuration.selectPackageById(idPackage, auth));
		assertEquals(pkg.getName(), read.getName());
		assertEquals(Boolean.TRUE, read.getGlobal());
		assertEquals(Integer.valueOf(idUser), read.getIdUser());
		assertEquals(1, names(configuration.selectPackagesByUser(idUser, auth)).size());
		assertTrue(names(configuration.selectAllPackages(auth)).contains(pkg.getName()));
		assertTrue(names(configuration.selectAllGlobalPackages(auth)).contains(pkg.getName()));

		// Links the group to the package with weight 2.5. The SQL check reads vaha back and
		// compares it as a Double, so the column must come back as 2.5.
		assertTrue(configuration.addGroupToPackage(idGroup, idPackage, 2.5, auth));
		List<Group> groups = list(configuration.selectGroupsInPackage(idPackage, auth));
		assertEquals(1, groups.size());
		assertEquals(Integer.valueOf(idGroup), groups.get(0).getIdGroup());
		assertEquals(2.5, sql("SELECT vaha FROM balicek_skupina WHERE id_balicek = ?", idPackage));

		// After the package's only group is removed, listing its groups throws
		// EmptyResultException instead of returning an empty list.
		assertTrue(configuration.deleteGroupFromPackage(idGroup, idPackage, auth));
		try {
			configuration.selectGroupsInPackage(idPackage, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
		// detelePackage is the service's package delete. Afterwards the lookup by id must throw.
		assertTrue(configuration.detelePackage(idPackage, auth));
		try {
			configuration.selectPackageById(idPackage, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
	}

	/**
	 * The owner creates a group and a package. A second configurator then tries to add to the
	 * group, link it, and delete the package, and each try must throw NotAuthorizedException.
	 */
	@Test
	public void configuratorChangesOnlyHisOwnGroupsAndPackages() throws Exception {
		String owner = newAccount("konfigurator");
		int idGroup = configuration.addGroup(xstream.toXML(group(unique("skupina"), userId(owner))), auth(owner, "heslo"));
		Package pkg = new Package();
		pkg.setName(unique("balik"));
		pkg.setIdUser(userId(owner));
		int idPackage = configuration.addPackage(xstream.toXML(pkg), auth(owner, "heslo"));

		String otherLogin = newAccount("konfigurator");
		String other = auth(otherLogin, "heslo");
		Weight weight = new Weight();
		weight.setType(1);
		weight.setIdElement(id("INSERT INTO znalost (nazov) VALUES (?) RETURNING id_znalost", unique("k")));
		weight.setWeight(0.5);
		try {
			configuration.addWeightToGroup(xstream.toXML(weight), idGroup, other);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			configuration.addGroupToPackage(idGroup, idPackage, 1.0, other);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			configuration.detelePackage(idPackage, other);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		// count(*) comes back as a Long, hence 1L and 0L. The package still exists, and no weight
		// or link was added by the refused calls.
		assertEquals(1L, sql("SELECT count(*) FROM balicek WHERE id_balicek = ?", idPackage));
		assertEquals(0L, sql("SELECT count(*) FROM skupina_znalost_vaha WHERE id_skupina = ?", idGroup));
		assertEquals(0L, sql("SELECT count(*) FROM balicek_skupina WHERE id_balicek = ?", idPackage));

		// The other one names his own group with the owner's weight: the weight stays.
		int ownersWeight = configuration.addWeightToGroup(xstream.toXML(weight), idGroup, auth(owner, "heslo"));
		// The other user's own group, whose id he passes with the owner's weight id. This call is
		// not expected to throw, but the weight must still be there.
		int otherGroup = configuration.addGroup(xstream.toXML(group(unique("skupina"), userId(otherLogin))), other);
		configuration.deleteWeightFromGroup(ownersWeight, otherGroup, other);
		assertEquals(1L, sql("SELECT count(*) FROM skupina_znalost_vaha WHERE id_vaha = ?", ownersWeight));
	}

	/**
	 * A non-global group. A null idUser leaves the owner unset.
	 */
	private static Group group(String name, Integer idUser) {
		Group group = new Group();
		group.setName(name);
		group.setIdUser(idUser);
		group.setGlobal(false);
		return group;
	}

	private static int userId(String login) throws Exception {
		return (Integer) sql("SELECT id_pouzivatel FROM pouzivatel WHERE meno = ?", login);
	}

	private static int id(String insert, Object... parameters) throws Exception {
		return (Integer) sql(insert, parameters);
	}

	/** The names of the groups or packages in a list. */
	private static List<String> names(String xml) {
		List<String> names = new ArrayList<String>();
		for (Object o : (List<?>) xstream.fromXML(xml)) {
			names.add(o instanceof Group ? ((Group) o).getName() : ((Package) o).getName());
		}
		return names;
	}
}
