/**
 * Writes the application's messages to the console.
 */
public class Log {

	/**
	 * Plain messages go to standard output, while error goes to standard error.
	 */
	public static void log(String message) {
		System.out.println(message);
	}

	public static void log(Throwable t) {
		System.out.println(t.toString());
	}

	/**
	 * The exception's toString follows a colon and a space.
	 */
	public static void log(String message, Exception e) {
		System.out.println(message + ": " + e);
	}

	public static void error(String message) {
		System.err.println(message);
	}

	public static void error(String message, Exception e) {
		System.err.println(message + ": " + e);
	}
}
