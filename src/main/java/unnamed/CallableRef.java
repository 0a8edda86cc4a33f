package unnamed;

/**
 * A reference to a function or property: its owner class, name and JVM signature, and the
 * receiver it is bound to (NO_RECEIVER when unbound).
 */
public abstract class CallableRef implements ReflectedCallable {

    public static final Object NO_RECEIVER = new Object();

    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;

    public CallableRef() {
        this(NO_RECEIVER, null, null, null, false);
    }

    public CallableRef(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public Class getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    public Object getBoundReceiver() {
        return receiver;
    }

    /**
     * No reflection library is bundled, so a reference is its own reflected form.
     */
    public ReflectedCallable getReflected() {
        return this;
    }
}
