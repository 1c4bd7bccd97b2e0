package fiit.teamelf.znalosti.utils;

import java.util.regex.Pattern;

/**
 * Regular expressions that check the form of user input.
 */
public class Regexp {

	private static final Pattern URL = Pattern.compile(
			"^(https?|ftp)://[A-Za-z0-9.-]+(:[0-9]+)?(/[^\\s]*)?$");

	/**
	 * @return true when the text is an http, https or ftp address with a host name, or empty
	 *         (an empty text field means no address)
	 */
	public static boolean isValidURL(String url) {
		return url != null && (url.isEmpty() || URL.matcher(url).matches());
	}
}
