package components;

public class RowItem {
}
