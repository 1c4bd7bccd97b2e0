/*
 * Runs the insert, read, update and delete operations for skills against the zrucnost table, plus
 * one query that joins it to ovlada to get a student's skills. Every public method follows the
 * same cycle: open a connection through the inherited initializeConnection, run its statements,
 * commit, then close. The select methods turn their rows into Skill lists with ORMSkill. The
 * connection, statement and resultSet fields come from ObjectActionsAbstract and each call
 * reassigns them, so one call must finish before the next uses them. On an SQLException a method
 * logs the error code, attempts a rollback, closes the connection and throws
 * GenericErrorException.
 */
package fiit.teamelf.znalosti.application_services;

import fiit.teamelf.znalosti.business_knowledge.Skill;
import fiit.teamelf.znalosti.database_interface.ORMSkill;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Database operations on Skill objects (table zrucnost).
 */
public class SkillActions extends ObjectActionsAbstract{

	/**
	 * Shared by all instances; every method logs failed queries here, with the SQL error code and
	 * message only at debug level.
	 */
	protected static Logger log =Logger.getLogger(SkillActions.class);

	/**
	 * Binds idSkill into a parameterized query on id_zrucnost; an id with no row yields
	 * EmptyResultException rather than an empty list.
	 */
	public List<Skill> selectSkillById(Integer idSkill) throws GenericErrorException, InvalidParameterException, EmptyResultException {
		try{
			initializeConnection();
		}catch(SQLException se){
			throw new GenericErrorException("Connention failed");
		}
		
		PreparedStatement ps;
		try{
			// A null id is rejected only after the connection is open, so the connection is closed
			// before the exception leaves.
			if(idSkill==null){
				closeConnection();
				throw new InvalidParameterException();
			}
			ps=connection.prepareStatement("SELECT * FROM zrucnost WHERE id_zrucnost= ?");
			ps.setInt(1, idSkill);
			resultSet = ps.executeQuery();
			// The commit ends the read transaction before the rows are mapped, and populate still
			// reads the result set afterwards.
			connection.commit();
			ORMSkill skillObject = new ORMSkill();
			List<Skill> resSkill = skillObject.populate(resultSet);
			closeConnection();
			// The emptiness check comes after closeConnection, so a caller that gets
			// EmptyResultException holds no open connection.
			if(resSkill.size()==0){
				throw new EmptyResultException();
			}
			return resSkill;
		}catch(SQLException se){
			try {
				log.error("Error executing query");
				log.debug("  < "+se.getErrorCode()+": "+se.getMessage()+" >");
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
	 * Uses the inherited plain statement because there are no parameters; rows come back sorted by
	 * nazov.
	 */
	public List<Skill> selectAllSkills() throws EmptyResultException, GenericErrorException{
		try{
			initializeConnection();
		}catch(SQLException se){
			throw new GenericErrorException("Connention failed");
		}
		
		try{
			resultSet = statement.executeQuery("SELECT * FROM zrucnost ORDER BY nazov");
			connection.commit();
		}catch(SQLException se){
			try {
				log.error("Error executing query");
				log.debug("  < "+se.getErrorCode()+": "+se.getMessage()+" >");
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		ORMSkill skillObject = new ORMSkill();
		List<Skill> resSkill = skillObject.populate(resultSet);
		closeConnection();
		if(resSkill.size()==0){
			throw new EmptyResultException();
		}
		return resSkill;
	}

	/**
	 * Returns true only when at least one row was deleted; for example, id 42 with no matching row
	 * gives update count 0, an info log and EmptyResultException.
	 */
	public boolean deleteSkill (Integer idSkill) throws GenericErrorException, EmptyResultException, InvalidParameterException{
		try{
			initializeConnection();
		}catch(SQLException se){
			throw new GenericErrorException("Connention failed");
		}

		try{
			if(idSkill==null){
				closeConnection();
				throw new InvalidParameterException();
			}
			
			PreparedStatement ps=connection.prepareStatement("DELETE FROM zrucnost WHERE id_zrucnost= ?");
			ps.setInt(1, idSkill);
			ps.executeUpdate();
			// The commit runs before the count check, so a zero-row delete is still committed,
			// which changes nothing.
			connection.commit();
			if(ps.getUpdateCount()<=0){
				log.info("Not such object in database: [id_zrucnost = "+idSkill+"] ");
				closeConnection();
				throw new EmptyResultException();
			}
			closeConnection();
			return true;
		}catch(SQLException se){
			try {
				log.error("Error executing query");
				log.debug("  < "+se.getErrorCode()+": "+se.getMessage()+" >");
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
	 * Inserts new Skill object in DB.
	 * Skill object must be valid in insertSkill mode (id is ignored and other values must be nonempty).
	 * @param Skill object which is saved into db.
	 * @return auto generated ID.
	 * @throws GenericErrorException: connection to db failed or sql query failed.
	 * @throws InvalidParameterException: Skill object not valid.
	 */
	public int insertSkill(Skill skill) throws GenericErrorException, InvalidParameterException{
		try{
			initializeConnection();
		}catch(SQLException se){
			throw new GenericErrorException("Connention failed");
		}
		// Validation runs after connecting, so the connection is closed before
		// InvalidParameterException is thrown.
		if(!skill.isValid(false)){
			closeConnection();
			throw new InvalidParameterException("Skill object not valid");
		}
		try{

			PreparedStatement ps=connection.prepareStatement("INSERT INTO zrucnost" +
					" (nazov, popis, id_typ_urovne) VALUES (?, ?, ?)");

			// Each null field is bound with setNull and an explicit SQL type, because JDBC's
			// setNull takes the type of the parameter.
			if(skill.getName()!=null){
				ps.setString(1, skill.getName());
			}
			else{
				ps.setNull(1, Types.VARCHAR); 
			}
			
			if(skill.getDescription()!=null){
				ps.setString(2, skill.getDescription());
			}
			else{
				ps.setNull(2, Types.VARCHAR); 
			}

			
			if(skill.getIdLevelType()!=null){
				ps.setInt(3, skill.getIdLevelType());
			}
			else{
				ps.setNull(3, Types.INTEGER); 
			}
			
			ps.executeUpdate();
			ps.close();
			statement = dbConnector.getStatement();
			// PostgreSQL's currval returns the value that nextval last produced in the current
			// session, so this read depends on running in the same session as the INSERT; if the
			// session has no such value it raises an error, which the catch below handles.
			resultSet = statement.executeQuery("SELECT currval('zrucnost_id_zrucnost_seq') as last");
			resultSet.next();
			int lastInsertedId = resultSet.getInt("last");
			// The commit comes after the id is read, so the insert and its id lookup form one
			// transaction and a failure in either is rolled back together.
			connection.commit();
			closeConnection();
			return lastInsertedId;
		}
		catch(SQLException se){
			try {
				log.error("Error executing query1");
				log.debug("  < "+se.getErrorCode()+": "+se.getMessage()+" >");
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
	 * Updates Skill object in DB.
	 * Skill object must be valid in updateSkill mode (ID must be nonempty and other values
	 * are set only if they are not null). 
	 * @param Skill object which is saved into db.
	 * @return true if the update succeeded
	 * @throws GenericErrorException: connection to db failed or sql query failed.
	 * @throws InvalidParameterException: Skill object not valid.
	 */
	public boolean updateSkill(Skill skill) throws GenericErrorException, InvalidParameterException{
		try{
			initializeConnection();
		}catch(SQLException se){
			throw new GenericErrorException("Connention failed");
		}
		try{
			Integer idSkill = skill.getId();
			if(idSkill==null){
				closeConnection();
				throw new InvalidParameterException();
			}
			// isValid(true) is the update mode, where only the id is required and fields left null
			// are not touched below.
			if(!skill.isValid(true)){
				closeConnection();
				throw new InvalidParameterException("Skill object not valid");
			}
			
			String name;
			// Each non-null field gets its own UPDATE; for example, name "Java", description null
			// and level type 3 run two statements, for nazov and id_typ_urovne, and skip popis.
			if((name=skill.getName())!=null){
				PreparedStatement ps=connection.prepareStatement("UPDATE zrucnost SET nazov = ? WHERE id_zrucnost = ?");
				ps.setString(1, name);
				ps.setInt(2, idSkill);
				ps.executeUpdate();
				ps.close();
			}
			
			String popis;
			if((popis=skill.getDescription())!=null){
				PreparedStatement ps=connection.prepareStatement("UPDATE zrucnost SET popis = ? WHERE id_zrucnost = ?");
				ps.setString(1, popis);
				ps.setInt(2, idSkill);
				ps.executeUpdate();
				ps.close();
			}

			Integer id_typ_urovne;
			if((id_typ_urovne=skill.getIdLevelType())!=null){
				PreparedStatement ps=connection.prepareStatement("UPDATE zrucnost SET id_typ_urovne = ? WHERE id_zrucnost = ?");
				ps.setInt(1, id_typ_urovne);
				ps.setInt(2, idSkill);
				ps.executeUpdate();
				ps.close();
			}

			// One commit covers all the per-field updates, so a failure in a later one rolls back
			// the earlier ones from this call. Update counts are not checked, so an id with no row
			// still returns true, as does a skill whose fields are all null.
			connection.commit();
		}catch(SQLException se){
			try {
				log.error("Error executing query");
				log.debug("  < "+se.getErrorCode()+": "+se.getMessage()+" >");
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
	 * Select all Skills according to parameter.
	 * @param type
	 * @return List of skills with specific levelType.
	 * @throws EmptyResultException: no skill of this type exists
	 * @throws GenericErrorException: Connection Failed
	 */
	public List<Skill> selectSkillsByType(Integer type) throws GenericErrorException, EmptyResultException, InvalidParameterException {
		try{
			initializeConnection();
		}catch(SQLException se){
			throw new GenericErrorException("Connention failed");
		}
		
		PreparedStatement ps;
		try{
			if(type==null){
				closeConnection();
				throw new InvalidParameterException();
			}
			// Filters on id_typ_urovne, the column that insertSkill and updateSkill write from
			// getIdLevelType, and sorts by nazov.
			ps=connection.prepareStatement("SELECT * FROM zrucnost WHERE id_typ_urovne = ? ORDER BY nazov");
			ps.setInt(1, type);
			resultSet = ps.executeQuery();
			connection.commit();
		}catch(SQLException se){
			try {
				log.error("Error executing query");
				log.debug("  < "+se.getErrorCode()+": "+se.getMessage()+" >");
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		ORMSkill skillObject = new ORMSkill();
		List<Skill> resSkill = skillObject.populate(resultSet);
		closeConnection();
		// A type that does not exist and a type with no skills both end up as
		// EmptyResultException.
		if(resSkill.size()==0){
			throw new EmptyResultException();
		}
		return resSkill;
	}

	/**
	 * Selects all skills of student identified by idStudent parameter. 
	 * @param IdStudent
	 * @return List of skills of student.
	 * @throws InvalidParameterException if parameter is null, 
	 * 	GenericErrorException: Connection failed,
	 * 	EmptyResultException: no such skills exist. 
	 */
	public List<Skill> selectSkillsByStudent(Integer idStudent) throws GenericErrorException, InvalidParameterException, EmptyResultException {
		try{
			initializeConnection();
		}catch(SQLException se){
			throw new GenericErrorException("Connention failed");
		}
		try{
			if(idStudent==null){
				closeConnection();
				throw new InvalidParameterException();
			}
			// Joins through ovlada on id_zrucnost and selects only z.*, so ORMSkill gets the same
			// columns here as in the other selects.
			PreparedStatement ps=connection.prepareStatement("SELECT z.* FROM " +
					"zrucnost z, ovlada o WHERE o.id_student = ? AND z.id_zrucnost=o.id_zrucnost ORDER BY nazov");
			ps.setInt(1, idStudent);
			resultSet = ps.executeQuery();
			connection.commit();
		}catch(SQLException se){
			try {
				log.error("Error executing query");
				log.debug("  < "+se.getErrorCode()+": "+se.getMessage()+" >");
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		ORMSkill skillObject = new ORMSkill();
		List<Skill> resSkill = skillObject.populate(resultSet);
		closeConnection();
		if(resSkill.size()==0){
			throw new EmptyResultException();
		}
		return resSkill;
	}
}
