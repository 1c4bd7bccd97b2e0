/*
 * Tests CertificateService as a configurator, as a student and with invalid input; certificates
 * travel as XStream XML, and reads return XML lists unpacked by list. The main test covers insert,
 * read, full and partial updates, listing and delete. A deleted id then makes both a read and a
 * second delete raise EmptyResultException.
 */
package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

import fiit.teamelf.znalosti.DbTestCase;
import fiit.teamelf.znalosti.business_knowledge.Certificate;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;

public class CertificateServiceTest extends DbTestCase {

	private final CertificateService certificates = new CertificateService();

	/**
	 * Builds a Certificate whose null arguments stay unset, which lets the tests send partial
	 * updates such as a new name with no level type.
	 */
	private static Certificate certificate(Integer id, String name, Integer levelType) {
		Certificate certificate = new Certificate();
		certificate.setIDCertificate(id);
		certificate.setName(name);
		certificate.setLevelType(levelType);
		return certificate;
	}

	/**
	 * Reads one certificate by id and fails unless the returned list has exactly one element.
	 */
	private Certificate byId(int id, String auth) throws Exception {
		List<Certificate> list = list(certificates.selectCertificateById(id, auth));
		assertEquals(1, list.size());
		return list.get(0);
	}

	@Test
	public void configuratorManagesCertificates() throws Exception {
		String auth = auth(newAccount("konfigurator"), "heslo");
		String name = unique("CCNA");
		int id = certificates.insertCertificate(xstream.toXML(certificate(null, name, 3)), auth);
		Certificate read = byId(id, auth);
		assertEquals(name, read.getName());
		assertEquals(Integer.valueOf(3), read.getLevelType());

		// a certificate read back goes back as it is, and a name alone keeps the level type
		read.setName(name + "2");
		assertTrue(certificates.updateCertificate(xstream.toXML(read), auth));
		// The level type is null in this update, yet the read after it still gives 3, so a missing
		// field keeps its stored value.
		assertTrue(certificates.updateCertificate(xstream.toXML(certificate(id, name + "3", null)), auth));
		assertEquals(name + "3", byId(id, auth).getName());
		assertEquals(Integer.valueOf(3), byId(id, auth).getLevelType());
		// The opposite partial update: no name, and the level type goes from 3 to 5.
		assertTrue(certificates.updateCertificate(xstream.toXML(certificate(id, null, 5)), auth));
		assertEquals(Integer.valueOf(5), byId(id, auth).getLevelType());

		List<Certificate> all = list(certificates.selectAllCertificates(auth));
		boolean found = false;
		// found becomes true only for a listed certificate with this id and level type 5, so the
		// full list must show the updated value too.
		for (Certificate c : all) found |= c.getIdCertificate() == id && Integer.valueOf(5).equals(c.getLevelType());
		assertTrue(found);

		assertTrue(certificates.deleteCertificate(id, auth));
		try {
			certificates.selectCertificateById(id, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
		try {
			certificates.deleteCertificate(id, auth);
			fail();
		} catch (EmptyResultException expected) {
		}
	}

	@Test
	public void invalidCertificateIsRefused() throws Exception {
		String auth = auth(newAccount("konfigurator"), "heslo");
		try {
			// Level type 0 is refused on insert.
			certificates.insertCertificate(xstream.toXML(certificate(null, unique("zle"), 0)), auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
		try {
			// An update without an id is refused.
			certificates.updateCertificate(xstream.toXML(certificate(null, "bez id", 1)), auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
		try {
			// A null id gives InvalidParameterException, not EmptyResultException.
			certificates.selectCertificateById(null, auth);
			fail();
		} catch (InvalidParameterException expected) {
		}
	}

	@Test
	public void studentReadsButDoesNotWrite() throws Exception {
		String konfigurator = auth(newAccount("konfigurator"), "heslo");
		String student = auth(newAccount("student"), "heslo");
		int id = certificates.insertCertificate(xstream.toXML(certificate(null, unique("ECDL"), 2)), konfigurator);
		// The student reads the configurator's certificate, including its level type 2.
		assertEquals(Integer.valueOf(2), byId(id, student).getLevelType());
		try {
			certificates.updateCertificate(xstream.toXML(certificate(id, "zmena", null)), student);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			certificates.deleteCertificate(id, student);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		// The configurator removes the certificate after both of the student's write attempts are
		// refused.
		certificates.deleteCertificate(id, konfigurator);
	}
}
