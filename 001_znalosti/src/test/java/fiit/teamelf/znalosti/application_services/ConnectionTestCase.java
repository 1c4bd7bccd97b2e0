package fiit.teamelf.znalosti.application_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import fiit.teamelf.znalosti.DbTestCase;
import fiit.teamelf.znalosti.exceptions.ZnalostiException;

/**
 * Base of the tests that each call of an actions class, whatever its outcome, leaves no database
 * connection open behind it.
 */
public abstract class ConnectionTestCase extends DbTestCase {

	protected interface Call {
		void run() throws Exception;
	}

	/** The call returns, and its connection is closed. */
	protected static void closes(ObjectActionsAbstract actions, Call call) throws Exception {
		call.run();
		assertNull("connection left open", actions.dbConnector.getConnection());
	}

	/** The call throws the expected exception, and its connection is closed. */
	protected static void refuses(Class<? extends ZnalostiException> expected, ObjectActionsAbstract actions, Call call)
			throws Exception {
		try {
			call.run();
			fail("expected " + expected.getSimpleName());
		} catch (ZnalostiException e) {
			assertEquals(expected, e.getClass());
		}
		assertNull("connection left open", actions.dbConnector.getConnection());
	}
}
