/*
 * Binds each Teacher_model to a teacher_row_data row and reuses inflated rows through a view
 * holder kept in the view's tag. It loads the photo with Picasso, cropped to a circle, from
 * Image_Url plus the row's path. If the path is one character or shorter, a placeholder drawable
 * is loaded instead.
 */
package rjz.skvvidhyalaya;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class Teacher_adapter extends BaseAdapter {

	public static final String Image_Url = "http://school-data.example";
	private Context context;
    List<Teacher_model> tlist;

    public class MyHolder {
		ImageView timg;
		TextView name;
		TextView post;
		TextView desc;		
	}

	/**
	 * Keeps the caller's list rather than a copy, so changes appear once the adapter is notified.
	 */
	Teacher_adapter(Context context, List<Teacher_model> tlist) {
		this.context = context;
		this.tlist = tlist;
	}

	@Override
	public int getCount() {
		return tlist.size();
	}

	@Override
	public Teacher_model getItem(int position) {
        return tlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v=convertView;
		MyHolder vh;
		if(v==null){
			 vh =new MyHolder();
			// The context must be an Activity, or this cast throws ClassCastException.
			v=((Activity) context).getLayoutInflater().inflate(R.layout.teacher_row_data, null);
			
			vh.timg= (ImageView) v.findViewById(R.id.teacher_img);
			vh.name=(TextView) v.findViewById(R.id.teacher_name);
			vh.post=(TextView) v.findViewById(R.id.teacher_native);
			vh.desc=(TextView) v.findViewById(R.id.teacher_desc);
			
			
			v.setTag(vh);	
		}
		else{
			vh= (MyHolder) v.getTag();
		}

		Teacher_model tm = getItem(position);

		String img=tm.getT_image() ;
		Log.d("IMAGE URL",img+" len :"+img.length());

		// For example, "" or "/" loads the placeholder, while "/a.jpg" loads Image_Url + "/a.jpg".
		// A null path throws earlier, at the log line.
		if (img.length() > 1){
		Picasso.with(context).load(Image_Url + tm.getT_image()).transform(new CircleTransform()).into(vh.timg);
		}
		else{
		Picasso.with(context).load(R.drawable.no_image_ava).transform(new CircleTransform()).into(vh.timg);
		}

		vh.name.setText(tm.getName());
		// The post field shows the native place, and the desc field shows the education.
		vh.post.setText(tm.getNativeplace());
		vh.desc.setText(tm.getEdu());
			
		
		return v;
	}

}
