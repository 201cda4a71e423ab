package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.EncoderDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public abstract class ServerReportChannel extends ReportChannel
{
    public static final int UnknownServer = 0;
    public static final int v6AristotleServer = 1;
    public static final int v7SocratesServer = 2;
    public static final int v7SocratesSlip1Server = 3;
    public static final int v8SerengetiServer = 4;
    public static final int v8CypressServer = 5;
    public static final int v85McKinleyServer = 6;
    public static final int v9PatagoniaServer = 7;
    public static final int v11CB1Server = 8;
    
    private String reportParameters;
    protected String serverParameters;
    protected String selectionFormula;
    protected String groupSelectionFormula;

    protected boolean promptOnRefresh;
    private boolean promptCancelled;
    protected int serverVersionN;
    protected CMSLogonInfoTable cmsLogonInfoTable;
    protected LogonInfoTable logonInfoTable;
    protected PromptInfoTable promptInfoTable;
    protected CookieInfoTable cookieInfoTable;

    /**
     * Parsing order sets precedence: values from the report name's query string are applied first,
     * then server parameters, then report parameters, so a later source overwrites an earlier one
     * for the same key.
     */
    public ServerReportChannel(
        ReportClient reportClient_,
        ReportChannel.Specification specification,
        boolean promptOnRefresh_)
    {
        // The report name goes to the base class unchanged, query string included;
        // parseQueryParameters later reads the same string back through reportName.
        super(reportClient_, specification.reportName, "");

        // Every channel starts out assuming v9PatagoniaServer until setServerVersionN is called;
        // this assignment does not call updatePEVersionN.
        serverVersionN = v9PatagoniaServer;
        cmsLogonInfoTable = new CMSLogonInfoTable();
        logonInfoTable = new LogonInfoTable();
        promptInfoTable = new PromptInfoTable(reportClient_.getCoreStrings());
        cookieInfoTable = new CookieInfoTable();
        setReportTitle(specification.reportTitle);
        // The setter is used rather than a plain field write, so reportParameters are parsed here
        // once; the later parseParameters(reportParameters) call parses the same string a second
        // time.
        setReportParameters(specification.reportParameters);
        setSelectionFormula(specification.selectionFormula);
        serverParameters = specification.serverParameters;
        promptOnRefresh = promptOnRefresh_;

        // For getting LogonInfo, PromptInfo and CookieInfo
        // values from the report name (ie query string) and server parameters
        // as well the report parameters
        parseQueryParameters(reportName);
        parseQueryParameters(serverParameters);
        parseParameters(reportParameters);
    }

    /**
     * Parses the query string (the part after '?') of the given location, if any.
     */
    private void parseQueryParameters(String reportLocation)
    {
        if (null == reportLocation)
            return;
        // Only text after the first '?' counts, so "a.rpt?user=x" yields "user=x" and a name
        // without '?' adds nothing.
        int startOfQueryString = reportLocation.indexOf('?');
        if (startOfQueryString < 0)
            return; // no query string found.
        String queryString = reportLocation.substring(startOfQueryString + 1);
        parseParameters(queryString);
    }

    /**
     * Parse and store the parameters in the given string.
     * 
     * parameters is of the format "key=value&key=value=&key=value"
     * 
     * These values will be stored in one of the tables - depending on the keys.
     */
    private void parseParameters(String parameters)
    {
        // Null and empty strings add nothing to any table.
        if (null == parameters || parameters.length() == 0)
            return; // don't accept an empty string.

        // break the query string into separate key=value pairs
        StringTokenizer parameterListTokenizer = new StringTokenizer(parameters, "&");

        while (parameterListTokenizer.hasMoreTokens())
        {
            String parameter = parameterListTokenizer.nextToken();
            // StringTokenizer skips empty tokens and any '=' after the second token, so "a==b"
            // yields name "a" and value "b", and "a=b=c" drops "=c". A key with no '=' gets the
            // empty value.
            StringTokenizer parameterTokenizer = new StringTokenizer(parameter, "=");

            if (!parameterTokenizer.hasMoreTokens())
                continue; // no name - so nothing to do here
            // Names and values are decoded only after splitting, so an encoded '&' or '=' inside a
            // value survives the split.
            String parameterName = EncoderDecoder.decode(parameterTokenizer.nextToken());
            String parameterValue = "";
            if (parameterTokenizer.hasMoreTokens())
                parameterValue = EncoderDecoder.decode(parameterTokenizer.nextToken());

            // a) (repository) LOGON Info
            if (EMCMSLogonInfo.isOneOf(parameterName))
                cmsLogonInfoTable.update(parameterName, parameterValue);
            // b) (RAS) LOGON Info
            else if (EMLogonInfo.isOneOf(parameterName))
                logonInfoTable.update(parameterName, parameterValue);
            // c) Report parameter Info
            else if (EMPromptInfo.isOneOf(parameterName))
                promptInfoTable.update(parameterName, parameterValue);
            // d) Selection Formula
            else if (EMSelectionFormula.isOneOf(parameterName))
                setSelectionFormula(parameterValue);
            // e) Group Selection Formula
            else if (EMGroupSelectionFormula.isOneOf(parameterName))
                setGroupSelectionFormula(parameterValue);
            // else (not recognized) -- treated as cookie info
            else 
            {
	        	cookieInfoTable.update(new EMCookieInfo(parameterName, parameterValue));
            }
        }
    }

    @Override
    public String getReportParameters()
    {
        return reportParameters;
    }

    // Returns true if these parameters differ from the old parameters.
    @Override
    public boolean setReportParameters(String reportParameters_)
    {
        // True when exactly one of old and new is null, or both are non-null and unequal; two
        // nulls count as unchanged.
        boolean parameterChanged =
            (reportParameters == null) != (reportParameters_ == null)
                || reportParameters != null
                    && reportParameters_ != null
                    && !reportParameters.equals(reportParameters_);
        reportParameters = reportParameters_;

        // parse the changed parameters into the info tables
        if (parameterChanged)
        {
            // Tables are only ever updated, never cleared, so entries from earlier parameters stay
            // unless a new value for the same key replaces them.
            parseParameters(reportParameters);
        }

        return parameterChanged;
    }

    @Override
    public String getServerParameters()
    {
        return serverParameters;
    }

    @Override
    public String getSelectionFormula()
    {
        return selectionFormula;
    }

    // Returns true if this formula differs from the old formula.
    @Override
    public boolean setSelectionFormula(String selectionFormula_)
    {
        boolean selectionChanged =
            (selectionFormula == null) != (selectionFormula_ == null)
                || selectionFormula != null
                    && selectionFormula_ != null
                    && !selectionFormula.equals(selectionFormula_);
        selectionFormula = selectionFormula_;
        return selectionChanged;
    }

    @Override
    public String getGroupSelectionFormula()
    {
        return groupSelectionFormula;
    }

    // Returns true if this formula differs from the old formula.
    @Override
    public boolean setGroupSelectionFormula(String groupSelectionFormula_)
    {
        boolean selectionChanged =
            (groupSelectionFormula == null) != (groupSelectionFormula_ == null)
                || groupSelectionFormula != null
                    && groupSelectionFormula_ != null
                    && !groupSelectionFormula.equals(groupSelectionFormula_);
        groupSelectionFormula = groupSelectionFormula_;
        return selectionChanged;
    }

    protected List<SortSpecification> interactiveSorts = new ArrayList<>();
    protected EMPublicKey publicKey;

    @Override
    public void changeSort(SortSpecification interactiveSort)
    {
        // A sort change resets the channel via the base reset, skipping this class's override, so
        // the public key and prompt values are kept.
        super.reset();
        // drop any sort on the same group; the new one goes first
        for (Iterator<SortSpecification> i = interactiveSorts.iterator(); i.hasNext();)
        {
            SortSpecification sort = i.next();
            if (sort.groupN == interactiveSort.groupN)
            {
                i.remove();
            }
        }
        interactiveSorts.add(0, interactiveSort);
    }

    @Override
    public void setPromptOnRefresh(boolean promptOnRefresh_)
    {
        promptOnRefresh = promptOnRefresh_;
    }

    public int getServerVersionN()
    {
        return serverVersionN;
    }

    public void setServerVersionN(int serverVersionN_)
    {
        this.serverVersionN = serverVersionN_;
        // Each known server version maps to a fixed PE version number; v8Serengeti and v8Cypress
        // share 2048.
        switch (serverVersionN)
        {
            case v6AristotleServer :
                updatePEVersionN(1536);
                break;
            case v7SocratesServer :
                updatePEVersionN(1792);
                break;
            case v7SocratesSlip1Server :
                updatePEVersionN(1793);
                break;
            case v8SerengetiServer :
                updatePEVersionN(2048);
                break;
            case v8CypressServer :
                updatePEVersionN(2048);
                break;
            case v85McKinleyServer :
                updatePEVersionN(2144);
                break;
            case v9PatagoniaServer :
                updatePEVersionN(2336);
                break;
            case v11CB1Server :
                updatePEVersionN(2816);
                break;
            default :
                // Versions newer than v11CB1Server all map to 3072. UnknownServer and negative
                // values leave the PE version as it was.
                if (serverVersionN > v11CB1Server)
                    updatePEVersionN(3072);
        }
    }

    public void setPublicKey(EMPublicKey publicKey_)
    {
        publicKey = publicKey_;
    }

    // Drops the public key and, when prompting on refresh,
    // resets all prompt values.
    @Override
    public void reset()
    {
        super.reset();
        publicKey = null;
        // The null check covers a reset that runs before the constructor has built
        // promptInfoTable.
        if (promptInfoTable != null && promptOnRefresh)
            promptInfoTable.resetAll();
    }

    public void addCMSLogonInfo(EMCMSLogonInfo cmsLogonInfo_)
    {
        cmsLogonInfoTable.update(cmsLogonInfo_);
    }

    public void addLogonInfo(EMLogonInfo logonInfo_)
    {
        logonInfoTable.update(logonInfo_);
    }

    public void addPromptInfo(EMPromptInfo promptInfo_)
    {
        promptInfoTable.update(promptInfo_);
    }

    /**
     * Add information for cookie creation temporarily.
     * Cookie information is only used to create a cookie.
     */
    void addCookieInfo(EMCookieInfo cookieInfo_)
    {
        cookieInfoTable.update(cookieInfo_);
    }

    /**
     * Returns true only when the user confirmed and the request was restarted. Once cancelled, the
     * method keeps returning false until startRequest clears the flag.
     */
    public boolean promptUser(final RecordConsumer consumer)
    {
        if (promptCancelled || infoPrompter == null)
            return false;

        infoPrompter.clearInfoObjects();
        infoPrompter.addInfoObjects(cmsLogonInfoTable.getElements());
        infoPrompter.addInfoObjects(logonInfoTable.getElements());
        infoPrompter.addInfoObjects(promptInfoTable.getElements());

        // Prompt values are committed on confirm and reverted on cancel; the logon tables get
        // neither call.
        if (infoPrompter.prompt())
        {
            // keep the entered values and rerun the request
            promptInfoTable.commit();
            restartRequest(consumer.getRequest(), consumer);
            return true;
        }
        else
        {
            promptCancelled = true;
            promptInfoTable.revert();
            return false;
        }
    }

    /**
     * This method is called each time a new request is started. Unless the
     * request's command is 2, the user may be prompted again.
     */
    @Override
    public void startRequest(RecordRequest request, RecordConsumer consumer)
    {
        // Requests with command 2 keep an earlier cancel in force, so they never bring the prompt
        // back.
        if (request.getCommand() != RecordRequest.GET_TOTALLER)
            promptCancelled = false;
    }

    /**
     * Re-issues a page request (command 5) with its original settings,
     * then resumes the request.
     */
    protected void restartRequest(RecordRequest request, RecordConsumer consumer)
    {
        // Only command 5 is re-issued, using the same page number and page options; every other
        // command is just resumed.
        if (request.getCommand() == RecordRequest.REFRESH)
            request.getPage(
                null,
                null,
                request.getPageN(),
                request.pageCanHavePlaceholders(),
                request.pageCanOmitPageCount(),
                request.pageCanOmitRedundantBitmaps());
        request.resume();
    }
}
