<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="java.io.*,java.util.*,com.garlevel.wfdesktop.exception.WFException,com.garlevel.wfdesktop.util.WFConfiguration,com.garlevel.wfdesktop.xmlapi.*" %><%!
	static String esc(String text)
	{
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%><%--
  Registration of a cabinet's server (frame bottom of register.jsp, from register_top's Connect): the
  server at jtsip:jtsport lists its cabinets (NGOGetListOfCabinets) and its image server's volumes
  (NGOISGetVolumesList). Register writes the chosen cabinet in webdesktop.ini, as the log-in reads it:
  <cabinet>$JTS=ip#port#siteId#siteName#volumeId#volumeName#encoding (after the servers it has, the
  new one last: the one the log-in takes) and <cabinet>=its database type.
--%><%
	request.setCharacterEncoding("UTF-8");
	String ip = request.getParameter("jtsip"), port = request.getParameter("jtsport");
	ResourceBundle genRSB = ResourceBundle.getBundle("wdgen");
	String done = "";
	WFXmlResponse cabinets = new WFXmlResponse(WFDms.NGOGetListOfCabinets(ip, Integer.parseInt(port), 0));
	WFXmlResponse volumes = new WFXmlResponse(WFDms.NGOISGetVolumesList(ip, Integer.parseInt(port), 0));
	if (!cabinets.getVal("Status").equals("0"))
		throw new WFException(cabinets.getVal("Status"), "", "", "", cabinets.getVal("Error"), "prefjts.jsp");
	WFXmlList cabinetList = new WFXmlList(cabinets.getXmlString(), "CabinetStructure");
	WFXmlList volumeList = new WFXmlList(volumes.getXmlString(), "Volume");
	String cabinet = request.getParameter("CabinetName");
	if ("Register".equals(request.getParameter("Option")) && cabinet != null)
	{
		String type = "";
		for (cabinetList.reInitialize(); cabinetList.hasMoreElements(); cabinetList.skip())
			if (cabinetList.getVal("CabinetName").equals(cabinet))
				type = cabinetList.getVal("DatabaseType");
		String server = null;
		for (volumeList.reInitialize(); volumeList.hasMoreElements(); volumeList.skip())
			if (volumeList.getVal("VolumeIndex").equals(request.getParameter("Volume")))
				server = ip + "#" + port + "#" + volumeList.getVal("HomeSite") + "#" + volumeList.getVal("SiteName") + "#"
						+ volumeList.getVal("VolumeIndex") + "#" + volumeList.getVal("VolumeName") + "#" + genRSB.getString("Encoding");
		if (server == null)
			throw new WFException("-1", "", "", "", "Choose a volume of the server", "prefjts.jsp");
		Properties props = new Properties();
		File ini = new File("webdesktopconf/webdesktop.ini");
		FileInputStream read = new FileInputStream(ini);
		props.load(read);
		read.close();
		String servers = props.getProperty(cabinet + "$JTS", "");
		if (("," + servers + ",").indexOf("," + server + ",") == -1)
			props.setProperty(cabinet + "$JTS", servers.length() == 0 ? server : servers + "," + server);
		props.setProperty(cabinet, type);
		FileOutputStream stream = new FileOutputStream(ini);
		props.store(stream, genRSB.getString("INI_FILE_DO_NOT_DELETE"));
		stream.close();
		WFConfiguration.loadConfigurationFile();
		done = "Registered " + cabinet + " on " + ip + ":" + port;
	}
%><html>
<head>
<link href="/webtop/en_us/css/docstyle.css" rel="stylesheet" type="text/css">
</head>
<body class="EWGeneral1">
<form name="PrefForm" method="post" action="prefjts.jsp">
<input type="hidden" name="Option" value="Register">
<input type="hidden" name="jtsip" value="<%= esc(ip) %>"><input type="hidden" name="jtsport" value="<%= esc(port) %>">
<p class="EWLabel3" id="done"><%= esc(done) %></p>
<table border="0" width="100%">
<tr><td width="20%"></td><td class="EWLabel" width="30%">Cabinets of <%= esc(ip) %>:<%= esc(port) %></td><td class="EWLabel">Volume</td></tr>
<tr><td></td><td valign="top">
<% for (cabinetList.reInitialize(); cabinetList.hasMoreElements(); cabinetList.skip()) { String name = cabinetList.getVal("CabinetName"); %>
<input type="radio" name="CabinetName" value="<%= esc(name) %>"<%= name.equals(cabinet) ? " checked" : "" %>><span class="EWLabel3"><%= esc(name) %></span><br>
<% } %></td><td valign="top"><select name="Volume" class="EWCombo">
<% for (volumeList.reInitialize(); volumeList.hasMoreElements(); volumeList.skip()) { %><option value="<%= esc(volumeList.getVal("VolumeIndex")) %>"><%= esc(volumeList.getVal("VolumeName")) %> (<%= esc(volumeList.getVal("SiteName")) %>)</option>
<% } %></select></td></tr>
<tr><td></td><td colspan="2"><input type="submit" class="EWButton" value="Register"></td></tr>
</table>
</form>
</body>
</html>
