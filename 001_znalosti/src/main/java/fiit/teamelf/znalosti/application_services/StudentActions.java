package fiit.teamelf.znalosti.application_services;

import fiit.teamelf.znalosti.business_knowledge.IndexedStudent;
import fiit.teamelf.znalosti.business_knowledge.Knowledge;
import fiit.teamelf.znalosti.business_knowledge.KnowledgeLevel;
import fiit.teamelf.znalosti.business_knowledge.Skill;
import fiit.teamelf.znalosti.business_knowledge.SkillLevel;
import fiit.teamelf.znalosti.business_knowledge.StudentAboutHimself;
import fiit.teamelf.znalosti.business_school.Rating;
import fiit.teamelf.znalosti.business_user.Student;
import fiit.teamelf.znalosti.database_interface.ORMIndexedStudent;
import fiit.teamelf.znalosti.database_interface.ORMKnowledge;
import fiit.teamelf.znalosti.database_interface.ORMKnowledgeLevel;
import fiit.teamelf.znalosti.database_interface.ORMRating;
import fiit.teamelf.znalosti.database_interface.ORMSkill;
import fiit.teamelf.znalosti.database_interface.ORMSkillLevel;
import fiit.teamelf.znalosti.database_interface.ORMStudent;
import fiit.teamelf.znalosti.database_interface.ORMStudentAboutHimself;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.ZnalostiException;
import fiit.teamelf.znalosti.utils.Constants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class aimed at all student's actions, which are not available to all users
 */
public class StudentActions extends ObjectActionsAbstract {

    /* Static object for logging */
    protected static Logger log = Logger.getLogger(StudentActions.class);

    /**
     * Returns a student specified by his studentId
     * @param idStudent (Integer) Student's id
     * @return List of Student objects
     * @throws EmptyResultException
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public List<Student> selectStudentById(Integer idStudent) throws EmptyResultException, GenericErrorException, InvalidParameterException{

        /* Get connection */
        try {
            // The connection is opened before any argument is checked, so a connection failure is
            // reported even when the id is null.
            initializeConnection();
        }
        catch (SQLException se) {
            // The SQLException from opening the connection is not kept as a cause, so callers see
            // only the message.
            throw new GenericErrorException("Connention failed");
        }

        // The SELECT is committed right after executeQuery. The rows are read from resultSet only
        // after that commit.
        try {

            // InvalidParameterException is not an SQLException. It skips the rollback handler
            // below, so the connection is closed before it is thrown.
            if (idStudent == null) { closeConnection(); throw new InvalidParameterException(); }

            /* Create query */
            PreparedStatement ps =
                    connection.prepareStatement( "SELECT * FROM student WHERE id_student = ?");

            /* setting parameters */
            ps.setLong(1, idStudent);

            /* execute query */
            resultSet = ps.executeQuery();

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {

            /* catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                // A failed rollback is only logged. The method still closes the connection and
                // throws the same GenericErrorException, without the original SQLException
                // attached.
                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* Closing connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        /* create ORMStudent for ORM */
        ORMStudent studentObject = new ORMStudent();

        /* list of students */
        List<Student> resStudent = studentObject.populate(resultSet);

        /* Closing connection */
        closeConnection();

        // populate must run before closeConnection, which ends the connection the rows come from.
        // Having no match is signalled by EmptyResultException, never by an empty list.
        if (resStudent.size() == 0) throw new EmptyResultException();
        else return resStudent;
    }

    /**
     * Returns all students
     * @return List of Student objects
     * @throws EmptyResultException
     * @throws GenericErrorException
     */
    public List<Student> selectAllStudents() throws EmptyResultException, GenericErrorException {

        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        // There are no parameters and no validation step, and rows come back sorted by priezvisko.
        try {

            /* Create query */
            PreparedStatement ps =
                    connection.prepareStatement( "SELECT * FROM student ORDER BY priezvisko" );

            /* execute query */
            resultSet = ps.executeQuery();

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {

            /* catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* Closing connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        /* create ORMStudent for ORM */
        ORMStudent studentObject = new ORMStudent();

        /* list of students */
        List<Student> resStudent = studentObject.populate(resultSet);

        /* Closing connection */
        closeConnection();

        // An empty student table also raises EmptyResultException.
        if (resStudent.size() == 0) throw new EmptyResultException();
        else return resStudent;
    }

    /**
     * Deletes Student specified by his studentId
     * @param idStudent (Integer) Student's id
     * @return (Boolean) True if operation was successful
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public boolean deleteStudent(Integer idStudent) throws GenericErrorException, InvalidParameterException {

        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {

            if (idStudent == null) { closeConnection(); throw new InvalidParameterException(); }

            /* prepare query */
            PreparedStatement ps =
                    connection.prepareStatement("DELETE FROM student WHERE id_student = ?");

            /* set query parameters */
            ps.setInt(1, idStudent);

            /* execute query */
            ps.executeUpdate();

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {

            /* catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        /* close connection */
        closeConnection();

        // true means no SQLException occurred. The delete count is not read, so an id that matches
        // no row also returns true.
        return true;
    }

    /**
     * Inserts Student into database
     * @param student Student object to insert
     * @return (Integer) studentId of student
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public int insertStudent(Student student) throws GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        // Check if Student object is valid
        if (!student.isValid(false)) { closeConnection(); throw new InvalidParameterException("Student object not valid"); }

        try {

            /* Create query */
            PreparedStatement ps =
                    connection.prepareStatement(
                        "INSERT INTO student " +
                        "(priezvisko, meno, email, tituly_pred_menom, tituly_za_menom, telefon, platny, roky_studia, adresa, " +
                        "celkovy_pocet_predmetov, zapisane_kredity, ziskane_kredity, bsp, im, homepage) VALUES " +
                        "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
            );

            /* setting parameters */
            if (student.getLastName() != null)
                ps.setString(1, student.getLastName());
            else
                ps.setNull(1, Types.VARCHAR);

            // Like the last name above, each absent value is bound with setNull and the JDBC type
            // of its column. The placeholders run 1 to 15 in the order of the column list, so a
            // new column must be added at the same position in both.
            if (student.getFirstName() != null)
                ps.setString(2, student.getFirstName());
            else
                ps.setNull(2, Types.VARCHAR);

            if (student.getEmail() != null)
                ps.setString(3, student.getEmail());
            else
                ps.setNull(3, Types.VARCHAR);

            if (student.getTitlesBeforeName() != null)
                ps.setString(4, student.getTitlesBeforeName());
            else
                ps.setNull(4, Types.VARCHAR);

            if (student.getTitlesAfterName() != null)
                ps.setString(5, student.getTitlesAfterName());
            else
                ps.setNull(5, Types.VARCHAR);

            if (student.getPhone() != null)
                ps.setString(6, student.getPhone());
            else
                ps.setNull(6, Types.VARCHAR);

            // platny is bound as a boolean, so a null Boolean is stored as SQL NULL, not as false.
            if (student.getActive() != null)
                ps.setBoolean(7, student.getActive());
            else
                ps.setNull(7, Types.BOOLEAN);

            if (student.getYearsOfStudy() != null)
                ps.setString(8, student.getYearsOfStudy());
            else
                ps.setNull(8, Types.VARCHAR);

            if (student.getAddress() != null)
                ps.setString(9, student.getAddress());
            else
                ps.setNull(9, Types.VARCHAR);

            // The three counts are bound as INTEGER and bsp as DOUBLE. Here a null count is stored
            // as NULL, whereas updateStudent treats 0 as absent.
            if (student.getAllSubjects() != null)
                ps.setInt(10, student.getAllSubjects());
            else
                ps.setNull(10, Types.INTEGER);

            if (student.getRegisteredCredits() != null)
                ps.setInt(11, student.getRegisteredCredits());
            else
                ps.setNull(11, Types.INTEGER);

            if (student.getAcquiredCredits() != null)
                ps.setInt(12, student.getAcquiredCredits());
            else
                ps.setNull(12, Types.INTEGER);

            if (student.getBSP() != null)
                ps.setDouble(13, student.getBSP());
            else
                ps.setNull(13, Types.DOUBLE);

            if (student.getIm() != null)
                ps.setString(14, student.getIm());
            else
                ps.setNull(14, Types.VARCHAR);

            if (student.getHomePage() != null)
                ps.setString(15, student.getHomePage());
            else
                ps.setNull(15, Types.VARCHAR);

            /* execute insert */
            ps.executeUpdate();

            /* close PreparedStatement */
            ps.close();

            /* create statement */
            statement = dbConnector.getStatement();

            /* select the inserted object id */
            resultSet = statement.executeQuery("SELECT currval('student_id_student_seq') as last");
            // In PostgreSQL, currval returns the value that nextval last produced for this
            // sequence in the current session. So this read must follow the insert in the same
            // session, with no other insert into student in between. The statement comes from
            // dbConnector rather than from connection, so the id is right only while both share
            // one session.
            resultSet.next();
            // next() is not checked because currval yields exactly one row or raises an error. If
            // the insert drew no value from this sequence in this session, the error goes to the
            // rollback handler below and the inserted row is undone with it.
            int lastInsertedId = resultSet.getInt("last");

            /* commit changes */
            connection.commit();

            // Close connection
            closeConnection();

            // The commit and close happen inside the try on this path, so the returned id belongs
            // to a row that has already been committed.
            return lastInsertedId;
        } catch (SQLException se) {
            /* Catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.debug("  < "+ se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }
    }

    /**
     * Updates student
     * @param student Student object with updated fields
     * @return true if update was successful
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public boolean updateStudent(Student student) throws GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        // The row key comes from getStudentId() and is checked for null before isValid(true). Every
        // UPDATE below binds it as parameter 2.
        try {
            /* getting student id */
            Integer idStudent = student.getStudentId();

            /* if id is null throw exception */
            if (idStudent == null) { closeConnection(); throw new InvalidParameterException(); }

            // Check if Student object is valid
            if (!student.isValid(true)) { closeConnection(); throw new InvalidParameterException("Student object not valid"); }

            // Each non-null field gets its own UPDATE. All of them run on one connection and are
            // committed together at the end, so an SQLException in any of them rolls back the ones
            // already run. A null field leaves its column unchanged, so this method cannot set a
            // column to NULL.
            String lastName;
            if ((lastName = student.getLastName()) != null){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET priezvisko = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setString(1, lastName);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            String firstName;
            if ((firstName = student.getFirstName()) != null){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET meno = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setString(1, firstName);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            String email;
            if ((email = student.getEmail()) != null){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET email = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setString(1, email);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            String titlesBeforeName;
            if ((titlesBeforeName = student.getTitlesBeforeName()) != null){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET tituly_pred_menom = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setString(1, titlesBeforeName);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            String titlesAfterName;
            if ((titlesAfterName = student.getTitlesAfterName()) != null){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET tituly_za_menom = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setString(1, titlesAfterName);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            String phone;
            if ((phone = student.getPhone()) != null){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET telefon = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setString(1, phone);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            Boolean active;
            // A null Boolean leaves platny unchanged, while false is written as false.
            if ((active = student.getActive()) != null){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET platny = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setBoolean(1, active);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            String yearsOfStudy;
            if ((yearsOfStudy = student.getYearsOfStudy()) != null){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET roky_studia = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setString(1, yearsOfStudy);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            String address;
            if ((address = student.getAddress()) != null){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET adresa = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setString(1, address);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            Integer allSubjects;
            // The counts and bsp are compared with null and with 0. Null or a
            // value of 0 means the column is left unchanged, so this method can never store 0 in
            // these columns. For example, acquired credits of 0 keep whatever the row already
            // holds.
            if ((allSubjects = student.getAllSubjects()) != null && allSubjects != 0){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET celkovy_pocet_predmetov = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setInt(1, allSubjects);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            Integer registeredCredits;
            if ((registeredCredits = student.getRegisteredCredits()) != null && registeredCredits != 0){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET zapisane_kredity = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setInt(1, registeredCredits);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            Integer acquiredCredits;
            if ((acquiredCredits = student.getAcquiredCredits()) != null && acquiredCredits != 0){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET ziskane_kredity = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setInt(1, acquiredCredits);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            Double bsp;
            // A bsp of exactly 0.0 is likewise treated as unchanged. Any other value, including a
            // negative one, is written.
            if ((bsp = student.getBSP()) != null && bsp != 0){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET bsp = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setDouble(1, bsp);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            String im;
            if ((im = student.getIm()) != null){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET im = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setString(1, im);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            String homepage;
            if ((homepage = student.getHomePage()) != null){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student SET homepage = ? WHERE id_student = ?");

                /* set query parameters */
                ps.setString(1, homepage);
                ps.setInt(2, idStudent);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {
            /* Catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        /* Closing connection */
        closeConnection();

        // true means no SQLException occurred. Update counts are not read, so an id matching no
        // row also returns true.
        return true;
    }

    /**
     * Returns list of students from given focus
     * @param year specfield study year
     * @param idSpecialization (Integer) Id specialization
     * @return List of student
     * @throws EmptyResultException
     * @throws InvalidParameterException
     * @throws GenericErrorException
     */
    public List<Student> selectStudentByFocus(Integer year, Integer idSpecialization) throws EmptyResultException, InvalidParameterException, GenericErrorException{
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {

            // Both arguments are required, and either being null is rejected before the query is
            // prepared.
            if (year == null) { closeConnection(); throw new InvalidParameterException(); }
            if (idSpecialization == null) { closeConnection(); throw new InvalidParameterException(); }

            /* build query */
            PreparedStatement ps =
                    connection.prepareStatement("SELECT * FROM student WHERE id_odbor = ? AND cislo_stud_odboru1 = ? ORDER BY priezvisko");

            /* set query parameters */
            ps.setInt(1, idSpecialization);
            // idSpecialization is bound first, for id_odbor, and year second, for
            // cislo_stud_odboru1. This is the reverse of this method's parameter order.
            ps.setInt(2, year);

            /* execute query */
            resultSet = ps.executeQuery();

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {

            /* catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* Closing connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        /* create ORMStudent for ORM */
        ORMStudent studentObject = new ORMStudent();

        /* list of students */
        List<Student> resStudent = studentObject.populate(resultSet);

        /* Closing connection */
        closeConnection();

        // No student in that specialization and year gives EmptyResultException.
        if (resStudent.size() == 0) throw new EmptyResultException();
        else return resStudent;
    }

    /**
     * Returns students with indexation.
     *
     * @param studentList List of students from which will be indexation calculated
     * @param packageId Macro skills checklist identification
     * @return List of indexated students
     * @throws EmptyResultException
     * @throws InvalidParameterException
     * @throws GenericErrorException
     */
    public List<IndexedStudent> selectStudentsIndexed(List<Student> studentList, Integer packageId) throws EmptyResultException, InvalidParameterException, GenericErrorException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        if (packageId == null) { closeConnection(); throw new InvalidParameterException(); }
        if (studentList == null) { closeConnection(); throw new InvalidParameterException(); }
        // A null or empty list is rejected before the array is built, so the loop below always
        // runs at least once.
        if (studentList.isEmpty()) { closeConnection(); throw new InvalidParameterException(); }

        // The student ids go into the query text as an SQL array literal. Only packageId is bound
        // through a placeholder.
        String studentIdArrayString;

        /* build SQL array of student ids */
        studentIdArrayString = "ARRAY[";

        /* append id of every student */
        for (int studentListIndex = 0; studentListIndex < studentList.size(); studentListIndex++){
            /* get student id */
            int studentId = studentList.get(studentListIndex).getStudentId();

            /* append to array */
            if (studentId != 0) {
                // A student id of 0 is skipped, so such students never enter the array. Every
                // appended id is followed by ", ", which the trim below relies on.
                studentIdArrayString += studentId + ", ";
            }
        }
        // Cut the end of string and insert "]" instead
        if (studentIdArrayString.length() > 6) {
            // "ARRAY[" is 6 characters, so a longer string means at least one id was appended.
            // Dropping the last 2 characters removes the trailing ", ". For example, ids 12 and 7
            // give "ARRAY[12, 7, ", which becomes "ARRAY[12, 7] ".
            studentIdArrayString = studentIdArrayString.substring(0, studentIdArrayString.length() - 2) + "] ";
        }

        // The array literal is passed as the function's first argument and packageId is bound as
        // its second. Rows come back ordered by horna_hranica descending, then by student_meno.
        try {

            /* build query */
            PreparedStatement ps =
                    connection.prepareStatement("SELECT * FROM vypocitaj_studentov_balik7(" + studentIdArrayString + ", ?) ORDER BY horna_hranica DESC, student_meno");

            /* set query parameters */
            ps.setInt(1, packageId);

            /* execute query */
            resultSet = ps.executeQuery();

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {

            /* catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.debug("  < "+ se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* Closing connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        /* create ORMIndexedStudent for ORM */
        ORMIndexedStudent indexedStudentObject = new ORMIndexedStudent();

        /* list of indexed students */
        List<IndexedStudent> resIndexedStudent = indexedStudentObject.populate(resultSet);

        /* Closing connection */
        closeConnection();

        // A function that returns no rows is reported as EmptyResultException, like the plain
        // selects.
        if (resIndexedStudent.size() == 0) throw new EmptyResultException();
        else return resIndexedStudent;
    }

    /**
     * Returns a student for others to see: the same row as selectStudentById, with the personal
     * contact fields (address, phone, email and personal number) left out.
     * Its caller declares no exception but NotAuthorizedException, so a missing student, an
     * invalid id or a failed select give an empty list.
     * @param idStudent (Integer) Student's id
     * @return List with the one censored Student object, or an empty list
     */
    public List<Student> selectStudentCensoredById(Integer idStudent) {
        List<Student> resStudent;
        try {
            resStudent = selectStudentById(idStudent);
        }
        catch (ZnalostiException e) {
            log.info("No student to show: [id_student = " + idStudent + "]");
            return new ArrayList<Student>();
        }

        /* leave out the personal contact fields */
        for (Student student : resStudent) {
            student.setAddress(null);
            student.setPhone(null);
            student.setEmail(null);
            student.setPersonalNubmer(null);
        }
        return resStudent;
    }

    /**
     * Returns list of knowledges which student owns
     * @param idStudent (Integer) Id student
     * @return List of Knowledge objects
     * @throws EmptyResultException
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public List<Knowledge> selectStudentsKnowledges (Integer idStudent) throws EmptyResultException, GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            // The inner join on znalost keeps only ovlada rows with a matching id_znalost. Skill
            // and certificate rows of the same student are left out.
            if (idStudent == null) { closeConnection(); throw new InvalidParameterException(); }
            /* Create query */
            PreparedStatement ps =
                    connection.prepareStatement("SELECT * FROM ovlada INNER JOIN znalost ON znalost.id_znalost=ovlada.id_znalost WHERE id_student=? ORDER BY nazov");

            /* setting parameters */
            ps.setInt(1,idStudent);

            /* execute query */
            resultSet = ps.executeQuery();

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {

            /* catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();

            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }
            closeConnection();
            throw new GenericErrorException("SQL Execution failed");
        }

        /* create ORMKnowledge object */
        ORMKnowledge knowledgeObject = new ORMKnowledge();

        /* get list of knowledges */
        List<Knowledge> resKnowledge = knowledgeObject.populate(resultSet);

        closeConnection();
        // A student with no knowledge rows gets EmptyResultException, never an empty list.
        if(resKnowledge.size() == 0) throw new EmptyResultException();
        else return resKnowledge;
    }

    /**
     * Returns list of skills which student owns
     * @param idStudent (Integer) Id student
     * @return List of Skill objects
     * @throws EmptyResultException
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public List<Skill> selectStudentsSkills (Integer idStudent) throws EmptyResultException, GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        // The inner join on zrucnost keeps only ovlada rows with a matching id_zrucnost. Knowledge
        // and certificate rows are left out.
        try {
            /* Create query */
            PreparedStatement ps =
                    connection.prepareStatement("SELECT * FROM ovlada INNER JOIN zrucnost ON zrucnost.id_zrucnost=ovlada.id_zrucnost WHERE id_student=? ORDER BY nazov");
            ps.setInt(1,idStudent);

            /* execute query */
            resultSet = ps.executeQuery();

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {

            /* catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* Closing connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        /* create ORMSkill object */
        ORMSkill skillObject = new ORMSkill();

        /* get list of skills */
        List<Skill> resSkill = skillObject.populate(resultSet);

        closeConnection();
        // A student with no skill rows gets EmptyResultException, never an empty list.
        if(resSkill.size() == 0) throw new EmptyResultException();
        else return resSkill;
    }

    /**
     * Inserts new student's skill with given level
     * @param idStudent (Integer) Id Student
     * @param idSkill (Integer) Id skill
     * @param idLevel (Integer) Id level of skill
     * @return Return true if operation was succesful
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public boolean insertStudentSkill (Integer idStudent, Integer idSkill, Integer idLevel) throws GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            // 0 is rejected along with null for all three ids. selectStudentById checks only for
            // null.
            if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }
            if (idSkill == null || idSkill == 0) { closeConnection(); throw new InvalidParameterException(); }
            if (idLevel == null || idLevel == 0) { closeConnection(); throw new InvalidParameterException(); }

            /* prepare query */
            PreparedStatement ps =
                    connection.prepareStatement("INSERT INTO ovlada " +
                                    "(id_student, id_zrucnost, id_uroven, typ) VALUES " +
                                    "(?, ?, ?, ?)"
                    );
            /* set query parameters */
            ps.setInt(1, idStudent);
            ps.setInt(2, idSkill);
            ps.setInt(3, idLevel);
            // ovlada.typ 2 marks a skill row; insertStudentKnowledge writes 1 for knowledge. These
            // values are not the selector codes that getKnowledgeObjectOwner takes.
            ps.setInt(4, 2); // type 2 means skill

            /* execute insert */
            ps.executeUpdate();

            /* commit changes */
            connection.commit();
        } catch (SQLException se) {
            /* Catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        // Close connection
        closeConnection();

        return true;
    }

    /**
     * Deletes student's skill
     * @param idStudent (Integer) Id student
     * @param idSkill (Integer) Id skill
     * @return Return true if operation was successful
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public boolean deleteStudentSkill (Integer idStudent, Integer idSkill) throws GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }
            if (idSkill == null || idSkill == 0) { closeConnection(); throw new InvalidParameterException(); }

            /* prepare query */
            PreparedStatement ps =
                    connection.prepareStatement("DELETE FROM ovlada WHERE id_student = ? AND id_zrucnost = ?");

            /* set query parameters */
            ps.setInt(1, idStudent);
            // Every ovlada row with this student and id_zrucnost is removed.
            ps.setInt(2, idSkill);

            /* execute delete */
            ps.executeUpdate();

            /* commit changes */
            connection.commit();
        } catch (SQLException se) {
            /* Catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        // Close connection
        closeConnection();

        // true means no SQLException occurred. The delete count is not read, so a pair with no row
        // also returns true.
        return true;
    }

    /**
     * Updates student's skill
     * @param idStudent (Integer) Id student
     * @param idSkill (Integer) Id skill
     * @param idLevel (Integer) Id new level of skill
     * @return Return true if operation was successful
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public boolean updateStudentSkill(Integer idStudent, Integer idSkill, Integer idLevel) throws GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        // These checks run before the try, so a rejected argument never reaches the rollback
        // handler.
        if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }
        if (idSkill == null || idSkill == 0) { closeConnection(); throw new InvalidParameterException(); }
        if (idLevel == null || idLevel == 0) { closeConnection(); throw new InvalidParameterException(); }

        try {
            /* create query */
            PreparedStatement ps =
                    connection.prepareStatement("UPDATE ovlada SET id_uroven = ? WHERE id_student = ? AND id_zrucnost = ?");

            /* set query parameters */
            ps.setInt(1, idLevel);
            ps.setInt(2, idStudent);
            // Only id_uroven changes. Rows are matched by student and id_zrucnost, so every ovlada
            // row of that pair is updated.
            ps.setInt(3, idSkill);

            /* execute query */
            ps.executeUpdate();

            /* close PreparedStatement */
            ps.close();

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {
            /* Catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        /* Closing connection */
        closeConnection();

        return true;
    }

    /**
     * Inserts new student's knowledge with given level
     * @param idStudent (Integer) Id Student
     * @param idKnowledge (Integer) Id knowledge
     * @param idLevel (Integer) Id level of knowledge
     * @return Return true if operation was successful
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public boolean insertStudentKnowledge (Integer idStudent, Integer idKnowledge, Integer idLevel) throws GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            // 0 is rejected along with null for student, knowledge and level ids alike.
            if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }
            if (idKnowledge == null || idKnowledge == 0) { closeConnection(); throw new InvalidParameterException(); }
            if (idLevel == null || idLevel == 0) { closeConnection(); throw new InvalidParameterException(); }

            /* prepare query */
            PreparedStatement ps =
                    connection.prepareStatement("INSERT INTO ovlada " +
                                    "(id_student, id_znalost, id_uroven, typ) VALUES " +
                                    "(?, ?, ?, ?)"
                    );
            /* set query parameters */
            ps.setInt(1, idStudent);
            ps.setInt(2, idKnowledge);
            ps.setInt(3, idLevel);
            // Knowledge rows are stored with typ 1, while the skill insert uses 2.
            ps.setInt(4, 1); // type 1 means knowledge

            /* execute insert */
            ps.executeUpdate();

            /* commit changes */
            connection.commit();
        } catch (SQLException se) {
            /* Catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        // Close connection
        closeConnection();

        return true;
    }

    /**
     * Deletes student's knowledge
     * @param idStudent (Integer) Id student
     * @param idKnowledge (Integer) Id knowledge
     * @return Return true if operation was succesful
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public boolean deleteStudentKnowledge (Integer idStudent, Integer idKnowledge) throws GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }
            if (idKnowledge == null || idKnowledge == 0) { closeConnection(); throw new InvalidParameterException(); }

            /* prepare query */
            PreparedStatement ps =
                    connection.prepareStatement("DELETE FROM ovlada WHERE id_student = ? AND id_znalost = ?");

            /* set query parameters */
            ps.setInt(1, idStudent);
            // Every ovlada row with this student and id_znalost is removed.
            ps.setInt(2, idKnowledge);

            /* execute delete */
            ps.executeUpdate();

            /* commit changes */
            connection.commit();
        } catch (SQLException se) {
            /* Catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        // Close connection
        closeConnection();

        return true;
    }

    /**
     * Updates student's knowledge
     * @param idStudent (Integer) Id student
     * @param idKnowledge (Integer) Id knowledge
     * @param idLevel (Integer) Id new level of knowledge
     * @return Return true if operation was succesful
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public boolean updateStudentKnowledge(Integer idStudent, Integer idKnowledge, Integer idLevel) throws GenericErrorException, InvalidParameterException {
    /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        // These checks run before the try, as in updateStudentSkill.
        if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }
        if (idKnowledge == null || idKnowledge == 0) { closeConnection(); throw new InvalidParameterException(); }
        if (idLevel == null || idLevel == 0) { closeConnection(); throw new InvalidParameterException(); }

        try {
            /* create query */
            PreparedStatement ps =
                    connection.prepareStatement("UPDATE ovlada SET id_uroven = ? WHERE id_student = ? AND id_znalost = ?");

            /* set query parameters */
            ps.setInt(1, idLevel);
            ps.setInt(2, idStudent);
            // Only id_uroven changes, on every ovlada row with this student and id_znalost.
            ps.setInt(3, idKnowledge);

            /* execute query */
            ps.executeUpdate();

            /* close PreparedStatement */
            ps.close();

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {
            /* Catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        /* Closing connection */
        closeConnection();

        return true;
    }

    /**
     * Insert new student's certificate
     * @param idStudent (Integer) Id student
     * @param idCertificate (Integer) Id certificate
     * @param uri (String) Link evidence
     * @return Return true if operation was successful
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public boolean insertStudentCertificate (Integer idStudent, Integer idCertificate, String uri) throws GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }
            if (idCertificate == null || idCertificate == 0) { closeConnection(); throw new InvalidParameterException(); }
            /* prepare query */
            PreparedStatement ps =
                    connection.prepareStatement("INSERT INTO ovlada " +
                                    "(id_student, id_certifikat, URI) VALUES " +
                                    "(?, ?, ?)"
                    );
            /* set query parameters */
            ps.setInt(1, idStudent);
            // Certificate rows set id_certifikat and URI but no typ value, unlike the knowledge
            // and skill inserts.
            ps.setInt(2, idCertificate);

            // A null uri is stored as SQL NULL instead of being rejected.
            if (uri != null) ps.setString(3, uri);
            else ps.setNull(3, Types.VARCHAR);

            /* execute insert */
            ps.executeUpdate();

            /* commit changes */
            connection.commit();
        } catch (SQLException se) {
            /* Catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        // Close connection
        closeConnection();

        return true;
    }

    /**
     * Delete student's certificate
     * @param idStudent (Integer) Id student
     * @param idCertificate (Integer) Id certificate
     * @return Return true if operation was successful
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public boolean deleteStudentCertificate (Integer idStudent, Integer idCertificate) throws GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }
            if (idCertificate == null || idCertificate == 0) { closeConnection(); throw new InvalidParameterException(); }

            /* prepare query */
            PreparedStatement ps =
                    connection.prepareStatement("DELETE FROM ovlada WHERE id_student = ? AND id_certifikat = ?");

            /* set query parameters */
            ps.setInt(1, idStudent);
            // Every ovlada row with this student and id_certifikat is removed.
            ps.setInt(2, idCertificate);

            /* execute delete */
            ps.executeUpdate();

            /* commit changes */
            connection.commit();
        } catch (SQLException se) {
            /* Catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        // Close connection
        closeConnection();

        return true;
    }

    /**
     * Update student's certificate
     * @param idStudent (Integer) Id student
     * @param idCertificate (Integer) Id certificate
     * @param uri (String) New link evidence
     * @return Return true if operation was successful
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public boolean updateStudentCertificate (Integer idStudent, Integer idCertificate, String uri) throws GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }
            if (idCertificate == null || idCertificate == 0) { closeConnection(); throw new InvalidParameterException(); }

            // A null uri skips the UPDATE but still commits and returns true, so this method
            // cannot clear a stored uri.
            if (uri != null){
                /* create query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE ovlada SET uri = ? WHERE id_student = ? AND id_certifikat = ?");

                /* set query parameters */
                ps.setString(1, uri);
                ps.setInt(2, idStudent);
                // Every ovlada row with this student and id_certifikat gets the new uri.
                ps.setInt(3, idCertificate);

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {
            /* Catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        /* Closing connection */
        closeConnection();

        return true;
    }

    /**
     * Insert new student's "about the student"
     * @param idStudent (Integer) Id student
     * @param studentAboutHimself (StudentAboutHimself) StudentAboutHimself object to insert
     * @return Return true if operation was successful
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public boolean insertStudentAboutHimself(Integer idStudent, StudentAboutHimself studentAboutHimself) throws GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            // The student id comes from this argument, not from the StudentAboutHimself object.
            if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }

            // The null check comes before isValid(false), so validation always has an object to
            // call.
            if (studentAboutHimself == null) { closeConnection(); throw new InvalidParameterException(); }

            // Check if StudentAboutHimself object is valid
            if (!studentAboutHimself.isValid(false)) { closeConnection(); throw new InvalidParameterException("StudentAboutHimself object not valid"); }

            /* prepare query */
            PreparedStatement ps =
                    connection.prepareStatement("INSERT INTO student_o_sebe " +
                            "(id_student, text, predmet) VALUES " +
                            "(?, ?, ?)"
            );

            /* set query parameters */
            ps.setInt(1, idStudent);

            // text and predmet are nullable, and a null becomes SQL NULL.
            if (studentAboutHimself.getText() != null)
                ps.setString(2, studentAboutHimself.getText());
            else
                ps.setNull(2, Types.VARCHAR);

            if (studentAboutHimself.getSubject() != null)
                ps.setString(3, studentAboutHimself.getSubject());
            else
                ps.setNull(3, Types.VARCHAR);

            /* execute insert */
            ps.executeUpdate();
            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {
            /* Catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        // Close connection
        closeConnection();

        return true;
    }

    /**
     * Update student's about himself.
     * @param studentAboutHimself Student's about himself with updated fields
     * @return Return true if operation was successful
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public boolean updateStudentAboutHimself(StudentAboutHimself studentAboutHimself) throws GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            if (studentAboutHimself == null) { closeConnection(); throw new InvalidParameterException(); }

            /* getting studentAboutHimself id */
            Integer idStudentAboutHimself = studentAboutHimself.getIdStudentAboutHimself();

            /* if id is null throw exception */
            if (idStudentAboutHimself == null || idStudentAboutHimself == 0) { closeConnection(); throw new InvalidParameterException(); }

            // Check if StudentAboutHimself object is valid
            if (!studentAboutHimself.isValid(true)) { closeConnection(); throw new InvalidParameterException("StudentAboutHimself object not valid"); }

            // UPDATE SUBJECT
            String subject = studentAboutHimself.getSubject();
            // predmet and text get separate UPDATEs in one transaction. A null leaves its column
            // as it is, and an SQLException in the second UPDATE also undoes the first.
            if (subject != null){
                /* prepare query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student_o_sebe SET predmet = ? WHERE id_student_o_sebe = ?");
                /* set query parameters */
                ps.setString(1, subject);
                // This is the same key that was checked above, so it is never null or 0 here.
                ps.setInt(2, studentAboutHimself.getIdStudentAboutHimself());
                /* execute update */
                ps.executeUpdate();
                /* close PreparedStatement */
                ps.close();
            }

            // UPDATE THE TEXT
            String text = studentAboutHimself.getText();
            if (text != null){
                /* prepare update text query */
                PreparedStatement ps =
                        connection.prepareStatement("UPDATE student_o_sebe SET text = ? WHERE id_student_o_sebe = ?");

                /* set query parameters */
                ps.setString(1, text);
                ps.setInt(2, studentAboutHimself.getIdStudentAboutHimself());

                /* execute query */
                ps.executeUpdate();

                /* close PreparedStatement */
                ps.close();
            }

           /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {
            /* Catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        /* Closing connection */
        closeConnection();

        return true;
    }

    /**
     * Delete student's about himself
     * @param idStudentAboutHimself (Integer) Id student's about himself
     * @return Return true if operation was successful
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public boolean deleteStudentAboutHimself(Integer idStudentAboutHimself) throws GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            // The key is id_student_o_sebe, the entry's own id, not the student id.
            if (idStudentAboutHimself == null || idStudentAboutHimself == 0) { closeConnection(); throw new InvalidParameterException(); }

            /* prepare query */
            PreparedStatement ps =
                    connection.prepareStatement("DELETE FROM student_o_sebe WHERE id_student_o_sebe = ?");

            /* set query parameters */
            ps.setInt(1, idStudentAboutHimself);

            /* execute delete */
            ps.executeUpdate();

            /* commit changes */
            connection.commit();
        } catch (SQLException se) {
            /* Catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* close connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        // Close connection
        closeConnection();

        return true;
    }

    /**
     * Returns list of student's about himself
     * @param idStudent (Integer) id student
     * @return List of about himself of student
     * @throws EmptyResultException
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public List<StudentAboutHimself> selectStudentAboutHimself(Integer idStudent) throws EmptyResultException, GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {

            /* null check */
            if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }

            /* Create query */
            PreparedStatement ps =
                    connection.prepareStatement( "SELECT * FROM student_o_sebe WHERE id_student = ?");

            /* setting parameters */
            ps.setLong(1, idStudent);

            /* execute query */
            resultSet = ps.executeQuery();

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {
            /* catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* Closing connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        /* create ORMStudentAboutHimself for ORM */
        ORMStudentAboutHimself studentAboutHimselfObject = new ORMStudentAboutHimself();

        /* list of student's about himself */
        List<StudentAboutHimself> resStudentAboutHimself = studentAboutHimselfObject.populate(resultSet);

        /* Closing connection */
        closeConnection();

        // A student with no entries gets EmptyResultException.
        if (resStudentAboutHimself.size() == 0) throw new EmptyResultException();
        else return resStudentAboutHimself;
    }

    /**
     * Get id of student's owner
     * @param idStudent (Integer) Id student
     * @return id (int) Id of student's owner
     * @throws GenericErrorException
     * @throws EmptyResultException
     * @throws InvalidParameterException
     */
    public int getStudentOwner (Integer idStudent) throws GenericErrorException, EmptyResultException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            // Both null and 0 are rejected as a student id.
            if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }

            /* prepare query */
            PreparedStatement ps =
                    connection.prepareStatement("SELECT id_pouzivatel AS owner FROM pouzivatel WHERE id_student = ?");

            /* set query parameters */
            ps.setInt(1, idStudent);

            /* execute select */
            resultSet = ps.executeQuery();

            /* commit changes */
            connection.commit();
        } catch (SQLException se) {
            /* catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.debug("  < "+ se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* Closing connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        // Reading runs in its own try. The boolean from next() is ignored, so a student without a
        // pouzivatel row surfaces as an SQLException on getInt, which the catch below turns into
        // EmptyResultException.
        try {

            /* move pointer to the first returned value*/
            resultSet.next();

            /* return student owner */
            Integer returnInt = resultSet.getInt(resultSet.findColumn("owner"));

            // The owner id is read before closeConnection, because the rows come from this
            // connection.
            closeConnection();

            return returnInt;
        } catch (SQLException e) {
            // Reached when the read fails, which covers a student with no row in pouzivatel. The
            // caller gets EmptyResultException.
            log.error("Student " + idStudent + " has no user account specified");

            /* Closing connection */
            closeConnection();

            throw new EmptyResultException();
        }
    }

    /**
     * Get id of student's owner
     * @param idStudentAboutHimself (Integer) Id student's about himself
     * @return id (int) Id of student's owner
     * @throws GenericErrorException
     * @throws EmptyResultException
     * @throws InvalidParameterException
     */
    public int getStudentAboutHimselfOwner (Integer idStudentAboutHimself) throws GenericErrorException, EmptyResultException, InvalidParameterException {

        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            // The owner is found by going from student_o_sebe.id_student to pouzivatel.id_student.
            // An entry whose student has no pouzivatel row yields no row and ends as
            // EmptyResultException.
            if (idStudentAboutHimself == null || idStudentAboutHimself == 0) { closeConnection(); throw new InvalidParameterException(); }

            /* prepare query */
            PreparedStatement ps =
                    connection.prepareStatement("SELECT p.id_pouzivatel AS owner FROM pouzivatel p, student_o_sebe sos " +
                                    "WHERE sos.id_student_o_sebe = ? AND sos.id_student = p.id_student");

            /* set query parameters */
            ps.setInt(1, idStudentAboutHimself);

            /* execute select */
            resultSet = ps.executeQuery();

            /* commit changes */
            connection.commit();
        } catch (SQLException se) {
            /* catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.debug("  < "+ se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* Closing connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        // As in getStudentOwner, a missing row shows up as an SQLException on getInt and is mapped
        // to EmptyResultException below.
        try {

            /* move pointer to the first returned value */
            resultSet.next();

            /* return student owner */
            Integer returnInt = resultSet.getInt(resultSet.findColumn("owner"));

            closeConnection();

            // The owner id is copied out before closeConnection.
            return returnInt;
        } catch (SQLException e) {
            log.error("Student about himself no." + idStudentAboutHimself + " has no owner");

            /* Closing connection */
            closeConnection();

            throw new EmptyResultException();
        }
    }

    /**
     * Method mapping to {@link #getKnowledgeObjectOwner(Integer, int)}
     */
    public int getKnowledgeOwner (Integer idKnowledge) throws GenericErrorException, InvalidParameterException, EmptyResultException {

        // Selector 1 makes getKnowledgeObjectOwner filter on id_znalost. These selector codes are
        // separate from the typ values stored in ovlada, where knowledge is 1 and skill is 2.
        return getKnowledgeObjectOwner(idKnowledge, Constants.TYPE_KNOWLEDGE);
    }

    /**
    * Method mapping to {@link #getKnowledgeObjectOwner(Integer, int)}
    */
    public int getSkillOwner (Integer idSkill) throws GenericErrorException, InvalidParameterException, EmptyResultException {

        // Skill uses selector 3 here, while insertStudentSkill stores typ 2. The selector only
        // picks the filter column, so the two numbering schemes must not be mixed.
        return getKnowledgeObjectOwner(idSkill, Constants.TYPE_SKILL);
    }

    /**
     * Method mapping to {@link #getKnowledgeObjectOwner(Integer, int)}
     */
    public int getCertificateOwner (Integer idCertificate) throws GenericErrorException, InvalidParameterException, EmptyResultException {

        // Selector 0 makes the lookup filter on ovlada.id_certifikat.
        return getKnowledgeObjectOwner(idCertificate, Constants.TYPE_CERTIFICATE);
    }

    /**
     * Get id of knoledge object's owner
     *
     * @param objectId ID of the object (certificate, knowledge or skill)
     * @param type     (int) Type indicator (0 certificate, 1 knowledge, 3 skill)
     * @return Id of student's owner
     * @throws GenericErrorException
     * @throws EmptyResultException
     * @throws InvalidParameterException
     */
    private int getKnowledgeObjectOwner (Integer objectId, int type) throws GenericErrorException, InvalidParameterException, EmptyResultException {

        /* Get connection */
        try {
            initializeConnection();
        } catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {
            // An object id of 0 is rejected along with null.
            if (objectId == null || objectId == 0) { closeConnection(); throw new InvalidParameterException(); }

            /* create query's */
            PreparedStatement        ps;
            // The cases differ only in which ovlada column is compared with objectId. Any type
            // other than 0, 1 or 3 falls to the default and is rejected before a query runs.
            switch (type)            {
                case Constants.TYPE_CERTIFICATE:         /* Certificate */

                    ps = connection.prepareStatement("SELECT o.id_ovlada AS id_ovlada, p.id_pouzivatel AS id_pouzivatel " +
                                    "FROM ovlada o, pouzivatel p WHERE o.id_student = p.id_student AND o.id_certifikat = ?"
                    );
                    /* set query parameters */
                    ps.setInt(1, objectId);
                    break;
                case Constants.TYPE_KNOWLEDGE:         /* Knowledge */
                    ps = connection.prepareStatement("SELECT o.id_ovlada AS id_ovlada, p.id_pouzivatel AS id_pouzivatel " +
                                    "FROM ovlada o, pouzivatel p WHERE o.id_student = p.id_student AND o.id_znalost = ?"
                    );
                    /* set query parameters */
                    ps.setInt(1, objectId);
                    break;
                case Constants.TYPE_SKILL:         /* Skill */
                    ps = connection.prepareStatement("SELECT o.id_ovlada AS id_ovlada, p.id_pouzivatel AS id_pouzivatel " +
                                    "FROM ovlada o, pouzivatel p WHERE o.id_student = p.id_student AND o.id_zrucnost = ?"
                    );
                    /* set query parameters */
                    ps.setInt(1, objectId);
                    break;
                    // InvalidParameterException is not an SQLException. It therefore bypasses the
                    // rollback handler below, so the connection is closed before it is thrown.
                    default:
                        closeConnection();
                        throw new InvalidParameterException();
            }

            /* execute select */
            resultSet = ps.executeQuery();

            /* commit changes */
            connection.commit();
        } catch (SQLException se) {
            /* catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.debug("  < "+ se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* Closing connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        // Only the first row is read. The query has no ORDER BY, so when several ovlada rows match
        // objectId, such as the same knowledge held by two students, which owner comes first is up
        // to the database.
        try {

            /* move pointer to the first returned value */
            resultSet.next();

            /* return owner id */
            int returnInt = resultSet.getInt(resultSet.findColumn("id_pouzivatel"));

            // The id is copied into a local before closeConnection, which ends the connection
            // behind resultSet.
            closeConnection();

            return returnInt;
        } catch (SQLException e) {
            // All SQLExceptions from reading the row end here, including the case where next()
            // found no row. They become EmptyResultException, not GenericErrorException.
            log.error("Knowledge object " + objectId + " has no user account specified");

            /* Closing connection */
            closeConnection();

            throw new EmptyResultException();
        }
    }

    /**
     * Returns list of ratings of student
     * @param idStudent (Integer) Id student
     * @return List of ratings of student
     * @throws EmptyResultException
     * @throws InvalidParameterException
     * @throws GenericErrorException
     */
    public List<Rating> selectRatingsByStudent(Integer idStudent) throws EmptyResultException, InvalidParameterException, GenericErrorException{
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }
        try {
            // Both null and 0 are rejected as a student id.
            if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }

            /* build query */
            PreparedStatement ps =
                    connection.prepareStatement("SELECT * FROM hodnotenie WHERE id_student = ?");

            /* set query parameters */
            ps.setInt(1, idStudent);

            /* execute query */
            resultSet = ps.executeQuery();

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {
            /* catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.debug("  < "+ se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* Closing connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        /* create ORMRating for ORM */
        ORMRating ratingObject = new ORMRating();

        /* list of ratings */
        List<Rating> resRating = ratingObject.populate(resultSet);

        /* Closing connection */
        closeConnection();

        // A student with no rows in hodnotenie gets EmptyResultException.
        if (resRating.size() == 0) throw new EmptyResultException();
        else return resRating;
    }

    /**
     * Returns Id of student specified by username
     * @param username (String) Username of user
     * @return Id of student
     * @throws EmptyResultException
     * @throws InvalidParameterException
     * @throws GenericErrorException
     */
    public int getStudentId(String username) throws EmptyResultException, InvalidParameterException, GenericErrorException{

        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        try {

            /* null check */
            if (username == null) { closeConnection(); throw new InvalidParameterException(); }

            /* Create query */
            PreparedStatement ps =
                    connection.prepareStatement("SELECT s.id_student as studentId FROM pouzivatel p, student s WHERE p.meno = ? AND p.id_student = s.id_student");

            /* setting parameters */
            ps.setString(1, username);

            /* execute query */
            resultSet = ps.executeQuery();

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {
            /* catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.debug("  < "+ se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* Closing connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        // Only the first row is read. The join with student means a user without a student row
        // yields nothing.
        try {

            /* move pointer to the first returned value*/
            resultSet.next();

            /* return student id */
            int studentId = resultSet.getInt(resultSet.findColumn("studentId"));

            closeConnection();

            return studentId;
        } catch (SQLException e) {

            /* Closing connection */
            closeConnection();

            // This covers an unknown username as well as a user with no matching student. Both
            // become EmptyResultException.
            throw new EmptyResultException();
        }
    }

    /**
     * Returns list of student's knowledges and its levels
     * @param idStudent (Integer) Id student
     * @return List of KnowledgeLevel objects
     * @throws EmptyResultException
     * @throws GenericErrorException
     * @throws InvalidParameterException
     */
    public List<KnowledgeLevel> selectKnowledgesLevelsByStudent(Integer idStudent) throws EmptyResultException, GenericErrorException, InvalidParameterException {
        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        // Both joins are inner joins, so an ovlada row appears only if its id_znalost and its
        // id_uroven both match. Skill rows and rows without a level drop out. The two nazov
        // columns are aliased to nazov_uroven and nazov_znalost because both tables name the
        // column nazov.
        try {

            /* null check */
            if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }

            /* Create query */
            PreparedStatement ps =
                    connection.prepareStatement("SELECT ovlada.id_znalost, ovlada.id_uroven, uroven.nazov as nazov_uroven, znalost.nazov as nazov_znalost " +
                                    "FROM (ovlada INNER JOIN znalost on ovlada.id_znalost=znalost.id_znalost) " +
                                    "INNER JOIN uroven ON ovlada.id_uroven=uroven.id_uroven " +
                                    "WHERE ovlada.id_student= ?");

            /* setting parameter */
            ps.setInt(1, idStudent);

            /* execute query */
            resultSet = ps.executeQuery();

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {
            /* catching SQLException */
            try {

                /* rollback */
                log.error("Error executing query");
                log.debug("  < "+ se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* Closing connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");
        }

        /* create ORMKnowledgeLevel object */
        ORMKnowledgeLevel knowledgeLevelsObject = new ORMKnowledgeLevel();

        /* get list of objects from ResultSet */
        List<KnowledgeLevel> resKnowledgeLevels = knowledgeLevelsObject.populate(resultSet);

        /* Closing connection */
        closeConnection();

        // A student with no knowledge rows, or none with a matching level, gets
        // EmptyResultException.
        if(resKnowledgeLevels.size() == 0) throw new EmptyResultException();
        else return resKnowledgeLevels;
    }

    /**
     * Returns list of student's skills and its levels
     * @param idStudent (Integer) Id student
     * @return List of SkillLevel objects
     * @throws EmptyResultException
     * @throws InvalidParameterException
     * @throws GenericErrorException
     */
    public List<SkillLevel> selectSkillsLevelsByStudent(Integer idStudent) throws EmptyResultException, InvalidParameterException, GenericErrorException{

        /* Get connection */
        try {
            initializeConnection();
        }
        catch (SQLException se) {
            throw new GenericErrorException("Connention failed");
        }

        // Same shape as the knowledge-level query, joined on zrucnost. Knowledge rows and rows
        // without a level drop out, and the names are aliased to nazov_uroven and nazov_zrucnost.
        try {

            /* null check */
            if (idStudent == null || idStudent == 0) { closeConnection(); throw new InvalidParameterException(); }

            /* Create query */
            PreparedStatement ps =
                    connection.prepareStatement("SELECT ovlada.id_zrucnost, ovlada.id_uroven, uroven.nazov as nazov_uroven, zrucnost.nazov as nazov_zrucnost " +
                                    "FROM (ovlada INNER JOIN zrucnost on ovlada.id_zrucnost=zrucnost.id_zrucnost) " +
                                    "INNER JOIN uroven ON ovlada.id_uroven=uroven.id_uroven " +
                                    "WHERE ovlada.id_student= ?");

            /* setting parameter */
            ps.setInt(1, idStudent);

            /* execute query */
            resultSet = ps.executeQuery();

            /* commit changes */
            connection.commit();
        }
        catch (SQLException se) {
            /* catching SQLException            */
            try {

                /* rollback            */
                log.error("Error executing query");
                log.debug("  < "+ se.getErrorCode() + ": " + se.getMessage() + " >");
                log.info("Performing rollback");

                connection.rollback();
            } catch (SQLException e) {
                log.warn("Rollback failed");
                e.printStackTrace();
            }

            /* Closing connection */
            closeConnection();

            /* throwing exception */
            throw new GenericErrorException("SQL Execution failed");     }

        /* create ORMSkillLevel object */
        ORMSkillLevel skillLevelsObject = new ORMSkillLevel();

        /* list of skills */
        List<SkillLevel> resSkillLevels = skillLevelsObject.populate(resultSet);

        /* Closing connection */
        closeConnection();

        // A student with no skill rows that join to a level gets EmptyResultException.
        if(resSkillLevels.size() == 0) throw new EmptyResultException();
        else return resSkillLevels;
    }

}
