/*
 * When a condition is false, captures the current stack, optionally shows it in an
 * AssertionDialog, reports to a JUnit bridge class if one can be loaded, logs it, and finally runs
 * a Java assert. The dialog switch is static state shared by all callers and set through
 * setDialogEnabled.
 */
package com.dranetor.reports.common.asserts;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CrystalAssert
{
   public static final boolean assertEnabled = true;
   private static boolean dialogEnabled = false;

   private static final Logger logger = Logger.getLogger(CrystalAssert.class);

   private CrystalAssert(){}

   /**
    * Prints the trace into an in-memory buffer; closing the auto-flushing writer pushes all text
    * in before it is decoded with the platform default charset.
    */
   public static final String StackTraceToString( Throwable e )
   {
      // send stack trace to string

      ByteArrayOutputStream byteArrOutStm= new ByteArrayOutputStream();
      PrintWriter printWriter = new PrintWriter(byteArrOutStm, true);
      e.printStackTrace(printWriter);
      printWriter.close();
      printWriter = null;
      return byteArrOutStm.toString();
   }

   public static final void ASSERT(boolean b)
   {
      ASSERT(b, "");
   }

   public static final void ASSERT( boolean b,  String sMsg )
   {
      if (!b)
      {
         Throwable t = new Throwable();
         // The dialog is modal, so with this enabled the caller waits here until the user closes
         // it.
         if (dialogEnabled)
         {
            String tmp = sMsg + System.getProperty("line.separator") + StackTraceToString(t);
            AssertionDialog dlg = new AssertionDialog(tmp);
            dlg.setVisible(true);
         }

         // If the bridge throws an Error it propagates from here, so the logging and the final
         // assert are skipped.
         failJUnitIfAvailable(sMsg);

         if (logger.isEnabledFor(Level.INFO))
         {
            logger.info("Assertion Failed: " + sMsg );

            if ( logger.isDebugEnabled() )
            {
               String stackTrace = StackTraceToString(t);
               logger.debug(stackTrace);
            }
         }
      }

      // Throws AssertionError only when the JVM runs with assertions enabled; otherwise a false
      // condition just returns after the reporting above.
      assert b;
   }

   private static final void failJUnitIfAvailable(String msg)
   {
      try
      {
         // Looked up reflectively on every failed assertion; fail(String) is called as a static
         // method with a null receiver.
         Class clazz = Class.forName("testing.common.JUnitBridge");
         Class [] parameterTypes = new Class[] {String.class};
         Method m = clazz.getMethod("fail", parameterTypes);

         Object [] parameterValues = new Object[] {msg};
         m.invoke(null, parameterValues);
      }
      catch (InvocationTargetException e)
      {
         // the bridge reports the failure by throwing an Error; pass it on
         if (e.getCause() instanceof Error)
            throw ((Error)e.getCause());
      }
      catch (ClassNotFoundException e)
      {
         // when running in not JUnit, ignore this exception
      }
      catch (NoSuchMethodException e) {}
      catch (IllegalAccessException e) {}
   }

   public static final void TRACE(String message)
   {
      System.err.println(message);
   }

   public static boolean isDialogEnabled()
   {
      return dialogEnabled;
   }

   public static void setDialogEnabled(boolean aDialogEnabled)
   {
      dialogEnabled = aDialogEnabled;
   }
}
