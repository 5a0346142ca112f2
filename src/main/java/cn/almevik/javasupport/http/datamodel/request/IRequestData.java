/*
 * Contract for request models that turn themselves into a parameter map.
 */
package cn.almevik.javasupport.http.datamodel.request;

import java.util.Map;

public interface IRequestData {
    Map<String, Object> buildRequest();
}
