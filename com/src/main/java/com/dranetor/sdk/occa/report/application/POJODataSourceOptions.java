package com.dranetor.sdk.occa.report.application;

// class used to hold information on POJO data source
class POJODataSourceOptions {
    /**
     * The array is stored and returned as given, not copied.
     */
    private String currencyMembers[];

    public void setCurrencyMembers( String memberNames[] ) {
        currencyMembers = memberNames;
    }

    public String[] getCurrencyMembers() {
        return currencyMembers;
    }

}
