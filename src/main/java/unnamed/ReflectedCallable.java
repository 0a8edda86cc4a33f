package unnamed;

/**
 * A callable (function or property) as the reflection of a reference sees it.
 */
public interface ReflectedCallable {
}
