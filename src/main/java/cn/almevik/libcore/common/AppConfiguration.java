/*
 * Holds the app-wide configuration as a lazily created singleton whose getters read straight from
 * the Builder that built it. get() builds a default configuration on first use, and the
 * package-private register swaps in another instance; AppInitializer does this during startup.
 * Calls to get() before that point see the defaults, and later calls see the app's values. Builder
 * defaults are API level ONLINE, debugging off, file logging off and no uncaught-exception
 * handler.
 */
package cn.almevik.libcore.common;

import cn.almevik.javasupport.datamodel.enumerate.APILevel;

public class AppConfiguration {
    private static AppConfiguration INSTANCE;
    Builder builder;

    public static AppConfiguration get(){
        if(INSTANCE == null){
            INSTANCE = Builder().build();
        }
        return INSTANCE;
    }

    /**
     * This is an instance method, but it replaces the static instance, so the receiver is
     * irrelevant; AppInitializer calls it on the default object returned by get().
     */
    void register(AppConfiguration app){
        INSTANCE = app;
    }
    public AppConfiguration(Builder builder){
        this.builder = builder;
    }

    public APILevel getAPILevel(){
        // The getters read the builder's current fields, so changing the builder returned by
        // getBuilder after build() also changes this configuration.
        return builder.mode;
    }

    public boolean isDebugger(){
        return builder.debugger;
    }

    public boolean isWriteLogToFile(){
        return builder.writeLogToFile;
    }

    public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler(){
        return builder.uncaughtExceptionHandler;
    }

    public static Builder Builder(){
        return new Builder();
    }

    public Builder getBuilder(){
        return builder;
    }
    /**
     * 应用配置
     */
    public static class Builder{
        private APILevel mode = APILevel.ONLINE;
        private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
        private boolean debugger = false;
        /**
         * Package-private and without a setter, unlike the other options; it stays false unless
         * assigned directly within the package.
         */
        boolean writeLogToFile = false;
        private Builder(){}

        public Builder setAPILevel(APILevel mode){
            this.mode = mode;
            return this;
        }

        public Builder setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler){
            this.uncaughtExceptionHandler = uncaughtExceptionHandler;
            return this;
        }

        public Builder setDebugger(boolean useDebugger){
            this.debugger = useDebugger;
            return this;
        }

        public AppConfiguration build(){
            return new AppConfiguration(this);
        }
    }
}
