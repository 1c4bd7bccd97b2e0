package fiit.teamelf.znalosti.web_services;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.application_services.LevelActions;
import fiit.teamelf.znalosti.business_configuration.Level;
import fiit.teamelf.znalosti.business_configuration.LevelType;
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
 * The class provides all the level-related operations on the entities.
 */
public class LevelService {

	protected static Logger log = Logger.getLogger(LevelService.class);
	/**
	 * Each service instance builds its own converter for the token, the entity XML and every
	 * result.
	 */
	private XStream xstream = createXStream();
	private LevelActions levelActions = new LevelActions(); 

	/**
	 * Turns on XStream's default security, so fromXML accepts only its basic types plus explicitly
	 * permitted classes. The ** wildcard permits every class in the project package and its
	 * subpackages, which covers AuthenticationElement, Level and LevelType. A class moved outside
	 * that tree could no longer be read, and both the token and the entities would fail to
	 * deserialize.
	 */
	private static XStream createXStream() {
		XStream stream = new XStream();
		XStream.setupDefaultSecurity(stream);
		stream.allowTypesByWildcard(new String[] { "fiit.teamelf.znalosti.**" });
		return stream;
	}

	/**
	 * Adds a new level.
	 * @param stringLevel A level entity in the XStream serialization.
	 * @param stringAuthentication The user's session token.
	 * @return The created level's ID.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the insert statement is invalid.   
	 */
	public int addLevel(String stringLevel, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException{
		boolean isAuthorized = false;
		// Malformed token XML or a forbidden class throws an unchecked XStream exception, not
		// NotAuthorizedException. XML of another permitted class fails the cast.
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		// Permission is looked up by this exact string, so renaming the method does not rename the
		// key.
		isAuthorized = Authorize.authorize(authentication, "LevelService.addLevel");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		// The payload is deserialized only after authorization succeeds. XML holding a LevelType
		// or other permitted class fails this cast with ClassCastException.
		Level level = (Level) xstream.fromXML(stringLevel);
		log.info("Web service used: addLevel");
		// The returned int is the ID produced by insertLevel.
		return levelActions.insertLevel(level);
	}
	
	/**
	 * Updates an existing level with the level entity data in the method parameter.
	 * @param stringLevel A level entity with an existing ID and values to update.
	 * @param stringAuthentication The user's session token.
	 * @return TRUE if the level has been successfully updated.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the update statement is invalid. 
	 */
	public boolean updateLevel(String stringLevel, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "LevelService.updateLevel");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		// The ID inside the XML picks the record to update; no separate ID parameter exists.
		Level level = (Level) xstream.fromXML(stringLevel);
		log.info("Web service used: updateLevel");
		return levelActions.updateLevel(level);	
	}

	/**
	 * Deletes the level with the given ID.
	 * @param idLevel The level's ID.
	 * @param stringAuthentication The user's session token.
	 * @return TRUE if the level has been successfully deleted, FALSE if the level was not deleted.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the deletion statement is invalid.   
	 * @throws EmptyResultException There is no object matching the search criteria.
	 */
	public boolean deleteLevel(Integer idLevel, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "LevelService.deleteLevel");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		// Logged before the delete runs, so the entry appears whether the delete returns true,
		// returns false or throws.
		log.info("Web service used: deleteLevel");
		return levelActions.deleteLevel(idLevel);
	}

	/**
	 * Adds a new level type.
	 * @param stringLevelType A level type entity in the XStream serialization.
	 * @param stringAuthentication The user's session token.
	 * @return The created level type's ID.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the insert statement is invalid.   
	 */
	public int addLevelType(String stringLevelType, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "LevelService.addLevelType");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		// XML holding a Level instead of a LevelType fails this cast with ClassCastException.
		LevelType levelType = (LevelType) xstream.fromXML(stringLevelType);
		log.info("Web service used: addLevelType");
		// The returned int is the ID produced by insertLevelType.
		return levelActions.insertLevelType(levelType);
	}
	
	/**
	 * Updates an existing level type with the level type entity data in the method parameter.
	 * @param stringLevelType A level type entity with an existing ID and values to update.
	 * @param stringAuthentication The user's session token.
	 * @return TRUE if the level type has been successfully updated.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the update statement is invalid. 
	 */
	public boolean updateLevelType(String stringLevelType, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "LevelService.updateLevelType");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		// The ID inside the XML picks the level type to update.
		LevelType levelType = (LevelType) xstream.fromXML(stringLevelType);
		log.info("Web service used: updateLevelType");
		return levelActions.updateLevelType(levelType);	
	}
	
	/**
	 * Deletes the level type with the given ID.
	 * @param idLevel The level type's ID.
	 * @param stringAuthentication The user's session token.
	 * @return TRUE if the level type has been successfully deleted, FALSE if the level type was not deleted, e.g. because the level type was not found.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the deletion statement is invalid.   
	 * @throws EmptyResultException There is no object matching the search criteria.
	 */
	public boolean deleteLevelType(Integer idLevel, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "LevelService.deleteLevelType");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		// Logged before the delete, whatever its outcome.
		log.info("Web service used: deleteLevelType");
		// The parameter is named idLevel but carries a level type ID.
		return levelActions.deleteLevelType(idLevel);
	}
	
	/**
	 * Returns a list of all level types.
	 * @param stringAuthentication The user's session token.
	 * @return XML string in the XStream serialization format containing a list of the defined level types.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws EmptyResultException There is no object matching the search criteria.
	 */
	public String selectAllLevelTypes(String stringAuthentication) throws NotAuthorizedException, GenericErrorException, EmptyResultException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "LevelService.selectAllLevelTypes");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		List <LevelType> levelTypes = levelActions.selectAllLevelTypes();
		
		// An empty list reaches the caller as null, not as a serialized empty list.
		if (levelTypes.size() >  0) {
			log.info("Web service used: selectAllLevelTypes");
			return xstream.toXML(levelTypes);
		}
		else return null;
	}
	
	/**
	 * Returns a level type by ID.
	 * @param idLevelType The level type's ID.
	 * @param stringAuthentication The user's session token.
	 * @return XML string in the XStream serialization format containing the object meeting the criteria.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws EmptyResultException There is no object matching the search criteria.
	 * @throws InvalidParameterException A parameter passed to the selection statement is invalid.  
	 */
	public String selectLevelTypeById(Integer idLevelType, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "LevelService.selectLevelTypeById");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		List <LevelType> levelTypes = levelActions.selectLevelTypeById(idLevelType);
		
		// Only exactly one match is serialized. No match, or more than one, yields null and is not
		// logged.
		if (levelTypes.size() ==  1) {
			log.info("Web service used: selectLevelTypeById");
			return xstream.toXML(levelTypes.get(0));
		}
		else return null;
	}
	
	/**
	 * Returns a list of all levels.
	 * @param stringAuthentication The user's session token.
	 * @return XML string in the XStream serialization format containing a list of the defined levels.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws EmptyResultException There is no object matching the search criteria.
	 */
	public String selectAllLevels(String stringAuthentication) throws NotAuthorizedException, GenericErrorException, EmptyResultException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "LevelService.selectAllLevels");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		List <Level> levels = levelActions.selectAllLevels();
		
		// No levels at all gives null.
		if (levels.size() >  0) {
			log.info("Web service used: selectAllLevels");
			return xstream.toXML(levels);
		}
		else return null;
	}
	
	/**
	 * Returns a level by ID.
	 * @param idLevel The level's ID.
	 * @param stringAuthentication The user's session token.
	 * @return XML string in the XStream serialization format containing the object meeting the criteria.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws EmptyResultException There is no object matching the search criteria.
	 * @throws InvalidParameterException A parameter passed to the selection statement is invalid.  
	 */
	public String selectLevelById(Integer idLevel, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "LevelService.selectLevelById");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		List <Level> levels = levelActions.selectLevelById(idLevel);
		
		// Only exactly one match is serialized. No match, or more than one, yields null and is not
		// logged.
		if (levels.size() ==  1) {
			log.info("Web service used: selectLevelById");
			return xstream.toXML(levels.get(0));
		}
		else return null;
	}
	
	/**
	 * Returns a list of levels of a given type.
	 * @param idLevelType The level type's ID. 
	 * @param stringAuthentication The user's session token.
	 * @return XML string in the XStream serialization format containing a list of the levels of the given type or null.
	 * @throws NotAuthorizedException There was an attempt to use the method the user needs to be authenticated for.
	 * @throws GenericErrorException There was an unspecified error in the web service call.
	 * @throws InvalidParameterException A parameter passed to the selection statement is invalid.   
	 * @throws EmptyResultException There is no object matching the search criteria.
	 */
	public String selectLevelsByLevelType(Integer idLevelType, String stringAuthentication) throws NotAuthorizedException, InvalidParameterException, GenericErrorException, EmptyResultException{
		boolean isAuthorized = false;
		AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "LevelService.selectLevelsByLevelType");
		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}
		
		List <Level> levels = levelActions.selectLevelsByLevelType(idLevelType);
		
		// Same test as size() > 0 elsewhere: an empty list gives null.
		if (levels.size() >=  1) {
			log.info("Web service used: selectLevelByLevelType");
			return xstream.toXML(levels);
		}
		else return null;
	}
}
