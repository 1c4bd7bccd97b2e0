/*
 * Converts each remaining result-set row into a Specialization holding its id_odbor, nazov and
 * cislo_odboru values. Columns are fetched by label with findColumn, one try per column, so a
 * missing column leaves just that field null while the others still fill in.
 */
package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_user.Specialization;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ORMSpecialization {
	
	/**
	 * Log4j logger
	 */
	protected static Logger log = Logger.getLogger(ORMSpecialization.class);
	
	/**
	 *  List of parsed records.
	 */
	private List<Specialization> listSpecialization = null;
	
	/**
	 * Method, which parser variable listSpecialization and is populated these members by ResultSet parameters. 
	 * @param resultSet
	 * @return 		listSpecialization 		List of Specialization
	 * @see fiit.teamelf.znalosti.business_user.Specialization
	 */
	public List<Specialization> populate(ResultSet resultSet) { 
		
		listSpecialization = new ArrayList<Specialization>();
	
		try {
			while(resultSet.next()) {

				Specialization record = new Specialization();
				listSpecialization.add(record);
				
				try {
					// Numeric columns go through getInt, which returns 0 for SQL NULL, so a 0 here
					// can mean either no value or an actual zero.
					record.setIDSpecialization(resultSet.getInt(resultSet.findColumn("id_odbor")));
				} catch ( SQLException x) {
				    	record.setIDSpecialization(null);
				}
				try {
					record.setName(resultSet.getString(resultSet.findColumn("nazov")));
				} catch ( SQLException x) {
				    	record.setName(null);
				}
				try {
					record.setSpecializationNumber(resultSet.getInt(resultSet.findColumn("cislo_odboru")));
				} catch ( SQLException x) {
				    	record.setSpecializationNumber(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			// Only a fixed message is logged, and the rows read so far are not returned.
			return null;
		}

		return listSpecialization;
	}
}
