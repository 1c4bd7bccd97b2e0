/*
 * Checks the student-certificate operations of the students service and the by-student lookup of
 * CertificateService, run in-process with the student's own authentication. JUnit builds a new
 * instance for each test method, so each test gets its own certificate row. The uri helper reads
 * the stored link straight from the ovlada table to confirm what the services wrote.
 */
package fiit.teamelf.znalosti.web_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import fiit.teamelf.znalosti.business_knowledge.Certificate;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;

public class StudentCertificateTest extends PeopleTestCase {

	private final CertificateService certificates = new CertificateService();
	/**
	 * Field initializers run before the constructor body, so name is already set when the insert
	 * below uses it.
	 */
	private final String name = unique("ccna");
	private final int certificate;

	public StudentCertificateTest() throws Exception {
		certificate = (Integer) sql("INSERT INTO certifikat (nazov, typ_urovne) VALUES (?, 8) RETURNING id_certifikat", name);
	}

	private static Object uri(int idStudent, int idCertificate) throws Exception {
		return sql("SELECT uri FROM ovlada WHERE id_student = ? AND id_certifikat = ?", idStudent, idCertificate);
	}

	@Test
	public void studentKeepsHisCertificates() throws Exception {
		String login = unique("student");
		int id = newStudent(login);
		String me = auth(login, "heslo");

		assertTrue(students.insertStudentCertificate(id, certificate, "http://example.com/a.pdf", me));
		Certificate read = single(certificates.selectCertificateByStudent(id, me));
		assertEquals(Integer.valueOf(certificate), read.getIdCertificate());
		assertEquals(name, read.getName());
		assertTrue(students.updateStudentCertificate(id, certificate, "http://example.com/b.pdf", me));
		assertEquals("http://example.com/b.pdf", uri(id, certificate));

		// Once the only link is deleted, the lookup by student raises EmptyResultException instead
		// of returning an empty list.
		assertTrue(students.deleteStudentCertificate(id, certificate, me));
		try {
			certificates.selectCertificateByStudent(id, me);
			fail();
		} catch (EmptyResultException expected) {
		}
	}

	@Test
	public void onlyTheOwnerChangesACertificateThatTwoStudentsHold() throws Exception {
		String first = unique("student");
		int firstId = newStudent(first);
		assertTrue(students.insertStudentCertificate(firstId, certificate, "http://example.com/1.pdf", auth(first, "heslo")));
		String login = unique("student");
		int id = newStudent(login);
		String me = auth(login, "heslo");
		assertTrue(students.insertStudentCertificate(id, certificate, "http://example.com/2.pdf", me));

		// The second student's authentication is used on the first student's row, for both update
		// and delete.
		try {
			students.updateStudentCertificate(firstId, certificate, "http://example.com/x.pdf", me);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		try {
			students.deleteStudentCertificate(firstId, certificate, me);
			fail();
		} catch (NotAuthorizedException expected) {
		}
		assertTrue(students.updateStudentCertificate(id, certificate, "http://example.com/3.pdf", me));
		assertEquals("http://example.com/3.pdf", uri(id, certificate));
		assertTrue(students.deleteStudentCertificate(id, certificate, me));
		// Deleting the second student's link must leave the first student's uri untouched, which
		// shows the delete is bound to the student as well as the certificate.
		assertEquals("http://example.com/1.pdf", uri(firstId, certificate));
	}
}
