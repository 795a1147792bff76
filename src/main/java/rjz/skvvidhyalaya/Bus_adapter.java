/*
 * Supplies ListView rows for a list of Bus_model entries. The count, items and ids come straight
 * from the list given to the constructor, and getView inflates a row, fills its name and time
 * text, and picks a logo drawable from the entry's type. The fields holder and model are
 * overwritten on each getView call, so they only hold the row last built.
 */
package rjz.skvvidhyalaya;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

////=========ADAPTER CLASS BEGIN HERE =========
public class Bus_adapter extends BaseAdapter
{
    Activity context;
    List<Bus_model> mList;
    MyHolder holder;
    Bus_model model;
    Bus_adapter()
    {
    }
    Bus_adapter(Activity context,List<Bus_model> mList)
    {
        this.context=context;
        this.mList=mList;
    }

    @Override
    public int getCount()
    {
       return mList.size();
    }
    @Override
    public Bus_model getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
       return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v=null;
        holder=new MyHolder();
        // Because v starts as null, this branch runs on each call: every row is freshly inflated
        // and gets its own new holder as its tag.
        if(v==null)
        {
            v= context.getLayoutInflater().inflate(R.layout.bust_row_data,null);

            holder.bus_logo=(ImageView)v.findViewById(R.id.bus_logo);
            holder.bus_name=(TextView) v.findViewById(R.id.bus_name);
            holder.bus_time=(TextView)v.findViewById(R.id.bus_time);
            v.setTag(holder);
        }
        else
        {
            holder=(MyHolder) v.getTag();
        }
        model=getItem(position);

        String bus_type=model.getB_type();

        holder.bus_name.setText(model.getB_name());
        holder.bus_time.setText(model.getB_time());
        // The match is exact and case-sensitive: "gsrtc" gives the gsrtc logo, "private" gives the
        // privateb logo, and any other value, including an empty string, falls back to
        // travels_bus.
        int img_id;
        if(bus_type.equals("gsrtc"))
        {
            img_id =R.drawable.gsrtc;
        }
        else if(bus_type.equals("private"))
        {
            img_id =R.drawable.privateb;
        }
        else
        {
            img_id=R.drawable.travels_bus;
        }

        Picasso.with(context).load(img_id).into(holder.bus_logo);

        return v;
    }
    class MyHolder
    {
        ImageView bus_logo;
        TextView bus_name,bus_time;

    }
}
