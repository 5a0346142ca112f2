/*
 * Empty interface with no methods, so any class may implement it.
 */
package cn.almevik.javasupport.defer;

public interface DeferObjectCreator {

}
