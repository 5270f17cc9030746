/*
 * Stores nine labels, nine short labels and nine int values in parallel arrays that share the same
 * index, 0 through 8.
 */
package components;

/**
 * Estrutura simples com nove rotulos, rotulos curtos e valores.
 */
public class LabelledSlots {
	private String labels[] = new String[9];
	private String shortLabels[] = new String[9];
	private int values[] = new int[9];

	public int getValue(int index) {
		return values[index];
	}
	/**
	 * Returns the backing array itself, so writes into it change this object.
	 */
	public int[] getValues() {
		return values;
	}
	public String getLabel(int index) {
		return labels[index];
	}
	public String[] getLabels() {
		return labels;
	}
	public String getShortLabel(int index) {
		return shortLabels[index];
	}
	public String[] getShortLabels() {
		return shortLabels;
	}
	/**
	 * The value comes before the index here, and an index outside 0 to 8 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setValue(int value, int index) {
		this.values[index] = value;
	}
	public void setLabel(String label, int index) {
		this.labels[index] = label;
	}
	public void setShortLabel(String label, int index) {
		this.shortLabels[index] = label;
	}
}
