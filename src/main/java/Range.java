/**
 * Mutable pair of public int bounds, start and end, set by the constructor.
 */
public class Range {
	public int start;
	public int end;

	public Range(int start, int end) {
		this.start = start;
		this.end = end;
	}
}
