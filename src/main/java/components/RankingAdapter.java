package components;

public class RankingAdapter extends android.widget.BaseAdapter {
}
