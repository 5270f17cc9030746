package components;

public class CoachListAdapter extends android.widget.BaseAdapter {
}
