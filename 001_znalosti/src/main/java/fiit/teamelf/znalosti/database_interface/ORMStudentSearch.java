package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_school.Subject;

import java.sql.ResultSet;
import java.util.List;

public class ORMStudentSearch {

	/**
	 * Not implemented; the result set is not read.
	 * @param resultSet
	 * @return 		always null
	 */
	public List<Subject> populate(ResultSet resultSet) { 
		// The result set is never read; its cursor is left unmoved.
		return null;
	}
}
