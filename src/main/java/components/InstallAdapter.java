/*
 * Lists installable country packs as one row per CountryInfo, each row with an add button. Tapping
 * the button copies every .ban file in the asset folder named by the country's code into
 * app-private storage. If at least one file was copied, it adjusts ActivityEditor's country count,
 * reloads the activity's country list and sets ActivityEditor.primeProximoStart. The
 * ActivityInstall instance supplies both the inflater and the reload callback.
 */
package components;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.app.ActivityEditor;
import com.brabelor.app.ActivityInstall;
import com.brabelor.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class InstallAdapter extends BaseAdapter
{
    private ArrayList<CountryInfo> items;

    Context context;
    ActivityInstall activity;

    public void clearSelection()
    {
    }

    public InstallAdapter(ArrayList<CountryInfo> list, ActivityInstall act, Context cont)
    {
        items = list;
        activity = act;
        context = cont;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    View header;

    int selected = -1;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int value) {
        selected = value;
        notifyDataSetChanged();
    }

    /**
     * If listing fails, the error is logged and files stays empty, so nothing is copied and no
     * counts change. Each file is stored under its asset name, and MODE_PRIVATE replaces an
     * earlier copy of the same name.
     */
    private void copyBanners(String path, int flagIndex) {
        AssetManager assetManager = context.getAssets();
        String[] files = new String[0];
        int resCount = 0;
        try {
            files = assetManager.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        resCount = files.length;
        int count = 0;
        for (int i = 0; i < resCount; i++) {
            // Only .ban files are copied. A copy that throws is logged and not counted, so count
            // holds successful copies only.
            if (files[i].endsWith(".ban")) {
                try (InputStream in = assetManager.open(path+"/"+files[i]);
                     OutputStream out = context.openFileOutput(files[i], Context.MODE_PRIVATE)) {
                    copyStream(in, out);
                    in.close();
                    out.flush();
                    out.close();
                    count++;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // With three banners copied, adjustCountryCount receives the country's flag index and 3.
        if (count > 0) {
            ActivityEditor.adjustCountryCount(flagIndex, count);
            activity.loadCountries();
            ActivityEditor.primeProximoStart = true;
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 and closes neither stream; the caller's
     * try-with-resources does that.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inf = activity.getLayoutInflater();
        View v = inf.inflate(R.layout.item_install, parent, false);

        // Declared final so the click listener can capture this row's country.
        final CountryInfo ci = items.get(position);

        ((ImageView) v.findViewById(R.id.btAddliga)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyBanners(ci.getCode(), ci.getFlagIndex());
            }
        });

        TextView txtTime1 = (TextView) v.findViewById(R.id.nomepais);
        TextView txtTime2 = (TextView) v.findViewById(R.id.tottimes);
        ImageView imgResultado2 = (ImageView) v.findViewById(R.id.fpais);

        txtTime1.setText(ci.getName());
        txtTime2.setText(ci.getShortName());
        imgResultado2.setImageResource(ci.getFlagResource(context));

        return v;
    }
}
