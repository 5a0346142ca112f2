/*
 * Minimal result contract: an error code and whether it means success.
 */
package cn.almevik.javasupport.http.datamodel.response;

public interface IResponse {

    public int getErrorCode();

    public boolean isOperationSuccessful();

    public void setErrorCode(int nErrorCode);
}
