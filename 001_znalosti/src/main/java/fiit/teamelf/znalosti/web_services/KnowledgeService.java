package fiit.teamelf.znalosti.web_services;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.application_services.KnowledgeActions;
import fiit.teamelf.znalosti.application_services.StudentActions;
import fiit.teamelf.znalosti.business_knowledge.Knowledge;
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
 * The class provides all the knowledge-related operations on the entities.
 */
public class KnowledgeService {

	protected static Logger log = Logger.getLogger(KnowledgeService.class);
	/**
	 * Each service instance builds its own converter. It reads the caller's token and the entity
	 * XML and writes every result, so its type permissions apply to every request.
	 */
	private XStream xstream = createXStream();
	private KnowledgeActions knowledgeActions = new KnowledgeActions();
	private StudentActions studentActions = new StudentActions(); 
	
	/**
	 * Turns on XStream's default security, so fromXML accepts only its basic types plus explicitly
	 * permitted classes. The ** wildcard permits every class in the project package and its
	 * subpackages, which covers AuthenticationElement and the entities. A class moved outside that
	 * tree could no longer be read.
	 */
	private static XStream createXStream() {
		XStream stream = new XStream();
		XStream.setupDefaultSecurity(stream);
		stream.allowTypesByWildcard(new String[] { "fiit.teamelf.znalosti.**" });
		return stream;
	}
	
	/**
	 * Returns knowledge with the given ID.
	 * @param idKnowledge The knowledge's ID.
	 * @param stringAuthentication The user's session token.
	 * @return XML string in the XStream serialization format.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the selection statement is invalid.
	 * @throws EmptyResultException There is no object matching the search criteria.
	 */
	public String selectKnowledgeById(Integer idKnowledge, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException{
		boolean isAuthorized = false;
		// The token is an AuthenticationElement in XStream XML. Malformed XML or a forbidden class
		// makes fromXML throw an unchecked XStream exception, and XML of another permitted class
		// fails the cast. Neither case becomes a NotAuthorizedException.
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		// Permission is looked up by this exact string, so renaming the method does not rename the
		// key.
		isAuthorized = Authorize.authorize(authentication, "KnowledgeService.selectKnowledgeById");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		List <Knowledge> knowledges = knowledgeActions.selectKnowledgeById(idKnowledge);
		
		// Only a result of exactly one entity is serialized. No match, or more than one, yields
		// null, and the call is then not logged.
		if (knowledges.size() == 1) {
			log.info("Web service used: selectKnowledgeById");
			return xstream.toXML(knowledges.get(0));
		}
		else {
			return null;
		}
	}
	
	/**
	 * Returns a list of all knowledges.
	 * @param stringAuthentication The user's session token.
	 * @return XML string in the XStream serialization format containing a list of the defined knowledges.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws EmptyResultException There is no object matching the search criteria.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 */
	public String selectAllKnowledges(String stringAuthentication) throws NotAuthorizedException, EmptyResultException, GenericErrorException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "KnowledgeService.selectAllKnowledges");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		List <Knowledge> knowledges = knowledgeActions.selectAllKnowledges();
		
		// An empty list reaches the caller as null, not as a serialized empty list.
		if (knowledges.size() >  0) {
			log.info("Web service used: selectAllKnowledges");
			return xstream.toXML(knowledges);
		}
		else return null;
	}
	
	/**
	 * Deletes the knowledge with the given ID.
	 * @param idKnowledge The knowledge's ID.
	 * @param stringAuthentication The user's session token.
	 * @return TRUE if the knowledge has been successfully deleted, FALSE if the knowledge was not deleted, e.g. the knowledge was not found.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the deletion statement is invalid.   
	 */
	public boolean deleteKnowledge(Integer idKnowledge, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "KnowledgeService.deleteKnowledge");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		// Logged before the delete runs, so the entry appears whether the delete returns true,
		// returns false or throws.
		log.info("Web service used: deleteKnowledge");
		return knowledgeActions.deleteKnowledge(idKnowledge);	
	}
	
	/**
	 * Adds a new knowledge.
	 * @param stringKnowledge A Knowledge entity in the XStream serialization.
	 * @param stringAuthentication The user's session token.
	 * @return The created knowledge's ID.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the insert statement is invalid.  
	 */
	public int addKnowledge(String stringKnowledge, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "KnowledgeService.addKnowledge");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		// The payload is read only after authorization, so a refused caller's entity XML is never
		// deserialized. XML of another permitted class fails the cast with ClassCastException.
		Knowledge knowledge = (Knowledge) xstream.fromXML(stringKnowledge);
		log.info("Web service used: addKnowledge");
		return knowledgeActions.insertKnowledge(knowledge);
	}
	
	
	/**
	 * Updates an existing knowledge with the knowledge entity data in the method parameter.
	 * @param stringKnowledge A Knowledge entity with an existing ID and values to update.
	 * @param stringAuthentication The user's session token.
	 * @return TRUE if the update was successful.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the update statement is invalid. 
	 */
	public boolean updateKnowledge(String stringKnowledge, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "KnowledgeService.updateKnowledge");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		// The ID inside the XML picks the record to update; no separate ID parameter exists.
		Knowledge knowledge = (Knowledge) xstream.fromXML(stringKnowledge);
		log.info("Web service used: updateKnowledge");
		return knowledgeActions.updateKnowledge(knowledge);	
	}

	/**
	 * Returns a list of knowledges of a given type.
	 * @param type The type of the knowledges.
	 * @param stringAuthentication The user's session token.
	 * @return XML string in the XStream serialization format containing a list of the knowledges meeting the criteria.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws EmptyResultException There is no object matching the search criteria.
	 * @throws InvalidParameterException A parameter passed to the selection statement is invalid.  
	 */
	public String selectKnowledgesByType(Integer type, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "KnowledgeService.selectKnowledgesByType");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		List <Knowledge> knowledges = knowledgeActions.selectKnowledgesByType(type);
		
		// No knowledge of this type gives null.
		if (knowledges.size() >  0) {
			log.info("Web service used: selectKnowledgesByType");
			return xstream.toXML(knowledges);
		}
		else return null;
	}
	
	/**
	 * Returns the knowledge of a student with the given ID. Authorization takes the student's owner into account.
	 * @param idStudent The student's ID.
	 * @param stringAuthentication The user's session token.
	 * @return XML string in the XStream serialization format containing a list of the knowledges meeting the criteria.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws EmptyResultException There is no object matching the search criteria.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the selection statement is invalid.  
	 */
	public String selectKnowledgesByStudent(Integer idStudent, String stringAuthentication) throws NotAuthorizedException, EmptyResultException, InvalidParameterException, GenericErrorException{
		boolean isAuthorized = false;
		// The owner lookup runs before the authorization decision because its result is an input
		// to it, so it runs for callers who are later refused.
		try {
			AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
			isAuthorized = Authorize.authorize(authentication, "KnowledgeService.selectKnowledgesByStudent", studentActions.getStudentOwner(idStudent));
		}
		catch (GenericErrorException e) {
			// Data-layer failures pass through unchanged, as the method declares.
			throw e;
		}
		catch (EmptyResultException e) {
			// An unknown student ID surfaces as a refusal carrying the original message, so the
			// caller cannot tell a missing student from a denied one.
			throw new NotAuthorizedException(e.getMessage());
		}
		catch (InvalidParameterException e) {
			// An invalid student ID is likewise reported as NotAuthorizedException with the
			// original message.
			throw new NotAuthorizedException(e.getMessage());
		}
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		// Reached only after the owner check for this same idStudent.
		List <Knowledge> knowledges = knowledgeActions.selectKnowledgesByStudent(idStudent);
		
		if (knowledges.size() >  0) {
			log.info("Web service used: selectKnowledgesByStudent");
			return xstream.toXML(knowledges);
		}
		else return null;
	}	
	
}
