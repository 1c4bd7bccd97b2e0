<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html:html>
<head><title><bean:message key="page.createStudentList"/></title></head>
<body>
<h1><bean:message key="page.createStudentList"/></h1>
<html:errors/>
<html:form action="/createStudentList">
  <p><bean:message key="field.selectedStudents"/>:
    <input type="text" name="selectedStudents" size="5">
    <input type="text" name="selectedStudents" size="5">
    <input type="text" name="selectedStudents" size="5">
    <input type="text" name="selectedStudents" size="5">
    <input type="text" name="selectedStudents" size="5"></p>
  <p><bean:message key="field.packageId"/>: <html:text property="packageId"/></p>
  <p><html:submit><bean:message key="button.submit"/></html:submit></p>
</html:form>
<p><html:link page="/main.jsp"><bean:message key="link.main"/></html:link></p>
</body>
</html:html>
