package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the parsers that turn the text of a scan into a typed result.
 */
public abstract class TextResultParser {

    /**
     * Returns the typed result, or null when the text is not of this parser's kind.
     */
    public abstract Object parse(ScanResult result);

    public static String getText(ScanResult result) {
        return result.getText();
    }

    /**
     * URL-decodes UTF-8 text ('+' is a space); a malformed escape throws IllegalArgumentException.
     */
    public static String decodeUrl(String encoded) {
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the decoded name=value pairs after the first '?', or null when there is none. Pairs
     * without '=' or with a malformed escape are left out.
     */
    public static Map<String, String> parseQuery(String uri) {
        int start = uri.indexOf('?');
        if (start < 0) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (String pair : uri.substring(start + 1).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                try {
                    result.put(nameValue[0], decodeUrl(nameValue[1]));
                } catch (IllegalArgumentException e) {
                    // skip the pair
                }
            }
        }
        return result;
    }
}
