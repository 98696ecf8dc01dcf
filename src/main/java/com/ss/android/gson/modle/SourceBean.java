package com.ss.android.gson.modle;

/**
 * A response kept as its raw JSON text, for the caller to read itself.
 */
public class SourceBean {
    private String dataSource;

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
