/*
 * Builds an indexed list of selected students for a package and keeps it in the session. Each
 * selected id is fetched through StudentService and deserialized into a Student, and the package
 * is loaded through ConfigurationService. Both are then sent to selectStudentsIndexed, whose XML
 * reply becomes a List of IndexedStudent stored under indexedListStudents. The XStream that reads
 * the replies comes from createXStream, which limits which classes the XML may create. On any
 * failure the attribute is removed and Error.NotRanked is shown, and both paths return the
 * "default" forward.
 */
package web.action.search;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import fiit.teamelf.znalosti.business_knowledge.IndexedStudent;
import fiit.teamelf.znalosti.business_user.Student;
import fiit.teamelf.znalosti.web_services.ConfigurationService;
import fiit.teamelf.znalosti.web_services.StudentService;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.search.CreateStudentListForm;

public class CreateStudentListAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        CreateStudentListForm createStudentsListForm = (CreateStudentListForm) form;
        try {
            XStream xstream = createXStream();
            StudentService studentService = new StudentService();
            ConfigurationService confService = new ConfigurationService();
            HttpSession session = request.getSession( true );
            String authElementS = (String)session.getAttribute( "authElementS" );
            Integer [] studentIdListArray = createStudentsListForm.getSelectedStudents();
            List studentList = new ArrayList();
            
            // One service round trip per selected id. An empty selection sends an empty list,
            // while a null array throws and the list of an earlier request is dropped.
            for(int i = 0;i<studentIdListArray.length;i++)  {
                // A field left empty arrives as 0 and is skipped, as selectStudentsIndexed skips 0.
                if (studentIdListArray[i] == 0) continue;
                // Each reply is cast to Student. A reply that decodes to another type throws
                // ClassCastException, which ends the whole request in the catch.
                String student = studentService.selectStudentById(studentIdListArray[i],authElementS);
                studentList.add((Student)xstream.fromXML(student));
            }

            // The package id arrives as a string. A non-numeric value throws before indexing, so
            // no list is shown, not even that of an earlier request.
            Integer idPackage = Integer.valueOf(createStudentsListForm.getPackageId());               
            String teacherPackage = confService.selectPackageById(idPackage,authElementS);

            // The collected students are serialized again as one XML list. The package goes along
            // as the XML string the configuration service returned, without being decoded here.
            String indexedListStudents = studentService.selectStudentsIndexed(xstream.toXML(studentList),teacherPackage,authElementS);
            // The generic cast is unchecked, so element types are not verified at this point.
            // Elements that are not IndexedStudent fail only where they are used.
            List<IndexedStudent> students = (List<IndexedStudent>)xstream.fromXML(indexedListStudents);
       
            
            session.setAttribute("indexedListStudents",students);
            return mapping.findForward("default");
            
            
         }catch( Exception e ) {
             e.printStackTrace();
             request.getSession( true ).removeAttribute("indexedListStudents");
             Errors.show(request, "Error.NotRanked");
         }
    return mapping.findForward("default");
            
    }

    /**
     * Starts from NoTypePermission.NONE, so every type is refused unless added back. The types
     * added back are null, primitives, arrays, the listed String, list and date classes, and,
     * through the ** wildcard, any class in fiit.teamelf.znalosti or its subpackages. A reply
     * naming any other class makes fromXML throw, which execute reports as Error.NotRanked.
     */
    private static XStream createXStream() {
        XStream xstream = new XStream();
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.addPermission(ArrayTypePermission.ARRAYS);
        xstream.allowTypes(new Class[] { String.class, ArrayList.class,
                java.util.List.class, java.util.LinkedList.class, java.util.Date.class,
                java.sql.Date.class, java.sql.Timestamp.class });
        xstream.allowTypesByWildcard(new String[] { "fiit.teamelf.znalosti.**" });
        return xstream;
    }
}
