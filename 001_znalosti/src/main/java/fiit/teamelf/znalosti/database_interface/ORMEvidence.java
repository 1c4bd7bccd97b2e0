package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_knowledge.Evidence;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ORMEvidence maps result which is returned after select query to business entity.
 * It maps fields from database to list of evidences 
 *
 */
public class ORMEvidence {
	
	protected static Logger log = Logger.getLogger(ORMEvidence.class);
	
	private List<Evidence> listEvidence = null;
	
	/**
	 * The populate method maps from result set resultSet to list of evidences.
	 * @param resultSet is result of select query made on database.
	 * @return list of evidences.
	 */
	public List<Evidence> populate(ResultSet resultSet) {
		// Each call returns a new list, empty when there are no rows. If advancing the cursor
		// fails, null is returned and the rows read so far are lost.
		listEvidence = new ArrayList<Evidence>();
		try {
			while (resultSet.next()) {
				Evidence evidence = new Evidence();
				// The row is listed before its fields are read, so it is kept even if every column
				// is missing.
				listEvidence.add(evidence);
				try {
					// A missing column gives null, but SQL NULL in the id columns is read as 0.
					evidence.setIDEvidence(resultSet.getInt(resultSet.findColumn("id_dokaz")));
				} catch (SQLException se) {
					evidence.setIDEvidence(null);
				}

				// post
				try {
					evidence.setIdStudent(resultSet.getInt(resultSet.findColumn("id_student")));
				} catch (SQLException se) {
					evidence.setIdStudent(null);
				}

				// post
				try {
					evidence.setIdCertificate(resultSet.getInt(resultSet.findColumn("id_certifikat")));
				} catch (SQLException se) {
					evidence.setIdCertificate(null);
				}

				// post
				try {
					evidence.setUri(resultSet.getString(resultSet.findColumn("uri")));
				} catch (SQLException se) {
					evidence.setUri(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}
		return listEvidence;
	}
}
