/*
 * Exposes subject operations as service methods that take and return strings. Each call parses an
 * XML authentication element with XStream, asks Authorize whether that caller may run the named
 * operation, and throws NotAuthorizedException if not; only then does it hand the request to
 * SubjectActions or StudentActions. Input objects arrive as XML, and list results leave as XML
 * produced by the same XStream instance. Read methods return null instead of an empty XML list
 * when nothing matches.
 */
package fiit.teamelf.znalosti.web_services;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.application_services.StudentActions;
import fiit.teamelf.znalosti.application_services.SubjectActions;
import fiit.teamelf.znalosti.business_school.Subject;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;
import fiit.teamelf.znalosti.security.AuthenticationElement;
import fiit.teamelf.znalosti.security.Authorize;

import java.util.List;

import org.apache.log4j.Logger;

public class SubjectService {

	/**
	 * Shared by every instance. The usage line is written only after authorization passes, and for
	 * reads only when the result is non-empty.
	 */
	protected static Logger log = Logger.getLogger(SubjectService.class);

	/**
	 * One XStream per service instance parses incoming XML and also serializes results, so its
	 * type permissions govern both directions.
	 */
	private XStream xstream = createXStream();

	private SubjectActions subjectActions = new SubjectActions();
	private StudentActions studentActions = new StudentActions();

	/**
	 * fromXML may build only XStream's default permitted types plus classes under
	 * fiit.teamelf.znalosti and all its subpackages (the ** wildcard). XML naming any other type
	 * fails during parsing.
	 */
	private static XStream createXStream() {
		XStream stream = new XStream();
		XStream.setupDefaultSecurity(stream);
		stream.allowTypesByWildcard(new String[] { "fiit.teamelf.znalosti.**" });
		return stream;
	}

	public int addSubject(String stringSubject, String stringAuthentication) throws NotAuthorizedException,
			GenericErrorException, InvalidParameterException {

		// The subject is parsed before the credentials, so malformed or disallowed subject XML
		// raises an XStream error before authorization is checked.
		Subject subject = (Subject) xstream.fromXML(stringSubject);

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		// The operation key is a string literal, so it does not follow renames of this method.
		isAuthorized = Authorize.authorize(authentication, "SubjectService.addSubject");

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		log.info("Web service used: addSubject");
		return subjectActions.insertSubject(subject);
	}

	public boolean updateSubject(String stringSubject, String stringAuthentication) throws NotAuthorizedException,
			GenericErrorException, InvalidParameterException {
		Subject subject = (Subject) xstream.fromXML(stringSubject);

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "SubjectService.updateSubject");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		log.info("Web service used: updateSubject");
		return subjectActions.updateSubject(subject);
	}

	public boolean deleteSubject(Integer idSubject, String stringAuthentication) throws NotAuthorizedException,
			GenericErrorException, InvalidParameterException, EmptyResultException {
		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "SubjectService.deleteSubject");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		log.info("Web service used: deleteSubject");
		return subjectActions.deleteSubject(idSubject);
	}

	public String selectSubjectsByStudent(Integer idStudent, String stringAuthentication)
			throws NotAuthorizedException, GenericErrorException, EmptyResultException, InvalidParameterException {
		List<Subject> subjects;

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

		// Authorization here depends on who owns the student record, looked up through
		// getStudentOwner inside the try. An EmptyResultException or InvalidParameterException
		// from that lookup or from authorize becomes NotAuthorizedException with the same message,
		// so a missing record looks like a refusal. GenericErrorException is rethrown unchanged.
		try {
			isAuthorized = Authorize.authorize(authentication, "SubjectService.selectSubjectsByStudent",
					studentActions.getStudentOwner(idStudent));
		} catch (GenericErrorException e) {
			throw e;
		} catch (EmptyResultException e) {
			throw new NotAuthorizedException(e.getMessage());
		} catch (InvalidParameterException e) {
			throw new NotAuthorizedException(e.getMessage());
		}

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		subjects = subjectActions.selectSubjectsByStudent(idStudent);

		// An empty list yields null rather than a serialized empty list, and the usage line is
		// skipped, so callers must treat null as "no matches".
		if (subjects.size() > 0) {
			log.info("Web service used: selectSubjectsByStudent");

			return xstream.toXML(subjects);
		} else {
			return null;
		}
	}

	public String selectAllSubjects(String stringAuthentication) throws NotAuthorizedException, EmptyResultException,
			GenericErrorException {

		List<Subject> subjects;

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		// Only the operation key is checked, with no owner argument, so any caller Authorize
		// allows for this key receives every subject.
		isAuthorized = Authorize.authorize(authentication, "SubjectService.selectAllSubjects");

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		subjects = subjectActions.selectAllSubjects();

		if (subjects.size() > 0) {
			log.info("Web service used: selectAllSubjects");

			return xstream.toXML(subjects);
		} else {
			return null;
		}
	}

	public String selectSubjectsByKeyWord(String keyWord, String stringAuthentication) throws NotAuthorizedException,
			EmptyResultException, GenericErrorException, InvalidParameterException {
		List<Subject> subjects;

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "SubjectService.selectSubjectsByKeyWord");

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		subjects = subjectActions.selectSubjectsByKeyWord(keyWord);

		if (subjects.size() > 0) {
			log.info("Web service used: selectSubjectsByKeyWord");

			return xstream.toXML(subjects);
		} else {
			return null;
		}
	}

	public String selectSubjectsByKeyWordId(Integer keyWordId, String stringAuthentication)
			throws NotAuthorizedException, EmptyResultException, GenericErrorException, InvalidParameterException {
		List<Subject> subjects;

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "SubjectService.selectSubjectsByKeyWordId");

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		subjects = subjectActions.selectSubjectsByKeyWordId(keyWordId);

		if (subjects.size() > 0) {
			log.info("Web service used: selectSubjectsByKeyWordId");

			return xstream.toXML(subjects);
		} else {
			return null;
		}
	}
}
