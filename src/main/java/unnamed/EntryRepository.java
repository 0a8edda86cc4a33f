/*
 * Persistence contract for Entry: insert from a factory, update, delete.
 */
package unnamed;

public interface EntryRepository {
    Entry insert(Entry.Factory factory);

    void update(Entry entity);

    void delete(Entry entity);
}
