import java.io.InputStream;
import java.util.Random;

/**
 * Stateless misc routines.
 */
public class Util {

	/**
	 * Returns the numbers from 0 to length - 1 in random order.
	 */
	public static Range[] shuffledRanges(int length) {
		Random random = new Random();
		Range[] ranges = new Range[length];
		for (int i = 0; i < length; i++) {
			// The end field only holds the random sort key, and Math.abs keeps it non-negative
			// except for Integer.MIN_VALUE; start keeps the original index.
			ranges[i] = new Range(i, Math.abs(random.nextInt()));
		}
		// Now sort according to rand
		for (int i = 0; i < length - 1; i++) {
			for (int j = i + 1; j < length; j++) {
				if (ranges[i].end > ranges[j].end) {
					Range tmp = ranges[i];
					ranges[i] = ranges[j];
					ranges[j] = tmp;
				}
			}
		}
		return ranges;
	}

	/**
	 * Decodes the bytes as UTF-8, falling back to the platform encoding;
	 * returns null if both fail.
	 */
	public static String decodeUtf8(byte[] buf) {
		// Errors are caught too, so an encoding the platform lacks falls through to the default
		// encoding instead of ending the caller.
		try {
			return new String(buf, "UTF-8");
		} catch (Exception e) {
		} catch (Error e) {
		}
		try {
			return new String(buf);
		} catch (Exception e) {
		} catch (Error e) {
		}
		return null;
	}

	public static String valueOrDefault(Object o, String d) {
		return o != null ? o.toString() : d;
	}

	/**
	 * Closes stream ignoring any exceptions.
	 */
	public static void closeQuietly(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
			} catch (Error e) {
			}
		}
	}
}
