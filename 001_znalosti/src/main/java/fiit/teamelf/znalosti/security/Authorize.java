/*
 * Decides whether a user or a role may perform a named action, using pristupove_pravo rows linked
 * to pouzivatel through id_rola. The two user overloads first call Authenticate.authenticate,
 * which uses and closes its own connection. They then open a second connection, select the rights
 * named by action for the user's role, and decide from the first row's iba_vlastnik flag. The role
 * overload skips authentication and only checks that such a right exists. Every path, including
 * database errors, returns false instead of throwing, and closes any connection it opened.
 */
package fiit.teamelf.znalosti.security;

import fiit.teamelf.znalosti.database_interface.DbConnector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class Authorize {
	protected static Logger log = Logger.getLogger(Authorize.class);
	protected static Logger securityLog = Logger.getLogger("security");

	/**
	 * Grants only rights not marked owner-only, since no target id is given to compare against the
	 * user.
	 */
	public static boolean authorize(AuthenticationElement authenticationElement,
			String action) {
		DbConnector dbConnector = new DbConnector();
		
		// Returns before any call on the element, so a null caller is refused without reaching
		// getUsername.
		if (authenticationElement == null) {
			securityLog.info("Authorization failed [ERROR occured] (credentials not specified)");
			return false;
		}
	
		securityLog.info("Authorizing (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
		
		// Invalid credentials stop here, before a connection for the rights query is opened.
		if (!Authenticate.authenticate(authenticationElement)) {
			securityLog.info("Authorization failed [ERROR occured] (invalid credentials, username: " + authenticationElement.getUsername() + ")");
			return false;
		}
		securityLog.info("Authenticating (username: " + authenticationElement.getUsername() + ")");
		
		try {
			dbConnector.initializeConnection();
		} catch (SQLException se) {
			securityLog.info("Authorization failed [ERROR occured] (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
			
			return false;
		}
		Connection connection = dbConnector.getConnection();
		
		ResultSet resultSet;
		try {
			// The join yields the rights of the user's role whose nazov equals action. No row
			// means the role lacks that action.
			PreparedStatement ps = connection.prepareStatement("SELECT pp.iba_vlastnik as isIbaVlastnik, pp.id_pravo, p.typ, p.id_student, p.id_ucitel, p.id_externy_system, p.id_pouzivatel FROM pristupove_pravo pp, pouzivatel p WHERE pp.id_rola=p.id_rola AND p.meno = ? AND pp.nazov = ? ");
			
			ps.setString(1, authenticationElement.getUsername());
			ps.setString(2, action);
			resultSet = ps.executeQuery();
			// The commit only ends the read transaction. The catch below rolls back, then closes,
			// and refuses.
			connection.commit();
		} catch (SQLException se) {
			try {
				log.error("Error executing authentification query");
				securityLog.info("Authorization failed [ERROR occured] (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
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
			// Only the first matching row decides. Any further rows for the same action are
			// ignored.
			if (resultSet.next()) {
				// owner-only rights cannot be granted without knowing the owner
				boolean onlyOwner = resultSet.getBoolean(resultSet.findColumn("isIbaVlastnik"));
				if (onlyOwner) {
					securityLog.warn("Authorization refused (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
					dbConnector.closeConnection();
					
					return false;
				}
				securityLog.warn("Authorized (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
				dbConnector.closeConnection();
				
				return true;
			}
			// Reached when the query returned no row for this user and action.
			securityLog.warn("Authorization refused (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
			dbConnector.closeConnection();
					
			return false;
		} catch (SQLException e) {
			// Any read error on the result, such as a missing column, refuses access.
			e.printStackTrace();
			securityLog.warn("Authorization refused (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
			dbConnector.closeConnection();
			
			return false;
		}	
	}

	   /**
	    * Like the two-argument overload, but owner-only rights are granted when givenId is the
	    * user's own id_pouzivatel.
	    */
	   public static boolean authorize(AuthenticationElement authenticationElement,
				String action, int givenId) {
		    DbConnector dbConnector = new DbConnector();
		    
			if (authenticationElement == null) {
				securityLog.info("Authorization failed [ERROR occured] (credentials not specified)");
				return false;
			}
		
			securityLog.info("Authorizing (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
			
			if (!Authenticate.authenticate(authenticationElement)) {
				securityLog.info("Authorization failed [ERROR occured] (invalid credentials, username: " + authenticationElement.getUsername() + ")");
				return false;
			}
			securityLog.info("Authenticating (username: " + authenticationElement.getUsername() + ")");
			
			try {
				dbConnector.initializeConnection();
			} catch (SQLException se) {
				securityLog.info("Authorization failed [ERROR occured] (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
				
				return false;
			}
			Connection connection = dbConnector.getConnection();
			
			ResultSet resultSet;
			try {
				// Selects only the owner flag and the user's id_pouzivatel, aliased pouzivatelId,
				// which is needed for the ownership test.
				PreparedStatement ps = connection.prepareStatement("SELECT pp.id_pravo, pp.iba_vlastnik as isIbaVlastnik, p.id_pouzivatel as pouzivatelId FROM pristupove_pravo pp, pouzivatel p WHERE pp.id_rola=p.id_rola AND p.meno = ? AND pp.nazov = ? ");
				
				ps.setString(1, authenticationElement.getUsername());
				ps.setString(2, action);
				resultSet = ps.executeQuery();
				connection.commit();
			} catch (SQLException se) {
				try {
					log.error("Error executing authentification query");
					securityLog.info("Authorization failed [ERROR occured] (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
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
				// Decision for the first row: flag false grants access. Flag true grants it only
				// on an id match. No row refuses.
				if (resultSet.next()) {
					boolean onlyOwner = resultSet.getBoolean(resultSet.findColumn("isIbaVlastnik"));
					if (!onlyOwner){
						securityLog.info("Authorized (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
						dbConnector.closeConnection();
						return true;
					}
					// owner-only rights are granted only when the given id is the user's own
					int userId = resultSet.getInt(resultSet.findColumn("pouzivatelId"));
					// Example: a user with id_pouzivatel 7 passing givenId 7 is authorized.
					// Passing givenId 8 for the same owner-only right is refused.
					if (givenId == userId){
						securityLog.info("Authorized (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
						dbConnector.closeConnection();
						return true;
					}
					securityLog.warn("Authorization refused (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
					dbConnector.closeConnection();
							
					return false;
					
				}
				// No right with this name exists for the user's role.
				securityLog.warn("Authorization refused (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
				dbConnector.closeConnection();
				
				return false;
			} catch (SQLException e) {
				securityLog.warn("Authorization refused (username: " + authenticationElement.getUsername() + ", action: " + action + ")");
				dbConnector.closeConnection();
				
				return false;
			}	

	   }
	/**
	 * Checks a role, not a user. No credentials are verified, and any matching right authorizes
	 * regardless of its iba_vlastnik flag.
	 */
	public static boolean authorize(String role, String action) {
		DbConnector dbConnector = new DbConnector();
		
		securityLog.info("Authorizing (role: " + role + ", action: " + action + ")");
		
		try {
			dbConnector.initializeConnection();
		} catch (SQLException se) {
			securityLog.info("Authorization failed [ERROR occured] (role: " + role + ", action: " + action + ")");
			return false;
		}
		Connection connection = dbConnector.getConnection();
		
		ResultSet resultSet;
		try {
			PreparedStatement ps = connection
					.prepareStatement("SELECT id_pravo FROM pristupove_pravo WHERE id_rola = ? AND nazov = ?");
			
			// The role is bound as text and compared with id_rola directly, without a join to
			// pouzivatel.
			ps.setString(1, role);
			ps.setString(2, action);
			resultSet = ps.executeQuery();
			connection.commit();
		} catch (SQLException se) {
			try {
				log.error("Error executing authentification query");
				securityLog.info("Authorization failed [ERROR occured] (role: " + role + ", action: " + action + ")");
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
			// One matching row is enough. Neither the row's content nor the number of rows is
			// checked.
			if (resultSet.next()) {
				securityLog.warn("Authorized (role: " + role + ", action: " + action + ")");
				dbConnector.closeConnection();
				return true;
			}
			securityLog.error("Authorization refused (role: " + role + ", action: " + action + ")");
			dbConnector.closeConnection();
			
			return false;
		} catch (SQLException e) {
			// A read error on the result refuses access, as in the user overloads.
			securityLog.error("Authorization refused (role: " + role + ", action: " + action + ")");
			dbConnector.closeConnection();
			
			return false;
		}
	}
}
