<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html:html>
<head><title><bean:message key="page.addUser"/></title></head>
<body>
<h1><bean:message key="page.addUser"/></h1>
<html:errors/>
<html:form action="/addUser">
  <p><bean:message key="field.login"/>: <html:text property="login"/></p>
  <p><bean:message key="field.password1"/>: <html:password property="password1" redisplay="false"/></p>
  <p><bean:message key="field.password2"/>: <html:password property="password2" redisplay="false"/></p>
  <p><bean:message key="field.role"/>: 
    <html:select property="role">
      <html:option value="administrator">administrator</html:option>
      <html:option value="konfigurator">konfigurator</html:option>
      <html:option value="ucitel">ucitel</html:option>
      <html:option value="student">student</html:option>
    </html:select></p>
  <p><html:submit><bean:message key="button.submit"/></html:submit></p>
</html:form>
<p><html:link page="/main.jsp"><bean:message key="link.main"/></html:link></p>
</body>
</html:html>
