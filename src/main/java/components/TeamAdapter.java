package components;

public class TeamAdapter extends android.widget.BaseAdapter {
}
