/*
 * Checks that after pokus.main runs, with any earlier sample_user row deleted first, that account
 * logs in with password heslo and has the konfigurator role.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import fiit.teamelf.znalosti.DbTestCase;
import fiit.teamelf.znalosti.web_services.UserService;

public class PokusTest extends DbTestCase {

	@Test
	public void addedUserLogsInWithTypedPassword() throws Exception {
		sql("DELETE FROM pouzivatel WHERE meno = 'sample_user'");
		pokus.main(new String[0]);
		assertEquals("konfigurator", new UserService().getUserRole(auth("sample_user", "heslo")));
	}
}
