/*
 * Abstract subclass of BaseComponent that adds no members.
 */
package unnamed;

public abstract class BinarizerBase extends BaseComponent {
}
