/*
 * Subclasses JavaSupportSettings without adding any fields, methods or overrides.
 */
package cn.almevik.androidsupport.client;

import cn.almevik.javasupport.client.JavaSupportSettings;

public class AndroidSupportSettings extends JavaSupportSettings {

}
