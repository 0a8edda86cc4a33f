/*
 * Turns scanned text into an EmailResult. Text without a "mailto:" or "MAILTO:" scheme is accepted
 * only when it is a plain e-mail address. Otherwise the part before '?' is URL-decoded and split
 * on commas into recipients, and the query supplies to, cc, bcc, subject and body. Returns null
 * for other text or when decoding fails.
 */
package unnamed;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Parses a "mailto:" URI, or a bare e-mail address, into an e-mail result.
 */
public final class MailtoParser extends TextResultParser {

  public static final Pattern COMMA = Pattern.compile(",");

  @Override
  public EmailResult parse(ScanResult result) {
    String rawText = TextResultParser.getText(result);

    if (!rawText.startsWith("mailto:") && !rawText.startsWith("MAILTO:")) {
      // Without the scheme, accept the text only if it looks like an e-mail address
      if(EmailAddressChecker.isEmailAddress(rawText)) {
        return new EmailResult(rawText);
      }
      return null;
    }

    // Remove mailto: prefix
    String hostEmail = rawText.substring(7);

    int queryStart = hostEmail.indexOf('?');
    String emailsString;
    if (queryStart < 0) {
      emailsString = hostEmail;
    } else {
      emailsString = hostEmail.substring(0, queryStart);
    }

    String[] tos;
    String[] ccs = null;
    String[] bccs = null;
    String subject = null;
    String body = null;

    try {
      emailsString = TextResultParser.decodeUrl(emailsString);
    } catch (IllegalArgumentException e) {
      return null;
    }
    if (!emailsString.isEmpty()) {
      tos = COMMA.split(emailsString);
    } else {
      tos = null;
    }

    // The query is parsed from the whole raw text; its "to" is used only when the address part
    // gave no recipients.
    Map<String, String> nameValues = TextResultParser.parseQuery(rawText);
    if (nameValues != null) {
      if (tos == null) {
        String tosString = nameValues.get("to");
        if (tosString != null) {
          tos = COMMA.split(tosString);
        }
      }
      String ccString = nameValues.get("cc");
      if (ccString != null) {
        ccs = COMMA.split(ccString);
      }
      String bccString = nameValues.get("bcc");
      if (bccString != null) {
        bccs = COMMA.split(bccString);
      }
      subject = nameValues.get("subject");
      body = nameValues.get("body");
    }

    return new EmailResult(tos, ccs, bccs, subject, body);
  }

}
