/*
 * Fills a Student from each remaining row of a JDBC result set, covering ids, name and title
 * parts, contact data, study fields, credit counts, the bsp value and an active flag, plus a full
 * name built from two columns. Every column is looked up by label in its own try block, so a query
 * that selects a subset of these columns still produces records with null in the fields it lacks.
 * If the cursor cannot advance, populate logs an error and returns null.
 */
package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_user.Student;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ORMStudent {
	
	/**
	 * Log4j logger
	 */
	protected static Logger log = Logger.getLogger(ORMStudent.class);
	
	/**
	 *  List of parsed records.
	 */
	private List<Student> listStudent = null;
	
	/**
	 * Method, which parser variable listStudent and is populated these members by ResultSet parameters. 
	 * @param resultSet
	 * @return 		listStudent 		List of Student
	 * @see fiit.teamelf.znalosti.business_user.Student
	 */
	public List<Student> populate(ResultSet resultSet) { 
		
		listStudent = new ArrayList<Student>();
	
		try {
			while(resultSet.next()) {

				Student record = new Student();
				// The student is listed before any field is set, so even a row whose reads all
				// fail produces an entry.
				listStudent.add(record);

				try {
					 // getInt returns 0 rather than null for an SQL NULL, so null only marks a
					 // column the query did not select or could not read; the same holds for the
					 // getInt, getDouble and getBoolean reads below.
					 record.setStudentId(resultSet.getInt(resultSet.findColumn("id_student")));
				} catch ( SQLException x) {
		    	 		record.setStudentId(null);
				}
				try {
					 record.setUserId(resultSet.getInt(resultSet.findColumn("id_user")));
				} catch ( SQLException x) {		    	 
					record.setUserId(null);
				}
				try {
					 record.setIdSpecialization(resultSet.getInt(resultSet.findColumn("id_odbor")));
				} catch ( SQLException x) {		    	 
					record.setIdSpecialization(null);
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
					 // getBoolean reads SQL NULL as false.
					 record.setActive(resultSet.getBoolean(resultSet.findColumn("platny")));
				} catch ( SQLException x) {		    	 
					record.setActive(null);
				}
				try {
					 record.setYearsOfStudy(resultSet.getString(resultSet.findColumn("roky_studia")));
				} catch ( SQLException x) {		    	 
					record.setYearsOfStudy(null);
				}
				try {
					 record.setAddress(resultSet.getString(resultSet.findColumn("adresa")));
				} catch ( SQLException x) {		    	 
					record.setAddress(null);
				}
				try {
					 // The two numeric study-field columns are read separately, and each is nulled
					 // on its own if its label is absent.
					 record.setStudySpecialization1(resultSet.getInt(resultSet.findColumn("cislo_stud_odboru1")));
				} catch ( SQLException x) {		    	 
					record.setStudySpecialization1(null);
				}
				try {
					 record.setStudySpecialization2(resultSet.getInt(resultSet.findColumn("cislo_stud_odboru2")));
				} catch ( SQLException x) {		    	 
					record.setStudySpecialization2(null);
				}
				try {
					 record.setAllSubjects(resultSet.getInt(resultSet.findColumn("celkovy_pocet_predmetov")));
				} catch ( SQLException x) {		    	 
					record.setAllSubjects(null);
				}
				try {
					 record.setRegisteredCredits(resultSet.getInt(resultSet.findColumn("zapisane_kredity")));
				} catch ( SQLException x) {		    	 
					record.setRegisteredCredits(null);
				}
				try {
					 record.setAcquiredCredits(resultSet.getInt(resultSet.findColumn("ziskane_kredity")));
				} catch ( SQLException x) {		    	 
					record.setAcquiredCredits(null);
				}
				try {
					 // getDouble gives 0.0 for an SQL NULL value.
					 record.setBSP(resultSet.getDouble(resultSet.findColumn("bsp")));
				} catch ( SQLException x) {		    	 
					record.setBSP(null);
				}
				try {
					 record.setIm(resultSet.getString(resultSet.findColumn("im")));
				} catch ( SQLException x) {		    	 
					record.setIm(null);
				}
				try {
					 record.setHomePage(resultSet.getString(resultSet.findColumn("homepage")));
				} catch ( SQLException x) {		    	 
					record.setHomePage(null);
				}
				try {
					record.setActive(resultSet.getBoolean(resultSet.findColumn("platny")));
				} catch ( SQLException x) {
				    	record.setActive(null);
				}
				try {
					// Joins meno and priezvisko with one space, so meno "A" and priezvisko "B"
					// give "A B"; if either label is missing the whole full name becomes null,
					// even when first and last name were set above.
					record.setFullName(resultSet.getString(resultSet.findColumn("meno")) + " "
							+ resultSet.getString(resultSet.findColumn("priezvisko")));
				} catch ( SQLException x) {		    	 
					record.setFullName(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}

		// The list is empty when the cursor had no rows left to read.
		return listStudent;
	}
}
