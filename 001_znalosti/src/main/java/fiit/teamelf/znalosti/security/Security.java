package fiit.teamelf.znalosti.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password digests. pouzivatel.heslo holds exactly what encrypt returns.
 */
public class Security {

	/**
	 * @param password the password as typed
	 * @return the SHA-1 digest of its UTF-8 bytes as 40 lower-case hex digits, or null for null
	 */
	public static String encrypt(String password) {
		if (password == null) return null;
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(password.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
