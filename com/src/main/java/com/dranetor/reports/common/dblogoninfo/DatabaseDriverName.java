package com.dranetor.reports.common.dblogoninfo;

/**
 * Holds the file names of the data drivers as constants. Each value is a file name and not a
 * display name, so matching against these strings depends on the exact spelling and case used
 * here.
 */
public final class DatabaseDriverName
{
    public static final String CRDB_DAO_DLL = "crdb_dao.dll"; //DAO driver
    public static final String CRDB_P2BACT3_DLL = "crdb_p2bact3.dll"; //Act driver
    public static final String CRDB_ADOPLUS_DLL = "crdb_adoplus.dll"; //ADO.Net
    public static final String CRDB_P2BBTRV_DLL = "crdb_p2bbtrv.dll"; //Btrieve driver
    public static final String CRDB_COM_DLL = "crdb_com.dll"; //COM driver
    public static final String CRDB_DB2CLI_DLL = "crdb_db2cli.dll"; //DB2 
    public static final String CRDB_P2STRACK5_DLL = "crdb_p2strack5.dll"; //Act driver
    public static final String CRDB_P2STRACK_DLL = "crdb_p2strack.dll"; //Act driver
    public static final String CRDB_FIELDDEF_DLL = "crdb_fielddef.dll"; //Field definition driver
    /**
     * The value uses mixed case, unlike most entries, so any comparison that is case-sensitive
     * must keep this exact spelling.
     */
    public static final String CRDB_FILESYSTEM_DLL = "crdb_FileSystem.dll"; //FileSystem data driver
    public static final String CRDB_P2BBDE_DLL = "crdb_p2bbde.dll"; //Paradox driver
    /**
     * The value starts with a capital P even though the constant name does not, so code comparing
     * names must use this string and not rebuild it from the constant name.
     */
    public static final String CRDB_P2SIFMX_DLL = "crdb_P2sifmx.dll"; //Informix driver
    public static final String CRDB_JAVABEANS_DLL = "crdb_javabeans.dll"; //Java beans driver
    public static final String CRDB_JDBC_DLL = "crdb_jdbc.dll"; //JDBC driver

    public static final String CRDB_P2SMAPILEGACY_DLL = "crdb_p2smapilegacy.dll"; //MAPI Legacy Driver
    public static final String CRDB_P2SEXSRM_DLL = "crdb_p2sexsrm.dll";
    public static final String CRDB_P2SMSIIS_DLL = "crdb_p2smsiis.dll";
    public static final String CRDB_P2SEVTA_DLL = "crdb_p2sevta.dll";
    public static final String CRDB_P2SEVTC_DLL = "crdb_p2sevtc.dll";
    public static final String CRDB_ODBC_DLL = "crdb_odbc.dll"; //ODBC drivers 
    public static final String CRDB_ADO_DLL = "crdb_ado.dll"; //ADO to OLEDB bridge
    public static final String CRDB_ORACLE_DLL = "crdb_oracle.dll"; //Oracle driver
    public static final String CRDB_P2SOUTLK_DLL = "crdb_p2soutlk.dll"; //(MAPILESS) Outlook driver
    public static final String CRDB_P2SMAPI_DLL = "crdb_p2smapi.dll"; //(MAPI) MAPI32 driver
    /**
     * Holds the same file name as CRDB_PSENT_DLL, so a name match cannot tell these two constants
     * apart.
     */
    public static final String CRDB_PSENTERPRISE_DLL = "crdb_psenterprise.dll"; //Platform Services driver
    public static final String CRDB_P2SACL_DLL = "crdb_p2sacl.dll";
    public static final String CRDB_P2SEXSRP_DLL = "crdb_p2sexsrp.dll"; //Exchange folders driver
    public static final String CRDB_P2SREPL_DLL = "crdb_p2srepl.dll"; //Replication driver
    public static final String CRDB_BWMDX_DLL = "crdb_bwmdx.dll"; //SAP BW MDX driver
    public static final String CRDB_BWQUERY_DLL = "crdb_bwquery.dll"; //BW Query
    public static final String CRDB_INFOSET_DLL = "crdb_infoset.dll"; //SAP InfoSet (ABAP/4 queries)
    public static final String CRDB_ODS_DLL = "crdb_ods.dll"; //SAP ODS driver
    public static final String CRDB_OPENSQL_DLL = "crdb_opensql.dll"; //SAP OpenSQL driver
    public static final String CRDB_P2SSYB10_DLL = "crdb_p2ssyb10.dll";
    public static final String CRDB_P2SWBLG_DLL = "crdb_p2swblg.dll";
    public static final String CRDB_P2BXBSE_DLL = "crdb_p2bxbse.dll"; //dBase driver
    public static final String CRDB_XML_DLL = "crdb_xml.dll"; //XML
    public static final String CRDB_DSL_DLL = "crdb_dsl.dll";  //DSL
    public static final String CRDB_PQUERY_DLL = "crdb_pquery.dll"; //Pquery
    public static final String CRDB_BICS_DLL = "crdb_bics.dll"; //BICS
    public static final String CRDB_HANA_DLL = "crdb_hana.dll"; //HANA
    public static final String CRDB_UNIVERSE_DLL = "crdb_universe.dll";
    public static final String CRDB_DICTIONARY_DLL = "crdb_dictionary.dll";
    public static final String CRDB_OLAP_DLL = "crdb_olap.dll";
    public static final String CRDB_QUERY_DLL = "crdb_query.dll";
    public static final String CRDB_ORAAPPS_DLL = "crdb_oraapps.dll"; // For Oracle application driver
    /**
     * Holds the same string as CRDB_PSENTERPRISE_DLL, so either constant matches the same driver
     * file.
     */
    public static final String CRDB_PSENT_DLL = "crdb_psenterprise.dll"; // For Peoplesoft Enterprise driver
    public static final String CRDB_PSEONE_DLL = "crdb_pseone.dll"; // For Peoplesoft EOne driver;
    public static final String CRDB_SIEBEL_DLL = "crdb_siebel.dll"; // For Siebel Business Application driver;
    public static final String CRDB_SFORCE_DLL = "crdb_sforce.dll"; // For Salesforce driver

    public static final String CRDB_MANAGED_RELATIONAL = "crdb_ManagedRelational.dll"; //.NET driver

    /**
     * Unlike the other entries, this value carries no file extension.
     */
    public static final String CRDB_PUSH_DATA = "PushDataDriver"; // Push data driver

    /**
     * Constants from here on use the crdb_cs prefix, while the constant names use CS_ or SIMBA.
     */
    public static final String CS_ODATA = "crdb_csodata.dll"; // OData driver

    public static final String CS_XML = "crdb_csxml.dll"; // XML driver

    public static final String CS_WEBSERVICE = "crdb_cswebservice.dll";

    public static final String CS_TEXT = "crdb_cstext.dll";

    public static final String CRDB_SIMBA_ODBC_DLL = "crdb_cssimbaodbc.dll";

    public static final String CRDB_SIMBA_JDBC_DLL = "crdb_cssimbajdbc.dll";

}
