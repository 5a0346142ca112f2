/*
 * Abstract base that implements nothing, leaving createDBStorageExecutorImpl to subclasses.
 */
package cn.almevik.javasupport.defer;

public abstract class JavaDeferObjectCreatorImpl implements JavaDeferObjectCreator{
}
