/*
 * Looks up user data by running one parameterised SELECT per call against the pouzivatel and
 * pristupove_pravo tables: a user's role id and numeric id by name, the names of the rights linked
 * to a role id, and the user tied to an external system id. Every method uses the connection and
 * resultSet fields inherited from ObjectActionsAbstract in the same order: open the connection,
 * prepare and execute the query, commit, read the result, close the connection. A failed open
 * throws GenericErrorException before anything else runs. A failed query is logged, rolled back
 * and closed before GenericErrorException. A failed read is closed and becomes
 * EmptyResultException.
 */
package fiit.teamelf.znalosti.application_services;

import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.security.AuthenticationElement;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class UserActions extends ObjectActionsAbstract {

	/**
	 * Shared by all instances. Query failures go to error level, the SQL error code and message go
	 * to debug level, and the rollback outcome goes to info or warn.
	 */
	protected static Logger log=Logger.getLogger(UserActions.class);

	public UserActions() {
	}

	/**
	 * Returns the id_rola value of the row whose meno equals the authenticated username, as a
	 * string. Only the first matching row is read, and any further rows are ignored.
	 */
	public String getUserRole(AuthenticationElement authentication) throws GenericErrorException, EmptyResultException {

        try {
            // No connection is open when this fails, so the catch throws without calling
            // closeConnection.
            initializeConnection();
        } catch ( SQLException se ) {

        	throw new GenericErrorException("Connention failed");
        }

        try {

            PreparedStatement ps = connection.prepareStatement("SELECT id_rola FROM pouzivatel WHERE meno = ?");
            ps.setString( 1, authentication.getUsername() );

            resultSet = ps.executeQuery();
            // Commit and rollback are called explicitly, so each lookup ends the transaction its
            // query ran in before the result is read.
            connection.commit();
        } catch ( SQLException se ) {

            try {
            	log.error("Error executing query");
                log.debug(
                		"  < " + se.getErrorCode() + ": " + se.getMessage()+ " >"
                	);

            	log.info("Performing rollback");
                // A failed rollback is only logged and printed, so the caller still gets the
                // GenericErrorException below and not the rollback error.
                connection.rollback();
            } catch ( SQLException e ) {
            	log.warn("Rollback failed");
                e.printStackTrace();
            }

            closeConnection();
            throw new GenericErrorException("SQL Execution failed");
        }

        String userRole = null;
        try {
            // Any SQLException while moving to or reading the first row closes the connection and
            // ends as EmptyResultException.
            resultSet.next();
            userRole = resultSet.getString(resultSet.findColumn("id_rola"));
        } catch ( SQLException e ) {

        	closeConnection();
        	throw new EmptyResultException();
        }

		closeConnection();
		return userRole;
    }

	/**
	 * Collects the nazov of every pristupove_pravo row with the given id_rola, in the order the
	 * driver returns them. When no row matches, the result is an empty list, not an exception.
	 */
	public List<String> getFunctionsByRole(String role, AuthenticationElement authentication) throws
	GenericErrorException,
	InvalidParameterException,
	EmptyResultException {

        try {
            initializeConnection();
        } catch ( SQLException se ) {

        	throw new GenericErrorException("Connention failed");
        }

        try {

            // The null check runs after the connection is opened, so it must close the connection
            // itself. InvalidParameterException is not a SQLException, so it passes the catch
            // below unchanged.
            if ( role == null ) {
            	closeConnection();
            	throw new InvalidParameterException();
            }

            PreparedStatement ps
            	= connection.prepareStatement("SELECT nazov FROM pristupove_pravo WHERE id_rola = ?");
            ps.setString( 1, role );
            resultSet = ps.executeQuery();
            connection.commit();
        } catch ( SQLException se ) {

            try {
            	log.error("Error executing query");
                log.debug(
                		"  < " + se.getErrorCode() + ": " + se.getMessage()+ " >"
                	);

            	log.info("Performing rollback");
                connection.rollback();
            } catch ( SQLException e ) {
            	log.warn("Rollback failed");
                e.printStackTrace();
            }

            closeConnection();
            throw new GenericErrorException("SQL Execution failed");
        }

    	List<String> functions = new ArrayList<String>();

    	try {
			while ( resultSet.next() ) {
				// A SQLException part way through the loop discards the rows already collected and
				// throws EmptyResultException.
				String function = new String(resultSet.getString(resultSet.findColumn("nazov")));
				functions.add(function);
			}
    	} catch ( SQLException se ) {
    		log.error("Cannot list in result set");
    		closeConnection();
    		throw new EmptyResultException();
    	}

    	closeConnection();
    	return functions;

    }

	/**
	 * Runs the same query by name as getUserId(AuthenticationElement), but takes the name directly
	 * and rejects null with InvalidParameterException.
	 */
	public int getUserId(String userName) throws
	GenericErrorException,
	InvalidParameterException,
	EmptyResultException {

        try {
            initializeConnection();
        } catch ( SQLException se ) {

        	throw new GenericErrorException("Connention failed");
        }

        try {

            if ( userName == null ) {
            	closeConnection();
            	throw new InvalidParameterException();
            }

            PreparedStatement ps
            	= connection.prepareStatement("SELECT id_pouzivatel FROM pouzivatel WHERE meno = ?");
            ps.setString( 1, userName );
            resultSet = ps.executeQuery();
            connection.commit();
        } catch ( SQLException se ) {

            try {
            	log.error("Error executing query");
                log.debug(
                		"  < " + se.getErrorCode() + ": " + se.getMessage()+ " >"
                	);

            	log.info("Performing rollback");
                connection.rollback();
            } catch ( SQLException e ) {
            	log.warn("Rollback failed");
                e.printStackTrace();
            }

            closeConnection();
            throw new GenericErrorException("SQL Execution failed");
        }

		int userId;

		try {
			resultSet.next();
			userId = resultSet.getInt(resultSet.findColumn("id_pouzivatel"));
			// The connection is closed on the return path and again on the catch path, so no exit
			// leaves it open.
			closeConnection();
			return userId;
		} catch (SQLException se) {
			log.error("No user id found for user: "+ userName);
			closeConnection();
			throw new EmptyResultException();
		}
    }

	/**
	 * Returns the id_pouzivatel of the user whose id_externy_system equals the argument, read
	 * through the alias owner. Here the finally block closes the connection after both the return
	 * and the EmptyResultException, where the other methods close it on each branch separately.
	 */
	public int getExternalSystemOwner(int idExternalSystem) throws
			GenericErrorException,
			EmptyResultException {

		try {
            initializeConnection();
        } catch ( SQLException se ) {

        	throw new GenericErrorException("Connention failed");
        }

        try {
            PreparedStatement ps
            	= connection.prepareStatement("SELECT id_pouzivatel AS owner FROM pouzivatel WHERE id_externy_system = ?");
            ps.setInt( 1, idExternalSystem );
            resultSet = ps.executeQuery();
            connection.commit();
        } catch ( SQLException se ) {

            try {
            	log.error("Error executing query");
                log.debug(
                		"  < " + se.getErrorCode() + ": " + se.getMessage()+ " >"
                	);

            	log.info("Performing rollback");
                connection.rollback();
            } catch ( SQLException e ) {
            	log.warn("Rollback failed");
                e.printStackTrace();
            }

            closeConnection();
            throw new GenericErrorException("SQL Execution failed");
        }

        try {
			resultSet.next();
			return resultSet.getInt(resultSet.findColumn("owner"));
		} catch (SQLException e) {

			log.error("External system " + idExternalSystem + " has no user account specified");
			throw new EmptyResultException();
		}
		finally {
			closeConnection();
		}
	}

	/**
	 * Returns id_pouzivatel for the authenticated username. It follows getUserRole except for the
	 * column it reads and its int result.
	 */
	public int getUserId(AuthenticationElement authentication) throws
	GenericErrorException, EmptyResultException {

        try {
            initializeConnection();
        } catch ( SQLException se ) {

        	throw new GenericErrorException("Connention failed");
        }

        try {

            PreparedStatement ps = connection.prepareStatement("SELECT id_pouzivatel FROM pouzivatel WHERE meno = ?");
            ps.setString( 1, authentication.getUsername() );

            resultSet = ps.executeQuery();
            connection.commit();
        } catch ( SQLException se ) {

            try {
            	log.error("Error executing query");
                log.debug(
                		"  < " + se.getErrorCode() + ": " + se.getMessage()+ " >"
                	);

            	log.info("Performing rollback");
                connection.rollback();
            } catch ( SQLException e ) {
            	log.warn("Rollback failed");
                e.printStackTrace();
            }

            closeConnection();
            throw new GenericErrorException("SQL Execution failed");
        }

        int userID;
        try {
            resultSet.next();
            userID = resultSet.getInt(resultSet.findColumn("id_pouzivatel"));
        } catch ( SQLException e ) {

        	closeConnection();
        	throw new EmptyResultException();
        }

        closeConnection();
        return userID;

	}

}
