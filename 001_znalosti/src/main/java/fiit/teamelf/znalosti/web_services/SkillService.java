package fiit.teamelf.znalosti.web_services;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.application_services.SkillActions;
import fiit.teamelf.znalosti.application_services.StudentActions;
import fiit.teamelf.znalosti.business_knowledge.Skill;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;
import fiit.teamelf.znalosti.security.AuthenticationElement;
import fiit.teamelf.znalosti.security.Authorize;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Presentation layer, Web services.
 * The class provides all the skill-related operations on the entities.
 */
public class SkillService {

	protected static Logger log = Logger.getLogger(SkillService.class);
	/**
	 * Each service instance builds its own converter for the token, the skill XML and every
	 * result.
	 */
	private XStream xstream = createXStream();
	private SkillActions skillActions = new SkillActions();
	private StudentActions studentActions = new StudentActions();

	/**
	 * Turns on XStream's default security, so fromXML accepts only its basic types plus explicitly
	 * permitted classes. The ** wildcard permits every class in the project package and its
	 * subpackages, which covers AuthenticationElement and Skill.
	 */
	private static XStream createXStream() {
		XStream stream = new XStream();
		XStream.setupDefaultSecurity(stream);
		stream.allowTypesByWildcard(new String[] { "fiit.teamelf.znalosti.**" });
		return stream;
	}
	
	/**
	 * Returns a skill with the given ID.
	 * @param idSkill The skill ID.
	 * @param stringAuthentication The user's session token.
	 * @return XML string in the XStream serialization format.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the selection statement is invalid.   
	 * @throws EmptyResultException There is no object matching the search criteria.
	 */
	public String selectSkillById(Integer idSkill, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException{
		boolean isAuthorized = false;
		// Malformed token XML or a forbidden class throws an unchecked XStream exception, not
		// NotAuthorizedException. XML of another permitted class fails the cast.
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		// Permission is looked up by this exact string, so renaming the method does not rename the
		// key.
		isAuthorized = Authorize.authorize(authentication, "SkillService.selectSkillById");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		List <Skill> skills = skillActions.selectSkillById(idSkill);
		
		// Only exactly one match is serialized. No match, or more than one, yields null and is not
		// logged.
		if (skills.size() == 1) {
			log.info("Web service used: selectSkillByID");
			return xstream.toXML(skills.get(0));
		}
		else {
			return null;
		}
	}
	
	/**
	 * Returns a list of all skills.
	 * @param stringAuthentication The user's session token.
	 * @return XML string in the XStream serialization format containing a list of the defined skills.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws EmptyResultException There is no object matching the search criteria.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 */
	public String selectAllSkills(String stringAuthentication) throws NotAuthorizedException, EmptyResultException, GenericErrorException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "SkillService.selectAllSkills");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		List <Skill> skills = skillActions.selectAllSkills();
		
		// An empty list reaches the caller as null, not as a serialized empty list.
		if (skills.size() >  0) {
			log.info("Web service used: selectAllSkills");
			return xstream.toXML(skills);
		}
		else return null;
	}
	
	/**
	 * Deletes the skill with the given ID.
	 * @param idSkill The skill's ID.
	 * @param stringAuthentication The user's session token.
	 * @return TRUE if the skill has been successfully deleted, FALSE if the skill was not deleted, e.g. the skill was not found. 
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws EmptyResultException There is no object matching the search criteria.
	 * @throws InvalidParameterException A parameter passed to the deletion statement is invalid.   
	 */
	public boolean deleteSkill(Integer idSkill, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, EmptyResultException, InvalidParameterException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "SkillService.deleteSkill");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		// Logged before the delete runs, so the entry appears whether the delete returns true,
		// returns false or throws.
		log.info("Web service used: deleteSkill");
		return skillActions.deleteSkill(idSkill);
	}
	
	/**
	 * Adds a new skill.
	 * @param stringSkill A skill entity in the XStream serialization.
	 * @param stringAuthentication The user's session token.
	 * @return The created skill's ID.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the insert statement is invalid.   
	 */
	public int addSkill(String stringSkill, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "SkillService.addSkill");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		// Deserialized only after authorization. XML of another permitted class fails this cast
		// with ClassCastException.
		Skill skill = (Skill) xstream.fromXML(stringSkill);
		log.info("Web service used: addSkill");
		return skillActions.insertSkill(skill);
	}

	/**
	 * Updates an existing skill with the skill entity data in the method parameter.
	 * @param stringSkill A skill entity with an existing ID and values to update.
	 * @param stringAuthentication The user's session token.
	 * @return TRUE if the update was successful.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the update statement is invalid.   
	 */
	public boolean updateSkill(String stringSkill, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "SkillService.updateSkill");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		// The ID inside the XML picks the skill to update.
		Skill skill = (Skill) xstream.fromXML(stringSkill);
		log.info("Web service used: updateSkill");
		return skillActions.updateSkill(skill);	
	}
	
	/**
	 * Returns a list of skills of a given type.
	 * @param type The type of the skills.
	 * @param stringAuthentication The user's session token.
	 * @return XML string in the XStream serialization format containing a list of the skills.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws EmptyResultException There is no object matching the search criteria.
	 * @throws InvalidParameterException A parameter passed to the selection statement is invalid.  
	 */
	public String selectSkillsByType(Integer type, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, EmptyResultException, InvalidParameterException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "SkillService.selectSkillsByType");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		List <Skill> skills = skillActions.selectSkillsByType(type);
		
		// No skills of this type gives null.
		if (skills.size() >  0) {
			log.info("Web service used: selectSkillsByType");
			return xstream.toXML(skills);
		}
		else return null;
	}
	
	/**
	 * Returns a list of skills of a student with the given ID.
	 * @param idStudent The student's ID.
	 * @param stringAuthentication The user's session token.
	 * @return XML string in the XStream serialization format containing a list of the skills.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the selection statement is invalid.  
	 * @throws EmptyResultException There is no object matching the search criteria.
	 */
	public String selectSkillsByStudent(Integer idStudent, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException{
		boolean isAuthorized = false;
		// As in KnowledgeService.selectKnowledgesByStudent, the owner of idStudent is checked.
		try {
			AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
			isAuthorized = Authorize.authorize(authentication, "SkillService.selectSkillsByStudent", studentActions.getStudentOwner(idStudent));
		}
		catch (EmptyResultException e) {
			throw new NotAuthorizedException(e.getMessage());
		}
		catch (InvalidParameterException e) {
			throw new NotAuthorizedException(e.getMessage());
		}
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		List <Skill> skills = skillActions.selectSkillsByStudent(idStudent);
		
		// A student without skills gives null.
		if (skills.size() >  0) {
			log.info("Web service used: selectSkillsByStudent");
			return xstream.toXML(skills);
		}
		else return null;
	}
}
