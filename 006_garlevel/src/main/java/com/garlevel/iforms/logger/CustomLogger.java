/*
 * Appends timestamped lines to per-name log files under a relative IformCustomCoding_OIC_Logs
 * directory, and turns an exception's stack trace into text. generateLog takes the folder from
 * logPath and the file from className, creates both when absent, and then appends the entry at the
 * end of the file. Every exception inside it is caught and dropped, so callers never see a logging
 * failure.
 */
package com.garlevel.iforms.logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

public class CustomLogger {


	public void generateLog(String logMessage, String className, String logPath) {

		Date date = new Date();
		String errorType = "Error";
		// Date.toString uses the default local format; a colon joins the time to the message and a
		// newline ends the entry.
		logMessage = date.toString() + ":" + logMessage;
		logMessage = logMessage + "\n";

		FileWriter obj_FileWriter = null;
		RandomAccessFile obj_RandomAccessFile = null;

		File obj_File = null;
		String str_FinalFilePath = null;
		str_FinalFilePath = "IformCustomCoding_OIC_Logs" + File.separator + logPath + "_log";
		try {
			obj_File = new File(str_FinalFilePath);
			obj_File.mkdirs();

			// The name "Error" maps to Error.log; for example, className "Surveyor" with logPath
			// "Surveyor" gives IformCustomCoding_OIC_Logs/Surveyor_log/Surveyor.log.
			if (className != null && !className.equals("") && !className.equals(errorType))
				str_FinalFilePath = str_FinalFilePath + System.getProperty("file.separator") + className + ".log";
			else if (className != null && !className.equals("") && className.equals(errorType))
				str_FinalFilePath = str_FinalFilePath + System.getProperty("file.separator") + "Error.log";

			obj_File = new File(str_FinalFilePath);

			if (!obj_File.exists()) {
				obj_FileWriter = new FileWriter(str_FinalFilePath);
				obj_FileWriter.close();
				obj_FileWriter = null;
			}

			obj_RandomAccessFile = new RandomAccessFile(obj_File, "rw");

			// Seeking to the current length makes each write append after earlier entries instead
			// of overwriting them; getBytes uses the platform default charset.
			obj_RandomAccessFile.seek(obj_RandomAccessFile.length());
			obj_RandomAccessFile.write(logMessage.getBytes());

			obj_RandomAccessFile.close();
			obj_RandomAccessFile = null;
			obj_File = null;
			str_FinalFilePath = null;
		} catch (Exception exception) {
			errorType = "Error";
			obj_File = null;
			str_FinalFilePath = null;
		} finally {
			try {
				if (obj_RandomAccessFile != null)
					obj_RandomAccessFile.close();
			} catch (IOException localIOException2) {
				obj_File = null;
				str_FinalFilePath = null;
			}
			obj_RandomAccessFile = null;
		}
	}
	
	public String stackTraceToString(Exception e) {
	    Writer result = new StringWriter();
	    PrintWriter printWriter = new PrintWriter(result);
	    // The trace is printed into the in-memory StringWriter instead of to standard error, so
	    // the full text can be passed to generateLog.
	    e.printStackTrace(printWriter);

	    return result.toString();
	}

}
