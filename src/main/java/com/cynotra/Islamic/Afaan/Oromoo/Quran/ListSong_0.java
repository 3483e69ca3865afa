/*
 * Adapts five parallel surah arrays to rows of the list_surah layout. Row i shows numbers[i],
 * names[i] and arabicNames[i], plus a line joining places[i] and verseCounts[i], so every array
 * needs at least numbers.length entries.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ListSong_0 extends BaseAdapter {

    private final Context context;
    String[] numbers;
    String[] names;
    String[] places;
    String[] arabicNames;
    String[] verseCounts;

    /**
     * The fourth argument is the Arabic names and the fifth is the places, which is not the order
     * the fields are declared in.
     */
    public ListSong_0(Context context, String[] numbers, String[] names, String[] arabicNames, String[] places, String[] verseCounts) {

        this.context = context;
        this.numbers = numbers;
        this.names = names;
        this.places = places;
        this.arabicNames = arabicNames;
        this.verseCounts = verseCounts;


    }

    @Override
    public int getCount() {
        // The row count comes from numbers alone.
        return numbers.length;
    }

    @Override
    public Object getItem(int position) {
        return numbers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is, and all four texts are overwritten below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_surah, parent, false);
        }
            TextView name5 = convertView.findViewById(R.id.name5);
            TextView count5 = convertView.findViewById(R.id.count5);
            TextView from5 = convertView.findViewById(R.id.from5);
            TextView arabic5 = convertView.findViewById(R.id.arabic5);

            // The "" + prefix shows a null entry as the text "null".
            count5.setText("" + numbers[position]);
            name5.setText("" + names[position]);
            // For example, place X with count 7 shows "X | 7 VERSES".
            from5.setText(places[position]+" | "+verseCounts[position]+" VERSES");
            arabic5.setText("" + arabicNames[position]);


        return convertView;

    }


}
