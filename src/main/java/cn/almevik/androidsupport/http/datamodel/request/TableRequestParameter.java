/*
 * Carries a body parameter for uploads, the only kind either upload method puts in the post list,
 * together with an isFile flag.
 */
package cn.almevik.androidsupport.http.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;

public class TableRequestParameter extends RequestParameter {
    /**
     * Stays false with the two-argument constructor and can be changed later through setFile.
     */
    private boolean isFile;

    public TableRequestParameter(String parameterKey, String parameterValue, boolean isRequired, boolean isFile) {
        super(parameterKey, parameterValue, isRequired);
        this.isFile = isFile;
    }

    public TableRequestParameter(String parameterKey, String parameterValue, boolean isFile) {
        super(parameterKey, parameterValue);
        this.isFile = isFile;
    }

    public TableRequestParameter(String parameterKey, String parameterValue) {
        super(parameterKey,parameterValue);
    }

    public boolean isFile() {
        return isFile;
    }

    public void setFile(boolean file) {
        isFile = file;
    }
}
