/*
 * Singleton, created lazily through a holder class, that keeps at most one registered
 * JavaDeferObjectCreator. Registering again replaces the earlier one, and getDeferObjectCreator
 * returns null until a registration happens.
 */
package cn.almevik.javasupport.defer;

public class Creators {
    private static class CreatorsHolder{
        private final static Creators CREATORS = new Creators();
    }

    private Creators(){ }

    public static Creators get() {
        return CreatorsHolder.CREATORS;
    }

    private static Creators creators;

    private JavaDeferObjectCreator creator = null;

    public JavaDeferObjectCreator getDeferObjectCreator() {
        return this.creator;
    }

    public void registerDeferObjectCreator(JavaDeferObjectCreator creator) {
        this.creator = creator;
    }

    public boolean isDeferObjectCreatorRegistered() {
        return this.creator != null;
    }
}
