/*
 * Interface extending JavaDeferObjectCreator without declaring any methods of its own.
 */
package cn.almevik.androidsupport.defer;

import cn.almevik.javasupport.defer.JavaDeferObjectCreator;

public interface AndroidDeferObjectCreator extends JavaDeferObjectCreator {
}
