/*
 * Performs the insert, update, delete and read operations on the uroven and typ_urovne tables,
 * mapping them to Level and LevelType objects. Each public method opens a connection through the
 * inherited initializeConnection, runs its SQL, commits and calls closeConnection. On an
 * SQLException each method logs, attempts a rollback, closes the connection and rethrows the error
 * as GenericErrorException. Inserts return the new key read from the table's sequence, updates
 * write only the non-null fields, and reads pass the ResultSet to ORMLevel or ORMLevelType,
 * turning an empty list into EmptyResultException. Because connection, statement and resultSet are
 * instance fields, overlapping calls on one instance overwrite each other's state.
 */
package fiit.teamelf.znalosti.application_services;

import fiit.teamelf.znalosti.business_configuration.Level;
import fiit.teamelf.znalosti.business_configuration.LevelType;
import fiit.teamelf.znalosti.database_interface.ORMLevel;
import fiit.teamelf.znalosti.database_interface.ORMLevelType;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class LevelActions extends ObjectActionsAbstract{

	protected static Logger log = Logger.getLogger(LevelActions.class);
	
	/* ---- LEVEL ---- */	
	public int insertLevel(Level level) throws GenericErrorException, InvalidParameterException {
		// Inserts one uroven row and returns its generated id_uroven. A failed connection becomes
		// GenericErrorException before anything else runs. A null type, name or weight is written
		// as SQL NULL rather than rejected, so whatever IsValid(false) accepts reaches the table
		// as is.
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		// Validation runs after the connection is opened, so a rejected level closes that
		// connection before the exception is thrown.
		if(!level.IsValid(false)) {
			closeConnection();
			throw new InvalidParameterException("Level object not valid"); }			
		
		try {
			PreparedStatement ps = connection.prepareStatement(
					"INSERT INTO uroven " +
			        "(id_typ_urovne, nazov, vaha) VALUES (?, ?, ?)");
			
			// The null branches matter: passing a null Integer or Double to setInt or setDouble
			// would throw a NullPointerException on unboxing, while setNull with the column's SQL
			// type binds a typed NULL.
			if(level.getIdLevelType() != null)
				ps.setInt(1, level.getIdLevelType());
			else
				ps.setNull(1, java.sql.Types.INTEGER);
			
			if(level.getName() != null)
				ps.setString(2, level.getName());
			else
				ps.setNull(2, java.sql.Types.VARCHAR);
				
			if(level.getWeight() != null)
				ps.setDouble(3, level.getWeight());
			else
				ps.setNull(3, java.sql.Types.DOUBLE);
			
			ps.executeUpdate();
			ps.close();
			
			// The new key comes from PostgreSQL currval, which returns the value last drawn from
			// the named sequence in the current session. It relies on the insert above having
			// drawn from that sequence, and it is read before closeConnection ends the session.
			statement = dbConnector.getStatement();
			resultSet = statement.executeQuery("SELECT currval('uroven_id_uroven_seq') as last");
			// The result of next() is not checked here; currval returns a single row or raises an
			// SQLException, which goes to the catch below.
			resultSet.next();
			int lastInsertedId = resultSet.getInt("last");
			
			connection.commit();
			closeConnection();		
			return lastInsertedId;
		} catch (SQLException se) {
			try{ log.error("Error executing query");
				 log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				 log.info("Performing rollback");
				 connection.rollback();
			} catch (SQLException e) {			
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
	}

	/**
	 * Updates the uroven row keyed by level.getId(), issuing one UPDATE per non-null field and
	 * committing once after all of them. A null field leaves its column unchanged, so this method
	 * cannot set a column to NULL. With all three fields null no statement runs and true is still
	 * returned. Update counts are not inspected, so an id that matches no row also yields true.
	 */
	public boolean updateLevel(Level level) throws GenericErrorException, InvalidParameterException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		try {
			Integer idLevel = level.getId();
			Integer idLevelType;
			String name;
			Double vaha;
			
			// These checks sit inside the try, but InvalidParameterException is not an
			// SQLException and bypasses the catch, so each check closes the connection itself
			// before throwing.
			if (idLevel == null) {
				closeConnection();
				throw new InvalidParameterException(); }
			
			if (!level.IsValid(true)) {
				closeConnection();
				throw new InvalidParameterException("Level object not valid"); }
			
			// Example: a Level with id 5, a null type, name "A" and weight 2.0 runs two UPDATEs,
			// nazov and then vaha, both with id_uroven = 5, and leaves id_typ_urovne as stored.
			if ((idLevelType = level.getIdLevelType()) != null) {				
				PreparedStatement ps = connection.prepareStatement(
				        "UPDATE uroven SET id_typ_urovne = ? WHERE id_uroven = ?");
				
				ps.setInt(1, idLevelType);
				ps.setInt(2, idLevel);
			 	
				ps.executeUpdate();
				ps.close();
			}
			
			if ((name = level.getName()) != null) {				
				PreparedStatement ps = connection.prepareStatement(
				        "UPDATE uroven SET nazov = ? WHERE id_uroven = ?");
				
				ps.setString(1, name);
				ps.setInt(2, idLevel);
			 	
				ps.executeUpdate();
				ps.close();
			}
			
			if ((vaha = level.getWeight()) != null) {				
				PreparedStatement ps = connection.prepareStatement(
				        "UPDATE uroven SET vaha = ? WHERE id_uroven = ?");
				
				ps.setDouble(1, vaha);
				ps.setInt(2, idLevel);
			 	
				ps.executeUpdate();
				ps.close();
			}
			
			// A single commit after the last UPDATE applies the field changes together; an
			// exception from any UPDATE goes to the rollback instead.
			connection.commit();
		} catch (SQLException se) {
			try{ log.error("Error executing query");
				 log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				 log.info("Performing rollback");
				 connection.rollback();
			} catch (SQLException e) {			
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		closeConnection();
		
		return true;
	}

	/**
	 * Deletes the uroven row with the given id. A missing row is reported as EmptyResultException
	 * instead of false, so a normal return is always true.
	 */
	public boolean deleteLevel(Integer idLevel) throws GenericErrorException, InvalidParameterException, EmptyResultException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		try {
			if(idLevel == null) {
				closeConnection();
				throw new InvalidParameterException(); }
			
			PreparedStatement ps = connection.prepareStatement("DELETE FROM uroven WHERE id_uroven = ?");
			ps.setInt(1, idLevel);
			ps.executeUpdate();
			connection.commit();
			
			// The DELETE is committed before the count is checked. With zero rows matched nothing
			// was changed, and the exception only signals that the id was absent.
			if (ps.getUpdateCount() <= 0)
			{
				log.info("Not such object in database: [id_uroven = " + idLevel + "] ");
				
				closeConnection();
				throw new EmptyResultException(); // TODO - sirsie detailnejsie spravy
			}
			
			closeConnection();
		} catch (SQLException se) {
			try{ log.error("Error executing query");
				 log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				 log.info("Performing rollback");
				 connection.rollback();
			} catch (SQLException e) {			
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		return true;
	}

	
	/* ---- LEVEL TYPE ---- */
	public int insertLevelType(LevelType levelType) throws GenericErrorException, InvalidParameterException {
		// Follows the same flow as insertLevel for a typ_urovne row. It validates with
		// IsValid(false) after connecting and binds name and text_id as typed NULLs when they are
		// missing. It then reads the new key from typ_urovne_id_typ_urovne_seq with currval before
		// committing.
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		if(!levelType.IsValid(false)) {
			closeConnection();
			throw new InvalidParameterException("LevelType object not valid"); }	
		
		try {
			PreparedStatement ps = connection.prepareStatement(
					"INSERT INTO typ_urovne " +
			        "(nazov, text_id) VALUES (?, ?)");
			
			if(levelType.getName() != null)
				ps.setString(1, levelType.getName());
			else
				ps.setNull(1, java.sql.Types.VARCHAR);
				
			if(levelType.getTextId() != null)
				ps.setString(2, levelType.getTextId());
			else
				ps.setNull(2, java.sql.Types.VARCHAR);		
			
			ps.executeUpdate();
			ps.close();
			
			statement = dbConnector.getStatement();
			resultSet = statement.executeQuery("SELECT currval('typ_urovne_id_typ_urovne_seq') as last");
			resultSet.next();
			int lastInsertedId = resultSet.getInt("last");
			
			connection.commit();
			closeConnection();		
			return lastInsertedId;
		} catch (SQLException se) {
			try{ log.error("Error executing query");
				 log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				 log.info("Performing rollback");
				 connection.rollback();
			} catch (SQLException e) {			
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
	}

	/**
	 * Mirrors updateLevel for typ_urovne, keyed by levelType.getIdLevelType(). Name and text_id
	 * each get their own UPDATE only when non-null, and one commit covers both. A null key or a
	 * failed IsValid(true) closes the connection and throws InvalidParameterException.
	 */
	public boolean updateLevelType(LevelType levelType) throws GenericErrorException, InvalidParameterException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		try {
			Integer idLevelType = levelType.getIdLevelType();
			String name;
			String textId;
			
			if (idLevelType == null) {
				closeConnection();
				throw new InvalidParameterException(); }
			
			if (!levelType.IsValid(true)) {
				closeConnection();
				throw new InvalidParameterException("LevelType object not valid"); }
			
			if ((name = levelType.getName()) != null) {																
				PreparedStatement ps = connection.prepareStatement(
				        "UPDATE typ_urovne SET nazov = ? WHERE id_typ_urovne = ?");
				
				ps.setString(1, name);
				ps.setInt(2, idLevelType);
			 	
				ps.executeUpdate();
				ps.close();
			}
			
			if ((textId = levelType.getTextId()) != null) {				
				PreparedStatement ps = connection.prepareStatement(
				        "UPDATE typ_urovne SET text_id = ? WHERE id_typ_urovne = ?");
				
				ps.setString(1, textId);
				ps.setInt(2, idLevelType);
			 	
				ps.executeUpdate();
				ps.close();
			}			
			
			connection.commit();
		} catch (SQLException se) {
			try{ log.error("Error executing query");
				 log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				 log.info("Performing rollback");
				 connection.rollback();
			} catch (SQLException e) {			
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		closeConnection();
		
		return true;
	}

	/**
	 * Works like deleteLevel on typ_urovne, keyed by id_typ_urovne. Zero deleted rows after the
	 * commit become EmptyResultException.
	 */
	public boolean deleteLevelType(Integer idLevelType) throws GenericErrorException, InvalidParameterException, EmptyResultException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		try {
			if(idLevelType == null) {
				closeConnection();
				throw new InvalidParameterException(); }
				
			PreparedStatement ps = connection.prepareStatement("DELETE FROM typ_urovne WHERE id_typ_urovne = ?");			
			ps.setInt(1, idLevelType);
			ps.executeUpdate();		
			connection.commit();
			
			if (ps.getUpdateCount() <= 0)
			{
				log.info("Not such object in database: [id_typ_urovne = " + idLevelType + "] ");
				
				closeConnection();
				throw new EmptyResultException(); // TODO - sirsie detailnejsie spravy
			}
			
			closeConnection();
		} catch (SQLException se) {
			try{ log.error("Error executing query");
				 log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				 log.info("Performing rollback");
				 connection.rollback();
			} catch (SQLException e) {			
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		return true;
	}
	
	/**
	 * Reads every typ_urovne row through the plain statement stored by initializeConnection,
	 * commits, and then maps the rows with ORMLevelType. The mapping runs before closeConnection,
	 * while the ResultSet is still open. An empty table gives EmptyResultException, thrown after
	 * the connection is closed, rather than an empty list.
	 */
	public List<LevelType> selectAllLevelTypes() throws GenericErrorException, EmptyResultException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		List<LevelType> resLevelType = null;		
		try {		
			resultSet = statement.executeQuery("SELECT * FROM typ_urovne");
			connection.commit();
		} catch (SQLException se) {
			try{ log.error("Error executing query");
				 log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				 log.info("Performing rollback");
				 connection.rollback();
			} catch (SQLException e) {			
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		ORMLevelType levelTypeObject = new ORMLevelType();
		resLevelType = levelTypeObject.populate(resultSet);
		
		closeConnection();
		
		if(resLevelType.size() == 0)
			throw new EmptyResultException(); // TODO - sirsie detailnejsie spravy
		
		return resLevelType;
	}

	/**
	 * Returns a list even for a single id, and no match gives EmptyResultException. The finally
	 * block closes the connection on every exit, including the InvalidParameterException for a
	 * null id and the EmptyResultException, so these branches do not close it themselves.
	 */
	public List<LevelType> selectLevelTypeById(Integer idLevelType) throws GenericErrorException, 
		InvalidParameterException, EmptyResultException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		List<LevelType> resLevelType = null;				
		try {
			if(idLevelType == null)
				throw new InvalidParameterException();
			
			PreparedStatement ps  = connection.prepareStatement("SELECT * FROM typ_urovne WHERE id_typ_urovne= ?");			
			ps.setInt(1, idLevelType);

			resultSet = ps.executeQuery();
			connection.commit();
			
			ORMLevelType levelTypeObject = new ORMLevelType();
			resLevelType = levelTypeObject.populate(resultSet); 
			
			if(resLevelType.size() == 0)
				throw new EmptyResultException(); // TODO - sirsie detailnejsie spravy
			
		} catch (SQLException se) {
			try{ log.error("Error executing query");
				 log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				 log.info("Performing rollback");
				 connection.rollback();
			} catch (SQLException e) {			
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		} finally {
			closeConnection();
		}		
		return resLevelType;
	}	
	
	
	/**
	 * Works the same way as selectAllLevelTypes, for the uroven table mapped by ORMLevel.
	 */
	public List<Level> selectAllLevels() throws GenericErrorException, EmptyResultException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		List<Level> resLevel = null;		
		try {		
			resultSet = statement.executeQuery("SELECT * FROM uroven");
			
			connection.commit();
		} catch (SQLException se) {
			try{ log.error("Error executing query");
				 log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				 log.info("Performing rollback");
				 connection.rollback();
			} catch (SQLException e) {			
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		
		ORMLevel levelObject = new ORMLevel();
		resLevel = levelObject.populate(resultSet);
		
		closeConnection();
		
		if(resLevel.size() == 0)
			throw new EmptyResultException(); // TODO - sirsie detailnejsie spravy
		
		return resLevel;
	}

	/**
	 * Works the same way as selectLevelTypeById, for uroven keyed by id_uroven, with the
	 * connection closed in the finally block.
	 */
	public List<Level> selectLevelById(Integer idLevel) throws GenericErrorException, 
		InvalidParameterException, EmptyResultException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		List<Level> resLevel = null;				
		try {
			if(idLevel == null)
				throw new InvalidParameterException();
			
			PreparedStatement ps  = connection.prepareStatement("SELECT * FROM uroven WHERE id_uroven= ?");			
			ps.setInt(1, idLevel);

			resultSet = ps.executeQuery();
			connection.commit();
			
			ORMLevel levelObject = new ORMLevel();
			resLevel = levelObject.populate(resultSet); 
			
			if(resLevel.size() == 0)
				throw new EmptyResultException(); // TODO - sirsie detailnejsie spravy
			
		} catch (SQLException se) {
			try{ log.error("Error executing query");
				 log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				 log.info("Performing rollback");
				 connection.rollback();
			} catch (SQLException e) {			
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		} finally {
			closeConnection();
		}
		
		return resLevel;
	}	
	
	/**
	 * Lists every level whose id_typ_urovne equals the given type id and can return many rows. A
	 * type without levels and a nonexistent type both give EmptyResultException.
	 */
	public List<Level> selectLevelsByLevelType(Integer idLevelType) throws InvalidParameterException, 
		GenericErrorException, EmptyResultException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		List<Level> resLevel = null;				
		try {
			if(idLevelType == null)
				throw new InvalidParameterException();
			
			PreparedStatement ps  = connection.prepareStatement("SELECT * FROM uroven WHERE id_typ_urovne = ?");
			ps.setInt(1, idLevelType);

			resultSet = ps.executeQuery();			
			connection.commit();
			
			ORMLevel levelObject = new ORMLevel();
			resLevel = levelObject.populate(resultSet);
			
			if(resLevel.size() == 0)
				throw new EmptyResultException(); // TODO - sirsie detailnejsie spravy
			
		} catch (SQLException se) {
			try{ log.error("Error executing query");
				 log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				 log.info("Performing rollback");
				 connection.rollback();
			} catch (SQLException e) {			
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		} finally {
			closeConnection();
		}
		
		return resLevel;
	}	
}
