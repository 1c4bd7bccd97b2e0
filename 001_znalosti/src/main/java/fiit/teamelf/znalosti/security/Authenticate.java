/*
 * Checks a username and encrypted password against the pouzivatel table by comparing the stored
 * heslo value for that meno. Each failure, whether connecting, querying or reading, ends in false
 * rather than an exception. The connection is closed on every path after it opens.
 */
package fiit.teamelf.znalosti.security;

import fiit.teamelf.znalosti.database_interface.DbConnector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class Authenticate {
	protected static Logger log = Logger.getLogger(Authenticate.class);
	protected static Logger securityLog = Logger.getLogger("security");

	/**
	 * Each call opens its own connection, so Authorize runs this and then opens a second one.
	 */
	public static boolean authenticate(AuthenticationElement authenticationElement) {
		DbConnector dbConnector = new DbConnector();
		
		securityLog.info("Authentificating (username: " + authenticationElement.getUsername() + ")");

		try {
			dbConnector.initializeConnection();
		} catch (SQLException se) {
			securityLog.info("Authentification failed [ERROR occured] (username: " + authenticationElement.getUsername() + ")");
			return false;
		}
		Connection connection = dbConnector.getConnection();

		ResultSet resultSet;
		try {
			PreparedStatement ps = connection
					.prepareStatement("SELECT heslo FROM pouzivatel WHERE meno = ?");

			ps.setString(1, authenticationElement.getUsername());
			resultSet = ps.executeQuery();
			// The query only reads, so the commit just ends the transaction. On failure the catch
			// rolls back, then closes.
			connection.commit();

		} catch (SQLException se) {
			try {
				log.error("Error executing authentification query");
				securityLog.info("Authentification failed [ERROR occured] (username: " + authenticationElement.getUsername() + ")");
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			dbConnector.closeConnection();
			
			return false;
		}

		try {
			// The result is ignored. With no matching user, reading the column throws
			// SQLException, and the catch returns false.
			resultSet.next();
			
			// Stored heslo must match the form produced by Security.encrypt.
			if (authenticationElement.getSha1Password().equals(resultSet.getString(resultSet.findColumn("heslo")))) {
				securityLog.info("Authentification OK (username: " + authenticationElement.getUsername() + ")");
				
				dbConnector.closeConnection();
				
				return true;
			} else {
				securityLog.error("Wrong password (username: " + authenticationElement.getUsername() + ")");
				
				dbConnector.closeConnection();
				
				return false;

			}
		} catch (SQLException e) {
			securityLog.error("Authentification refused (username: " + authenticationElement.getUsername() +")");
						
			dbConnector.closeConnection();
			
			return false;
		}
	}
}
