package fiit.teamelf.znalosti.database_interface;

import fiit.teamelf.znalosti.business_knowledge.Certificate;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ORMCertificate maps result which is returned after select query to business entity.
 * It maps fields from database to list of certificates 
 *
 */
public class ORMCertificate {
	
	protected static Logger log = Logger.getLogger(ORMCertificate.class);
	
	private List<Certificate> listCertificate = null;
	
	/**
	 * The populate method maps from result set resultSet to list of certificates.
	 * @param resultSet is result of select query made on database.
	 * @return list of certificates.
	 */
	public List<Certificate> populate(ResultSet resultSet) {
		// Each call starts a new list, empty for an empty result set. If advancing the cursor
		// fails, null is returned and rows already read are dropped.
		listCertificate = new ArrayList<Certificate>();
		try {
			while (resultSet.next()) {
				Certificate certificate = new Certificate();
				listCertificate.add(certificate);

				// post id
				try {
					// A missing column leaves the id null, while SQL NULL is read by getInt as 0.
					certificate.setIDCertificate(resultSet.getInt(resultSet.findColumn("id_certifikat")));
				} catch (SQLException se) {
					certificate.setIDCertificate(null);
				}

				// post nazov
				try {
					certificate.setName(resultSet.getString(resultSet.findColumn("nazov")));
				} catch (SQLException se) {
					certificate.setName(null);
				}

				// post typ_urovne
				try {
					certificate.setLevelType(resultSet.getInt(resultSet.findColumn("typ_urovne")));
				} catch (SQLException se) {
					certificate.setLevelType(null);
				}
			}
		} catch (SQLException se) {
			log.error("Cannot list in result set");
			return null;
		}
		return listCertificate;
	}

	
}
