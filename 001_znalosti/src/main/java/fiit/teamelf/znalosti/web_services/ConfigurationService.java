package fiit.teamelf.znalosti.web_services;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.application_services.ConfigurationActions;
import fiit.teamelf.znalosti.business_configuration.Group;
import fiit.teamelf.znalosti.business_configuration.Weight;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;
import fiit.teamelf.znalosti.security.AuthenticationElement;
import fiit.teamelf.znalosti.security.Authorize;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * @file ConfigurationService
 *
 */
public class ConfigurationService {
    //  create Logger instance
    protected static Logger log = Logger.getLogger(ConfigurationService.class);
    // create XStream object
    private XStream xstream = createXStream();
    // create ConfigurationActions object
    private ConfigurationActions configurationActions = new ConfigurationActions();

    private static XStream createXStream() {
        XStream stream = new XStream();
        XStream.setupDefaultSecurity(stream);
        stream.allowTypesByWildcard(new String[] { "fiit.teamelf.znalosti.**" });
        return stream;
    }

    /**
     * Web service for adding Group
     * @param stringGroup - XStream object in web service. Represents Group object to add
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return Integer - the number of affected records
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     */
    public int addGroup(String stringGroup, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "ConfigurationService.addGroup");

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // from xml to Group
        Group group = (Group) xstream.fromXML(stringGroup);

        // log info
        log.info("Web service used: addGroup");

        // call method in application layer
        return this.configurationActions.addGroup(group);
    }

    /**
     * Web service for adding Package
     * @param stringPackage - XStream object in web service. Represents Package object to add
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return Integer - the number of affected records
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     */
    public int addPackage(String stringPackage, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "ConfigurationService.addPackage");

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // from xml to Package
        fiit.teamelf.znalosti.business_configuration.Package pkg = (fiit.teamelf.znalosti.business_configuration.Package) xstream.fromXML(stringPackage);

        // log info
        log.info("Web service used: addPackage");

        // call method in application layer
        return this.configurationActions.addPackage(pkg);
    }

    /**
     * Web service for adding a Group ot a Package
     * @param idGroup - id of an existing Group to be added to a Package
     * @param idPackage - id of an exising Package to hold a Group
     * @param significance - real number representing groups relativity to other groups in a package
     * @param stringAuthentication
     * @return boolean - true if and only if at least 1 record is affected
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     * @throws EmptyResultException
     */
    public boolean addGroupToPackage(Integer idGroup, Integer idPackage, Double significance, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        try {
            AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

            // check if authorized
            isAuthorized = Authorize.authorize(authentication, "ConfigurationService.addGroupToPackage", this.configurationActions.getPackageOwner(idPackage));
        }

        // if an error occurs in Entity layer repack it
        catch (GenericErrorException e) {
            throw e;
        }
        // if an error occurs in DAO layer (no data) repack it
        catch (EmptyResultException e) {
            throw new NotAuthorizedException(e.getMessage());
        }
        // if an error occurs in DAO layer (parameter fault) repack it
        catch (InvalidParameterException e) {
            throw new NotAuthorizedException(e.getMessage());
        }

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // log info
        log.info("Web service used: addGroupToPackage");

        // call method in application layer
        return this.configurationActions.addGroupToPackage(idGroup, idPackage,  significance);
    }

    /**
     * Web service for selecting all global (not owned by user but by global user) groups
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return String - retrieved global groups
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public String selectAllGlobalGroups(String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, EmptyResultException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "ConfigurationService.selectAllGlobalGroups");

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // call method in application layer
        List<Group> groups = this.configurationActions.selectAllGlobalGroups();

        if (groups == null) {
            return null;
        }

        // if more than 0 groups retrieved by method define log and return result, otherwise return null
        if (groups.size() > 0) {
            log.info("Web service used: selectAllGlobalGroups");
            return xstream.toXML(groups);
        } else {
            return null;
        }
    }

    /**
     * Web service for select Group according to a given id
     * @param idGroup - id of a searched Group
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return String - XStream object of the searched Group
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public String selectGroupById(Integer idGroup, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "ConfigurationService.selectGroupById");

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // call method in application layer
        List<Group> groups = this.configurationActions.selectGroupById(idGroup);

        // if 1 group retrieved by method define log and return result, otherwise return null
        if (groups.size() == 1) {
            log.info("Web service used: selectGroupById");
            return xstream.toXML(groups.get(0));
        } else {
            return null;
        }

    }

    /**
     * Web service for select Groups of a User according to a given user id
     * @param idUser - id of a searched User
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return String - XStream object of retrieved groups
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public String selectGroupsByUser(Integer idUser, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "ConfigurationService.selectGroupsByUser");

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // call method in application layer
        List<Group> groups = this.configurationActions.selectGroupsByUser(idUser);

        // if more than 0 records retrieved by method define log and return result, otherwise return null
        if (groups.size() > 0) {
            log.info("Web service used: selectGroupsByUser");
            return xstream.toXML(groups);
        } else {
            return null;
        }
    }

    /**
     * Web service for select all groups
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return String - retrieved groups
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public String selectAllGroups(String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, EmptyResultException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "ConfigurationService.selectAllGroups");

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // call method in application layer
        List<Group> groups = this.configurationActions.selectAllGroups();

        // if more than 0 groups retrieved by method define log and return result, otherwise return null
        if (groups.size() > 0) {
            log.info("Web service used: selectAllGroups");
            return xstream.toXML(groups);
        } else {
            return null;
        }
    }

    /**
     * Web service for selecting groups in a package
     * @param idPackage - id of an existing package
     * @param stringAuthentication
     * @return If selection is successful string is not null otherwise it is null
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public String selectGroupsInPackage(Integer idPackage, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "ConfigurationService.selectGroupsInPackage");

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // call method in application layer
        List<Group> groups = this.configurationActions.selectGroupsInPackage(idPackage);

        // if more than 0 records retrieved by method define log and return result, otherwise return null
        if (groups.size() > 0) {
            log.info("Web service used: selectGroupsInPackage");
            return xstream.toXML(groups);
        } else {
            return null;
        }
    }

    /**
     * Web service for selecting all global (not owned by user but by global user) packages
     * @param stringAuthentication
     * @return String - XStream object of retrieved packages
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public String selectAllGlobalPackages(String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, EmptyResultException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "ConfigurationService.selectAllGlobalPackages");

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // call method in application layer
        List<fiit.teamelf.znalosti.business_configuration.Package> packages =
                this.configurationActions.selectAllGlobalPackages();

        // if more than 0 packages retrieved by method define log and return result, otherwise return null
        if (packages.size() > 0) {
            log.info("Web service used: selectAllGlobalPackages");
            return xstream.toXML(packages);
        } else {
            return null;
        }
    }

    /**
     * Web service for select Package according to a given id
     * @param idPackage - id of a searched Package
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return String - XStream object of the searched Package
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public String selectPackageById(Integer idPackage, String stringAuthentication)
            throws NotAuthorizedException, EmptyResultException, GenericErrorException, InvalidParameterException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "ConfigurationService.selectPackageById");

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // call method in application layer
        List<fiit.teamelf.znalosti.business_configuration.Package> packages =
                this.configurationActions.selectPackageById(idPackage);

        // if 1 package retrieved by method define log and return result, otherwise return null
        if (packages.size() == 1) {
            log.info("Web service used: selectPackageById");
            return xstream.toXML(packages.get(0));
        } else {
            return null;
        }

    }

    /**
     * Web service for select Packages of a User according to a given user id
     * @param idUser - id of the searched User
     * @param stringAuthentication
     * @return If selection is successful string is not null otherwise it is null
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public String selectPackagesByUser(Integer idUser, String stringAuthentication)
            throws NotAuthorizedException, EmptyResultException, GenericErrorException, InvalidParameterException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "ConfigurationService.selectPackagesByUser");

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // call method in application layer
        List<fiit.teamelf.znalosti.business_configuration.Package> packages =
                this.configurationActions.selectPackagesByUser(idUser);

        // if more than 0 packages retrieved by method define log and return result, otherwise return null
        if (packages.size() > 0) {
            log.info("Web service used: selectPackagesByUser");
            return xstream.toXML(packages);
        } else {
            return null;
        }
    }

    /**
     * Web service for select all packages
     * @param stringAuthentication
     * @return If selection is successful string is not null otherwise it is null
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public String selectAllPackages(String stringAuthentication)
            throws NotAuthorizedException, EmptyResultException, GenericErrorException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "ConfigurationService.selectAllPackages");

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // call method in application layer
        List<fiit.teamelf.znalosti.business_configuration.Package> packages =
                this.configurationActions.selectAllPackages();

        // if more than 0 packages retrieved by method define log and return result, otherwise return null
        if (packages.size() > 0) {
            log.info("Web service used: selectAllPackages");
            return xstream.toXML(packages);
        } else {
            return null;
        }
    }

    /**
     * Web service for updating a Group
     * @param stringGroup - XStream object in web service. Represents Group to be updated
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return boolean - true if and only if at least 1 record is affected
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     */
    public boolean updateGroup(String stringGroup, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
        // from xml to Group
        Group group = (Group) xstream.fromXML(stringGroup);
        boolean isAuthorized = false;
        // from xml to AuthenticationElement
        try {
            AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

            // check if authorized
            isAuthorized = Authorize.authorize(authentication, "ConfigurationService.updateGroup", this.configurationActions.getGroupOwner(group.getIdGroup()));

        }
        // if an error occurs in Entity layer repack it
        catch (GenericErrorException e) {
            throw e;
        }
        // if an error occurs in DAO layer (no data) repack it
        catch (EmptyResultException e) {
            throw new NotAuthorizedException(e.getMessage());
        }
        // if an error occurs in DAO layer (parameter fault) repack it
        catch (InvalidParameterException e) {
            throw new NotAuthorizedException(e.getMessage());
        }

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // log info
        log.info("Web service used: updateGroup");

        // call method in application layer
        return this.configurationActions.updateGroup(group);
    }

    /**
     * Web service for updating a Package
     * @param stringPkg - XStream object in web service. Represents Package to be updated
     * @param stringAuthentication
     * @return boolean - true if and only if at least 1 record is affected
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public boolean updatePackage(String stringPkg, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException {
        // from xml to Package
        fiit.teamelf.znalosti.business_configuration.Package pkg = (fiit.teamelf.znalosti.business_configuration.Package) xstream.fromXML(stringPkg);
        boolean isAuthorized = false;
        // from xml to AuthenticationElement
        try {
            AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

            // check if authorized
            isAuthorized = Authorize.authorize(authentication, "ConfigurationService.updatePackage", this.configurationActions.getPackageOwner(pkg.getIdPackage()));
        }

        // if an error occurs in Entity layer repack it
        catch (GenericErrorException e) {
            throw e;
        }
        // if an error occurs in DAO layer (no data) repack it
        catch (EmptyResultException e) {
            throw new NotAuthorizedException(e.getMessage());
        }
        // if an error occurs in DAO layer (parameter fault) repack it
        catch (InvalidParameterException e) {
            throw new NotAuthorizedException(e.getMessage());
        }

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // log info
        log.info("Web service used: updatePackage");

        // call method in application layer
        return this.configurationActions.updatePackage(pkg);
    }

    /**
     * Web service for deleting a Group
     * @param idGroup - id of group to be deleted
     * @param stringAuthentication
     * @return boolean - true if and only if at least 1 record is affected
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     */
    public boolean deleteGroup(Integer idGroup, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        try {
            AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

            // check if authorized
            isAuthorized = Authorize.authorize(authentication, "ConfigurationService.deleteGroup", this.configurationActions.getGroupOwner(idGroup));
        }

        // if an error occurs in Entity layer repack it
        catch (GenericErrorException e) {
            throw e;
        }
        // if an error occurs in DAO layer (no data) repack it
        catch (EmptyResultException e) {
            throw new NotAuthorizedException(e.getMessage());
        }
        // if an error occurs in DAO layer (parameter fault) repack it
        catch (InvalidParameterException e) {
            throw new NotAuthorizedException(e.getMessage());
        }

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // log info
        log.info("Web service used: deleteGroup");

        // call method in application layer
        return this.configurationActions.deleteGroup(idGroup);
    }

    /**
     * Web service for deleting a Package
     * @param idPackage - id of package to be deleted
     * @param stringAuthentication
     * @return boolean - true if and only if at least 1 record is affected
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public boolean detelePackage(Integer idPackage, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        try {
            AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

            // check if authorized
            isAuthorized = Authorize.authorize(authentication, "ConfigurationService.detelePackage", this.configurationActions.getPackageOwner(idPackage));
        }

        // if an error occurs in Entity layer repack it
        catch (GenericErrorException e) {
            throw e;
        }
        // if an error occurs in DAO layer (no data) repack it
        catch (EmptyResultException e) {
            throw new NotAuthorizedException(e.getMessage());
        }
        // if an error occurs in DAO layer (parameter fault) repack it
        catch (InvalidParameterException e) {
            throw new NotAuthorizedException(e.getMessage());
        }

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // log info
        log.info("Web service used: detelePackage");

        // call method in application layer
        return this.configurationActions.detelePackage(idPackage);
    }

    /**
     * Web service for deleting a Weight from a Group
     * @param idWeight - id of an exiting Weight
     * @param idGroup - id of Group which holds a Weight
     * @param stringAuthentication
     * @return boolean - true if and only if at least 1 record is affected
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     */
    public boolean deleteWeightFromGroup(Integer idWeight, Integer idGroup, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        try {
            AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

            // check if authorized
            isAuthorized = Authorize.authorize(authentication, "ConfigurationService.deleteWeightFromGroup", this.configurationActions.getGroupOwner(idGroup));
        }

        // if an error occurs in Entity layer repack it
        catch (GenericErrorException e) {
            throw e;
        }
        // if an error occurs in DAO layer (no data) repack it
        catch (EmptyResultException e) {
            throw new NotAuthorizedException(e.getMessage());
        }
        // if an error occurs in DAO layer (parameter fault) repack it
        catch (InvalidParameterException e) {
            throw new NotAuthorizedException(e.getMessage());
        }

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // log info
        log.info("Web service used: deleteWeightFromGroup");

        // call method in application layer
        return this.configurationActions.deleteWeightFromGroup(idWeight, idGroup);
    }

    /**
     * Web service for adding Weight to Group
     * @param stringWeight - XStream object in web service. Represents Weight object to add
     * @param idGroup - id of existing Group in which shall a Weight be added
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return Integer - the number of affected records
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     */
    public int addWeightToGroup(String stringWeight, Integer idGroup, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        try {
            AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

            // check if authorized
            isAuthorized = Authorize.authorize(authentication, "ConfigurationService.addWeightToGroup", this.configurationActions.getGroupOwner(idGroup));
        }

        // if an error occurs in Entity layer repack it
        catch (GenericErrorException e) {
            throw e;
        }
        // if an error occurs in DAO layer (no data) repack it
        catch (EmptyResultException e) {
            throw new NotAuthorizedException(e.getMessage());
        }
        // if an error occurs in DAO layer (parameter fault) repack it
        catch (InvalidParameterException e) {
            throw new NotAuthorizedException(e.getMessage());
        }

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // from xml to Weight
        Weight weight = (Weight) xstream.fromXML(stringWeight);

        // log info
        log.info("Web service used: addWeightToGroup");

        // call method in application layer
        return this.configurationActions.addWeightToGroup(weight, idGroup);
    }

    /**
     * Web service for deleting a Group from a Package
     * @param idGroup - id of an existing Group which is hold by a Package
     * @param idPkg - id of an exisitng Package holding a Group
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return boolean - true if and only if at least 1 record is affected
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public boolean deleteGroupFromPackage(Integer idGroup, Integer idPkg, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        try {
            AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

            // check if authorized
            isAuthorized = Authorize.authorize(authentication, "ConfigurationService.deleteGroupFromPackage", this.configurationActions.getPackageOwner(idPkg));
        }

        // if an error occurs in Entity layer repack it
        catch (GenericErrorException e) {
            throw e;
        }
        // if an error occurs in DAO layer (no data) repack it
        catch (EmptyResultException e) {
            throw new NotAuthorizedException(e.getMessage());
        }
        // if an error occurs in DAO layer (parameter fault) repack it
        catch (InvalidParameterException e) {
            throw new NotAuthorizedException(e.getMessage());
        }

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // log info
        log.info("Web service used: deleteGroupFromPackage");

        // call method in application layer
        return this.configurationActions.deleteGroupFromPackage(idGroup, idPkg);
    }

    /**
     * Web service for selecting Weight by a given id
     * @param idWeight - id of the searched Weight
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return String - XStream object of the searched Weight
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public String selectWeightById(Integer idWeight, String stringAuthentication)
            throws NotAuthorizedException, EmptyResultException, GenericErrorException, InvalidParameterException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "ConfigurationService.selectWeightById");

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // call method in application layer
        List<Weight> weights = this.configurationActions.selectWeightById(idWeight);

        // if 1 weight retrieved by method define log and return result, otherwise return null
        if (weights.size() == 1) {
            log.info("Web service used: selectWeightById");
            return xstream.toXML(weights.get(0));
        } else {
            return null;
        }
    }

    /**
     * Web service for selecting weights in a group
     * @param idGroup - id of an existing Group holding a Weight
     * @param stringAuthentication - XStream object in web service. Represents AuthenticationElement
     * @return If selection is successful string is not null otherwise it is null
     * @throws NotAuthorizedException - throws if user is not authorized
     * @throws GenericErrorException - throws if an operation fails due to any other exception
     * @throws InvalidParameterException - throws if one or more parameters are wrong
     * @throws EmptyResultException - throws if operation returned 0 records
     */
    public String selectWeightsInGroup(Integer idGroup, String stringAuthentication)
            throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException {
        boolean isAuthorized = false;

        // from xml to AuthenticationElement
        AuthenticationElement authentication = (AuthenticationElement) xstream.fromXML(stringAuthentication);

        // check if authorized
        isAuthorized = Authorize.authorize(authentication, "ConfigurationService.selectWeightsInGroup");

        // if not authorized throw exception
        if (!isAuthorized) {
            throw new NotAuthorizedException();
        }

        // call method in application layer
        List<Weight> weights = this.configurationActions.selectWeightsInGroup(idGroup);

        // if more than 0 weights retrieved by method define log and return result, otherwise return null
        if (weights.size() > 0) {
            log.info("Web service used: selectWeightsInGroup");
            return xstream.toXML(weights);
        } else {
            return null;
        }
    }
}
