/*
 * Builds and runs a filtered student search from a StudentSearch object. Each criterion that is
 * set adds an SQL condition fragment, using placeholders for the caller's values. The same
 * criteria are then tested again in the same order to bind those values, so the two sequences must
 * stay aligned. The sorted rows are mapped by ORMStudentSearch, and a search with no matches
 * throws EmptyResultException.
 */
package fiit.teamelf.znalosti.application_services;

import fiit.teamelf.znalosti.business_school.Subject;
import fiit.teamelf.znalosti.business_search.StudentSearch;
import fiit.teamelf.znalosti.database_interface.ORMStudentSearch;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;

import java.sql.PreparedStatement;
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
		// condition fragment must start and end with a space. Only the criteria that are set add a
		// condition, joined by AND; with none the query has no WHERE.
		String query = "SELECT s.* FROM student s";
		String condition = "";

		// Name and surname are bound unchanged into LIKE, so any % or _ wildcards must come with
		// the caller's value; without them LIKE matches only the exact text.
		if (searchObject.getName() != null)
			condition = condition.concat(" s.meno LIKE ? ");
		if (searchObject.getSurName() != null && condition.length() == 0)
			condition = condition.concat(" s.priezvisko LIKE ? ");
		else if (searchObject.getSurName() != null)
			condition = condition.concat(" AND s.priezvisko LIKE ? ");
		// For the numeric criteria, any value of -1 or below means not set, while 0 is a real
		// filter value.
		if (searchObject.getGrade() > -1 && condition.length() == 0)
			condition = condition.concat(" s.cislo_stud_odboru1=? ");
		else if (searchObject.getGrade() > -1)
			condition = condition.concat(" AND s.cislo_stud_odboru1=? ");
		if (searchObject.getSpecialization() > -1 && condition.length() == 0)
			condition = condition.concat(" s.cislo_stud_odboru2=? ");
		else if (searchObject.getSpecialization() > -1)
			condition = condition.concat(" AND s.cislo_stud_odboru2=? ");
		// This is a three-state filter: true requires a student_o_sebe row of the student, false
		// requires that he has none, and not set adds no condition.
		if (searchObject.getFilledAboutHimself() == null
				|| searchObject.getFilledAboutHimself().isNotSet())
			condition = condition.concat("");
		else if (searchObject.getFilledAboutHimself().isTrue()
				&& condition.length() == 0)
			condition = condition.concat(" EXISTS (SELECT * FROM student_o_sebe sos WHERE sos.id_student=s.id_student) ");
		else if (searchObject.getFilledAboutHimself().isTrue()
				&& condition.length() != 0)
			condition = condition.concat(" AND EXISTS (SELECT * FROM student_o_sebe sos WHERE sos.id_student=s.id_student) ");
		else if (searchObject.getFilledAboutHimself().isFalse()
				&& condition.length() == 0)
			condition = condition.concat(" NOT EXISTS (SELECT * FROM student_o_sebe sos WHERE sos.id_student=s.id_student) ");
		else if (searchObject.getFilledAboutHimself().isFalse()
				&& condition.length() != 0)
			condition = condition.concat(" AND NOT EXISTS (SELECT * FROM student_o_sebe sos WHERE sos.id_student=s.id_student) ");
		// The knowledge condition's value is bound last, after the numeric criteria. The
		// filled-about-himself condition may come before it in the text but has no placeholder, so
		// it takes no slot in the binding order.
		if (searchObject.getGotKnowledge() > -1 && condition.length() == 0)
			condition = condition
					.concat(" EXISTS (SELECT * FROM ovlada o WHERE o.id_student=s.id_student AND o.id_znalost=?) ");
		else if (searchObject.getGotKnowledge() > -1)
			condition = condition
					.concat(" AND EXISTS (SELECT * FROM ovlada o WHERE o.id_student=s.id_student AND o.id_znalost=?) ");

		try {
			// Rows are sorted by surname, then first name. The values are bound in the order of
			// their conditions.
			PreparedStatement ps = connection.prepareStatement(query
					+ (condition.length() == 0 ? " " : " WHERE" + condition)
					+ "ORDER BY priezvisko, meno");
			// Example: name "N%" and grade 2, with everything else unset, give "SELECT s.* FROM
			// student s WHERE s.meno LIKE ?  AND s.cislo_stud_odboru1=? ORDER BY priezvisko,
			// meno", with "N%" bound at 1 and 2 at 2. With no criteria set, the query is just the
			// select followed by the ORDER BY.
			int parameter = 0;
			if (searchObject.getName() != null)
				ps.setString(++parameter, searchObject.getName());
			if (searchObject.getSurName() != null)
				ps.setString(++parameter, searchObject.getSurName());
			if (searchObject.getGrade() > -1)
				ps.setInt(++parameter, searchObject.getGrade());
			if (searchObject.getSpecialization() > -1)
				ps.setInt(++parameter, searchObject.getSpecialization());
			if (searchObject.getGotKnowledge() > -1)
				ps.setInt(++parameter, searchObject.getGotKnowledge());
			resultSet = ps.executeQuery();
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

		// The rows are mapped after the commit but before closeConnection, while the ResultSet is
		// still open.
		ORMStudentSearch ormStudentSearch = new ORMStudentSearch();
		resSubject = ormStudentSearch.populate(resultSet);

		closeConnection();

		// A search with no matches throws only after the connection is closed, so callers never
		// receive an empty list.
		if (resSubject.size() == 0)
			throw new EmptyResultException(); // TODO - sirsie detailnejsie spravy

		return resSubject;
	}
	

}
