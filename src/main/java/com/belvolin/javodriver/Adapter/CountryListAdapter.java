/*
 * Feeds a list widget from a list of CarList_Result, with one row per car that shows only its car
 * name. Each row is inflated from get_state_list_pojo once and then reused. A ViewHolder stored in
 * the row's tag caches the TextView, so later binds skip the view lookup. The adapter keeps the
 * list it is given by reference.
 */
package com.belvolin.javodriver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvolin.javodriver.Model.CarList_Result;
import com.belvolin.javodriver.R;

import java.util.List;

public class CountryListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<CarList_Result> carList;

    public CountryListAdapter(Context context, List<CarList_Result> exdetailsList) {
        this.context = context;
        // The inflater is fetched once here and reused for every new row that getView creates.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        carList = exdetailsList;
    }

    @Override
    public int getCount() {
        // The row count follows the list's current size at each call.
        return carList.size();
    }

    @Override
    public Object getItem(int position) {
        return carList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means there is no old row to reuse, so a new row is inflated and its
        // holder is attached with setTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.get_state_list_pojo, parent, false);
            viewHolder.car_name_text = convertView.findViewById(R.id.tv_searchname);
            convertView.setTag(viewHolder);
        } else {
            // A reused row already carries its holder in the tag, so no findViewById call is
            // needed.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The name is set on every bind, because a reused row still shows the previous car's name
        // until this line runs.
        viewHolder.car_name_text.setText(carList.get(position).getCarName());
        return convertView;
    }

    class ViewHolder {
        TextView car_name_text;
        RelativeLayout reletive_catgry;
    }
}
