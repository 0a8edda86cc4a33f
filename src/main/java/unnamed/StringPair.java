/*
 * Holds two final string references as one pair.
 */
package unnamed;

public class StringPair {

  public final String first;
  public final String second;

  public StringPair(String first, String second) {
    this.first = first;
    this.second = second;
  }

}
