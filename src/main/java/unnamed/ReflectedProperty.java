package unnamed;

/**
 * A property as the reflection of a reference sees it.
 */
public interface ReflectedProperty extends ReflectedCallable {
}
