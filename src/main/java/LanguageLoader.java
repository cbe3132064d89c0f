import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Tables of the texts in each language, read from resources of key=value lines.
 */
public class LanguageLoader {

	public static Hashtable english = new Hashtable();
	public static Hashtable vietnamese = new Hashtable();

	/**
	 * Adds the resource's key=value lines to table; throws when the resource is missing.
	 */
	public static void load(Hashtable table, String path) throws IOException {
		InputStream in = LanguageLoader.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException(path + " not found");
		}
		String text;
		try {
			text = Util.decodeUtf8(Storage.readAll(in));
		} finally {
			Util.closeQuietly(in);
		}
		String[] lines = TextWrapper.split(text, '\n');
		for (int i = 0; i < lines.length; i++) {
			int eq = lines[i].indexOf('=');
			if (eq > 0) {
				table.put(lines[i].substring(0, eq).trim(), lines[i].substring(eq + 1).trim());
			}
		}
	}
}
