package fiit.teamelf.znalosti.application_services;

import fiit.teamelf.znalosti.business_knowledge.Certificate;
import fiit.teamelf.znalosti.database_interface.ORMCertificate;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.utils.Constants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>
 * Trieda, poskytujuca metody na komunikaciu s databazou, a konkretne s
 * databazovym modelom objektov certifikatov.
 */
public class CertificateActions extends ObjectActionsAbstract {
	/**
	 * Logger
	 */
	protected static Logger log = Logger.getLogger(CertificateActions.class);

	/**
	 * Metoda, pomocou ktorej sa da certifikat vyhladat v databaze podla jeho
	 * identifikacneho cisla
	 * 
	 * @param idCertificate
	 *            - identifikacne cislo certifikatu, na ktoreho sa bude hladat
	 * @return zoznam objektov certifikatov (tvoria ho nasledovne polozky:) <li>
	 *         Identifikacne cislo certifikatu</li>
	 *         <li>	Nazov certifikatu</li>
	 *         <li>	Typ certifikatu( ci sa jedna o level, or type)</li>
	 * @throws GenericErrorException
	 *             Pokial sa nepodaria navazat komunikaciu s databazovym
	 *             serverom
	 * @throws InvalidParameterException
	 *             pokial je identifikacne cislo zadane ako NULL
	 * @throws EmptyResultException
	 *             - v pripade, ze sa nenajde v databaze iden. cislo certifikatu
	 */
	public List<Certificate> selectCertificateById(Integer idCertificate)
			throws GenericErrorException, InvalidParameterException,
			EmptyResultException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		try {
			if (idCertificate == null) {
				throw new InvalidParameterException();
			}
			// The result is returned as a list, like the other selects, even though the lookup is
			// by a single id.
			PreparedStatement ps = connection
					.prepareStatement("SELECT * FROM certifikat "
							+ "WHERE id_certifikat= ?");
			ps.setInt(1, idCertificate);
			resultSet = ps.executeQuery();

			connection.commit();

			ORMCertificate certificateObject = new ORMCertificate();

			List<Certificate> resCertificate = certificateObject
					.populate(resultSet);

			// No certificate with this id gives EmptyResultException, which bypasses the
			// SQLException catch below.
			if (resCertificate.size() == 0) {
				throw new EmptyResultException();
			}

			return resCertificate;

		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage()
						+ " >");
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		} finally {
			closeConnection();
		}
	}

	/**
	 * Metoda, ktora vyhlada v databaze vsetky certfikaty, pricom vraty ich
	 * zoznam
	 * 
	 * @return vrati zoznam objektov certifikatov, pricom tvoria ho nasledovne
	 *         polozky:
	 *         <li>
	 *         Identifikacne cislo certifikatu</li>
	 *         <li>
	 *         Nazov certifikatu</li>
	 *         <li>
	 *         Typ certifikatu( ci sa jedna o level, or type)</li>
	 * @throws GenericErrorException
	 *             - ak sa nepodari spojit s databazovym serverom alebo chyba
	 * @throws EmptyResultException -
	 *             ak sa nenasli vo vyslednej mnozine ziadne certifikaty ulozene
	 *             v db
	 */
	public List<Certificate> selectAllCertificates()
			throws GenericErrorException, EmptyResultException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		try {
			// Only the query and the commit are inside the try. Mapping and the empty check happen
			// after the catch, once the query has succeeded.
			resultSet = statement.executeQuery("SELECT * FROM certifikat");
			connection.commit();
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage()
						+ " >");
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}

		// The mapping must happen before closeConnection because closing the connection also
		// closes the result set.
		ORMCertificate certificateObject = new ORMCertificate();
		List<Certificate> resCertificate = certificateObject.populate(resultSet);
		closeConnection();

		// An empty certifikat table is reported as EmptyResultException, not as an empty list.
		if (resCertificate.size() == 0) {
			throw new EmptyResultException();
		}

		return resCertificate;
	}

	/**
	 * Metoda, ktora sa pokusi vymazat certifikat z databazy
	 * 
	 * @param idCertificate
	 *            - identifikacne cislo certifikatu, ktory ma byt odstraneny
	 * @return TRUE - pokial sa podari odstranit zo systemu
	 * @throws GenericErrorException
	 *             - v pripade , ze sa nepodari certifikat odstranit
	 * @throws InvalidParameterException
	 *             - ak je identifikacne cislo zadane ako NULL
	 * @throws EmptyResultException
	 *             - ak sa nenasli v certifikaty v db
	 */
	public boolean deleteCertificate(Integer idCertificate)
			throws GenericErrorException, InvalidParameterException,
			EmptyResultException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		try {
			if (idCertificate == null) {
				closeConnection();
				throw new InvalidParameterException();
			}
			PreparedStatement ps = connection
					.prepareStatement("DELETE FROM certifikat WHERE id_certifikat = ?");
			ps.setInt(1, idCertificate);
			ps.executeUpdate();
			connection.commit();

			// Zero deleted rows means no certificate had this id. The connection is closed before
			// throwing because EmptyResultException is not handled by the catch.
			if (ps.getUpdateCount() <= 0) {
				log.info("Not such object in database: [id_certifikat = "
						+ idCertificate + "] ");
				closeConnection();
				throw new EmptyResultException();
			}

			closeConnection();
			return true;
		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage()
						+ " >");
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
	}

	/**
	 * Metoda, pomocou ktorej je mozne vlozit novy certifikat do databazy
	 * 
	 * @param certificate
	 *            - objekt, reprezentujuci certifikat, ktory ma byt zapisany v
	 *            databaze
	 * @return INTEGER - identifikator ulozeneho certifikatu,
	 * 		-1 - ak chyba typ urovne
	 * @throws GenericErrorException
	 *             - Chyba pri pripojeni k databazovemu serveru
	 * @throws InvalidParameterException
	 *             - pri neplatnom certifikate
	 */
	public Integer insertCertificate(Certificate certificate)
			throws GenericErrorException, InvalidParameterException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		// Validation happens after the connection is opened and outside the try, so an invalid
		// certificate never reaches the rollback path.
		if (!certificate.isValid(false)) {
			closeConnection();
			throw new InvalidParameterException(
					"Returned Certificate object not valid");
		}

		try {
			PreparedStatement ps = connection
					.prepareStatement("INSERT INTO certifikat (nazov, typ_urovne) VALUES (?,?)");

			if (certificate.getName() != null) {
				ps.setString(1, certificate.getName());
			}

			Integer idLevelType = certificate.getLevelType();
			// A missing level type returns -1 instead of throwing. Nothing has been executed at
			// that point, so there is nothing to roll back.
			if(idLevelType == null){
				closeConnection();
				return -1;
			}
			// typ urovne 0 sa uklada ako typ 8
			else if (idLevelType == 0 ) {
				// For example, levelType 0 is stored as typ_urovne 8, while any other value such
				// as 3 is stored as 3.
				ps.setInt(2, Constants.DEFAULT_CERTIFICATE_LEVEL_TYPE);
			} else {
				ps.setInt(2, idLevelType);
			}
			ps.executeUpdate();
			ps.close();

			statement = dbConnector.getStatement();
			// currval returns the sequence value last taken in this session, which is the id of
			// the row just inserted.
			resultSet = statement
					.executeQuery("SELECT currval('certifikat_id_certifikat_seq') as last");
			resultSet.next();
			// The id is read before the commit, so the insert and the lookup form one unit of
			// work.
			Integer lastInsertedId = resultSet.getInt("last");

			connection.commit();
			closeConnection();

			return lastInsertedId;

		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage()
						+ " >");
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}

	}

	/**
	 * Metoda aktualizuje udaje o certifkate v systeme
	 * 
	 * @param certificate
	 *            - certifikat, ktory ma byt v systeme upraveny - certifikat musi
	 *            byt najskor vo vnutri systemu zaevidovany
	 * @return TRUE - pri uspesnej zmene udajov <br>
	 * @throws GenericErrorException
	 *             - v pripade chyby pripojenia na databazovy server
	 * @throws InvalidParameterException
	 *             - ak je certifikat nespravny na zmenu
	 */
	public boolean updateCertificate(Certificate certificate)
			throws GenericErrorException, InvalidParameterException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		try {
			// The id is required because both UPDATE statements are keyed on id_certifikat.
			Integer idCertificate = certificate.getIdCertificate();
			if (idCertificate == null) {
				closeConnection();
				throw new InvalidParameterException();
			}

			if (!certificate.isValid(true)) {
				closeConnection();
				throw new InvalidParameterException("Returned Certificate object not valid");
			}

			String name;
			// A null name keeps the stored name, so this method cannot clear it.
			if ((name = certificate.getName()) != null) {
				PreparedStatement ps = connection
						.prepareStatement("UPDATE certifikat SET nazov = ? WHERE id_certifikat = ?");
				ps.setString(1, name);
				ps.setInt(2, idCertificate);
				ps.executeUpdate();
				ps.close();
			}

			Integer idLevelType;
			// Here null or 0 means keep the stored typ_urovne, so level type 0 cannot be written
			// through an update. Insert stores 0 as 8 instead.
			if ((idLevelType = certificate.getLevelType()) != null && idLevelType != 0) {
				PreparedStatement ps = connection
						.prepareStatement("UPDATE certifikat SET typ_urovne = ? WHERE id_certifikat = ?");
				ps.setInt(1, idLevelType);
				ps.setInt(2, idCertificate);
				ps.executeUpdate();
				ps.close();
			}
			// Both updates are committed together. A failure in the second one rolls back the
			// first.
			connection.commit();

		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage()
						+ " >");
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		}
		closeConnection();
		return true;
	}

	/**
	 * Metoda, ktora vyhlada v databaze vsetky certfikaty, ktore patria studentovi s danym ID.
	 * 
	 * @param idStudent Identifikacne cislo studenta v databaze.
	 * @return vrati zoznam objektov certifikatov, pricom tvoria ho nasledovne
	 *         polozky:
	 *         <li>
	 *         Identifikacne cislo certifikatu</li>
	 *         <li>
	 *         Nazov certifikatu</li>
	 *         <li>
	 *         Typ certifikatu( ci sa jedna o level, or type)</li>
	 * @throws GenericErrorException
	 *             - ak sa nepodari spojit s databazovym serverom alebo chyba
	 * @throws InvalidParameterException
	 *             - ak je identifikacne cislo studenta zadane ako NULL
	 * @throws EmptyResultException -
	 *             ak sa nenasli vo vyslednej mnozine ziadne certifikaty ulozene
	 *             v db
	 */
	public List<Certificate> selectCertificateByStudent(Integer idStudent)
			throws GenericErrorException, InvalidParameterException,
			EmptyResultException {
		try {
			initializeConnection();
		} catch (SQLException se) {
			throw new GenericErrorException("Connention failed");
		}

		try {
			if (idStudent == null) {
				throw new InvalidParameterException();
			}
			// The inner join with dokaz returns a certificate once for each dokaz row the student
			// has for it, so the same certificate can appear more than once. The results are
			// ordered by name.
			PreparedStatement ps = connection
					.prepareStatement("SELECT c.* "
							+ "FROM certifikat c, dokaz d "
							+ "WHERE d.id_student = ? " + "AND d.id_certifikat = c.id_certifikat "
							+ "ORDER BY c.nazov");
			ps.setInt(1, idStudent);
			resultSet = ps.executeQuery();
			connection.commit();
			

			ORMCertificate certificateObject = new ORMCertificate();

			List<Certificate> resCertificate = certificateObject
					.populate(resultSet);

			// A student without any dokaz rows gets EmptyResultException rather than an empty
			// list.
			if (resCertificate.size() == 0) {
				throw new EmptyResultException();
			}

			return resCertificate;

		} catch (SQLException se) {
			try {
				log.error("Error executing query");
				log.debug("  < " + se.getErrorCode() + ": " + se.getMessage()
						+ " >");
				log.info("Performing rollback");
				connection.rollback();
			} catch (SQLException e) {
				log.warn("Rollback failed");
				e.printStackTrace();
			}
			closeConnection();
			throw new GenericErrorException("SQL Execution failed");
		} finally {
			closeConnection();
		}
	}

}
