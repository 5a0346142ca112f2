package cn.almevik.uilib.activity;

/**
 * A single-method contract that returns a default data listener, typed only as Object.
 */
public interface PluginActivity {

    public Object getDefaultDataListener();

}
