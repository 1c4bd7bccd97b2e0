<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html:html>
<head><title><bean:message key="page.studentList"/></title></head>
<body>
<h1><bean:message key="page.studentList"/></h1>
<html:errors/>
<table border="1">
  <tr><th><bean:message key="list.band"/></th><th><bean:message key="list.name"/></th>
    <th><bean:message key="field.idStudent"/></th><th><bean:message key="list.index"/></th>
    <th><bean:message key="list.subjectPortion"/></th><th><bean:message key="list.knowledgePortion"/></th>
    <th><bean:message key="list.skillPortion"/></th><th><bean:message key="list.certificatePortion"/></th>
    <th><bean:message key="list.groupPortions"/></th><th><bean:message key="list.groupIndexes"/></th></tr>
<logic:present name="indexedListStudents" scope="session">
<logic:iterate id="student" name="indexedListStudents" scope="session">
  <tr><td><bean:write name="student" property="groupBoundaries"/></td><td><bean:write name="student" property="studentName"/></td>
    <td><bean:write name="student" property="studentId"/></td><td><bean:write name="student" property="index"/></td>
    <td><bean:write name="student" property="subjectPortion"/></td><td><bean:write name="student" property="knowledgePortion"/></td>
    <td><bean:write name="student" property="skillPortion"/></td><td><bean:write name="student" property="certificatePortion"/></td>
    <td><bean:write name="student" property="groupPortions"/></td><td><bean:write name="student" property="groupIndexes"/></td></tr>
</logic:iterate>
</logic:present>
</table>
<p><html:link page="/search/createStudentList.jsp"><bean:message key="page.createStudentList"/></html:link></p>
<p><html:link page="/main.jsp"><bean:message key="link.main"/></html:link></p>
</body>
</html:html>
