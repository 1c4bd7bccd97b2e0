package fiit.teamelf.znalosti.application_services;

import fiit.teamelf.znalosti.business_configuration.Group;
import fiit.teamelf.znalosti.business_configuration.Package;
import fiit.teamelf.znalosti.business_configuration.Weight;
import fiit.teamelf.znalosti.database_interface.ORMGroup;
import fiit.teamelf.znalosti.database_interface.ORMPackage;
import fiit.teamelf.znalosti.database_interface.ORMWeight;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.utils.Constants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
* Extends {@link ObjectActionsAbstract}
*/
public class ConfigurationActions extends ObjectActionsAbstract {

	/** Logger */
	protected static Logger log = Logger.getLogger(ConfigurationActions.class);

	// === insert =======================================================
	
	/**
	 * Inserts Group object to database
	 * @param  group group object to be inserted
	 * @return idGroup of the object dynamically assigned by database sequence
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 */
	public int addGroup(Group group) throws GenericErrorException, InvalidParameterException {
    	// return value
    	int lastInsertedId = 0;
		
    	// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			// A failed connection is reported as GenericErrorException before the group is
			// checked. Nothing has run yet, so no rollback is attempted.
			throw new GenericErrorException("Connention failed");
		}
		
		// basic data validation
		if (!group.IsValid(false)) { this.closeConnection(); throw new InvalidParameterException("Group object not valid"); }
		
		try {
			// prepare statement
			PreparedStatement ps = this.connection.prepareStatement("INSERT INTO skupina (id_pouzivatel, nazov, globalny) VALUES (?, ?, ?)");
			
			// setInt and setBoolean take primitives, so passing a null Integer or Boolean would
			// throw NullPointerException on unboxing. A typed setNull stores SQL NULL instead.
			// Each of the three columns is guarded the same way.
			if (group.getIdUser() != null)	ps.setInt(1,        group.getIdUser()); 	else ps.setNull(1, java.sql.Types.INTEGER);
	        if (group.getName() != null)    ps.setString(2,     group.getName()); 		else ps.setNull(2, java.sql.Types.VARCHAR);
	        if (group.getGlobal() != null)  ps.setBoolean(3,    group.getGlobal()); 	else ps.setNull(3, java.sql.Types.BOOLEAN);
	        			
			ps.executeUpdate();
			ps.close();
			
			// retrieve id
			this.statement = this.dbConnector.getStatement();
			// currval returns the value this database session last drew from the named sequence.
			// So this query has to follow the INSERT that drew the new id and run in the same
			// session. PostgreSQL raises an error when the sequence has not yet been used in the
			// session. The value read here is the idGroup handed back to the caller.
			this.resultSet = statement.executeQuery("SELECT currval('skupina_id_skupina_seq') as last");
            
            // If next() finds no row, the getInt below throws SQLException, which leads to the
            // rollback branch. So 0 is never returned: success overwrites lastInsertedId and every
            // failure throws.
            resultSet.next();
            lastInsertedId = resultSet.getInt("last");
 
			this.connection.commit();
			this.closeConnection();
			
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				// The rollback undoes whatever ran since the last commit on this connection. If
				// the rollback itself fails, that is logged and swallowed, and the caller still
				// gets GenericErrorException. The original SQLException's code and message appear
				// only in the debug line above.
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		return lastInsertedId;
	}
	
	/**
	 * Inserts Package object to database
	 * @param  package_ package object to be inserted
	 * @return idPackage of the object dynamically assigned by database sequence
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 */
	public int addPackage(Package package_) throws GenericErrorException, InvalidParameterException {
    	// return value
    	int lastInsertedId = 0;
		
    	// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		// basic data validation
		if (!package_.IsValid(false)) { this.closeConnection(); throw new InvalidParameterException("Package object not valid"); }
		
		try {
			// prepare statement
			PreparedStatement ps = this.connection.prepareStatement("INSERT INTO balicek (id_pouzivatel, nazov, globalny) VALUES (?, ?, ?)");
			
			// Same null handling as in addGroup. Each column receives either its value or a typed
			// SQL NULL, never an unboxed null.
			if (package_.getIdUser() != null)	ps.setInt(1,        package_.getIdUser()); 	else ps.setNull(1, java.sql.Types.INTEGER);
	        if (package_.getName() != null)    ps.setString(2,     package_.getName()); 		else ps.setNull(2, java.sql.Types.VARCHAR);
	        if (package_.getGlobal() != null)  ps.setBoolean(3,    package_.getGlobal()); 	else ps.setNull(3, java.sql.Types.BOOLEAN);
	        			
			ps.executeUpdate();
			ps.close();
			
			// retrieve id
			this.statement = this.dbConnector.getStatement();
			// Same rule as in addGroup. currval reads the value the INSERT above drew from the
			// package sequence in this session, so it must not run before that insert or in
			// another session.
			this.resultSet = statement.executeQuery("SELECT currval('balicek_id_balicek_seq') as last");
            
            resultSet.next();
            lastInsertedId = resultSet.getInt("last");
 
			this.connection.commit();
			this.closeConnection();
			
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		return lastInsertedId;
	}
		
	/**
	 * Adds necessary relation to an existing package, assigning a weight to group
	 * @param  idGroup group to be added to the package
	 * @param  idPackage package to be extended
	 * @param  significance weight assigned to group in context of a package
	 * @return always returns true if didn't throw exception
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when any argument is null or not valid
	 */
	public boolean addGroupToPackage(Integer idGroup, Integer idPackage, Double significance) throws GenericErrorException, InvalidParameterException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		try {
			// input validation
			if (idGroup == null)		throw new InvalidParameterException();
			if (idPackage == null)		throw new InvalidParameterException();
			// No range check is applied to significance; any non-null value is stored as vaha.
			if (significance == null)	throw new InvalidParameterException();
			
			// prepare SQL statement
			PreparedStatement ps = this.connection.prepareStatement("INSERT INTO balicek_skupina (id_skupina, id_balicek, vaha) VALUES (?, ?, ?)");
			ps.setInt(1,    idGroup);
	        ps.setInt(2,    idPackage);
	        ps.setDouble(3, significance);
	        
			ps.executeUpdate();
						
			this.connection.commit();
			this.closeConnection();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		} finally {
			this.closeConnection();
		}
		
		// True is returned on every path that does not throw; failure is signalled only by
		// exceptions.
		return true;
	}
	
	
	// === select ==========================================================

	/**
	 * Retrieves globally accessible Group objects
	 * @return Returns a ORM populated group object list
	 * @throws GenericErrorException shared interface for any exception
	 * @throws EmptyResultException when result is empty
	 */
	public List<Group> selectAllGlobalGroups() throws GenericErrorException, EmptyResultException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		// attempt to execute the query
		try {
			// Each call keeps its result set, and in some methods its statement, in instance
			// fields. So one instance must not run two of these methods at the same time.
			this.resultSet = this.statement.executeQuery("SELECT * FROM skupina WHERE globalny = true ORDER BY nazov");
			// JDBC's commit() throws while in auto-commit mode, so this call relies on the
			// connection having auto-commit off. The rows are read by populate only after this
			// commit, so the result set has to stay readable past the commit.
			this.connection.commit();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		ORMGroup groupObject = new ORMGroup();
		
		List<Group> resGroup = groupObject.populate(this.resultSet);
		// The connection is closed before the emptiness check, so the EmptyResultException below
		// leaves nothing open. Callers never receive an empty list; "no matching rows" always
		// arrives as EmptyResultException.
		this.closeConnection();
		
		// empty result check
		if (resGroup.size() == 0) throw new EmptyResultException();
				
		return resGroup;
	}
	
	/**
	 * Retrieves Group objects with specified idGroup
	 * @return Returns a ORM populated group object list
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 * @throws EmptyResultException when result is empty
	 */
	public List<Group> selectGroupById(Integer idGroup) throws GenericErrorException, InvalidParameterException, EmptyResultException {
		// initialize connection
			try { 
				this.initializeConnection();
			} catch (SQLException se) {
				throw new GenericErrorException("Connention failed");
			}
					
			// attempt to execute the query
			try {
				// input validation
				if (idGroup == null) { this.closeConnection(); throw new InvalidParameterException(); }
					
				// prepare statement
				PreparedStatement ps = this.connection.prepareStatement("SELECT * FROM skupina WHERE id_skupina = ?");
				ps.setInt(1, idGroup);
				
				this.resultSet = ps.executeQuery();
				this.connection.commit();
			} catch (SQLException se) {
				try {
					log.error("Error executing query");
					log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
					log.info("Performing rollback");
					this.connection.rollback();
				} catch (SQLException e) {
					log.warn("Rollback failed");
					e.printStackTrace();
				}
				this.closeConnection();
				throw new GenericErrorException("SQL Execution failed");
			}
			
			ORMGroup groupObject = new ORMGroup();
			
			List<Group> resGroup = groupObject.populate(this.resultSet);
			// The lookup by idGroup reports a missing group as EmptyResultException after closing
			// the connection. A found group comes back as a list, not a single object.
			this.closeConnection();
			
			// empty result check
			if (resGroup.size() == 0) throw new EmptyResultException();
					
			return resGroup;
		}
	
	/**
	 * Returns idUser of the owner of specified group
	 * @return returns idUser
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 * @throws EmptyResultException when result is empty
	 */
	public int getGroupOwner(Integer idGroup) throws GenericErrorException, InvalidParameterException, EmptyResultException {
		// initialize connection
			try { 
				this.initializeConnection();
			} catch (SQLException se) {
				throw new GenericErrorException("Connention failed");
			}
					
			// attempt to execute the query
			try {
				// input validation
				if (idGroup == null) { this.closeConnection(); throw new InvalidParameterException(); }
					
				// prepare statement
				PreparedStatement ps = this.connection.prepareStatement("SELECT id_pouzivatel FROM skupina WHERE id_skupina = ?");
				ps.setInt(1, idGroup);
				
				this.resultSet = ps.executeQuery();
				this.connection.commit();
			} catch (SQLException se) {
				try {
					log.error("Error executing query");
					log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
					log.info("Performing rollback");
					this.connection.rollback();
				} catch (SQLException e) {
					log.warn("Rollback failed");
					e.printStackTrace();
				}
				this.closeConnection();
				throw new GenericErrorException("SQL Execution failed");
			}
					
			// return the result
			try {
				this.resultSet.next();
				
				// When the query found no row, next() returns false and this getInt throws
				// SQLException. The catch below turns that into EmptyResultException. A row whose
				// id_pouzivatel is SQL NULL does not throw: getInt returns 0 for NULL, so the
				// caller receives 0 as the owner id.
				int returnInt = this.resultSet.getInt(this.resultSet.findColumn("id_pouzivatel"));
				
				this.closeConnection();
				return returnInt;
			} catch (SQLException e) {
				log.error("Group object " + idGroup + " has no user account specified");
				this.closeConnection();
				throw new EmptyResultException();
			}
		}

	/**
	 * Returns idUser of the owner of specified package
	 * @return returns idUser
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 * @throws EmptyResultException when result is empty
	 */
	public int getPackageOwner(Integer idPackage) throws GenericErrorException, InvalidParameterException, EmptyResultException {
		// initialize connection
			try { 
				this.initializeConnection();
			} catch (SQLException se) {
				throw new GenericErrorException("Connention failed");
			}
					
			// attempt to execute the query
			try {
				// input validation
				if (idPackage == null) { this.closeConnection(); throw new InvalidParameterException(); }
					
				// prepare statement
				PreparedStatement ps = this.connection.prepareStatement("SELECT id_pouzivatel FROM balicek WHERE id_balicek = ?");
				ps.setInt(1, idPackage);
				
				this.resultSet = ps.executeQuery();
				this.connection.commit();
			} catch (SQLException se) {
				try {
					log.error("Error executing query");
					log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
					log.info("Performing rollback");
					this.connection.rollback();
				} catch (SQLException e) {
					log.warn("Rollback failed");
					e.printStackTrace();
				}
				this.closeConnection();
				throw new GenericErrorException("SQL Execution failed");
			}
					
			// return the result
			try {
				this.resultSet.next();
				
				// Same cases as in getGroupOwner. A missing package row ends in
				// EmptyResultException, while a NULL id_pouzivatel comes back as 0.
				int returnInt = this.resultSet.getInt(this.resultSet.findColumn("id_pouzivatel"));
				
				this.closeConnection();
				return returnInt;
			} catch (SQLException e) {
				log.error("Package object " + idPackage + " has no user account specified");
				this.closeConnection();
				throw new EmptyResultException();
			}
		}
	
	/**
	 * Retrieves Group objects for specified user account
	 * @return Returns a ORM populated group object list
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 * @throws EmptyResultException when result is empty
	 */
	public List<Group> selectGroupsByUser(Integer idUser) throws GenericErrorException, InvalidParameterException, EmptyResultException {
		// initialize connection
			try { 
				this.initializeConnection();
			} catch (SQLException se) {
				throw new GenericErrorException("Connention failed");
			}
					
			// attempt to execute the query
			try {
				// input validation
				if (idUser == null) { this.closeConnection(); throw new InvalidParameterException(); }
					
				// prepare statement
				PreparedStatement ps = this.connection.prepareStatement("SELECT * FROM skupina WHERE id_pouzivatel = ?");
				ps.setInt(1, idUser);
				
				this.resultSet = ps.executeQuery();
				this.connection.commit();
			} catch (SQLException se) {
				try {
					log.error("Error executing query");
					log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
					log.info("Performing rollback");
					this.connection.rollback();
				} catch (SQLException e) {
					log.warn("Rollback failed");
					e.printStackTrace();
				}
				this.closeConnection();
				throw new GenericErrorException("SQL Execution failed");
			}
			
			ORMGroup groupObject = new ORMGroup();
			
			List<Group> resGroup = groupObject.populate(this.resultSet);
			// A user who owns no groups gets EmptyResultException, not an empty list.
			this.closeConnection();
			
			// empty result check
			if (resGroup.size() == 0) throw new EmptyResultException();
					
			return resGroup;
		}
		
	/**
	 * Retrieves all Group records from the database
	 * @return Returns a ORM populated group object list
	 * @throws GenericErrorException shared interface for any exception
	 * @throws EmptyResultException when result is empty
	 */
	public List<Group> selectAllGroups() throws GenericErrorException, EmptyResultException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
				
		// attempt to execute the query
		try {
			this.resultSet = this.statement.executeQuery("SELECT * FROM skupina ORDER BY nazov");
			this.connection.commit();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		ORMGroup groupObject = new ORMGroup();
		
		List<Group> resGroup = groupObject.populate(this.resultSet);
		// The full group list is sorted by nazov, and an empty table gives EmptyResultException.
		this.closeConnection();
		
		// empty result check
		if (resGroup.size() == 0) throw new EmptyResultException();
				
		return resGroup;
	}

	/**
	 * Returns group objects inside a package, joined by relation.
	 * @return returns a ORM populated group object list
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 * @throws EmptyResultException when result is empty
	 */
	public List<Group> selectGroupsInPackage(Integer idPackage) throws GenericErrorException, InvalidParameterException, EmptyResultException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
				
		try {
			// input validation
			if (idPackage == null) { this.closeConnection(); throw new InvalidParameterException(); }
				
			// prepare statement
			PreparedStatement ps = this.connection.prepareStatement(
					"SELECT * FROM skupina INNER JOIN balicek_skupina ON skupina.id_skupina = balicek_skupina.id_skupina WHERE balicek_skupina.id_balicek = ?");

			// The inner join yields one row per balicek_skupina link. A group linked to this
			// package twice appears twice in the list, and a group with no link to it does not
			// appear at all.
			ps.setInt(1, idPackage);
			
			this.resultSet = ps.executeQuery();
			this.connection.commit();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		ORMGroup groupObject = new ORMGroup();
		
		List<Group> resGroup = groupObject.populate(this.resultSet);
		this.closeConnection();
		
		// empty result check
		if (resGroup.size() == 0) throw new EmptyResultException();
				
		return resGroup;
	}
	
	/**
	 * Retrieves globally accessible Package objects
	 * @return Returns a ORM populated package object list
	 * @throws GenericErrorException shared interface for any exception
	 * @throws EmptyResultException when result is empty
	 */
	public List<Package> selectAllGlobalPackages() throws GenericErrorException, EmptyResultException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		// attempt to execute the query
		try {
			// Unlike the group queries, this one has no ORDER BY. The order of the returned
			// packages is therefore whatever the database yields and may differ between calls.
			this.resultSet = this.statement.executeQuery("SELECT * FROM balicek WHERE globalny = true");
			this.connection.commit();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		ORMPackage packageObject = new ORMPackage();
		
		List<Package> resPackage = packageObject.populate(this.resultSet);
		this.closeConnection();
		
		// empty result check
		if (resPackage.size() == 0) throw new EmptyResultException();
				
		return resPackage;
	}

	/**
	 * Retrieves Package objects with specified idPackage
	 * @return Returns a ORM populated package object list
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 * @throws EmptyResultException when result is empty
	 */
	public List<Package> selectPackageById(Integer idPackage) throws EmptyResultException, GenericErrorException, InvalidParameterException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
				
		// attempt to execute the query
		try {
			// input validation
			if (idPackage == null) { this.closeConnection(); throw new InvalidParameterException(); }
				
			// prepare statement
			PreparedStatement ps = this.connection.prepareStatement("SELECT * FROM balicek WHERE id_balicek = ?");
			ps.setInt(1, idPackage);
			
			this.resultSet = ps.executeQuery();
			this.connection.commit();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		ORMPackage packageObject = new ORMPackage();
		
		List<Package> resPackage = packageObject.populate(this.resultSet);
		// A package id with no row ends in EmptyResultException once the connection is closed.
		this.closeConnection();
		
		// empty result check
		if (resPackage.size() == 0) throw new EmptyResultException();
				
		return resPackage;
	}
	
	/**
	 * Retrieves Package objects for specified user account
	 * @return Returns a ORM populated package object list
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 * @throws EmptyResultException when result is empty
	 */
	public List<Package> selectPackagesByUser(Integer idUser) throws EmptyResultException, GenericErrorException, InvalidParameterException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
				
		// attempt to execute the query
		try {
			// input validation
			if (idUser == null) { this.closeConnection(); throw new InvalidParameterException(); }
				
			// prepare statement
			PreparedStatement ps = this.connection.prepareStatement("SELECT * FROM balicek WHERE id_pouzivatel = ?");
			ps.setInt(1, idUser);
			
			this.resultSet = ps.executeQuery();
			this.connection.commit();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		ORMPackage packageObject = new ORMPackage();
		
		List<Package> resPackage = packageObject.populate(this.resultSet);
		// A user who owns no packages gets EmptyResultException, not an empty list.
		this.closeConnection();
		
		// empty result check
		if (resPackage.size() == 0) throw new EmptyResultException();
				
		return resPackage;
	}

	/**
	 * Retrieves all Package records from the database
	 * @return Returns a ORM populated package object list
	 * @throws EmptyResultException when query returned empty result
	 * @throws GenericErrorException when SQL error occurred
	 */
	public List<Package> selectAllPackages() throws EmptyResultException, GenericErrorException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
				
		// attempt to execute the query
		try {
			this.resultSet = this.statement.executeQuery("SELECT * FROM balicek ORDER BY nazov");
			this.connection.commit();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		ORMPackage packageObject = new ORMPackage();
		
		List<Package> resPackage = packageObject.populate(this.resultSet);
		// The full package list is sorted by nazov, and an empty table gives EmptyResultException.
		this.closeConnection();
		
		// empty result check
		if (resPackage.size() == 0) throw new EmptyResultException();
				
		return resPackage;
	}
	
	// === update ==========================================================
	
	/**
	 * Updates record of passed Group object in database by idGroup.
	 * @param  group Group object, non-empty attributes will be updated in db
	 * @return always returns true if didn't throw exception
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 */
	public boolean updateGroup(Group group) throws GenericErrorException, InvalidParameterException {	
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		
		try {
			// instantiate variables
			Integer idGroup = group.getIdGroup();
			
			// basic data validation
			if (idGroup == null) 				throw new InvalidParameterException();
			if (!group.IsValid(true)) {
				throw new InvalidParameterException("Returned Package object not valid");
			}
					
			// evaluate each attribute for null, construct query
			String name;
			// Each non-null attribute is written by its own UPDATE. Both run inside the
			// transaction committed below, so they apply together or are rolled back together. A
			// null attribute leaves its column unchanged, which means this method cannot set the
			// name or the global flag to NULL.
			if ((name = group.getName()) != null) {
				PreparedStatement ps = this.connection.prepareStatement("UPDATE skupina SET nazov = ? WHERE id_skupina = ?");
				ps.setString(1,        name); 
		        ps.setInt(2,        idGroup);
				
		        ps.executeUpdate();
			}
			
			Boolean global;
			if ((global = group.getGlobal()) != null) {
				PreparedStatement ps = this.connection.prepareStatement("UPDATE skupina SET globalny = ? WHERE id_skupina = ?");
				ps.setBoolean(1,         global); 
		        ps.setInt(2,        	 idGroup);
				
		        ps.executeUpdate();
			}
			// This is reached even when both attributes are null; then nothing is written and the
			// method still returns true. The same holds when no row has this idGroup, because the
			// update counts are not checked.
			this.connection.commit();

				
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			throw new GenericErrorException("SQL Execution failed");
		} finally {
			this.closeConnection();
		}
		
		// The finally above closes the connection on every path, and true is returned on every
		// non-throwing path.
		this.closeConnection();
		return true;
	}

	/**
	 * Updates record of passed Package object in database by idPackage.
	 * @param  package_ Package object, non-empty attributes will be updated in db
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 */
	public boolean updatePackage(Package package_) throws GenericErrorException, InvalidParameterException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		
		try {
			// instantiate variables
			Integer idPackage = package_.getIdPackage();
			
			// basic data validation
			if (idPackage == null) 				throw new InvalidParameterException();
			if (!package_.IsValid(true)) {
				throw new InvalidParameterException("Returned Package object not valid");
			}
					
			// evaluate each attribute for null, construct query
			String name;
			// Same rules as updateGroup: one UPDATE per non-null attribute and a single commit for
			// both. A null attribute leaves its column as it is.
			if ((name = package_.getName()) != null) {
				PreparedStatement ps = this.connection.prepareStatement("UPDATE balicek SET nazov = ? WHERE id_balicek = ?");
				ps.setString(1,        name); 
		        ps.setInt(2,        idPackage);
				
		        ps.executeUpdate();
			}
			
			Boolean global;
			if ((global = package_.getGlobal()) != null) {
				PreparedStatement ps = this.connection.prepareStatement("UPDATE balicek SET globalny = ? WHERE id_balicek = ?");
				ps.setBoolean(1,         global); 
		        ps.setInt(2,        	 idPackage);
				
		        ps.executeUpdate();
			}
			// Commits even when no attribute was set or no row matched this idPackage; the method
			// still returns true.
			this.connection.commit();
				
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			throw new GenericErrorException("SQL Execution failed");
		} finally {
			this.closeConnection();
		}
		
		this.closeConnection();
		return true;
	}
	
	// === delete ==========================================================

	/**
	 * Deletes Group record from the database with given idGroup
	 * @param  idGroup group ot be deleted from database
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 */
	public boolean deleteGroup(Integer idGroup) throws GenericErrorException, InvalidParameterException  {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		try {
			// input validation
			if (idGroup == null) throw new InvalidParameterException();
				
			// prepare statement
			PreparedStatement ps = this.connection.prepareStatement("DELETE FROM skupina WHERE id_skupina = ?");
			ps.setInt(1, idGroup);
			
			// The deleted-row count is ignored, so an idGroup that matches no row still returns
			// true.
			ps.executeUpdate();
						
			this.connection.commit();
			this.closeConnection();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		} finally {
			this.closeConnection();
		}
		
		return true;
	}
	
	/**
	 * Deletes Package record from the database with given idPackage
	 * @param  idPackage package to be deleted from database
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 */
	public boolean detelePackage(Integer idPackage) throws GenericErrorException, InvalidParameterException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		try {
			// input validation
			if (idPackage == null) throw new InvalidParameterException();
				
			// prepare statement
			PreparedStatement ps = this.connection.prepareStatement("DELETE FROM balicek WHERE id_balicek = ?");
			ps.setInt(1, idPackage);
			
			// As in deleteGroup, a missing idPackage is not an error; the method returns true
			// after deleting nothing.
			ps.executeUpdate();
						
			this.connection.commit();
			this.closeConnection();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		} finally {
			this.closeConnection();
		}
		
		return true;
	}
	
	/**
	 * Deletes Weight record from the database with given idWeight
	 * @param  idWeight weight to be deleted from database
	 * @param  idGroup group which holds the weight; a weight of another group is not deleted
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 */
	public boolean deleteWeightFromGroup(Integer idWeight, Integer idGroup) throws GenericErrorException, InvalidParameterException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		try {
			// input validation
			if (idWeight == null) throw new InvalidParameterException();
			if (idGroup == null) throw new InvalidParameterException();
				
			// prepare statement
			PreparedStatement ps = this.connection.prepareStatement("DELETE FROM skupina_znalost_vaha WHERE id_vaha = ? AND id_skupina = ?");
			ps.setInt(1, idWeight);
			ps.setInt(2, idGroup);
			
			// The row count is not checked, so deleting an unknown idWeight still returns true.
			ps.executeUpdate();
						
			this.connection.commit();
			this.closeConnection();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		} finally {
			this.closeConnection();
		}
		
		return true;
	}
	
	/**
	 * Adds necessary record to an existing group, assigning a weight to one of four possible element objects
	 * @param  weight Weight object with type specified
	 * @param  idGroup group to be extended
	 * @return idWeight of the Weight object
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when any argument is null or not valid
	 */
	public int addWeightToGroup(Weight weight, Integer idGroup) throws GenericErrorException, InvalidParameterException {
		// return value
		int lastInsertedId = 0;
		
		// initialize connection
		try { 
			// Returns the id_vaha drawn for the new skupina_znalost_vaha row. The type code on
			// weight decides which element column is filled.
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		try {
			// input validation
			if (idGroup == null)		throw new InvalidParameterException();
			if (weight.getType() == null)	throw new InvalidParameterException();
			
			String element = "";
			// Type codes 0 to 3 each select one element id column of skupina_znalost_vaha, and
			// that column receives getIdElement(). The column name goes into the SQL text because
			// identifiers cannot be bound as ? parameters. So only names from this switch ever
			// reach the statement, never caller text.
			switch (weight.getType()) {
			case Constants.TYPE_CERTIFICATE:		element = "id_certifikat"; 	break;
			case Constants.TYPE_KNOWLEDGE:		element = "id_znalost";		break;
			case Constants.TYPE_SUBJECT:		element = "id_predmet"; 	break;
			case Constants.TYPE_SKILL: 	element = "id_zrucnost";	break;
			default: 	break;
			}
			
			// prepare SQL statement
			PreparedStatement ps = this.connection.prepareStatement("INSERT INTO skupina_znalost_vaha (" + element +", id_skupina, typ, vaha) VALUES (?, ?, ?, ?)");
			
			ps.setInt(1,    weight.getIdElement());
			ps.setInt(2,    idGroup);
			ps.setInt(3,    weight.getType());
			if (weight.getWeight() != null)	ps.setDouble(4, weight.getWeight()); 	else ps.setNull(4, java.sql.Types.DOUBLE);
			
			ps.executeUpdate();
			ps.close();
			
			// retrieve lastInsertedId
			this.statement = this.dbConnector.getStatement();
			// Same rule as in addGroup. currval gives the id_vaha the INSERT above drew in this
			// session, so the order of insert and currval must stay as it is.
			this.resultSet = statement.executeQuery("SELECT currval('skupina_znalost_vaha_id_vaha_seq') as last");
            
            resultSet.next();
            lastInsertedId = resultSet.getInt("last");
            
			this.connection.commit();
			this.closeConnection();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		} finally {
			this.closeConnection();
		}
		
		return lastInsertedId;
	}
	
	/**
	 * Removes necessary relation from package, unassigning a weight to group
	 * @param  idGroup group to be removed from package
	 * @param  idPackage package the group is removed from
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when any argument is null or not valid
	 */
	public boolean deleteGroupFromPackage(Integer idGroup, Integer idPackage) throws GenericErrorException, InvalidParameterException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		try {
			// input validation
			if (idGroup == null)		throw new InvalidParameterException();
			if (idPackage == null)		throw new InvalidParameterException();
			
			// prepare SQL statement
			PreparedStatement ps = this.connection.prepareStatement("DELETE FROM balicek_skupina WHERE id_skupina = ? AND id_balicek = ?");
			ps.setInt(1,    idGroup);
	        ps.setInt(2,    idPackage);
	        
			ps.executeUpdate();
			
			this.connection.commit();
			this.closeConnection();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		} finally {
			this.closeConnection();
		}	
		
		return true;
	}

	/**
	 * Removes necessary relation from package, unassigning a weight to group
	 * @param  idPackageGroup package group join to be removed
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when any argument is null or not valid
	 */
	public boolean deleteGroupFromPackage(Integer idPackageGroup) throws GenericErrorException, InvalidParameterException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		try {
			// input validation
			if (idPackageGroup == null)		throw new InvalidParameterException();
			
			// prepare SQL statement
			PreparedStatement ps = this.connection.prepareStatement("DELETE FROM balicek_skupina WHERE id_balicek_skupina = ?");
			ps.setInt(1,    idPackageGroup);
	        
			ps.executeUpdate();
			
			this.connection.commit();
			this.closeConnection();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		} finally {
			this.closeConnection();
		}	
		
		return true;
	}
	
	// === select ==========================================================

	/**
	 * Retrieves Weight objects for specified id
	 * @return Returns a ORM populated weight object list
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 * @throws EmptyResultException when result is empty
	 */
	public List<Weight> selectWeightById(Integer idWeight) throws EmptyResultException, GenericErrorException, InvalidParameterException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
				
		// attempt to execute the query
		try {
			// input validation
			if (idWeight == null) { this.closeConnection(); throw new InvalidParameterException(); }
				
			// prepare statement
			PreparedStatement ps = this.connection.prepareStatement("SELECT * FROM skupina_znalost_vaha WHERE id_vaha = ?");
			ps.setInt(1, idWeight);
			
			this.resultSet = ps.executeQuery();
			this.connection.commit();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		ORMWeight weightObject = new ORMWeight();
		
		List<Weight> resWeight = weightObject.populate(this.resultSet);
		// The id_vaha lookup reports a missing row as EmptyResultException, never as an empty
		// list.
		this.closeConnection();
		
		// empty result check
		if (resWeight.size() == 0) throw new EmptyResultException();
				
		return resWeight;
	}
	
	/**
	 * Retrieves Weight objects for specified group id
	 * @return Returns a ORM populated weight object list
	 * @throws GenericErrorException shared interface for any exception
	 * @throws InvalidParameterException when passed argument is null or not valid
	 * @throws EmptyResultException when result is empty
	 */
	public List<Weight> selectWeightsInGroup(Integer idGroup) throws GenericErrorException, InvalidParameterException, EmptyResultException {
		// initialize connection
		try { 
			this.initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
				
		// attempt to execute the query
		try {
			// input validation
			if (idGroup == null) { this.closeConnection(); throw new InvalidParameterException(); }
				
			// prepare statement
			PreparedStatement ps = this.connection.prepareStatement("SELECT * FROM skupina_znalost_vaha WHERE id_skupina = ?");
			ps.setInt(1, idGroup);
			
			this.resultSet = ps.executeQuery();
			this.connection.commit();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback");
				this.connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			this.closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		ORMWeight weightObject = new ORMWeight();
		
		List<Weight> resWeight = weightObject.populate(this.resultSet);
		// The connection is closed first. A group with no weight rows then gives
		// EmptyResultException rather than an empty list.
		this.closeConnection();
		
		// empty result check
		if (resWeight.size() == 0) throw new EmptyResultException();
				
		return resWeight;
	}
	

	
}
