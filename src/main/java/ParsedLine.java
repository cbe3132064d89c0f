/**
 * Data structure for flash card contents.
 */
public class ParsedLine {

	public ParsedLine () {

		index = 0;
		offset = 0;
		flags = 0;
		name = "";
		pronunciation = "";
		from = "";
		to = "";
	}

	/**
	 * Fills in the fields from a line of the form
	 * "name@pronunciation&lt;TAB&gt;from@to".
	 */
	public void parse(String str) {

		str = str.trim();
		int bar = str.indexOf('\t');
		// Throws StringIndexOutOfBoundsException when the line has no tab.
		String head = str.substring(0, bar);
		int i = head.indexOf('@');
		// The head must contain '@'; otherwise substring gets -1 and throws.
		this.name = head.substring(0, i);
		// An '@' that is first or last leaves the pronunciation empty.
		if (i > 0 && i != head.length() - 1) {
			this.pronunciation = head.substring(i + 1);
		} else {
			this.pronunciation = "";
		}

		String tail = str.substring(bar + 1);
		i = tail.indexOf('@');
		// The tail must contain '@' as well; when nothing follows it, to keeps its earlier value.
		this.from = tail.substring(0, i);
		if (i < tail.length() - 1) {
			this.to = tail.substring(i + 1);
		}
	}

	public int index;
	public long offset;
	public int flags;
	public String name;
	public String pronunciation;
	public String from;
	public String to;
}
