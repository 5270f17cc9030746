/*
 * Keeps a name, a long timestamp and two flags, dirty and loaded, which both start false.
 */
package components;

/**
 * Registro simples com nome, carimbo de tempo e dois marcadores de estado.
 */
public class SyncRecord {
	private String name = "";
	private long timestamp = 0;
	/**
	 * The two flags are package-private, so classes in components can change them without going
	 * through the setters.
	 */
	boolean dirty = false;
	boolean loaded = false;

	public String getName() {
		return name;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public boolean isLoaded() {
		return loaded;
	}
	public boolean isDirty() {
		return dirty;
	}
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
