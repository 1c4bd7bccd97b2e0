package fiit.teamelf.znalosti.application_services;

import fiit.teamelf.znalosti.business_knowledge.Knowledge;
import fiit.teamelf.znalosti.database_interface.ORMKnowledge;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Database actions for knowledges.
 * 
 * All basic CRUD operations are added there.
 * 
 */
public class KnowledgeActions extends ObjectActionsAbstract {
	/**
	 * Logger for knowledge actions, configured by Log4j configuration.
	 * Logger is most important for finding errors/exceptions. 
	 * Uses various levels (FATAL, ERROR, INFO, etc.)
	 *  FATAL  - problems that kill system
	 *  ERROR  - problems that can be rollbacked. Usually occurs error in DB transaction 
	 *  WARN   - tracking possible problems
	 *  INFO   - keeps information about process and operations
	 *  DEBUG  - technical details about system state
	 *  TRACE  - KISS version of Logger
	 */
	protected static Logger log = Logger.getLogger(KnowledgeActions.class);

	
	/**
	 * Method that search knowledge with given id in database.
	 * 
	 * @param idKnowledge - Integer - id_znalost
	 * @return - list with Knowledge object from database
	 * @throws GenericErrorException - connection failed
	 * @throws InvalidParameterException
	 * @throws EmptyResultException
	 */
	public List<Knowledge> selectKnowledgeById(Integer idKnowledge) throws GenericErrorException, InvalidParameterException, EmptyResultException {
		//open connection before any operation with DB
		try {
			// Each public method opens its own connection; a connect failure surfaces as
			// GenericErrorException before any query.
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		//try to query database with prepared statement (check SQLInyection)
		// rethrow any error during operationg as an exception
		try {
			// Unlike selectKeyWordById, a null id is rejected with InvalidParameterException
			// instead of returning null.
			if (idKnowledge == null) {
				closeConnection();
				throw new InvalidParameterException();
			}
			
			PreparedStatement ps = connection.prepareStatement("SELECT * FROM znalost WHERE id_znalost = ?");
			ps.setInt(1, idKnowledge);
			resultSet = ps.executeQuery();
			// Reads are committed like writes, so each call ends the transaction it opened.
			connection.commit();
		}
		catch (SQLException se) {
			try {
				//print as error a log message to STDOUT or log file 
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback"); //point out about rollback transaction
				// A failed rollback is only logged; the caller always receives
				// GenericErrorException, never the SQLException.
				connection.rollback(); 
			}
			//poor error handling if rollback is not possible we must notify about it
			catch(SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			//rethrow exeption, but not DB specific
			throw new GenericErrorException("SQL Execution failed");
		}
//---- parse and manipulate DB response ----		
		ORMKnowledge knowledgeObject = new ORMKnowledge();
		// populate consumes the shared resultSet field, so it must run before the connection is
		// closed.
		List<Knowledge> resKnowledge = knowledgeObject.populate(resultSet);
		
		// The connection is closed before the size check, so an empty result still leaves it
		// closed.
		closeConnection();
		
		//testing of result set
		if (resKnowledge.size() == 0)
			throw new EmptyResultException();

		return resKnowledge;
	}
	
	
	/**
	 * Method that gets all knowledges found in database
	 * 
	 * @return - list of knowledge objects
	 * @throws EmptyResultException
	 * @throws GenericErrorException
	 */
	public List<Knowledge> selectAllKnowledges() throws EmptyResultException, GenericErrorException {
		//open connection before any operation with DB
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		//try to query database with statement, rethrow any error during operationg as an exception
		try {
			// Results are sorted by nazov. selectKnowledgesByType and selectKnowledgesByStudent
			// use the same ordering.
			resultSet = statement.executeQuery("SELECT * FROM znalost ORDER BY nazov");
			connection.commit();
		}
		catch (SQLException se) {
			try {
				//print as error a log message to STDOUT or log file 
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback"); //point out about rollback transaction
				connection.rollback(); 
			}
			//poor error handling if rollback is not possible we must notify about it
			catch(SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			//rethrow exeption, but not DB specific
			throw new GenericErrorException("SQL Execution failed");
		}
//---- parse and manipulate DB response ----		
		ORMKnowledge knowledgeObject = new ORMKnowledge();
		List<Knowledge> resKnowledge = knowledgeObject.populate(resultSet);
	
		closeConnection();
		
		//testing of result set
		if (resKnowledge.size() == 0)
			throw new EmptyResultException();

		return resKnowledge;	
	}
	
	
	/**
	 * Method deletes knowlegde with given id from database
	 * 
	 * @param idKnowledge - knowledge's id
	 * @return - true if deletion succeded
	 * @throws GenericErrorException - connection failed
	 * @throws InvalidParameterException
	 */
	public boolean deleteKnowledge(Integer idKnowledge) throws GenericErrorException, InvalidParameterException {
		//open connection before any operation with DB
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		//try to query database with statement, rethrow any error during operationg as an exception
		try {
			if (idKnowledge == null) {
				closeConnection();
				throw new InvalidParameterException();
			}
			
			PreparedStatement ps = connection.prepareStatement("DELETE FROM znalost WHERE id_znalost = ?");
			ps.setInt(1, idKnowledge);
			ps.executeUpdate();
			// The row count is not checked, so the method returns true whenever no SQL error
			// occurs, even if no row had that id. deleteKeyWord throws EmptyResultException in
			// that case instead.
			connection.commit();
		}
		catch (SQLException se) {
			try {
				//print as error a log message to STDOUT or log file 
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback"); //point out about rollback transaction
				connection.rollback(); 
			}
			//poor error handling if rollback is not possible we must notify about it
			catch(SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			//rethrow exeption, but not DB specific
			throw new GenericErrorException("SQL Execution failed");
		}		
		
		closeConnection();
		return true;
	}
	
	
	/**
	 * Method that insert new knowledge into db.
	 * 
	 * @param knowledge - Knowledge object to be inserted
	 * @return - last inserted id
	 * @throws InvalidParameterException - knowledge object not valid
	 * @throws GenericErrorException - connection failed
	 */
	public int insertKnowledge(Knowledge knowledge) throws GenericErrorException, InvalidParameterException {
		int lastInsertedId;
		
		//open connection before any operation with DB
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
	
		// Validation uses isValid(false) here and isValid(true) in updateKnowledge.
		if (!knowledge.isValid(false)) {
			closeConnection();
			throw new InvalidParameterException("Returned Knowledge object not valid");
		}
			
		//try to query database with statement, rethrow any error during operationg as an exception
		try {
			// Each of the three values may be null and is then bound as SQL NULL of the matching
			// type.
			PreparedStatement ps = connection.prepareStatement("INSERT INTO znalost (nazov, popis, id_typ_urovne) VALUES (?, ?, ?)");
			
			//knowledge name
			if (knowledge.getName() != null)
				ps.setString(1, knowledge.getName());
			else
				ps.setNull(1, java.sql.Types.VARCHAR);
			
			//knowledge description
			if (knowledge.getDescription() != null)
				ps.setString(2, knowledge.getDescription());
			else
				ps.setNull(2, java.sql.Types.VARCHAR);
			
			//level type of knowledge
			if (knowledge.getIdLevelType() != null)
				ps.setInt(3, knowledge.getIdLevelType());
			else
				ps.setNull(3, java.sql.Types.INTEGER);
			
			// The id is read right after this insert with PostgreSQL currval, which is per
			// session. That read must follow the insert in the same session. It returns the id
			// this session drew, e.g. 42, even if another session has since drawn 43.
			ps.executeUpdate();
			ps.close();
			
			//get id of knowledge
			resultSet = statement.executeQuery("SELECT currval('znalost_id_znalost_seq') as last");
			
			// currval yields exactly one row, so the result of next() is not checked.
			resultSet.next();
			lastInsertedId = resultSet.getInt("last");
			
			// The insert and the id read are committed together; an error in either rolls back the
			// insert.
			connection.commit();
			// This method has no finally block, so the success path and the catch each close the
			// connection themselves.
			closeConnection();
			
			return lastInsertedId;
		}
		catch (SQLException se) {
			try {
				//print as error a log message to STDOUT or log file 
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback"); //point out about rollback transaction
				connection.rollback(); 
			}
			//poor error handling if rollback is not possible we must notify about it
			catch(SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			//rethrow exeption, but not DB specific
			throw new GenericErrorException("SQL Execution failed");
		}
	}
	
	
	/**
	 * Method that updates knowledge in database.
	 * Updaing knowledge can change all of its attributes.
	 * 
	 * @param knowledge - Knowledge object with changes
	 * @return - true for succesfull update
	 * @throws GenericErrorException - connection failed
	 * @throws InvalidParameterException
	 */
	public boolean updateKnowledge(Knowledge knowledge) throws GenericErrorException, InvalidParameterException {
		//open connection before any operation with DB
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
	
		//try to query database with statement, rethrow any error during operationg as an exception
		try {
			// The id is checked before validation, so a missing id raises
			// InvalidParameterException without a message.
			if (knowledge.getId() == null) {
				closeConnection();
				throw new InvalidParameterException();
			}
			
			if (!knowledge.isValid(true)) {
				closeConnection();
				throw new InvalidParameterException("Returned Knowledge object not valid");
			}
			
			//update knowledge name
			if (knowledge.getName() != null) {
				// Each non-null field gets its own UPDATE. A null field keeps its stored value, so
				// this method cannot set a column to null.
				PreparedStatement ps = connection.prepareStatement("UPDATE znalost SET nazov = ? WHERE id_znalost = ?");
				ps.setString(1, knowledge.getName());
				ps.setInt(2, knowledge.getId());
				ps.executeUpdate();
				ps.close();
			}
			
			//update knowledge description
			if (knowledge.getDescription() != null) {
				PreparedStatement ps = connection.prepareStatement("UPDATE znalost SET popis = ? WHERE id_znalost = ?");
				ps.setString(1, knowledge.getDescription());
				ps.setInt(2, knowledge.getId());
				ps.executeUpdate();
				ps.close();
			}
			
			//update knowledge level type
			if (knowledge.getIdLevelType() != null) {
				PreparedStatement ps = connection.prepareStatement("UPDATE znalost SET id_typ_urovne = ? WHERE id_znalost = ?");
				ps.setInt(1, knowledge.getIdLevelType());
				ps.setInt(2, knowledge.getId());
				ps.executeUpdate();
				ps.close();
			}
			
			// All UPDATEs commit together. If a later one fails, the catch rolls back the earlier
			// ones too.
			connection.commit();
		}
		catch (SQLException se) {
			try {
				//print as error a log message to STDOUT or log file 
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback"); //point out about rollback transaction
				connection.rollback(); 
			}
			//poor error handling if rollback is not possible we must notify about it
			catch(SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			//rethrow exeption, but not DB specific
			throw new GenericErrorException("SQL Execution failed");
		}		
		
		closeConnection();
	
		// This returns true even when no row has that id, since update counts are not checked.
		return true;
	}
	
	
	/**
	 * Method returns list of Knowledges that is specified by level_type.
	 * 
	 * @param type - id type of knowledge level
	 * @return list of knowledge objects with specified type
	 * @throws GenericErrorException - connection failed
	 * @throws InvalidParameterException
	 * @throws EmptyResultException
	 */
	public List<Knowledge> selectKnowledgesByType(Integer type) throws GenericErrorException, InvalidParameterException, EmptyResultException {
		//open connection before any operation with DB
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		//try to query database with prepared statement (check SQLInyection)
		// rethrow any error during operationg as an exception
		try {
			if (type == null) {
				closeConnection();
				throw new InvalidParameterException();
			}
			
			// Only knowledges with exactly this id_typ_urovne are returned, in name order. A type
			// with none yields EmptyResultException.
			PreparedStatement ps = connection.prepareStatement("SELECT * FROM znalost WHERE id_typ_urovne= ? ORDER BY nazov");
			ps.setInt(1, type);
			resultSet = ps.executeQuery();
			connection.commit();
		}
		catch (SQLException se) {
			try {
				//print as error a log message to STDOUT or log file 
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback"); //point out about rollback transaction
				connection.rollback(); 
			}
			//poor error handling if rollback is not possible we must notify about it
			catch(SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			//rethrow exeption, but not DB specific
			throw new GenericErrorException("SQL Execution failed");
		}
//---- parse and manipulate DB response ----		
		ORMKnowledge knowledgeObject = new ORMKnowledge();
		List<Knowledge> resKnowledge = knowledgeObject.populate(resultSet);
		
		closeConnection();
		
		//testing of result set
		if (resKnowledge.size() == 0)
			throw new EmptyResultException();

		return resKnowledge;
	}

	
	/**
	 * Method returns list of Knowledges that is controlled by some Student.
	 * 
	 * @param idStudent - student id
	 * @return list of knowledge objects related to Student
	 * @throws EmptyResultException
	 * @throws InvalidParameterException
	 * @throws GenericErrorException - connection failed
	 */
	public List<Knowledge> selectKnowledgesByStudent(Integer idStudent) throws EmptyResultException, InvalidParameterException, GenericErrorException {
		//open connection before any operation with DB
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}
		
		//try to query database with statement, rethrow any error during operationg as an exception
		try {
			if (idStudent == null) {
				closeConnection();
				throw new InvalidParameterException();
			}
			
			// Only knowledges linked to the student through ovlada are returned. A student with
			// none yields EmptyResultException, not an empty list.
			PreparedStatement ps = connection.prepareStatement("SELECT * FROM znalost INNER JOIN ovlada ON ovlada.id_znalost = znalost.id_znalost WHERE ovlada.id_student = ? ORDER BY nazov");
			ps.setInt(1, idStudent);
			resultSet = ps.executeQuery();
			
			connection.commit();
		}
		catch (SQLException se) {
			try {
				//print as error a log message to STDOUT or log file 
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
				log.info("Performing rollback"); //point out about rollback transaction
				connection.rollback(); 
			}
			//poor error handling if rollback is not possible we must notify about it
			catch(SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			//rethrow exeption, but not DB specific
			throw new GenericErrorException("SQL Execution failed");
		}
//---- parse and manipulate DB response ----		
		ORMKnowledge knowledgeObject = new ORMKnowledge();
		// As above, the shared result set is read before closeConnection, and the emptiness check
		// follows the close.
		List<Knowledge> resKnowledge = knowledgeObject.populate(resultSet);
		
		closeConnection();
		
		//testing of result set
		if (resKnowledge.size() == 0)
			throw new EmptyResultException();

		return resKnowledge;
	}
}
