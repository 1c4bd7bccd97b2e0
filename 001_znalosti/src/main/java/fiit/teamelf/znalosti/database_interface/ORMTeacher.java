/*
 * Builds a Teacher for each remaining row of a JDBC result set from its id, user id, name and
 * title parts, email, phone, active flag, photo bytes, im and homepage columns. Each column is
 * read by label in its own try block, so a column the query omits leaves only that field null. A
 * failure moving the cursor logs an error and makes populate return null.
 */
package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_user.Teacher;
import fiit.teamelf.znalosti.utils.Photo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ORMTeacher {
	
	/**
	 * Log4j logger
	 */
	protected static Logger log = Logger.getLogger(ORMTeacher.class);
	
	/**
	 *  List of parsed records.
	 */
	private List<Teacher> listTeacher = null;
	
	/**
	 * Method, which parser variable listTeacher and is populated these members by ResultSet parameters. 
	 * @param resultSet
	 * @return 		listTeacher 		List of Teacher
	 * @see fiit.teamelf.znalosti.business_user.Teacher
	 */
	public List<Teacher> populate(ResultSet resultSet) { 
		
		listTeacher = new ArrayList<Teacher>();
	
		try {
			while(resultSet.next()) {

				Teacher record = new Teacher();
				// The teacher is listed before being filled, so a row with no readable columns
				// still yields an entry.
				listTeacher.add(record);
				
				try {
					// getInt returns 0 for SQL NULL; null marks only a missing or unreadable
					// column.
					record.setTeacherId(resultSet.getInt(resultSet.findColumn("id_ucitel")));
				} catch ( SQLException x) {
				    	record.setTeacherId(null);
				}
				try {
					record.setUserId(resultSet.getInt(resultSet.findColumn("id_user")));
				} catch ( SQLException x) {
				    	record.setUserId(null);
				}
				try {
					record.setLastName(resultSet.getString(resultSet.findColumn("priezvisko")));
				} catch ( SQLException x) {
				    	record.setLastName(null);
				}
				try {
					record.setEmail(resultSet.getString(resultSet.findColumn("email")));
				} catch ( SQLException x) {
				    	record.setEmail(null);
				}
				try {
					record.setTitlesBeforeName(resultSet.getString(resultSet.findColumn("tituly_pred_menom")));
				} catch ( SQLException x) {
				    	record.setTitlesBeforeName(null);
				}
				try {
					record.setFirstName(resultSet.getString(resultSet.findColumn("meno")));
				} catch ( SQLException x) {
				    	record.setFirstName(null);
				}
				try {
					record.setTitlesAfterName(resultSet.getString(resultSet.findColumn("tituly_za_menom")));
				} catch ( SQLException x) {
				    	record.setTitlesAfterName(null);
				}
				try {
					record.setPhone(resultSet.getString(resultSet.findColumn("telefon")));
				} catch ( SQLException x) {
				    	record.setPhone(null);
				}
				try {
					record.setActive(resultSet.getBoolean(resultSet.findColumn("platny")));
				} catch ( SQLException x) {
				    	record.setActive(null);
				}
				try
				{
					// A new Photo per row wraps the fotografia bytes. getBytes returns null for
					// SQL NULL, so a NULL photo still gives a Photo whose picture was set to null,
					// whereas a missing column skips setPhoto here and leaves the photo itself
					// null.
					Photo tmpPhoto = new Photo();
					tmpPhoto.setPicture(resultSet.getBytes(resultSet.findColumn("fotografia")));
					record.setPhoto(tmpPhoto);
				} catch ( SQLException x) {
				    	record.setPhoto(null);
				}
				try {
					record.setIM(resultSet.getString(resultSet.findColumn("im")));
				} catch ( SQLException x) {
				    	record.setIM(null);
				}
				try {
					record.setHomePage(resultSet.getString(resultSet.findColumn("homepage")));
				} catch ( SQLException x) {
				    	record.setHomePage(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}

		// The list is empty when no rows remain.
		return listTeacher;
	}
}
