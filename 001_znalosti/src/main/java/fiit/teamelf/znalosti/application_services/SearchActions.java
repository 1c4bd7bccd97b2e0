package fiit.teamelf.znalosti.application_services;

import fiit.teamelf.znalosti.business_school.Subject;
import fiit.teamelf.znalosti.business_search.StudentSearch;
import fiit.teamelf.znalosti.database_interface.ORMStudentSearch;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class SearchActions extends ObjectActionsAbstract{
	protected static Logger log = Logger.getLogger(SearchActions.class);

	public List<Subject> searchStudent(StudentSearch searchObject)
			throws EmptyResultException, GenericErrorException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		List<Subject> resSubject = null;

		// The query is built as query + condition + "ORDER BY ..." with no separators, so every
		// condition fragment must start and end with a space.
		String query = "SELECT s.* FROM student s, student_o_sebe sos, ovlada o WHERE";
		String condition = "";

		if (searchObject.getName() != null)
			condition = condition.concat(" s.meno LIKE ? ");
		if (searchObject.getSurName() != null && condition.length() == 0)
			condition = condition.concat(" s.priezvisko LIKE '?' ");
		else
			condition = condition.concat(" AND s.priezvisko LIKE ? ");
		if (searchObject.getGrade() > -1 && condition.length() == 0)
			condition = condition.concat(" s.cislo_stud_odboru1=? ");
		else
			condition = condition.concat(" AND s.cislo_stud_odboru1=? ");
		if (searchObject.getSpecialization() > -1 && condition.length() == 0)
			condition = condition.concat(" s.cislo_stud_odboru2=? ");
		else
			condition = condition.concat(" AND s.cislo_stud_odboru2=? ");
		// This is a three-state filter: true requires a matching student_o_sebe row, false
		// requires a non-matching one, and not set adds no condition.
		if (searchObject.getFilledAboutHimself().isTrue()
				&& condition.length() == 0)
			condition = condition.concat(" sos.id_student=s.id_student ");
		else if (searchObject.getFilledAboutHimself().isTrue()
				&& condition.length() != 0)
			condition = condition.concat(" AND sos.id_student=s.id_student ");
		else if (searchObject.getFilledAboutHimself().isFalse()
				&& condition.length() == 0)
			condition = condition.concat(" sos.id_student<>s.id_student ");
		else if (searchObject.getFilledAboutHimself().isFalse()
				&& condition.length() != 0)
			condition = condition.concat(" AND sos.id_student<>s.id_student ");
		else if (searchObject.getFilledAboutHimself().isNotSet()
				|| searchObject.getFilledAboutHimself() == null)
			condition = condition.concat("");
		if (searchObject.getGotKnowledge() > -1 && condition.length() == 0)
			condition = condition
					.concat(" o.id_student=s.id_student AND o.id_znalost=? ");
		else
			condition = condition
					.concat(" AND o.id_student=s.id_student AND o.id_znalost=? ");

		try {
			// Rows are sorted by surname, then first name.
			resultSet = statement.executeQuery(query + condition
					+ "ORDER BY priezvisko, meno");
			connection.commit();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage()
						+ " >");
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}

		ORMStudentSearch ormStudentSearch = new ORMStudentSearch();
		resSubject = ormStudentSearch.populate(resultSet);

		// The connection is closed only after populate has consumed the result set.
		closeConnection();

		// No matching students raises EmptyResultException instead of returning an empty list.
		if (resSubject.size() == 0)
			throw new EmptyResultException(); // TODO - sirsie detailnejsie spravy

		return resSubject;
	}
	

}
