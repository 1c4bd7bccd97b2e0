/*
 * Provides data access for subjects stored in the predmet table: lookups by id, by student grade,
 * by teacher assignment and by keyword, plus insert, update and delete. Every method follows the
 * same sequence on the connection, statement and result set inherited from ObjectActionsAbstract:
 * initializeConnection, check the arguments, run the SQL, commit, map rows to Subject objects
 * through ORMSubject, then closeConnection. An SQLException during the SQL leads to a logged
 * rollback, closeConnection and a GenericErrorException with a fixed message. A query that yields
 * no rows ends in EmptyResultException, thrown only after the connection is already closed.
 * Because the connection and result set are inherited fields, each call overwrites them.
 */
package fiit.teamelf.znalosti.application_services;

import fiit.teamelf.znalosti.business_school.Subject;
import fiit.teamelf.znalosti.database_interface.ORMSubject;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.apache.log4j.Logger;

public class SubjectActions extends ObjectActionsAbstract{

	protected static Logger log = Logger.getLogger(SubjectActions.class);

	/**
	 * Looks up subjects by id. Null and 0 are both rejected with InvalidParameterException, and an
	 * id with no row gives EmptyResultException rather than an empty list.
	 */
	public List<Subject> selectSubjectById(Integer idSubject) throws GenericErrorException, InvalidParameterException, EmptyResultException {

		try {
			initializeConnection();
		} catch (SQLException se) {
			// A failed connect throws before reaching any try block that calls closeConnection, so
			// nothing is closed on this path.
			throw new GenericErrorException("Connention failed");
		}

		try {

			// The argument check runs after the connection is opened, so it must close the
			// connection itself before throwing. InvalidParameterException is not an SQLException,
			// so it passes the catch below untouched.
			if (idSubject == null || idSubject == 0) {
				closeConnection();
				throw new InvalidParameterException();
			}

			PreparedStatement ps = connection.prepareStatement("SELECT * FROM predmet WHERE id_predmet= ? ORDER BY nazov");
			ps.setInt(1, idSubject);
			resultSet = ps.executeQuery();
			connection.commit();

			// ORMSubject reads the rows into Subject objects while the connection is still open.
			// Closing first would also close the result set under it, since JDBC closes a
			// connection's result sets along with it.
			ORMSubject subjectObject = new ORMSubject();
			List<Subject> resSubject = subjectObject.populate(resultSet);


			// ukoncenie prace s databazou
			closeConnection();

			// The size check comes after closeConnection, so an empty result leaves no connection
			// open.
			if( resSubject.size() == 0 )
				throw new EmptyResultException();

			return resSubject;
		}

		catch (SQLException se) {
			// The rollback has its own try, so a failing rollback is only logged and the
			// connection is still closed and GenericErrorException still thrown. The SQL error
			// code and message go only to the debug log; callers get the fixed text.
			try {
				log.error("Error executing query" );
				log.debug( "  < " + se.getErrorCode() + ": " + se.getMessage() + " >" );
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


	public List<Subject> selectAllSubjects() throws EmptyResultException, GenericErrorException {

		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		try {
			// With no parameter to bind, the query runs on the inherited plain statement instead
			// of a prepared one.
			resultSet = statement.executeQuery("SELECT * FROM predmet ORDER BY nazov");
			connection.commit();
		}

		catch (SQLException se) {
			try {
				log.error("Error executing query" );
				log.debug( "  < " + se.getErrorCode() + ": " + se.getMessage() + " >" );
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}


		// Unlike selectSubjectById, the mapping and the empty check sit after the try, so they are
		// reached only when both the query and the commit succeeded.
		ORMSubject subjectObject = new ORMSubject();
		List<Subject> resSubject = subjectObject.populate(resultSet);


		// ukoncenie prace s databazou
		closeConnection();

		// ak je vysledkom prazdna mnozina, hod EmptyResultException
		if( resSubject.size() == 0 )
			throw new EmptyResultException();

		return resSubject;

	}


	public int insertSubject(Subject subject)	throws GenericErrorException, InvalidParameterException {

		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		// Insert validates with isValid(false), whereas updateSubject calls isValid(true). The
		// connection opened just above is closed before the exception leaves.
		if( !subject.isValid(false) ) {
			closeConnection();
			throw new InvalidParameterException("Subject object not valid");
		}

		try {

			PreparedStatement ps = connection.prepareStatement(
					"INSERT INTO predmet (id_typ_urovne, nazov, popis, kredity, platny, prve_cislo, druhe_cislo, hodiny, typ, povinny) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

			// Each of the ten placeholders gets either the field value or an SQL NULL of the
			// matching JDBC type. A missing field therefore becomes a NULL column instead of a
			// NullPointerException from unboxing. id_predmet is not in the column list, so the
			// database supplies it.
			if(subject.getIdLevelType()!=null){ ps.setInt (1, subject.getIdLevelType() ); }
			else{ ps.setNull (1, Types.INTEGER ); }
			if(subject.getName()!=null){ ps.setString (2, subject.getName() ); }
			else{ ps.setNull (2, Types.VARCHAR ); }
			if(subject.getDescription()!=null){ ps.setString (3, subject.getDescription() ); }
			else{ ps.setNull (3, Types.VARCHAR ); }
			if(subject.getCredits()!=null){ ps.setInt (4, subject.getCredits() ); }
			else{ ps.setNull (4, Types.INTEGER ); }
			if(subject.getActive()!=null){ ps.setBoolean (5, subject.getActive() ); }
			else{ ps.setNull (5, Types.BOOLEAN ); }
			if(subject.getFirstNumber()!=null){ ps.setInt (6, subject.getFirstNumber() );}
			else{ ps.setNull (6, Types.INTEGER ); }
			if(subject.getSecondNumber()!=null){ ps.setInt (7, subject.getSecondNumber() ); }
			else{ ps.setNull (7, Types.INTEGER ); }
			if(subject.getHours()!=null){ ps.setInt (8, subject.getHours() ); }
			else{ ps.setNull (8, Types.INTEGER ); }
			if(subject.getType()!=null){ ps.setInt (9, subject.getType() ); }
			else{ ps.setNull (9, Types.INTEGER ); }
			if(subject.getRequired()!=null){ ps.setBoolean (10, subject.getRequired() ); }
			else{ ps.setNull (10, Types.BOOLEAN ); }

			ps.executeUpdate();
			ps.close();

			// zabezpecenie ziskania id_predmet posledneho zaznamu
			statement = this.dbConnector.getStatement();
			// In PostgreSQL, currval returns the value the sequence most recently produced in the
			// current session. This yields the new row's id only if the insert drew from
			// predmet_id_predmet_seq on the same session. If the sequence was not used in this
			// session, the query fails and control goes to the rollback path.
			resultSet = statement.executeQuery("SELECT currval('predmet_id_predmet_seq') as last");
			resultSet.next();
			int lastInsertedId = resultSet.getInt("last");

			// The commit comes after the id is read, so the insert and the id lookup share one
			// transaction, and a failure in either rolls back the inserted row.
			connection.commit();


			ps.close();

			closeConnection();

			// For example, if the sequence handed out 42 for this row, the caller receives 42.
			return lastInsertedId;

		}

		catch (SQLException se) {
			try {
				log.error("Error executing query" );
				log.debug( "  < " + se.getErrorCode() + ": " + se.getMessage() + " >" );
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
	 * Applies a partial update: each non-null field of subject is written with its own UPDATE, and
	 * null fields keep their stored value, so this method cannot set a column to NULL. The columns
	 * covered are nazov, popis, kredity, prve_cislo, hodiny, id_typ_urovne, druhe_cislo and typ.
	 */
	public boolean updateSubject(Subject subject) throws GenericErrorException, InvalidParameterException {

		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		try{

			Integer idSubject = subject.getIdSubject();
			// The id must be present and nonzero, because it selects the row that every UPDATE
			// below targets.
			if (idSubject == null || idSubject == 0) {
				closeConnection();
				throw new InvalidParameterException();
			}


			if( !subject.isValid(true) ) {
				closeConnection();
				throw new InvalidParameterException("Subject object not valid");
			}

			// For example, a Subject with id 7, a name set and every other field null runs only
			// the nazov UPDATE for row 7 and then commits.
			String name;
			if ((name=subject.getName())!=null){
				PreparedStatement ps = connection.prepareStatement(
						"UPDATE predmet SET nazov = ? WHERE id_predmet = ?");
				ps.setString(1, name);
				ps.setInt(2, idSubject);
				ps.executeUpdate();
				ps.close();
			}

			String description;
			if ((description=subject.getDescription())!=null){
				PreparedStatement ps = connection.prepareStatement(
						"UPDATE predmet SET popis = ? WHERE id_predmet = ?");
				ps.setString(1, description);
				ps.setInt(2, idSubject);
				ps.executeUpdate();
				ps.close();
			}

			Integer credits;
			if ((credits=subject.getCredits())!=null){
				PreparedStatement ps = connection.prepareStatement(
						"UPDATE predmet SET kredity = ? WHERE id_predmet = ?");
				ps.setInt(1, credits);
				ps.setInt(2, idSubject);
				ps.executeUpdate();
				ps.close();
			}

			Integer firstNumber;
			if ((firstNumber=subject.getFirstNumber())!=null){
				PreparedStatement ps = connection.prepareStatement(
						"UPDATE predmet SET prve_cislo = ? WHERE id_predmet = ?");
				ps.setInt(1, firstNumber);
				ps.setInt(2, idSubject);
				ps.executeUpdate();
				ps.close();
			}

			Integer hours;
			if ((hours=subject.getHours())!=null){
				PreparedStatement ps = connection.prepareStatement(
						"UPDATE predmet SET hodiny = ? WHERE id_predmet = ?");
				ps.setInt(1, hours);
				ps.setInt(2, idSubject);
				ps.executeUpdate();
				ps.close();
			}

			Integer idLevelType;
			if ((idLevelType=subject.getIdLevelType())!=null){
				PreparedStatement ps = connection.prepareStatement(
						"UPDATE predmet SET id_typ_urovne = ? WHERE id_predmet = ?");
				ps.setInt(1, idLevelType);
				ps.setInt(2, idSubject);
				ps.executeUpdate();
				ps.close();
			}

			Integer secondNumber;
			if ((secondNumber=subject.getSecondNumber())!=null){
				PreparedStatement ps = connection.prepareStatement(
						"UPDATE predmet SET druhe_cislo = ? WHERE id_predmet = ?");
				ps.setInt(1, secondNumber);
				ps.setInt(2, idSubject);
				ps.executeUpdate();
				ps.close();
			}

			Integer type;
			if ((type=subject.getType())!=null){
				PreparedStatement ps = connection.prepareStatement(
						"UPDATE predmet SET typ = ? WHERE id_predmet = ?");
				ps.setInt(1, type);
				ps.setInt(2, idSubject);
				ps.executeUpdate();
				ps.close();
			}

			// One commit covers all the per-column UPDATEs, so an SQLException in a later one also
			// rolls back those already run.
			connection.commit();

		}

		catch (SQLException se) {
			try {
				log.error("Error executing query" );
				log.debug( "  < " + se.getErrorCode() + ": " + se.getMessage() + " >" );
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

		// The method returns true even when no row has this id, because the UPDATE counts are not
		// checked. Of these methods, only deleteSubject reports a missing row.
		return true;

	}


	/**
	 * Deletes one subject by id. A missing row is reported through EmptyResultException rather
	 * than by returning false, so a normal return is always true.
	 */
	public boolean deleteSubject(Integer idSubject) throws GenericErrorException, InvalidParameterException, EmptyResultException {

		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		try {

			if (idSubject == null || idSubject == 0) {
				closeConnection();
				throw new InvalidParameterException();
			}

			PreparedStatement ps = connection.prepareStatement("DELETE FROM predmet WHERE id_predmet = ?");
			ps.setInt(1, idSubject);
			ps.executeUpdate();

			// Committing before the count check does no harm for a missing id: a zero count means
			// nothing was deleted, so there is nothing to undo.
			connection.commit();

			// The count comes from the statement that just ran the DELETE. For example, an id with
			// no matching row gives 0, which leads to the log entry and EmptyResultException.
			if (ps.getUpdateCount() <= 0) {
				log.info("Not such object in database: [id_predmet = " + idSubject + "] ");

				closeConnection();

				throw new EmptyResultException();
			}

			closeConnection();

			return true;

		}

		catch (SQLException se) {
			try {
				log.error("Error executing query" );
				log.debug( "  < " + se.getErrorCode() + ": " + se.getMessage() + " >" );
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
	 * Lists subjects joined to the student's znamka rows. The join yields one row per znamka row,
	 * so a subject with two grade rows for this student appears twice in the list.
	 */
	public List<Subject> selectSubjectsByStudent(Integer idStudent)	throws EmptyResultException, GenericErrorException, InvalidParameterException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		try {

			if (idStudent == null || idStudent == 0) {
				closeConnection();
				throw new InvalidParameterException();
			}

			PreparedStatement ps = connection.prepareStatement(
			"SELECT p.* FROM predmet p, znamka z WHERE z.id_student=? AND p.id_predmet = z.id_predmet ORDER BY nazov");
			ps.setInt(1, idStudent);
			resultSet = ps.executeQuery();
			connection.commit();
		}

		catch (SQLException se) {
			try {
				log.error("Error executing query" );
				log.debug( "  < " + se.getErrorCode() + ": " + se.getMessage() + " >" );
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}


		// Reaching this point means the query and the commit succeeded. Mapping precedes
		// closeConnection for the same reason as in selectSubjectById.
		ORMSubject subjectObject = new ORMSubject();
		List<Subject> resSubject = subjectObject.populate(resultSet);


		// ukoncenie prace s databazou
		closeConnection();

		// ak je vysledkom prazdna mnozina, hod EmptyResultException
		if( resSubject.size() == 0 )
			throw new EmptyResultException();

		return resSubject;
	}

	/**
	 * Same flow as selectSubjectsByStudent, but joined through ucitel_predmet, so a subject
	 * appears once for each matching link row of the teacher.
	 */
	public List<Subject> selectSubjectsByTeacher(Integer idTeacher)	throws EmptyResultException, GenericErrorException, InvalidParameterException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		try {

			if (idTeacher == null || idTeacher == 0) {
				closeConnection();
				throw new InvalidParameterException();
			}

			PreparedStatement ps = connection.prepareStatement(
			"SELECT p.* FROM predmet p, ucitel_predmet up WHERE up.id_ucitel= ? AND p.id_predmet = up.id_predmet ORDER BY nazov");
			ps.setInt(1, idTeacher);
			resultSet = ps.executeQuery();
			connection.commit();
		}

		catch (SQLException se) {
			try {
				log.error("Error executing query" );
				log.debug( "  < " + se.getErrorCode() + ": " + se.getMessage() + " >" );
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}


		ORMSubject subjectObject = new ORMSubject();
		List<Subject> resSubject = subjectObject.populate(resultSet);


		// ukoncenie prace s databazou
		closeConnection();

		// ak je vysledkom prazdna mnozina, hod EmptyResultException
		if( resSubject.size() == 0 )
			throw new EmptyResultException();

		return resSubject;
	}

	/**
	 * Matches keyWord against klucove_slovo.nazov by exact equality through predmet_klucove_slovo,
	 * so the text must match the stored keyword as written. Only null is rejected.
	 */
	public List<Subject> selectSubjectsByKeyWord(String keyWord) throws EmptyResultException, GenericErrorException, InvalidParameterException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		try {

			if (keyWord == null) {
				closeConnection();
				throw new InvalidParameterException();
			}

			PreparedStatement ps = connection.prepareStatement(
			"SELECT p.* FROM predmet p, predmet_klucove_slovo pks, klucove_slovo ks WHERE ks.nazov = ? AND pks.id_predmet=p.id_predmet AND pks.id_klucove_slovo = ks.id_klucove_slovo ORDER BY nazov");
			ps.setString(1, keyWord);
			resultSet = ps.executeQuery();
			connection.commit();
		}

		catch (SQLException se) {
			try {
				log.error("Error executing query" );
				log.debug( "  < " + se.getErrorCode() + ": " + se.getMessage() + " >" );
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}



		ORMSubject subjectObject = new ORMSubject();
		List<Subject> resSubject = subjectObject.populate(resultSet);


		// ukoncenie prace s databazou
		closeConnection();

		// ak je vysledkom prazdna mnozina, hod EmptyResultException
		if( resSubject.size() == 0 )
			throw new EmptyResultException();

		return resSubject;
	}

	/**
	 * Filters on the link table alone, without reading klucove_slovo. Unlike the id checks in the
	 * other methods, 0 is not rejected; it reaches the query, and an id with no links ends in
	 * EmptyResultException.
	 */
	public List<Subject> selectSubjectsByKeyWordId(Integer keyWordId) throws EmptyResultException, GenericErrorException, InvalidParameterException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		try {

			if (keyWordId == null) {
				closeConnection();
				throw new InvalidParameterException();
			}

			PreparedStatement ps = connection.prepareStatement(
			"SELECT p.* FROM predmet p, predmet_klucove_slovo pks WHERE pks.id_klucove_slovo = ? AND pks.id_predmet=p.id_predmet ORDER BY nazov");
			ps.setInt(1, keyWordId);
			resultSet = ps.executeQuery();
			connection.commit();
		}

		catch (SQLException se) {
			try {
				log.error("Error executing query" );
				log.debug( "  < " + se.getErrorCode() + ": " + se.getMessage() + " >" );
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}


		ORMSubject subjectObject = new ORMSubject();
		List<Subject> resSubject = subjectObject.populate(resultSet);


		// ukoncenie prace s databazou
		closeConnection();

		// ak je vysledkom prazdna mnozina, hod EmptyResultException
		if( resSubject.size() == 0 )
			throw new EmptyResultException();

		return resSubject;
	}

}
