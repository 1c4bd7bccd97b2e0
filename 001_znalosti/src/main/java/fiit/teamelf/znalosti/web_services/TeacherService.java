/*
 * Exposes teacher and rating operations as service methods taking XML strings. Every call parses
 * an XML authentication element, checks it with Authorize against a per-operation key, and
 * delegates to TeacherActions only once the check passes. Some checks also pass the owner of a
 * teacher or rating, looked up through TeacherActions, which ties permission to the record being
 * changed. Lookup failures other than GenericErrorException are reported as
 * NotAuthorizedException. Results are returned as XML from the same XStream instance, or null when
 * nothing matches.
 */
package fiit.teamelf.znalosti.web_services;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.application_services.TeacherActions;
import fiit.teamelf.znalosti.business_school.Rating;
import fiit.teamelf.znalosti.business_school.Subject;
import fiit.teamelf.znalosti.business_user.Teacher;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;
import fiit.teamelf.znalosti.security.AuthenticationElement;
import fiit.teamelf.znalosti.security.Authorize;

import java.util.List;

import org.apache.log4j.Logger;

public class TeacherService {
	/**
	 * Static logger shared by all instances. Each method logs its usage only after authorization,
	 * and reads log only when they return data.
	 */
	protected static Logger log = Logger.getLogger(TeacherService.class);

	/**
	 * Per-instance XStream used both for parsing requests and for serializing replies.
	 * TeacherActions is likewise created per service instance.
	 */
	private XStream xstream = createXStream();
	private TeacherActions teacherActions = new TeacherActions();

	/**
	 * fromXML may build only XStream's default permitted set plus classes at any depth under
	 * fiit.teamelf.znalosti. Any other type named in incoming XML makes parsing fail.
	 */
	private static XStream createXStream() {
		XStream stream = new XStream();
		XStream.setupDefaultSecurity(stream);
		stream.allowTypesByWildcard(new String[] { "fiit.teamelf.znalosti.**" });
		return stream;
	}

	public int getTeacherId(String stringAuthentication) throws NotAuthorizedException,
			EmptyResultException, GenericErrorException {

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "TeacherService.getTeacherId");

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		log.info("Web service used: getTeacherId");

		// The id is resolved from the username inside the caller's own credentials, so no teacher
		// id is taken from the request.
		return teacherActions.getTeacherId(authentication.getUsername());
	}
	
	public String selectTeacherById(Integer idTeacher, String stringAuthentication)
			throws NotAuthorizedException, GenericErrorException, InvalidParameterException {

		List<Teacher> teachers;

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "TeacherService.selectTeacherById");

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		teachers = teacherActions.selectTeacherById(idTeacher);

		// Only an exact single match is serialized, as a lone Teacher rather than a list. Zero
		// matches yield null, and so do two or more.
		if (teachers.size() == 1) {
			log.info("Web service used: selectTeacherById");

			return xstream.toXML(teachers.get(0));
		} else {
			return null;
		}
	}

	public String selectAllTeachers(String stringAuthentication)
			throws NotAuthorizedException, GenericErrorException {

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "TeacherService.selectAllTeachers");

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		List<Teacher> teachers = teacherActions.selectAllTeachers();

		if (teachers.size() > 0) {
			log.info("Web service used: selectAllTeachers");

			return xstream.toXML(teachers);
		} else {
			return null;
		}
	}

	public boolean deleteTeacher(Integer idTeacher, String stringAuthentication)
			throws NotAuthorizedException, GenericErrorException, InvalidParameterException {

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		// Only the operation key is checked here, with no owner, unlike updateTeacher.
		isAuthorized = Authorize.authorize(authentication, "TeacherService.deleteTeacher");

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		log.info("Web service used: deleteTeacher");
		return teacherActions.deleteTeacher(idTeacher);
	}

	public int insertTeacher(String stringTeacher, String stringAuthentication) throws NotAuthorizedException, GenericErrorException,
		InvalidParameterException {

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "TeacherService.insertTeacher");

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		// The teacher XML is parsed only after authorization succeeds, the reverse of the order in
		// updateTeacher.
		Teacher teacher = null;
		teacher = (Teacher) xstream.fromXML(stringTeacher);

		log.info("Web service used: insertTeacher");
		return teacherActions.insertTeacher(teacher);
	}

	public boolean updateTeacher(String stringTeacher, String stringAuthentication)
			throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
		Teacher teacher = null;
		// The owner is looked up from the teacherId inside the submitted teacher XML, so the
		// permission check covers whichever record that payload names. The same object is then
		// passed to updateTeacher.
		teacher = (Teacher) xstream.fromXML(stringTeacher);

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		// Both the credential parse and the owner lookup sit in the try. EmptyResultException and
		// InvalidParameterException from them become NotAuthorizedException with the same message,
		// so a missing record looks like a refusal. GenericErrorException is rethrown unchanged.
		try {
			authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
			isAuthorized = Authorize.authorize(authentication, "TeacherService.updateTeacher",
					teacherActions.getTeacherOwner(teacher.getTeacherId()));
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

		log.info("updateTeacher: Web service used: updateTeacher");
		return teacherActions.updateTeacher(teacher);
	}

	public String selectSubjectsByTeacher(Integer idTeacher, String stringAuthentication)
			throws NotAuthorizedException, GenericErrorException, InvalidParameterException {

		List<Subject> subjects;

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		// idTeacher plays no part in authorization: subjects, and in the next method ratings, of
		// any teacher are readable with only the operation key checked.
		isAuthorized = Authorize.authorize(authentication, "TeacherService.selectSubjectsByTeacher");

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		subjects = teacherActions.selectSubjectsByTeacher(idTeacher);

		if (subjects.size() > 0) {
			log.info("Web service used: selectSubjectsByTeacher");

			return xstream.toXML(subjects);
		} else {
			return null;
		}
	}

	public String selectRatingsByTeacher(Integer idTeacher, String stringAuthentication)
			throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
		List<Rating> ratings;

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "TeacherService.selectRatingsByTeacher");

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		ratings = teacherActions.selectRatingsByTeacher(idTeacher);

		// Same null-on-empty convention as the other reads: an empty rating list returns null and
		// skips the log line.
		if (ratings.size() > 0) {
			log.info("Web service used: selectRatingsByTeacher");

			return xstream.toXML(ratings);
		} else {
			return null;
		}
	}

	
	public boolean insertRatingToStudent(Integer idTeacher, String stringRating, String stringAuthentication)
			throws NotAuthorizedException, GenericErrorException,
			InvalidParameterException {
		
		// The rating is parsed before the credentials, so invalid rating XML raises an XStream
		// error before any authorization takes place.
		Rating rating = (Rating) xstream.fromXML(stringRating);
		
		boolean isAuthorized = false;
		AuthenticationElement authentication;

		try {
			authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
			// Ownership is taken from idTeacher, so the caller must be authorized for that
			// teacher's record. The rating is then inserted under the same idTeacher.
			isAuthorized = Authorize.authorize(authentication, "TeacherService.insertRatingToStudent",
					teacherActions.getTeacherOwner(idTeacher));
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

		log.info("Web service used: insertRatingToStudent");
		return teacherActions.insertRatingToStudent(idTeacher, rating);
	}
	
	public boolean updateRatingOfStudent(Integer idTeacher, String stringRating, String stringAuthentication)
			throws NotAuthorizedException, GenericErrorException,
			InvalidParameterException {

		Rating rating = (Rating) xstream.fromXML(stringRating);
		
		boolean isAuthorized = false;
		AuthenticationElement authentication;

		try {
			authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
			// Here ownership comes from the idRating carried in the submitted rating, looked up
			// via getRatingOwner, rather than from idTeacher.
			isAuthorized = Authorize.authorize(authentication, "TeacherService.updateRatingOfStudent",
					teacherActions.getRatingOwner(rating.getIdRating()));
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

		log.info("Web service used: updateRatingOfStudent");
		return teacherActions.updateRatingOfStudent(rating);
	}
	
	public boolean deleteRatingOfStudent(Integer idTeacher, Integer idRating, String stringAuthentication) throws NotAuthorizedException,
			GenericErrorException, InvalidParameterException {

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		try {
			authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
			// Permission is tied to the owner of idRating, and that same id is what gets deleted,
			// so the checked record and the removed record are always the same one.
			isAuthorized = Authorize.authorize(authentication, "TeacherService.deleteRatingOfStudent",
					teacherActions.getRatingOwner(idRating));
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

		log.info("Web service used: deleteRatingOfStudent");
		return teacherActions.deleteRatingOfStudent(idRating);
	}
}
