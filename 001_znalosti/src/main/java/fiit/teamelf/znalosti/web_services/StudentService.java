package fiit.teamelf.znalosti.web_services;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.application_services.StudentActions;
import fiit.teamelf.znalosti.business_knowledge.IndexedStudent;
import fiit.teamelf.znalosti.business_knowledge.KnowledgeLevel;
import fiit.teamelf.znalosti.business_knowledge.SkillLevel;
import fiit.teamelf.znalosti.business_knowledge.StudentAboutHimself;
import fiit.teamelf.znalosti.business_school.Rating;
import fiit.teamelf.znalosti.business_user.Student;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;
import fiit.teamelf.znalosti.security.AuthenticationElement;
import fiit.teamelf.znalosti.security.Authorize;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Web service which provides data-communication between
 * web server and other sources.
 * 
 */
public class StudentService {

	/** Logging engine variable */
	protected static Logger log = Logger.getLogger(StudentService.class);

	/** XStream variable which is used for XML serialization/deserialization */
	private XStream xstream = createXStream();

	/** Student actions application service variable */
	private StudentActions studentActions = new StudentActions();

	/**
	 * Creates XStream instance restricted to the standard types and the application's own types.
	 * 
	 * @return configured XStream instance
	 */
	private static XStream createXStream()
	{
		// All methods share this single instance, and it is configured only here, before any
		// reading or writing.
		XStream instance = new XStream();
		// Puts XStream into allow-list mode: reading XML then rejects every type that is not
		// explicitly permitted, apart from the standard types the library allows by default. This
		// call has to come before the wildcard grant, because installing the no-type permission
		// clears any permissions added earlier.
		XStream.setupDefaultSecurity(instance);
		// "**" matches this package and every subpackage, so AuthenticationElement, Student,
		// Package and the other application types here can be read. A single "*" would match only
		// classes directly in fiit.teamelf.znalosti, and every request would then fail while
		// parsing its authentication element. Any type outside this tree, other than the defaults,
		// makes fromXML throw an unchecked XStream exception, and no method in this class catches
		// it.
		instance.allowTypesByWildcard(new String[] {"fiit.teamelf.znalosti.**"});
		return instance;
	}

	/*******************************************************************************************************************
	 * ****************************************************************************************************************
	 *                                       ONE PRIMARY TABLE or LESS
	 * ****************************************************************************************************************
	 ******************************************************************************************************************/
	/*******************************************************************************************************************
	 *                                               STUDENT
	 ******************************************************************************************************************/

	/**
	 * Returns student Id which is being logged in application.
	 * 
	 * @param stringAuthentication the authentication element provided by the web
	 *                             server
	 * @return the student id
	 * @throws NotAuthorizedException 
	 * @throws EmptyResultException 
	 * @throws InvalidParameterException 
	 * @throws GenericErrorException 
	 */
	public int getStudentId(String stringAuthentication) throws NotAuthorizedException, EmptyResultException, InvalidParameterException, GenericErrorException
	{
		// Every public method follows the same order: parse the authentication XML, authorize
		// under the literal "StudentService.<method>", then act. That literal does not change when
		// a method is renamed.
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
		// Only the operation name is checked here, because the caller can reach only their own id
		// through the username.
		isAuthorized = Authorize.authorize(authentication,"StudentService.getStudentId");
		if(!isAuthorized) throw new NotAuthorizedException();
		
		//Logging the web service request
		log.info("Web service used: getStudentId");
		// The id is looked up from the username in the authentication element, not from any
		// parameter, so the result always refers to the caller.
		return studentActions.getStudentId(authentication.getUsername());
	}
		
	/**
	 * Returns particular student.
	 * 
	 * @param idStudent       			id of student to be returned
	 * @param stringAuthentication 		the authentication element provided by the web server
	 * @return 	xml of particular student record
	 * @throws NotAuthorizedException 
	 * @throws EmptyResultException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */
	public String selectStudentById(Integer idStudent, String stringAuthentication) throws NotAuthorizedException, EmptyResultException, GenericErrorException, InvalidParameterException
	{
		List<Student> students;
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
		// The owner argument is evaluated before authorize runs, so the owner lookup reaches
		// storage for every caller. Here its EmptyResultException or InvalidParameterException
		// propagates unchanged. Methods that wrap the call in try/catch turn those two into
		// NotAuthorizedException instead.
		isAuthorized = Authorize.authorize(authentication,"StudentService.selectStudentById",studentActions.getStudentOwner(idStudent));
		if(!isAuthorized) throw new NotAuthorizedException();
		students = studentActions.selectStudentById(idStudent);
		if(students.size()==1)
		{
			//Logging the web service request
			log.info("Web service used: selectStudentById");
			// Serializes the single Student object, not the list, so the XML root is the student
			// element.
			return xstream.toXML(students.get(0));
		}
		// Both zero matches and more than one match return null rather than throwing, so callers
		// must handle a null response.
		return null;
	}

	/**
	 * Returns all students.
	 * 
	 * @param stringAuthentication 		the authentication element provided by the web server
	 * @return 	xml of all student records
	 * @throws NotAuthorizedException 
	 * @throws EmptyResultException 
	 * @throws GenericErrorException 
	 */
	public String selectAllStudents(String stringAuthentication) throws NotAuthorizedException, EmptyResultException, GenericErrorException {
		List<Student> students;
		
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
		isAuthorized = Authorize.authorize(authentication,"StudentService.selectAllStudents");
		if(!isAuthorized) throw new NotAuthorizedException();
		
		students = studentActions.selectAllStudents();			
		// An empty result returns null, not an empty XML list. The log line is written only when
		// data is returned, so null responses leave no log entry.
		if (students.size()>0) 
		{
			//Logging the web service request
			log.info("Web service used: selectAllStudents");
			return xstream.toXML(students);
		}
		return null;		 	
    }

	/**
	 * Inserts student.
	 * 
	 * @param stringStudent 			xml of student to be inserted
	 * @param stringAuthentication 		the authentication element provided by the web server
	 * @return	identification of inserted record in database table
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */
	public int insertStudent(String stringStudent, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException{
		Student student = null;
		boolean isAuthorized = false;
		
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
		// Authorization takes only the operation name. Insert has no existing record whose owner
		// could be checked.
		isAuthorized = Authorize.authorize(authentication,"StudentService.insertStudent");
		if(!isAuthorized) throw new NotAuthorizedException();
		
		// The student XML is parsed only after authorization succeeds, so an unauthorized caller's
		// payload is never deserialized. An XML root of another type makes this cast throw
		// ClassCastException.
		student = (Student)xstream.fromXML(stringStudent);
		
		//Logging the web service request
		log.info("Web service used: insertStudent");
		return studentActions.insertStudent(student);		
	}

	/**
	 * Deletes particular student.
	 * 
	 * @param idStudent                	id of student to be deleted
	 * @param stringAuthentication 		the authentication element provided by the web server
	 * @return	boolean - success flag
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */
	public boolean deleteStudent(Integer idStudent, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException{
		boolean isAuthorized = false;
		
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
		// Delete is authorized by operation name only, unlike updateStudent, which also passes the
		// student's owner.
		isAuthorized = Authorize.authorize(authentication,"StudentService.deleteStudent");
		if(!isAuthorized) throw new NotAuthorizedException();
		
		//Logging the web service request
		log.info("Web service used: deleteStudent");
		return studentActions.deleteStudent(idStudent);		
	}

	/**
	 * Updates particular students (based on its ID).
	 * 
	 * @param stringStudent 			xml of student to be updated
	 * @param stringAuthentication 		the authentication element provided by the web server
	 * @return	boolean - success flag
	 * @throws NotAuthorizedException 
	 * @throws InvalidParameterException 
	 * @throws GenericErrorException 
	 */
	public boolean updateStudent(String stringStudent, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException{
		Student student = null;
		// The student XML is parsed before authorization because the owner check below needs the
		// student id it carries.
		student = (Student)xstream.fromXML(stringStudent);
		boolean isAuthorized = false;
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// The owner is resolved from the id inside the submitted student XML. If that lookup
			// throws EmptyResultException or InvalidParameterException, the caller gets
			// NotAuthorizedException, so an unknown student looks the same as a forbidden one.
			// GenericErrorException is rethrown unchanged.
			isAuthorized = Authorize.authorize(authentication,"StudentService.updateStudent",studentActions.getStudentOwner(student.getStudentId()));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
		
		//Logging the web service request
		log.info("Web service used: updateStudent");
		return studentActions.updateStudent(student);		
	}

	/**
	 * Returns all students which suits to particular focus (defined by grade and specialization)
	 * 
	 * @param idGrade               	grade id of particular focus
	 * @param idSpecialization			specialization id of particular focus
	 * @param stringAuthentication 		the authentication element provided by the web server
	 * @return 	xml of list of all student records
	 * @throws NotAuthorizedException 
	 * @throws EmptyResultException 
	 * @throws InvalidParameterException 
	 * @throws GenericErrorException 
	 */
	public String selectStudentByFocus(Integer idGrade, Integer idSpecialization, String stringAuthentication) throws NotAuthorizedException, EmptyResultException, InvalidParameterException, GenericErrorException{
		List<Student> students;
		
		boolean isAuthorized = false;
		
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
		isAuthorized = Authorize.authorize(authentication,"StudentService.selectStudentByFocus");
		if(!isAuthorized) throw new NotAuthorizedException();
		
		students = studentActions.selectStudentByFocus(idGrade,idSpecialization);		
		// An empty result returns null, not an empty XML list, and in that case nothing is logged.
		if (students.size() > 0) 
		{
			//Logging the web service request
			log.info("Web service used: selectStudentByFocus");
			return xstream.toXML(students);
		}
		return null;		 	
    }
	
	/**
	 * Returns students in indexed and ordered list, ready to be displayed in foreach loop. 
	 * The returned tuples define for every student, how many skills and kniwledges he has in pre-configurated project or practice areas.
	 * 
	 * @param stringStudentList    xml of list of students to be indexed
	 * @param stringPkg            xml of package from which the project or practice areas are derived
	 * @param stringAuthentication the authentication element provided by the web server 
	 * @return xml of list of indexed number of student skills and knowledges which fulfil required project or practice areas
	 * @throws NotAuthorizedException  
	 * @throws EmptyResultException  
	 * @throws GenericErrorException 
	 */
	public String selectStudentsIndexed(String stringStudentList, String stringPkg, String stringAuthentication) throws NotAuthorizedException, EmptyResultException, InvalidParameterException, GenericErrorException {
    	// The package XML is parsed before authorization, and only its id is used afterwards.
    	fiit.teamelf.znalosti.business_configuration.Package myPackage = (fiit.teamelf.znalosti.business_configuration.Package)xstream.fromXML(stringPkg);
		List<IndexedStudent> students;
		
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
		isAuthorized = Authorize.authorize(authentication,"StudentService.selectStudentsIndexed");
		if(!isAuthorized) throw new NotAuthorizedException();	
		@SuppressWarnings("unchecked")
		List<Student> studentList = (List<Student>)xstream.fromXML(stringStudentList);
		// The indexing is done against the package id, so the package content beyond that id does
		// not affect the result.
		students	= studentActions.selectStudentsIndexed(studentList,myPackage.getIdPackage());
		
		// An empty result returns null, not an empty XML list, and in that case nothing is logged.
		if (students.size() > 0) 
		{
			//Logging the web service request
			log.info("Web service used: selectStudentsIndexed");
			return xstream.toXML(students);
		}
		return null;		 	
    }

	
	
	

	/*******************************************************************************************************************
	 *                                              STUDENT CENSORED
	 ******************************************************************************************************************/

	/**
	 * Returns particular student as StudentCensored.
	 * 
	 * @param idStudent             		id of student to be returned
	 * @param stringAuthentication 		the authentication element provided by the web server 
	 * @return xml of particular student censored record
	 * @throws NotAuthorizedException 
	 */
	public String selectStudentCensoredById(Integer idStudent, String stringAuthentication) throws NotAuthorizedException
	{
		List<Student> students;
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
		// Authorization takes only the operation name, with no owner, so any student id can be
		// requested once the operation itself is allowed.
		isAuthorized = Authorize.authorize(authentication,"StudentService.selectStudentCensoredById");
		if(!isAuthorized) throw new NotAuthorizedException();
		students = studentActions.selectStudentCensoredById(idStudent);
		// Zero matches and more than one match both return null without logging.
		if(students.size()==1)
		{
			//Logging the web service request
			log.info("Web service used: selectStudentCensoredById");
			// Unlike selectStudentById, this serializes the whole one-element list, so the XML
			// root is a list wrapping the record rather than the record itself.
			return xstream.toXML(students);
		}
		return null;
	}

	/*******************************************************************************************************************
	 *                                               STUDENT SKILL
	 ******************************************************************************************************************/

	/**
	 * Inserts student skill into database.
	 * 
	 * @param idStudent             id of student who owns the skill
	 * @param idSkill				id of skill to be included into student profile 
	 * @param idLevel				id of skill level to be included into student profile
	 * @param stringAuthentication 	the authentication element provided by the web server 
	 * @return boolean - success of operation
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */	
	public boolean insertStudentSkill(Integer idStudent, Integer idSkill, Integer idLevel,
			String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
		boolean isAuthorized = false;
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// Insert checks the owner of the student receiving the skill. Delete and update check
			// the owner of the student whose skill record they change.
			isAuthorized = Authorize.authorize(authentication,"StudentService.insertStudentSkill",studentActions.getStudentOwner(idStudent));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
				
		//Logging the web service request
		log.info("Web service used: insertStudentSkill");
		return studentActions.insertStudentSkill(idStudent, idSkill, idLevel);		
	}

	/**
	 * Deletes student skill from database.
	 * 
	 * @param idStudent             id of student who owns the skill
	 * @param idSkill				id of skill to be deleted from student profile
	 * @param stringAuthentication 	the authentication element provided by the web server 
	 * @return boolean - success of operation
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */	
	public boolean deleteStudentSkill(Integer idStudent, Integer idSkill, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
		boolean isAuthorized = false;
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// The owner of idStudent, whose record is changed, is checked. Another student holding
			// the same skill plays no part in this check.
			isAuthorized = Authorize.authorize(authentication,"StudentService.deleteStudentSkill",studentActions.getStudentOwner(idStudent));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
		
		//Logging the web service request
		log.info("Web service used: deleteStudentSkill");
		return studentActions.deleteStudentSkill(idStudent,idSkill);		
	}

	/**
	 * Updates particular skill at given student profile 
	 * 
	 * @param idStudent             id of student who owns the skill
	 * @param idSkill				id of skill to be updated in student profile
	 * @param idLevel				id of new skill level
	 * @param stringAuthentication 	the authentication element provided by the web server 
	 * @return boolean - success of operation
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */	
	public boolean updateStudentSkill(Integer idStudent, Integer idSkill, Integer idLevel, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
		boolean isAuthorized = false;
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// The owner of idStudent, whose record is changed, is checked. Another student holding
			// the same skill plays no part in this check.
			isAuthorized = Authorize.authorize(authentication,"StudentService.updateStudentSkill",studentActions.getStudentOwner(idStudent));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
		
		//Logging the web service request
		log.info("Web service used: updateStudentSkill");
		return studentActions.updateStudentSkill(idStudent,idSkill,idLevel);		
	}

	/*******************************************************************************************************************
	 *                                              STUDENT KNOWLEDGE
	 ******************************************************************************************************************/
	 
	/**
	 * Inserts student knowledge into database.
	 * 
	 * @param idStudent             id of student who owns the knowledge
	 * @param idKnowledge			id of knowledge to be included into student profile 
	 * @param idLevel				id of knowledge level to be included into student profile
	 * @param stringAuthentication 	the authentication element provided by the web server 
	 * @return boolean - success of operation
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */	
	public boolean insertStudentKnowledge(Integer idStudent, Integer idKnowledge, Integer idLevel,
			String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
		boolean isAuthorized = false;
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// The owner of the student receiving the knowledge is checked. Delete and update check
			// the owner of the student whose knowledge record they change.
			isAuthorized = Authorize.authorize(authentication,"StudentService.insertStudentKnowledge",studentActions.getStudentOwner(idStudent));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
		
		//Logging the web service request
		log.info("Web service used: insertStudentKnowledge");
		return studentActions.insertStudentKnowledge(idStudent, idKnowledge, idLevel);		
	}

	/**
	 * Deletes student knowledge from database.
	 * 
	 * @param idStudent             id of student who owns the knowledge
	 * @param idKnowledge			id of knowledge to be deleted from student profile
	 * @param stringAuthentication 	the authentication element provided by the web server 
	 * @return boolean - success of operation
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */	
	public boolean deleteStudentKnowledge(Integer idStudent, Integer idKnowledge, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
		boolean isAuthorized = false;
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// The owner of idStudent, whose record is changed, is checked. Another student holding
			// the same knowledge plays no part in this check.
			isAuthorized = Authorize.authorize(authentication,"StudentService.deleteStudentKnowledge",studentActions.getStudentOwner(idStudent));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
		
		//Logging the web service request
		log.info("Web service used: deleteStudentKnowledge");
		return studentActions.deleteStudentKnowledge(idStudent,idKnowledge);		
	}

	/**
	 * Updates particular knowledge at given student profile 
	 * 
	 * @param idStudent             id of student who owns the knowledge
	 * @param idKnowledge			id of knowledge to be updated in student profile
	 * @param idLevel				id of new knowledge level
	 * @param stringAuthentication 	the authentication element provided by the web server 
	 * @return boolean - success of operation
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */	
	public boolean updateStudentKnowledge(Integer idStudent, Integer idKnowledge, Integer idLevel, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
		boolean isAuthorized = false;
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// The owner of idStudent, whose record is changed, is checked. Another student holding
			// the same knowledge plays no part in this check.
			isAuthorized = Authorize.authorize(authentication,"StudentService.updateStudentKnowledge",studentActions.getStudentOwner(idStudent));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
		
		//Logging the web service request
		log.info("Web service used: updateStudentKnowledge");
		return studentActions.updateStudentKnowledge(idStudent,idKnowledge,idLevel);		
	}

	
	/*******************************************************************************************************************
	 *                                              STUDENT CERTIFICATE
	 ******************************************************************************************************************/

	/**
	 * Inserts student certificate into database.
	 * 
	 * @param idStudent             id of student who owns the certificate
	 * @param idCertificate			id of certificate to be included into student profile
	 * @param uri					document uri where to find proof of the certificate 
	 * @param stringAuthentication 	the authentication element provided by the web server 
	 * @return boolean - success of operation
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */	
	public boolean insertStudentCertificate(Integer idStudent, Integer idCertificate, String uri,
			String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
		boolean isAuthorized = false;
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// The owner of the student receiving the certificate is checked. Delete and update
			// check the owner of the student whose certificate record they change.
			isAuthorized = Authorize.authorize(authentication,"StudentService.insertStudentCertificate",studentActions.getStudentOwner(idStudent));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
		
		//Logging the web service request
		log.info("Web service used: insertStudentCertificate");
		// The uri is passed through as given, with no check on its form here.
		return studentActions.insertStudentCertificate(idStudent, idCertificate, uri);		
	}

	/**
	 * Deletes student certificate from database.
	 * 
	 * @param idStudent             id of student who owns the certificate
	 * @param idCertificate			id of certificate to be deleted from student profile
	 * @param stringAuthentication 	the authentication element provided by the web server 
	 * @return boolean - success of operation
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */	
	public boolean deleteStudentCertificate(Integer idStudent, Integer idCertificate, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
		boolean isAuthorized = false;
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// The owner of idStudent, whose record is changed, is checked. Another student holding
			// the same certificate plays no part in this check.
			isAuthorized = Authorize.authorize(authentication,"StudentService.deleteStudentCertificate",studentActions.getStudentOwner(idStudent));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
		
		//Logging the web service request
		log.info("Web service used: deleteStudentCertificate");
		return studentActions.deleteStudentCertificate(idStudent,idCertificate);		
	}

	/**
	 * Updates particular certificate in student profile 
	 * 
	 * @param idStudent             id of student who owns the certificate
	 * @param idCertificate			id of certificate to be updated in student profile
	 * @param uri					document uri where to find proof of the certificate
	 * @param stringAuthentication 	the authentication element provided by the web server 
	 * @return boolean - success of operation
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */	
	public boolean updateStudentCertificate(Integer idStudent, Integer idCertificate, String uri, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
		boolean isAuthorized = false;
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// The owner of idStudent, whose record is changed, is checked. Another student holding
			// the same certificate plays no part in this check.
			isAuthorized = Authorize.authorize(authentication,"StudentService.updateStudentCertificate",studentActions.getStudentOwner(idStudent));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
		
		//Logging the web service request
		log.info("Web service used: updateStudentCertificate");
		return studentActions.updateStudentCertificate(idStudent,idCertificate,uri);		
	}		
	
	
	
	/*******************************************************************************************************************
	*                                              STUDENT ABOUT HIMSELF
	******************************************************************************************************************/

	/**
	 * Returns particular student about himself from student profile 
	 * 
	 * @param idStudent             id of student who owns specific about himself record
	 * @param stringAuthentication 	the authentication element provided by the web server 
	 * @return xml of particular student profile about himself record
	 * @throws NotAuthorizedException 
	 * @throws EmptyResultException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */
	public String selectStudentAboutHimself(Integer idStudent, String stringAuthentication) throws NotAuthorizedException, EmptyResultException, GenericErrorException, InvalidParameterException{
		List<StudentAboutHimself> studentAboutHimself;
		
		boolean isAuthorized = false;
		
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
		// Authorization here takes only the operation name, with no owner. The outcome depends
		// solely on whether the caller may use this operation, not on which student is requested.
		isAuthorized = Authorize.authorize(authentication,"StudentService.selectStudentAboutHimself");
		if(!isAuthorized) throw new NotAuthorizedException();
		
		studentAboutHimself = studentActions.selectStudentAboutHimself(idStudent);
		// Zero matches and more than one match both return null. Otherwise the single record is
		// serialized directly, not wrapped in a list.
		if (studentAboutHimself.size()==1) 
		{
			//Logging the web service request
			log.info("Web service used: selectStudentAboutHimself");
			return xstream.toXML(studentAboutHimself.get(0));
		}
		return null;
	}


	/**
	 * Inserts student about himself record into database.
	 * 
	 * @param idStudent             		id of student who owns the record
	 * @param stringStudentAboutHimself 	xml of student about himself record to be included into student profile
	 * @param stringAuthentication 	the authentication element provided by the web server 
	 * @return boolean - success of operation
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */	
	public boolean insertStudentAboutHimself(Integer idStudent, String stringStudentAboutHimself, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
		StudentAboutHimself studentAboutHimself = null;		
		// The record is parsed before authorization even though the owner check uses only
		// idStudent. Malformed record XML therefore fails with an XStream exception before
		// authorization is attempted.
		studentAboutHimself = (StudentAboutHimself)xstream.fromXML(stringStudentAboutHimself);	
		boolean isAuthorized = false;
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// The owner comes from the idStudent parameter, not from anything inside the parsed
			// record.
			isAuthorized = Authorize.authorize(authentication,"StudentService.insertStudentAboutHimself",studentActions.getStudentOwner(idStudent));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
		
		//Logging the web service request
		log.info("Web service used: insertStudentAboutHimself");
		return studentActions.insertStudentAboutHimself(idStudent,studentAboutHimself);		
	}


	/**
	 * Updates particular about himself record in student profile 
	 * 
	 * @param stringStudentAboutHimself  	xml of student about himself record to be updated within student profile
	 * @param stringAuthentication 			the authentication element provided by the web server 
	 * @return boolean - success of operation
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */	
	public boolean updateStudentAboutHimself(String stringStudentAboutHimself, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
		StudentAboutHimself studentAboutHimself = null;		
		studentAboutHimself = (StudentAboutHimself)xstream.fromXML(stringStudentAboutHimself);						
		boolean isAuthorized = false;
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// The owner is resolved from the record id inside the submitted XML, which is why that
			// XML is parsed first. Lookup failures become NotAuthorizedException, the same as in
			// the other owner-checked methods.
			isAuthorized = Authorize.authorize(authentication,"StudentService.updateStudentAboutHimself",studentActions.getStudentAboutHimselfOwner(studentAboutHimself.getIdStudentAboutHimself()));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
		
		//Logging the web service request
		log.info("Web service used: updateStudentAboutHimself");
		return studentActions.updateStudentAboutHimself(studentAboutHimself);		
	}


	/**
	 * Deletes student student about himself record from database.
	 * 
	 * @param idStudentAboutHimself                	id of student about himself record to be deleted from student profile
	 * @param stringAuthentication 		the authentication element provided by the web server 
	 * @return boolean - success of operation
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws InvalidParameterException 
	 */	
	
	public boolean deleteStudentAboutHimself(Integer idStudentAboutHimself, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
		boolean isAuthorized = false;
		// Parsing outside the try behaves the same as parsing inside it. fromXML throws only
		// unchecked XStream exceptions, and none of these catch clauses handle them.
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
		try
		{
			// The owner is resolved from the record id, the same value that is then passed to the
			// delete.
			isAuthorized = Authorize.authorize(authentication,"StudentService.deleteStudentAboutHimself",studentActions.getStudentAboutHimselfOwner(idStudentAboutHimself));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
		
		//Logging the web service request
		log.info("Web service used: deleteStudentAboutHimself");
		return studentActions.deleteStudentAboutHimself(idStudentAboutHimself);		
	}


	/*******************************************************************************************************************
	 *                                              RATING
	 ******************************************************************************************************************/

	/**
	 * Returns particular student's rating 
	 * 
	 * @param idStudent				id of student who owns rated skills
	 * @param stringAuthentication 	the authentication element provided by the web server 
	 * @return xml of particular student's rating
	 * @throws NotAuthorizedException 
	 * @throws EmptyResultException 
	 * @throws InvalidParameterException 
	 * @throws GenericErrorException 
	 */	
	public String selectRatingsByStudent(Integer idStudent, String stringAuthentication) throws NotAuthorizedException, EmptyResultException, InvalidParameterException, GenericErrorException {
		List<Rating> ratings;
		boolean isAuthorized = false;
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// The owner of the requested student is checked, so ratings are returned only for
			// students the caller is authorized for under this operation. Lookup failures become
			// NotAuthorizedException.
			isAuthorized = Authorize.authorize(authentication,"StudentService.selectRatingsByStudent",studentActions.getStudentOwner(idStudent));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
				
		ratings = studentActions.selectRatingsByStudent(idStudent);
		// No ratings gives null rather than an empty list.
		if (ratings.size() > 0) 
		{
			//Logging the web service request
			log.info("Web service used: selectRatingsByStudent");
			return xstream.toXML(ratings);
		}
		return null;		 	
    }

	/*******************************************************************************************************************
	 *                                             KNOWLEDGE LEVELS
	 ******************************************************************************************************************/
	
	/**
	 * Returns particular student's knowledges level 
	 * 
	 * @param idStudent				id of student who owns confidence levels of knowledges
	 * @param stringAuthentication 	the authentication element provided by the web server 
	 * @return xml of particular student's knowledge levels
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws EmptyResultException 
	 * @throws InvalidParameterException 
	 */	
	public String selectKnowledgesLevelsByStudent(Integer idStudent, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, EmptyResultException, InvalidParameterException {
		List<KnowledgeLevel> knowledgeLevels;
		boolean isAuthorized = false;
				
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// The owner of the requested student is checked. Lookup failures become
			// NotAuthorizedException, and GenericErrorException passes through unchanged.
			isAuthorized = Authorize.authorize(authentication,"StudentService.selectKnowledgesLevelsByStudent",studentActions.getStudentOwner(idStudent));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
				
		knowledgeLevels = studentActions.selectKnowledgesLevelsByStudent(idStudent);
		// No knowledge levels gives null rather than an empty list.
		if (knowledgeLevels.size() > 0) 
		{
			//Logging the web service request
			log.info("Web service used: selectKnowledgesLevelsByStudent");
			return xstream.toXML(knowledgeLevels);
		}
		return null;
	}

	/*******************************************************************************************************************
	 *                                             SKILL LEVELS
	 ******************************************************************************************************************/
	
	/**
	 * Returns particular student's skills level 
	 * 
	 * @param idStudent				id of student who owns confidence levels of skills
	 * @param stringAuthentication 	the authentication element provided by the web server 
	 * @return xml of particular student's skill levels
	 * @throws NotAuthorizedException 
	 * @throws GenericErrorException 
	 * @throws EmptyResultException 
	 * @throws InvalidParameterException 
	 */	
	public String selectSkillsLevelsByStudent(Integer idStudent, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, EmptyResultException, InvalidParameterException {
		List<SkillLevel> skillLevels;
		boolean isAuthorized = false;
		
		try
		{
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);			
			// The owner of the requested student is checked. Lookup failures become
			// NotAuthorizedException, and GenericErrorException passes through unchanged.
			isAuthorized = Authorize.authorize(authentication,"StudentService.selectSkillsLevelsByStudent",studentActions.getStudentOwner(idStudent));				
		}
		catch(GenericErrorException e){throw e;}
		catch(EmptyResultException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		catch(InvalidParameterException e) 
		{
			throw new NotAuthorizedException(e.getMessage());
		}
		if(!isAuthorized) throw new NotAuthorizedException();
				
		skillLevels = studentActions.selectSkillsLevelsByStudent(idStudent);
		// No skill levels gives null rather than an empty list.
		if (skillLevels.size() > 0) 
		{
			//Logging the web service request
			log.info("Web service used: selectSkillsLevelsByStudent");
			return xstream.toXML(skillLevels);
		}
		return null;
	}


	
}
