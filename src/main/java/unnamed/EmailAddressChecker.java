package unnamed;

import java.util.regex.Pattern;

/**
 * A loose e-mail address check: only characters allowed in an address, and an '@'.
 */
public final class EmailAddressChecker {

    public static final Pattern ADDRESS_CHARS = Pattern.compile("[a-zA-Z0-9@.!#$%&'*+\\-/=?^_`{|}~]+");

    public static boolean isEmailAddress(String text) {
        return text != null && ADDRESS_CHARS.matcher(text).matches() && text.indexOf('@') >= 0;
    }
}
