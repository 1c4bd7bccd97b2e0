package fiit.teamelf.znalosti.application_services;

import fiit.teamelf.znalosti.business_school.KeyWord;
import fiit.teamelf.znalosti.database_interface.ORMKeyWord;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.utils.Constants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Database actions for key words.
 * 
 * All basic CRUD operations are added there.
 * 
 */
public class KeyWordActions extends ObjectActionsAbstract {
    /**
     * Logger for key word actions, configured by Log4j configuration.
     * Logger is most important for finding errors/exceptions. 
     * Uses various levels (FATAL, ERROR, INFO, etc.)
     *  FATAL  - problems that kill system
     *  ERROR  - problems that can be rollbacked. Usually occurs error in DB transaction 
     *  WARN   - tracking possible problems
     *  INFO   - keeps information about process and operations
     *  DEBUG  - technical details about system state
     *  TRACE  - KISS version of Logger
     */
    protected static Logger log = Logger.getLogger(KeyWordActions.class);

    
    /**
     * Method that returns key word from database.
     * 
     * @param idKeyWord - Integer - id_klucove_slovo
     * @return - list with KeyWord object from database, null if idKeyWord is null
     * @throws EmptyResultException
     * @throws GenericErrorException - rethrowing SQL exception
     */
    public List<KeyWord> selectKeyWordById(Integer idKeyWord) throws EmptyResultException, GenericErrorException {
        //open connection before any operation with DB
        try {
            // Each public method opens its own connection here; if that fails, the caller gets
            // GenericErrorException before any query runs.
            initializeConnection();
        } catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }
        
        //try to query database with prepared statement (check SQLInyection)
        // rethrow any error during operationg as an exception
        try {
            // A null id returns null rather than a list or an exception, so callers must handle
            // null as well as EmptyResultException.
            if (idKeyWord == null) {
                closeConnection();
                return null;
            }
            
            PreparedStatement ps = connection.prepareStatement("SELECT * FROM klucove_slovo WHERE id_klucove_slovo = ?");
            ps.setInt(1, idKeyWord);
            resultSet = ps.executeQuery();
            // Reads are committed too, so every method ends the transaction it started. The catch
            // below rolls back that same open transaction.
            connection.commit();
        }
        catch (SQLException se) {
            try {
                //print as error a log message to STDOUT or log file 
                log.error("Error executing query");
                // Only this debug line carries the SQL error code and message. At ERROR level the
                // log shows just that a query failed.
                log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback"); //point out about rollback transaction
                // A failed rollback is logged and swallowed, so the caller still gets the
                // GenericErrorException below and never a raw SQLException.
                connection.rollback(); 
            }
            //poor error handling if rollback is not possible we must notify about it
            catch(SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }
            // This method has no finally block, so the connection is closed here before
            // rethrowing.
            closeConnection();
            //rethrow exeption, but not DB specific
            throw new GenericErrorException("SQL Execution failed");
        }
//---- parse and manipulate DB response ----        
        ORMKeyWord keyWordObject = new ORMKeyWord();
        // populate reads the shared resultSet field, so it has to run before closeConnection.
        List<KeyWord> resKeyWord = keyWordObject.populate(resultSet);
        
        // The connection is closed before the size check, so the EmptyResultException path also
        // leaves it closed.
        closeConnection();
        
        //testing of result set
        if (resKeyWord.size() == 0)
            throw new EmptyResultException();

        return resKeyWord;
    }
    
    
    /**
     * Method returns all key words from database
     * 
     * @return - list of KeyWord objects.
     * @throws GenericErrorException - rethrowing SQL exception
     * @throws EmptyResultException
     */
    public List<KeyWord> selectAllKeyWords() throws GenericErrorException, EmptyResultException {
        //open connection before any operation with DB
        try {
            initializeConnection();
        } catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }
        
        //try to query database with statement, rethrow any error during operationg as an exception
        try {
            // The shared statement field is used because this query has no parameters to bind.
            resultSet = statement.executeQuery("SELECT * FROM klucove_slovo");
            connection.commit();
        }
        catch (SQLException se) {
            try {
                //print as error a log message to STDOUT or log file 
                log.error("Error executing query");
                log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback"); //point out about rollback transaction
                connection.rollback(); 
            }
            //poor error handling if rollback is not possible we must notify about it
            catch(SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }
            closeConnection();
            //rethrow exeption, but not DB specific
            throw new GenericErrorException("SQL Execution failed");
        }
//---- parse and manipulate DB response ----        
        ORMKeyWord keyWordObject = new ORMKeyWord();
        // As in selectKeyWordById, the result set is read before the connection is closed, and the
        // emptiness check comes after the close.
        List<KeyWord> resKeyWord = keyWordObject.populate(resultSet);
        
        closeConnection();
        
        //testing of result set
        if (resKeyWord.size() == 0)
            throw new EmptyResultException();

        return resKeyWord;
    }
    
    
    /**
     * Method that deletes Key word from database
     * 
     * @param idKeyWord - id of key word
     * @return - true if deleteting suceeded
     * @throws InvalidParameterException
     * @throws GenericErrorException - rethrowing SQL exception
     * @throws EmptyResultException 
     */
    public boolean deleteKeyWord(Integer idKeyWord) throws InvalidParameterException, GenericErrorException, EmptyResultException {
        //open connection before any operation with DB
        try {
            initializeConnection();
        } catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }
        
        //try to query database with statement, rethrow any error during operationg as an exception
        try {
            // InvalidParameterException is not an SQLException, so it bypasses the rollback
            // handler and goes straight to the finally block.
            if (idKeyWord == null)
                throw new InvalidParameterException();
            
            PreparedStatement ps = connection.prepareStatement("DELETE FROM klucove_slovo WHERE id_klucove_slovo= ?");
            ps.setInt(1, idKeyWord);
            ps.executeUpdate();
            // The delete is committed before the row count is checked. With zero rows the commit
            // changes nothing.
            connection.commit();

            // Zero affected rows is reported as EmptyResultException, so this method either
            // returns true or throws and never returns false.
            if ( ps.getUpdateCount() > 0 ) {
                closeConnection();
                return true;
            }
            else { //nothing is deleted
                log.info("Not such object in database: [id_klucove_slovo = " + idKeyWord + "] ");
                closeConnection();
                throw new EmptyResultException();
            }
        }
        catch (SQLException se) {
            try {
                //print as error a log message to STDOUT or log file 
                log.error("Error executing query");
                log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback"); //point out about rollback transaction
                connection.rollback(); 
            }
            //poor error handling if rollback is not possible we must notify about it
            catch(SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }
            closeConnection();
            //rethrow exeption, but not DB specific
            throw new GenericErrorException("SQL Execution failed");
        }
        finally {
            // This runs on every exit, including after the explicit closeConnection calls above,
            // so on those paths closeConnection is invoked twice.
            closeConnection();
        }
    }
    
    
    /**
     * Method insert new KeyWord into database, and retrun its unique id.
     * 
     * @param keyWord - object
     * @return - id of last inserted record.
     * @throws GenericErrorException - rethrowing SQL exception
     * @throws InvalidParameterException
     */
    public int insertKeyWord(KeyWord keyWord) throws GenericErrorException, InvalidParameterException {
        int lastInsertedId;
        
        //open connection before any operation with DB
        try {
            initializeConnection();
        } catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }
        
        // Validation uses isValid(false) here and isValid(true) in updateKeyWord.
        if (!keyWord.isValid(false)) {
            closeConnection();
            throw new InvalidParameterException("KeyWord object not valid");
        }
        
        //try to query database with statement, rethrow any error during operationg as an exception
        try {
            // Only nazov is supplied. The id column is not set here; the new id is read back from
            // the sequence below.
            PreparedStatement ps = connection.prepareStatement("INSERT INTO klucove_slovo (nazov) VALUES (?)");

            
            //insert name if not null
            if (keyWord.getName() != null)
                ps.setString(1, keyWord.getName());
            else
                ps.setNull(1, java.sql.Types.INTEGER);

            //execute insert, last inserted id is read afterwards in same transaction
            ps.executeUpdate();
            ps.close();
            
            //get id of key word
            statement = dbConnector.getStatement();
            // PostgreSQL currval is per session: it returns the value this session last drew from
            // the sequence. It must therefore run after the insert and in the same session. If the
            // insert drew 42 and another session then drew 43, this still returns 42.
            resultSet = statement.executeQuery("SELECT currval('klucove_slovo_id_klucove_slovo_seq') as last");
            
            // currval yields exactly one row, so the result of next() is not checked.
            resultSet.next();
            lastInsertedId = resultSet.getInt("last");
            
            //and commit transaction if everything is OK
            connection.commit();
            closeConnection();
            
            return lastInsertedId;
        }
        catch (SQLException se) {
            try {
                //print as error a log message to STDOUT or log file 
                log.error("Error executing query");
                log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback"); //point out about rollback transaction
                connection.rollback(); 
            }
            //poor error handling if rollback is not possible we must notify about it
            catch(SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }
            closeConnection();
            //rethrow exeption, but not DB specific
            throw new GenericErrorException("SQL Execution failed");
        }
        finally {
            closeConnection();
        }
    }
    
    
    /**
     * Method updates key word name.
     * 
     * @param keyWord - object
     * @return - true for succesfull update
     * @throws InvalidParameterException
     * @throws GenericErrorException - rethrowing SQL exception
     */
    public boolean updateKeyWord(KeyWord keyWord) throws InvalidParameterException, GenericErrorException {
        //open connection before any operation with DB
        try {
            initializeConnection();
        } catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }
        
        //try to query database with statement, rethrow any error during operationg as an exception
        try {
            Integer keyWordId;
            String name;
            
            // The id is checked before isValid(true), so a missing id raises
            // InvalidParameterException without a message.
            if ((keyWordId = keyWord.getIdKeyWord()) == null)
                throw new InvalidParameterException();
            
            if (!keyWord.isValid(true)) {
                throw new InvalidParameterException("KeyWord object not valid");
            }
            
            //update name if not null
            if ((name = keyWord.getName()) != null) {
                PreparedStatement ps = connection.prepareStatement("UPDATE klucove_slovo SET nazov = ? WHERE id_klucove_slovo = ?");
                ps.setString(1, name);
                ps.setInt(2, keyWordId);
                ps.executeUpdate();
                ps.close();
            }
            
            connection.commit();
        }
        catch (SQLException se) {
            try {
                //print as error a log message to STDOUT or log file 
                log.error("Error executing query");
                log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback"); //point out about rollback transaction
                connection.rollback(); 
            }
            //poor error handling if rollback is not possible we must notify about it
            catch(SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }
            closeConnection();
            //rethrow exeption, but not DB specific
            throw new GenericErrorException("SQL Execution failed");
        }
        finally {
            closeConnection();
        }
        
        // true only means no SQL error occurred. The affected row count is not checked, so a
        // nonexistent id also yields true.
        return true;
    }
    
    
    /**
     * Method returns list of Key Words in relation with another object by its type.
     * 
     * @param objectType - type of object for which key words will be returned
     * @param objectId - object id
     * @return list of KeyWord objects
     * @throws InvalidParameterException
     * @throws GenericErrorException - rethrowing SQL exception
     * @throws EmptyResultException 
     */
    public List<KeyWord> selectKeyWordsBy(Integer objectType, Integer objectId) throws EmptyResultException, InvalidParameterException, GenericErrorException {
        //open connection before any operation with DB
        try {
            initializeConnection();
        } catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }
        
        //try to query database with statement, rethrow any error during operationg as an exception
        try {
            // Both arguments are checked before the switch. The switch unboxes objectType and
            // would otherwise throw NullPointerException on null.
            if (objectType == null) {
                closeConnection();
                throw new InvalidParameterException();
            }
            
            if (objectId == null) {
                closeConnection();
                throw new InvalidParameterException();
            }
                       
            PreparedStatement ps;
            // objectType selects the link table: 1 predmet_klucove_slovo, 2
            // student_o_sebe_klucove_slovo, 3 hodnotenie_klucove_slovo. Any other value is
            // rejected with InvalidParameterException.
            switch (objectType) {
                case Constants.SELECT_KEYWORD_BY_TYPE_SUBJECT: //predmet
                    ps = connection.prepareStatement("SELECT ks.* FROM klucove_slovo ks, predmet_klucove_slovo pks WHERE pks.id_predmet = ? AND pks.id_klucove_slovo = ks.id_klucove_slovo");
                    ps.setInt(1, objectId);
                    resultSet = ps.executeQuery();
                    break;
                    
                case Constants.SELECT_KEYWORD_BY_TYPE_STUDENT_ABOUT_HIMSELF: //student
                    ps = connection.prepareStatement("SELECT ks.* FROM klucove_slovo ks, student_o_sebe_klucove_slovo sosks WHERE sosks.id_student_o_sebe = ? AND sosks.id_klucove_slovo = ks.id_klucove_slovo");
                    ps.setInt(1, objectId);
                    resultSet = ps.executeQuery();
                    break;
                    
                case Constants.SELECT_KEYWORD_BY_TYPE_RATING: //hodnotenie
                    ps = connection.prepareStatement("SELECT ks.* FROM klucove_slovo ks, hodnotenie_klucove_slovo h WHERE h.id_hodnotenie = ? AND h.id_klucove_slovo = ks.id_klucove_slovo");
                    ps.setInt(1, objectId);
                    resultSet = ps.executeQuery();
                    break;
                    
                default:
                    closeConnection();
                    throw new InvalidParameterException();
            }
            
            connection.commit();
        }
        catch (SQLException se) {
            try {
                //print as error a log message to STDOUT or log file 
                log.error("Error executing query");
                log.debug("  < " + se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback"); //point out about rollback transaction
                connection.rollback(); 
            }
            //poor error handling if rollback is not possible we must notify about it
            catch(SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }
            closeConnection();
            //rethrow exeption, but not DB specific
            throw new GenericErrorException("SQL Execution failed");
        }
        
            // This is reached only when one of the three cases has assigned resultSet.
            ORMKeyWord keyWordObject = new ORMKeyWord();
            List<KeyWord> resKeyWord = keyWordObject.populate(resultSet);
            
            closeConnection();
            
            //testing of result set
            if (resKeyWord.size() == 0)
                throw new EmptyResultException();

            return resKeyWord;
    }

}
