package com.dranetor.sdk.occa.report.lib.trace;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.helpers.LogLog;

/**
 * Rolling file appender that creates the log folder if needed and can add
 * a GMT time stamp to the names of rolled-over files.
 */
public class ReportSDKRollingFileAppender
extends RollingFileAppender {
    /**
     * Optional date pattern used to build the time stamp in rolled-over file names
     */
    private String m_datePattern;

    /**
     * Formatter for datePattern.
     */
    private DateFormat m_sdf;

    /**
     * Filename without "dot extension"
     */
    private String m_pureName;
    
    /**
     * The "dot extension"
     */
    private String m_suffix;

    /**
     * Helper object for clearing and recomputing the logging file name
     */
    private Date m_now;

    /**
     * Time stamps in rolled-over names use GMT, so names do not depend on the server's time zone.
     */
    private static final TimeZone s_timeZone = TimeZone.getTimeZone("GMT");

    public ReportSDKRollingFileAppender() {
        super();
    }

    /**
     * Instantiate a RollingFileAppender.
     * @param layout
     * @param filename
     * @param append
     * @throws IOException
     */
    public ReportSDKRollingFileAppender(Layout layout, String filename,
            boolean append) throws IOException {
        super(layout, filename, append);
    }

    public ReportSDKRollingFileAppender(Layout layout, String filename)
            throws IOException {
        super(layout, filename);
    }

    /**
     * Get the date pattern used for rolled-over file names.
     * @return current date pattern
     */
    public String getDatePattern() {
        return m_datePattern;
    }

    /**
     * Set the date pattern used for rolled-over file names.
     * @param datePattern
     */
    public void setDatePattern(String datePattern) {
        m_datePattern = datePattern;
    }

    /**
     * Initialize the Logger
     */
    @Override
    public void activateOptions() {
        if (fileName != null) {
            File folder = new File(fileName).getParentFile();
            // The folder must exist before super.activateOptions opens the file. A mkdirs failure
            // is only logged, and the open is still attempted.
            if (folder != null && !folder.exists()) {
                boolean succ = folder.mkdirs();
                if (!succ) {
                    LogLog.error("Failed to create logs folder:" + folder.getPath());
                }
            }

            // m_now and m_sdf are created only when a date pattern is set at activation.
            if (m_datePattern != null) {
                m_now = new Date(System.currentTimeMillis());
                m_sdf = new SimpleDateFormat(m_datePattern, Locale.ENGLISH);
                m_sdf.setTimeZone(s_timeZone);
            }
            // The name is split at the last dot: "logs/app.log" gives "logs/app" and ".log". A
            // name without a dot gets an empty suffix.
            int delim = fileName.lastIndexOf('.');
            if (delim != -1) {
                m_pureName = fileName.substring(0, delim);
                m_suffix = fileName.substring(delim);
            } else {
                m_pureName = fileName;
                m_suffix = "";
            }
        } else {
            LogLog.error("Filename option is not set for [" + this.name + "]");
        }

        super.activateOptions();
    }

    // rollover
    /**
     * Rolls the files over, inserting the time stamp before the index in the file names
     */
    public void rollOver() {
        LogLog.debug("maxBackupIndex=" + maxBackupIndex);
        int maximumBackupIndex = maxBackupIndex;

        // With maxBackupIndex of 0 or less, no backups are kept and the current file is simply
        // truncated by setFile below.
        if (maximumBackupIndex > 0) {
            String timeStamp = "";
            if (m_datePattern != null) {
                // The stamp is taken fresh on each rollover, so deletion and shifting only affect
                // files carrying this same stamp. Files from earlier stamps are left untouched.
                m_now.setTime(System.currentTimeMillis());
                timeStamp = m_sdf.format(m_now);
            }
            // Delete the oldest file.
            File file = new File(getIndexedFileName(maximumBackupIndex, timeStamp));

            if (file.exists()) {
                file.delete();
            }

            // Map {(maxBackupIndex - 1), ..., 2, 1} to {maxBackupIndex, ..., 3, 2}
            for (int i = maximumBackupIndex - 1; i >= 1; i--) {
                file = new File(getIndexedFileName(i, timeStamp));

                if (file.exists()) {
                    File target = new File(getIndexedFileName(i + 1, timeStamp));

                    LogLog.debug("Renaming file " + file + " to " + target);
                    file.renameTo(target);
                }
            }

            // Rename fileName to fileName + ".1.extension"
            File target = new File(getIndexedFileName(1, timeStamp));

            // The active file is closed before being renamed, so buffered output is flushed and
            // the handle released.
            this.closeFile();

            file = new File(fileName);
            LogLog.debug("Renaming file " + file + " to " + target);
            file.renameTo(target);
        }

        try {
            // This will also close the file. This is OK since multiple
            // close operations are safe.
            this.setFile(fileName, false, this.bufferedIO, this.bufferSize);
        } catch (IOException e) {
            LogLog.error("setFile(" + fileName + ", false) call failed.", e);
        }
    }

    /**
     * For example, pure name "logs/app", stamp S, index 2 and suffix ".log" give
     * "logs/appS.2.log". With no pattern this is "logs/app.2.log".
     */
    private String getIndexedFileName(int index, String timeStamp) {
        return m_pureName + timeStamp + '.' + index + m_suffix;
    }
}
