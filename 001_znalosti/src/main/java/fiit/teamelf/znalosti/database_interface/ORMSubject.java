/*
 * Maps each remaining row of a JDBC result set to a Subject, reading eleven columns: ids, name,
 * description, credits, the platny and povinny flags, two number columns, hours and type. Each
 * read sits in its own try, so a query that selects only some of these labels still yields records
 * with null in the missing fields. If the cursor cannot advance, populate returns null.
 */
package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_school.Subject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ORMSubject {
	
	/**
	 * Log4j logger
	 */
	protected static Logger log = Logger.getLogger(ORMSubject.class);
	
	/**
	 *  List of parsed records.
	 */
	private List<Subject> listSubject = null;
	
	/**
	 * Method, which parser variable listSubject and is populated these members by ResultSet parameters. 
	 * @param resultSet
	 * @return 		listSubject 		List of Subject
	 * @see fiit.teamelf.znalosti.business_school.Subject
	 */
	public List<Subject> populate(ResultSet resultSet) { 
		
		listSubject = new ArrayList<Subject>();
	
		try {
			while(resultSet.next()) {

				Subject record = new Subject();
				// The record is added before its fields are set, so every row the cursor passes
				// appears in the list.
				listSubject.add(record);
				
				try {
					record.setIdSubject(resultSet.getInt(resultSet.findColumn("id_predmet")));
				} catch ( SQLException x) {
				    	record.setIdSubject(null);
				}
				try {
					record.setIdLevelType(resultSet.getInt(resultSet.findColumn("id_typ_urovne")));
				} catch ( SQLException x) {
				    	record.setIdLevelType(null);
				}
				try {
					record.setName(resultSet.getString(resultSet.findColumn("nazov")));
				} catch ( SQLException x) {
				    	record.setName(null);
				}
				try {
					record.setDescription(resultSet.getString(resultSet.findColumn("popis")));
				} catch ( SQLException x) {
				    	record.setDescription(null);
				}
				try {
					// getInt turns an SQL NULL credit count into 0, not null.
					record.setCredits(resultSet.getInt(resultSet.findColumn("kredity")));
				} catch ( SQLException x) {
				    	record.setCredits(null);
				}
				try {
					// getBoolean reads SQL NULL as false, so a null flag only means the column was
					// missing.
					record.setActive(resultSet.getBoolean(resultSet.findColumn("platny")));
				} catch ( SQLException x) {
				    	record.setActive(null);
				}
				try {
					record.setFirstNumber(resultSet.getInt(resultSet.findColumn("prve_cislo")));
				} catch ( SQLException x) {
				    	record.setFirstNumber(null);
				}
				try {
					record.setSecondNumber(resultSet.getInt(resultSet.findColumn("druhe_cislo")));
				} catch ( SQLException x) {
				    	record.setSecondNumber(null);
				}
				try {
					record.setHours(resultSet.getInt(resultSet.findColumn("hodiny")));
				} catch ( SQLException x) {
				    	record.setHours(null);
				}
				try {
					record.setType(resultSet.getInt(resultSet.findColumn("typ")));
				} catch ( SQLException x) {
				    	record.setType(null);
				}
				try {
					// povinny follows the same rule: NULL reads as false, and a missing label
					// gives null.
					record.setRequired(resultSet.getBoolean(resultSet.findColumn("povinny")));
				} catch ( SQLException x) {
				    	record.setRequired(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}

		// The list is empty when no rows remain.
		return listSubject;
	}
}
