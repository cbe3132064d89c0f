/**
 * Growable list of objects; the backing array is null after the last one.
 */
public class CommandSet {

	private Object[] items;
	private int count;

	public CommandSet() {
		this(8);
	}

	public CommandSet(int capacity) {
		items = new Object[capacity];
	}

	public void add(Object item) {
		if (count == items.length) {
			// Doubling plus one lets a capacity of 0 grow: 0 becomes 1, 8 becomes 17.
			Object[] larger = new Object[count * 2 + 1];
			System.arraycopy(items, 0, larger, 0, count);
			items = larger;
		}
		items[count++] = item;
	}

	public int size() {
		return count;
	}

	public void clear() {
		// Nulls only the used slots so the objects can be collected; the array keeps its size.
		for (int i = 0; i < count; i++) {
			items[i] = null;
		}
		count = 0;
	}

	/**
	 * Copies the objects into the given array, which must be large enough, and returns it.
	 */
	public Object[] toArray(Object[] array) {
		System.arraycopy(items, 0, array, 0, count);
		return array;
	}

	/**
	 * The backing array itself; entries from size() on are null.
	 */
	public Object[] getCommands() {
		return items;
	}
}
