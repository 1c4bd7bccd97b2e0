/*
 * Maps each remaining row of a JDBC result set to a Rating by reading the id_ucitel, id_student,
 * id_hodnotenie and text columns by label. The cursor only moves forward from its current
 * position, and if advancing it fails, populate logs an error and returns null rather than a
 * partial list.
 */
package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_school.Rating;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ORMRating {
	
	/**
	 * Log4j logger
	 */
	protected static Logger log = Logger.getLogger(ORMRating.class);
	
	/**
	 *  List of parsed records.
	 */
	private List<Rating> listRating = null;
	
	/**
	 * Method, which parser variable listRating and is populated these members by ResultSet parameters. 
	 * @param resultSet
	 * @return 		listRating 		List of Rating
	 * @see fiit.teamelf.znalosti.business_school.Rating
	 */
	public List<Rating> populate(ResultSet resultSet) { 
		
		listRating = new ArrayList<Rating>();
	
		try {
			while(resultSet.next()) {

				Rating record = new Rating();
				// The record is added before its columns are read, so a row whose reads all fail
				// still appears as a Rating with null fields.
				listRating.add(record);
				
				try {
					// getInt yields 0 for SQL NULL, so null here means only that the label was
					// missing or could not be read.
					record.setIdTeacher(resultSet.getInt(resultSet.findColumn("id_ucitel")));
				} catch ( SQLException x) {
				    	record.setIdTeacher(null);
				}
				try {
					record.setIdStudent(resultSet.getInt(resultSet.findColumn("id_student")));
				} catch ( SQLException x) {
				    	record.setIdStudent(null);
				}
				try {
					record.setIdRating(resultSet.getInt(resultSet.findColumn("id_hodnotenie")));
				} catch ( SQLException x) {
				    	record.setIdRating(null);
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

		return listRating;
	}
}
