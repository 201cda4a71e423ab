package com.dranetor.reports.common.logging;

import java.io.File;

import org.apache.log4j.RollingFileAppender;

public class RequestTraceFileAppender extends RollingFileAppender
{
   /**
    * Sets the request trace file to a file in the supplied directory, named after the
    * process name with ".req" appended.
    * 
    * @param path File system path where logs should be written.
    */
   public void setPath(String path) {
      // The file name comes from the JVM's runtime name, which usually has the form pid@machine,
      // so each process writes its own ".req" file.
      String processName = com.dranetor.reports.common.system.Process.getName();
      String reqFilePath = path + File.separator + processName + ".req";
      // The full path goes to setFile, so the rolling appender opens the per-process file and not
      // a shared one.
      super.setFile(reqFilePath);
   }
}
