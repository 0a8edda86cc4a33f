package unnamed;

/**
 * A stored record; an EntryRepository makes new ones from a Factory.
 */
public class Entry {

    /**
     * Builds the entry that EntryRepository.insert stores.
     */
    public interface Factory {
        Entry create();
    }
}
