/*
 * Turns each row of a query result into an IndexedStudent, reading each column by name in its own
 * try block so that a missing column leaves only that field null. Besides copying columns, it
 * builds a rounded percentage label from the two boundary columns. The list is returned, or null
 * when stepping through the rows fails.
 */
package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_knowledge.IndexedStudent;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ORMIndexedStudent maps result which is returned after select query to business entity.
 * It maps fields from database to list of indexed students 
 *
 */
public class ORMIndexedStudent {
	
	protected static Logger log = Logger.getLogger(ORMIndexedStudent.class);
	
	/**
	 * Rebuilt on every populate call and handed out as the return value, so a second call replaces
	 * it rather than appending to it.
	 */
	private List<IndexedStudent> indexedStudentList = null;
	
	/**
	 * The populate method maps from result set resultSet to list of indexed students.
	 * @param resultSet is result of select query made on database.
	 * @return list of indexed students.
	 */
	public List<IndexedStudent> populate(ResultSet resultSet) {
		indexedStudentList = new ArrayList<IndexedStudent>();
		try {
			while (resultSet.next()) {
				IndexedStudent indexedStudent = new IndexedStudent();
				// Each row is added before its fields are filled, so a row whose columns all fail
				// still appears with every field null.
				indexedStudentList.add(indexedStudent);
				
				//post
				try {
					// getDouble gives 0.0 for SQL NULL, so null here only comes from the catch
					// when the column is absent or unreadable.
					indexedStudent.setLowerBoundary(resultSet.getDouble(resultSet.findColumn("dolna_hranica")));
				} catch (SQLException se) {
					indexedStudent.setLowerBoundary(null);
				}
				
				//post
				try {
					indexedStudent.setUpperBoundary(resultSet.getDouble(resultSet.findColumn("horna_hranica")));
				} catch (SQLException se) {
					indexedStudent.setUpperBoundary(null);
				}
				
				//generate  interval
				if ((indexedStudent.getUpperBoundary()!=null) && (indexedStudent.getLowerBoundary()!=null)) {
					// Must follow both boundary reads. Values round half up and the upper bound
					// prints first: upper 87.6 and lower 62.5 give "88% - 63%". If either boundary
					// is null the label is left unset.
					long upperBound = Math.round(indexedStudent.getUpperBoundary());
					long lowerBound = Math.round(indexedStudent.getLowerBoundary());
					indexedStudent.setGroupBoundaries(upperBound + "% - " + lowerBound + "%");
				}
				
				//post
				try {
					indexedStudent.setStudentId(resultSet.getInt(resultSet.findColumn("student_id")));
				} catch (SQLException se) {
					indexedStudent.setStudentId(null);
				}

				
				
				//post
				try {
					indexedStudent.setStudentName(resultSet.getString(resultSet.findColumn("student_meno")));
				} catch (SQLException se) {
					indexedStudent.setStudentName(null);
				}
				
				//post
				try {
					indexedStudent.setIndex(resultSet.getDouble(resultSet.findColumn("hodnotiaci_index")));
				} catch (SQLException se) {
					indexedStudent.setIndex(null);
				}
				
				//post
				try {
					indexedStudent.setGroupPortions(resultSet.getString(resultSet.findColumn("podiely_skupin")));
				} catch (SQLException se) {
					indexedStudent.setGroupPortions(null);
				}
				
				//post
				try {
					indexedStudent.setGroupIndexes(resultSet.getString(resultSet.findColumn("indexy_skupin")));
				} catch (SQLException se) {
					indexedStudent.setGroupIndexes(null);
				}
				
				//post
				try {
					indexedStudent.setSubjectPortion(resultSet.getDouble(resultSet.findColumn("podiel_predmet")));
				} catch (SQLException se) {
					indexedStudent.setSubjectPortion(null);
				}
				
				//post
				try {
					indexedStudent.setKnowledgePortion(resultSet.getDouble(resultSet.findColumn("podiel_znalost")));
				} catch (SQLException se) {
					indexedStudent.setKnowledgePortion(null);
				}
				
				//post
				try {
					indexedStudent.setSkillPortion(resultSet.getDouble(resultSet.findColumn("podiel_zrucnost")));
				} catch (SQLException se) {
					indexedStudent.setSkillPortion(null);
				}

				//post
				try {
					indexedStudent.setCertificatePortion(resultSet.getDouble(resultSet.findColumn("podiel_certifikat")));
				} catch (SQLException se) {
					indexedStudent.setCertificatePortion(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			// A failure of next() drops the rows read so far and returns null, so callers must
			// handle null as well as an empty list.
			return null;
		}
		return indexedStudentList;
	}

	
}
