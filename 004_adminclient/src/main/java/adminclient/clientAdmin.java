/*
 * Runs an interactive text console on standard input that dispatches admin commands. run loops:
 * print the prompt, split the line into words, then dispatch on the first word. ServicesFlag is
 * the shared mode. At 0, load picks the JTS or SMS service. Above 0, every command except admin,
 * help and exit is passed to ServerAdmin.invokeCommand along with strFileName. strFileName holds
 * the service name, or service#host#port after Connect. The help commands read XML description
 * files from the working directory through readFile and parse them with XMLParser. The loop ends
 * on exit or at end of input.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class clientAdmin {
    private static BufferedReader in;

    /**
     * The mode also decides the prompt text, which directory readFile looks in, and which commands
     * run accepts.
     */
    int ServicesFlag = 0; //0=Server,1=JTS,2=SMS.
    String[] inputString;
    private XMLParser toParse;
    ServerAdmin admin = new ServerAdmin();

    boolean runningState = true;
    String commandName;
    String argument;
    /**
     * Holds "JTS" or "SMS" after load, becomes for example "JTS#host#port" after Connect, and is
     * reset to the bare name by Disconnect; prompt, invokeCommand and help all read it.
     */
    String strFileName;
    String prompt;

    protected void run()
    {
        while (runningState) {
            // Any exception from a command is swallowed here, so a failed command just returns to
            // the prompt; the loop only stops once runningState is false.
            try {
                System.out.print(prompt());
                System.out.flush();
                inputString = getInputString();
                // An empty line or end of input gives a zero-length array, so this throws; the
                // catch below ignores it and the loop prompts again, or stops if getInputString
                // cleared runningState.
                commandName = inputString[0];

                if (inputString.length > 1) {
                    argument = inputString[1];
                } else {
                    argument = "";
                }

                if (commandName.equals("exit")) {
                    System.out.println("exit");
                    runningState = false;
                } else if (commandName.equals("help")) {

                    if (!argument.equals("")) //if arguments are present then call the long_help
                    {
                        help(argument);
                    } else {
                        help();
                    }
                }
                //Load option is used to load the server dtls.
                else if ((ServicesFlag == 0) && commandName.equals("load")) {
                    // Any argument other than jts or sms leaves the mode at 0, so returnServer
                    // gives an empty name that is still passed to GenerateFile, and the prompt
                    // stays admin>.
                    if (!argument.equals("")) {
                        if (argument.equals("jts")) {
                            ServicesFlag = 1;
                        } else if (argument.equals("sms")) {
                            ServicesFlag = 2;
                        }
                        strFileName = returnServer();
                        new GenerateFile(strFileName);
                    } else {
                        System.out.println("\n\t\tUsage: load [server]");
                    }
                }
                //Admin option is used to go back to the server command prompt from JTS or SMS.
                else if ((ServicesFlag != 0) && commandName.equals("admin")) //to change ServersFlag value to 0; so that we can go back to the Server prompt
                {
                    // strFileName keeps its old value, but prompt ignores it while the mode is 0,
                    // and the next load overwrites it.
                    ServicesFlag = 0;
                } else if (ServicesFlag > 0) {

                    //For "Connect" command, associate port with the server.
                    if (commandName.equals("Connect") && (!argument.equals(""))) {
                        strFileName = new String(argument); //To get the Port no. given in the cmd from the admin.
                        strFileName = returnServer()
                                + "#"
                                + (strFileName.replace(':', '#'));
                    }
                    // Connect itself is also forwarded, with the freshly built service#host#port
                    // string, and the command's result is printed.
                    System.out.println(admin.invokeCommand("", commandName, strFileName));

                    if (commandName.equals("Disconnect")) {
                        // Reset after the call, so Disconnect is still sent with the connected
                        // target and the prompt then drops the host and port.
                        strFileName = returnServer();
                    }
                } else {
                    System.out.println("\n\t\tInvalid Command");
                }
            } catch (Exception ex) {
            }
        }
    }

    public String prompt() {
        if (ServicesFlag > 0) {
            return strFileName + "> ";
        }
        return "admin>";
    }

    public String returnServer() {
        if (ServicesFlag == 1) {
            return "JTS";
        } else if (ServicesFlag == 2) {
            return "SMS";
        } else {
            return "";
        }
    }

    /**
     * Prints the name and remark of each server or command.
     */

    public void help() {
        try {
            String commandXML;
            String remark;
            String serviceName;
            String strServer;

            XMLParser serParser;

            // At the top level the list comes from Server.xml directly in user.dir; in service
            // mode readFile looks for Server/<strFileName>.xml.
            if (ServicesFlag == 0) {
                commandXML = readFile("Server");
                toParse = new XMLParser(commandXML.toString());
                int noOfServices = toParse.getNoOfFields("Server");
                /*
                 * Get the First Value for the "Server" Field.
                 */
                strServer = toParse.getFirstValueOf("Server");

                serParser = new XMLParser(strServer);
                serviceName = serParser.getValueOf("Name");
                remark = serParser.getValueOf("Remark");
                System.out.println(serviceName + "\n\t" + remark);

                // Starts at 1 because the first element was already printed through
                // getFirstValueOf; each later one comes from getNextValueOf.
                for (int i = 1; i < noOfServices; i++) {
                    strServer = toParse.getNextValueOf("Server");
                    serParser = new XMLParser(strServer);
                    serviceName = serParser.getValueOf("Name");
                    remark = serParser.getValueOf("Remark");
                    System.out.println(serviceName + "\n\t" + remark);
                }

            } else {
                commandXML = readFile(strFileName);
                toParse = new XMLParser(commandXML.toString());
                int noOfServices = toParse.getNoOfFields("Command");
                /*
                 * Get the First Value for the "Command" Field.
                 */
                strServer = toParse.getFirstValueOf("Command");
                serParser = new XMLParser(strServer);
                serviceName = serParser.getValueOf("Name");

                remark = serParser.getValueOf("Remark");

                System.out.println(serviceName + "\n\t" + remark);

                for (int i = 1; i < noOfServices; i++) {
                    strServer = toParse.getNextValueOf("Command");
                    serParser = new XMLParser(strServer);
                    serviceName = serParser.getValueOf("Name");
                    remark = serParser.getValueOf("Remark");
                    System.out.println(serviceName + "\n\t" + remark);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Prints the Help text of the Command element whose trimmed Name matches strCommand, ignoring
     * case. Parse and file errors are swallowed.
     */
    public void help(String strCommand) {
        String existingCommand;
        String helpstr;
        try {
            String commandXML;
            if (ServicesFlag == 0) {
                commandXML = readFile("Server");
            } else {
                commandXML = readFile(strFileName);
            }
            toParse = new XMLParser(commandXML);
            int startIndex = 0;

            do {
                // Each pass resumes the search from the previous element's index, so the loop
                // walks Command elements in order until a name matches or the index comes back as
                // -1.
                startIndex = toParse.getStartIndex("Command", startIndex, 0);
                existingCommand = (toParse.getValueOf("Name", startIndex, 0))
                        .trim();
            } while (!strCommand.equalsIgnoreCase(existingCommand)
                    && startIndex != -1);
            // -1 means the search ran out of Command elements without a match.
            if (startIndex == -1) {
                System.out.println("Command Not Supported = " + strCommand);
            }
            helpstr = toParse.getFirstValueOf("Help", startIndex);
            System.out.println("\t\t" + helpstr);
        } catch (Exception ex) {
        }
    }

    // Client Start point.
    public static void main(String[] args) {
        // Read commands from stdin
        in = new BufferedReader(new InputStreamReader(System.in));
        // The two resource bundles are loaded into MainFrame's static fields before the console
        // starts; getBundle throws MissingResourceException if a bundle is absent, and main does
        // not catch it.
        MainFrame.rsb_Gui = java.util.ResourceBundle.getBundle("OSA_GUI");
        MainFrame.rsb_Messages = java.util.ResourceBundle.getBundle("OSA_Messages");
        clientAdmin cladmin = new clientAdmin();
        cladmin.run();
    } //end main 

    /*
     * Read input cmdLine into arguments array
     */
    private String[] getInputString() throws IOException {
        // The line is split on whitespace by StringTokenizer's default delimiters, so "load   jts"
        // gives ["load","jts"]; run reads only the first two words.
        String inputString = in.readLine();
        // End of input stops the command loop.
        if (inputString == null) {
            runningState = false;
            return new String[0];
        }
        StringTokenizer stToken = new StringTokenizer(inputString);
        String[] args = new String[stToken.countTokens()];

        int i = 0;
        while (stToken.hasMoreTokens()) {
            args[i] = stToken.nextToken();
            i++;
        }
        stToken = null;
        return args;
    } //end getInputString

    /*
     * Function to read the file into String buffer.
     */

    public String readFile(String strFileName) {
        // The path comes from the ServicesFlag field, not from a parameter; in JTS mode "JTS"
        // resolves to user.dir/Server/JTS.xml, and at the top level "Server" resolves to
        // user.dir/Server.xml. The parameter shadows the field of the same name.
        StringBuffer svrXml = new StringBuffer();
        String strPath = System.getProperty("user.dir");
        if (ServicesFlag > 0) {
            strPath = strPath + File.separatorChar + "Server"
                    + File.separatorChar + strFileName.trim() + ".xml";
        } else {
            strPath = strPath + File.separatorChar + strFileName.trim() + ".xml";
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(strPath));
            int ch = 0;
            String str;
            // Each line is appended followed by a newline, and one more newline is appended when
            // readLine returns null.
            do {
                str = br.readLine();
                if (str != null) {
                    svrXml.append(str);
                }
                svrXml.append("\n");
            } while (str != null);
            br.close();
            br = null;
        } catch (Exception ex) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return (svrXml.toString());
    }

} // End clientAdmin class
