/*
 * Keeps settings in the record store "Settings", one record for each key, where each record starts
 * with the key written by writeUTF and then holds the value. The store is opened on first use, and
 * every record is read once to map its key to its record id. Later reads look up the id and skip
 * the key. put overwrites the key's record or adds a new one. Storage.close closes the shared
 * store and sets it to null, so the next call opens it again and rebuilds the map.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Key/value settings, one record a key in the record store "Settings": the key, then the value,
 * a string or an int array.
 */
public class Settings {

	static RecordStore store;
	// Record id of each key
	private static Hashtable ids;

	private static void open() throws IOException, RecordStoreException {
		// ids is built together with store, so a store that is not null means the map is ready.
		if (store != null) {
			return;
		}
		store = RecordStore.openRecordStore("Settings", true);
		ids = new Hashtable();
		RecordEnumeration records = store.enumerateRecords(null, null, false);
		while (records.hasNextElement()) {
			int id = records.nextRecordId();
			// Only the leading key of each record is read, and when two records hold the same key
			// the one enumerated last is kept.
			ids.put(read(id).readUTF(), new Integer(id));
		}
		records.destroy();
	}

	private static DataInputStream read(int id) throws RecordStoreException {
		return new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
	}

	/**
	 * The value of key, positioned after the key, or null when the key is missing.
	 */
	private static DataInputStream find(String key) throws IOException {
		try {
			open();
			Integer id = (Integer) ids.get(key);
			if (id == null) {
				return null;
			}
			DataInputStream in = read(id.intValue());
			in.readUTF();
			return in;
		} catch (RecordStoreException e) {
			throw new IOException(e.toString());
		}
	}

	private static void write(String key, ByteArrayOutputStream bytes) throws IOException,
			RecordStoreException {
		open();
		byte[] data = bytes.toByteArray();
		Integer id = (Integer) ids.get(key);
		if (id == null) {
			// addRecord returns the new id, which is remembered so that later puts of this key
			// overwrite that record.
			ids.put(key, new Integer(store.addRecord(data, 0, data.length)));
		} else {
			store.setRecord(id.intValue(), data, 0, data.length);
		}
	}

	public static void put(String key, String value) throws IOException, RecordStoreException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF(key);
		out.writeUTF(value);
		write(key, bytes);
	}

	public static void put(String key, int[] values) throws IOException, RecordStoreException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF(key);
		out.writeInt(values.length);
		for (int i = 0; i < values.length; i++) {
			out.writeInt(values[i]);
		}
		write(key, bytes);
	}

	/**
	 * 0 when the key is missing.
	 */
	public static int getInt(String key) throws IOException {
		DataInputStream in = find(key);
		if (in == null) {
			return 0;
		}
		// The value has to have been stored by put(String, String) as decimal text.
		return Integer.parseInt(in.readUTF());
	}

	/**
	 * null when the key is missing.
	 */
	public static int[] getIntArray(String key) throws IOException {
		DataInputStream in = find(key);
		if (in == null) {
			return null;
		}
		// The length comes first and then that many ints, in the order put(String, int[]) writes
		// them.
		int[] values = new int[in.readInt()];
		for (int i = 0; i < values.length; i++) {
			values[i] = in.readInt();
		}
		return values;
	}
}
