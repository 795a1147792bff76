/*
 * Binds each shop_model to a shop_row_data row, with a view holder kept in the row's tag. Tapping
 * either phone number opens the dialer with that number filled in, built from the text currently
 * shown. Tapping the email shows only a toast.
 */
package rjz.skvvidhyalaya;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class shop_adapter extends BaseAdapter{
	Activity context;
	List<shop_model> myshoplist;
	/**
	 * Overwritten on every getView, so it holds only the row bound last. The click listeners read
	 * the holder's views, not this field.
	 */
	shop_model model;

	public shop_adapter(Activity context, List<shop_model> myshoplist) {
		this.context=context;
		this.myshoplist=myshoplist;
	}

	@Override
	public int getCount() {
		return myshoplist.size();
	}

	@Override
	public shop_model getItem(int position) {
		return myshoplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		
		View v=convertView;
		
		if (v == null) {
			
			holder = new MyHolder();
			v=context.getLayoutInflater().inflate(R.layout.shop_row_data, null);
			holder.shopname= (TextView) v.findViewById(R.id.shopname);
			holder.owner_name= (TextView) v.findViewById(R.id.owner_nm);
			holder.mob1= (TextView) v.findViewById(R.id.mob1);
			holder.mob2= (TextView) v.findViewById(R.id.mob2);
			holder.address= (TextView) v.findViewById(R.id.address);
			holder.email= (TextView) v.findViewById(R.id.email);
			holder.shop_time= (TextView) v.findViewById(R.id.time);
			
			v.setTag(holder);	
		}
		else{
			holder= (MyHolder) v.getTag();
		}
		
		model=getItem(position);

		holder.shopname.setText(model.getShopname());
		holder.owner_name.setText(model.getOwner_name());
		holder.mob1.setText(model.getMob1());
		holder.mob2.setText(model.getMob2());
		holder.address.setText(model.getAddress());	
		holder.email.setText(model.getEmail());
		holder.shop_time.setText(model.getShop_time());

		// A new listener is set on each bind, replacing the old one. It reads the text at click
		// time, so a recycled row dials the number it currently shows.
		holder.mob1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				// The first number gets a +91 prefix, so "9876543210" becomes "tel:+919876543210".
				// ACTION_DIAL only opens the dialer and does not place the call.
				callIntent.setData(Uri.parse("tel:+91"+holder.mob1.getText().toString().trim()));
				context.startActivity(callIntent);
			}
		});
		holder.mob2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				// The second number gets only "+", so it must already carry its country code:
				// "919876543210" becomes "tel:+919876543210".
				callIntent.setData(Uri.parse("tel:+"+holder.mob2.getText().toString().trim()));
				context.startActivity(callIntent);
			}
		});
		holder.email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Toast.makeText(context,"EMAIL CLICK",Toast.LENGTH_SHORT).show();

			}
		});
		return v;
	}
	/**
	 * Caches the seven views found once per inflated row, so reused rows skip findViewById.
	 */
	class MyHolder
	{
		TextView shopname,owner_name,address,shop_time,mob1,mob2,email;
		
	}
	
}
