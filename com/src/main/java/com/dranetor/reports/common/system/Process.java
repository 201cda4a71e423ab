package com.dranetor.reports.common.system;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;

/**
 * This class provides information about the running process, regardless of
 * the underlying operating system.
 *
 */
public class Process
{
   /**
    * Name of the virtual machine running this process.
    */
   private static final String name;
   
   /**
    * Pid string is the substring of the pid@machine name.
    */
   private static String pidString;
      
   /**
    * Process id, or 0 if it could not be determined.
    */
   private static final int pid;
   
   /**
    * Machine name part of the pid@machine name.
    */
   private static String machineName;
   
   // Initialize values
   static {
      RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();
      // Name is usually of the form pid@machine
      name = runtime.getName();
      // If the name holds no "@" or more than one, both parts become empty strings and the pid
      // falls back to 0.
      String[] substrings = name.split("@");
      if (substrings.length == 2) {
         pidString = substrings[0];
         machineName = substrings[1];
      } else {
         pidString = "";
         machineName = "";
      }
      
      int tempPid = 0;
      try {
         // An empty or non-numeric pid part makes valueOf throw; the catch keeps class loading
         // going with pid 0.
         tempPid = Integer.valueOf(pidString);
      }
      catch (NumberFormatException e) {
         // Should never happen            
         tempPid = 0;
         // This fails only when assertions are enabled; otherwise the pid just stays 0.
         assert(false);
      }
      pid = tempPid;
   }
   
   /**
    * Private constructor, so this class can't be extended or instantiated.
    */
   private Process()
   {
   }
   
   public final static String getName() {
      return name;
   }
   
   public final static String getPidString() {
      return pidString;
   }
   
   public final static int getPid() {
      return pid;
   }
   
   public final static String getMachineName() {
      return machineName;
   }
}
