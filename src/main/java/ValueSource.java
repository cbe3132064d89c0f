/**
 * A colour or number that a style reads when it is used.
 */
public class ValueSource {

	private int value;

	public ValueSource(int value, boolean dynamic) {
		this.value = value;
	}

	/**
	 * Returns the value given to the constructor.
	 */
	public int get() {
		return value;
	}

	public Integer getValue() {
		return new Integer(value);
	}
}
