package fiit.teamelf.znalosti.web_services;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.application_services.KeyWordActions;
import fiit.teamelf.znalosti.business_school.KeyWord;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;
import fiit.teamelf.znalosti.security.AuthenticationElement;
import fiit.teamelf.znalosti.security.Authorize;

import java.util.List;

import org.apache.log4j.Logger;

public class KeyWordService {

    //  create Logger instance
    protected static Logger log = Logger.getLogger(KeyWordService.class);

    private XStream xstream = createXStream();

    private KeyWordActions keyWordActions = new KeyWordActions();

    private static XStream createXStream() {
        XStream stream = new XStream();
        XStream.setupDefaultSecurity(stream);
        stream.allowTypesByWildcard(new String[] { "fiit.teamelf.znalosti.**" });
        return stream;
    }

    /**
     * Web service for adding keyword
     * @param stringKeyWord - XStream object in web service. Represents KeyWord object to add
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return Integer - the number of affected records
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     */
    public int insertKeyWord(String stringKeyWord, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException {

        KeyWord keyWord = null;

        // from xml to KeyWord
        keyWord = (KeyWord) xstream.fromXML(stringKeyWord);

        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "KeyWordService.insertKeyWord");

        // if not authorized throw exception
        if (!isAuthorized)
            throw new NotAuthorizedException();

        // log info
        log.info("Web service used: insertKeyWord");

        // call method in application layer
        return this.keyWordActions.insertKeyWord(keyWord);
    }

    /**
     * Web service for updating keyword
     * @param stringKeyWord - XStream object in web service. Represents KeyWord object to update
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return boolean - true if and only if at least 1 record is affected
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     * @throws GenericErrorException
     */
    public boolean updateKeyWord(String stringKeyWord, String stringAuthentication)
            throws NotAuthorizedException, InvalidParameterException, GenericErrorException {

        KeyWord keyWord = null;

        // from xml to KeyWord
        keyWord = (KeyWord) xstream.fromXML(stringKeyWord);

        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication,"KeyWordService.updateKeyWord");

        // if not authorized throw exception
        if (!isAuthorized)
            throw new NotAuthorizedException();

        // log info
        log.info("Web service used: updateKeyWord");

        // call method in application layer
        return this.keyWordActions.updateKeyWord(keyWord);
    }

    /**
     * Web service for deleting keyword
     * @param idKeyWord - id of KeyWord to be deleted
     * @param stringAuthentication
     * @return boolean - true if and only if at least 1 record is affected
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public boolean deleteKeyWord(Integer idKeyWord, String stringAuthentication)
            throws NotAuthorizedException, InvalidParameterException, GenericErrorException, EmptyResultException {

        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "KeyWordService.deleteKeyWord");

        // if not authorized throw exception
        if (!isAuthorized)
            throw new NotAuthorizedException();

        // log info
        log.info("Web service used: deleteKeyWord");

        // call method in application layer
        return this.keyWordActions.deleteKeyWord(idKeyWord);
    }

    /**
     * Web service for selecting all the keywords
     * @param stringAuthentication
     * @return String - string of retrieved keywords, if nothing found returns null
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public String selectAllKeyWords(String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, EmptyResultException {
        // define a list of retrieved keywords
        List<KeyWord> keyWords;
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "KeyWordService.selectAllKeyWords");

        // if not authorized throw exception
        if (!isAuthorized)
            throw new NotAuthorizedException();

        // call method in application layer
        keyWords = this.keyWordActions.selectAllKeyWords();

        // if more than 0 keywords retrieved by method define log and return result, otherwise return null
        if (keyWords.size() > 0) {
            log.info("Web service used: selectAllKeyWords");
            return xstream.toXML(keyWords);
        } else {
            return null;
        }
    }

    /**
     * Web service for selecting KeyWord according to a given id
     * @param idKeyWord - id of the searched KeyWord
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return String with the searched keyword
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws EmptyResultException - throws if operation returned 0 records
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     */
    public String selectKeyWordById(Integer idKeyWord, String stringAuthentication)
            throws NotAuthorizedException, EmptyResultException, GenericErrorException {
        // define a list of retrieved keywords
        List<KeyWord> keyWords;
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "KeyWordService.selectKeyWordById");

        // if not authorized throw exception
        if (!isAuthorized)
            throw new NotAuthorizedException();

        // call method in application layer
        keyWords = this.keyWordActions.selectKeyWordById(idKeyWord);

        // if 1 keyword retrieved by method define log and return result, otherwise return null
        if (keyWords.size() == 1) {
            log.info("Web service used: selectKeyWordById");
            return xstream.toXML(keyWords.get(0));
        }
        else {
            return null;
        }
    }
}
