/*
 * Copies each remaining row of a JDBC result set into a StudentAboutHimself built from
 * id_student_o_sebe, predmet and text. Each column has its own try, so an absent label only nulls
 * that field, and a failure advancing the cursor makes populate log an error and return null.
 */
package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_knowledge.StudentAboutHimself;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ORMStudentAboutHimself {
	
	/**
	 * Log4j logger
	 */
	protected static Logger log = Logger.getLogger(ORMStudentAboutHimself.class);
	
	/**
	 *  List of parsed records.
	 */
	private List<StudentAboutHimself> listStudentAboutHimself = null;
	
	/**
	 * Method, which parser variable listStudentAboutHimself and is populated these members by ResultSet parameters. 
	 * @param resultSet
	 * @return 		listStudentAboutHimself 		List of StudentAboutHimself
	 * @see fiit.teamelf.znalosti.business_knowledge.StudentAboutHimself
	 */
	public List<StudentAboutHimself> populate(ResultSet resultSet) { 
		
		listStudentAboutHimself = new ArrayList<StudentAboutHimself>();
	
		try {
			while(resultSet.next()) {

				StudentAboutHimself record = new StudentAboutHimself();
				// The record is listed as soon as it is created, so partial rows still appear in
				// the result.
				listStudentAboutHimself.add(record);
				
				try {
					// A NULL id arrives as 0 through getInt.
					record.setIdStudentAboutHimself(resultSet.getInt(resultSet.findColumn("id_student_o_sebe")));
				} catch ( SQLException x) {
				    	record.setIdStudentAboutHimself(null);
				}
				try {
					record.setSubject(resultSet.getString(resultSet.findColumn("predmet")));
				} catch ( SQLException x) {
				    	record.setSubject(null);
				}
				try {
					record.setText(resultSet.getString(resultSet.findColumn("text")));
				} catch ( SQLException x) {
				    	record.setText(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}

		// The field also keeps this list until the next call replaces it.
		return listStudentAboutHimself;
	}
}
