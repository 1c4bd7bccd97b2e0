package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_school.Mark;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ORMMark maps result which is returned after select query to business entity.
 * It maps fields from database to list of marks 
 *
 */
public class ORMMark {
	
	protected static Logger log = Logger.getLogger(ORMMark.class);
	
	private List<Mark> listMark = null;
	
	/**
	 * The populate method maps from result set resultSet to list of marks.
	 * @param resultSet is result of select query made on database.
	 * @return list of marks.
	 */
	public List<Mark> populate(ResultSet resultSet) {
		// Returns a new list per call, empty for no rows, or null if advancing the cursor fails,
		// losing rows read so far.
		listMark = new ArrayList<Mark>();
		try {
			while (resultSet.next()) {
				Mark mark = new Mark();
				listMark.add(mark);
				
				// post
				try {
					// A missing column gives null, while SQL NULL in any id column reads as 0.
					mark.setIdStudent(resultSet.getInt(resultSet.findColumn("id_student")));
				} catch (SQLException se) {
					mark.setIdStudent(null);
				}
				
				// post
				try {
					mark.setIdLevel(resultSet.getInt(resultSet.findColumn("id_uroven")));
				} catch (SQLException se) {
					mark.setIdLevel(null);
				}
				
				// post
				try {
					mark.setIdSubject(resultSet.getInt(resultSet.findColumn("id_predmet")));
				} catch (SQLException se) {
					mark.setIdSubject(null);
				}
				
				// post
				try {
					mark.setIdMark(resultSet.getInt(resultSet.findColumn("id_znamka")));
				} catch  (SQLException se) {
					mark.setIdMark(null);
				}
				
				// post
				try {
					// The date keeps the driver's text form of datum and is not parsed here.
					mark.setDate(resultSet.getString(resultSet.findColumn("datum")));
				} catch (SQLException se) {
					mark.setDate(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}
		return listMark;
	}

	
}
