package unnamed;

/**
 * An e-mail to write: addressees, copies, subject and body; parts that were not given are null.
 */
public final class EmailResult {

    public final String[] tos;
    public final String[] ccs;
    public final String[] bccs;
    public final String subject;
    public final String body;

    public EmailResult(String to) {
        this(new String[]{to}, null, null, null, null);
    }

    public EmailResult(String[] tos, String[] ccs, String[] bccs, String subject, String body) {
        this.tos = tos;
        this.ccs = ccs;
        this.bccs = bccs;
        this.subject = subject;
        this.body = body;
    }
}
