/*
 * Fills one row per body-measurement item from parallel lists handed in through setData. getView
 * reads the entry at `position` from each list to set the row's icon, name, reference range,
 * measured value, status text, status color and arrow image. setData must run before any row is
 * drawn. Every list must hold an entry for each position asked for, or the get or array access
 * throws. Rows are reused through a ViewHolder stored in the row's tag, so child views are looked
 * up only once per inflated row.
 */
package com.belvavex.konka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavex.konka.R;
import com.belvavex.konka.ui.base.BaseAdapter;
import com.belvavex.konka.util.TextUtils;

import java.util.List;

public class FatAdapter	extends BaseAdapter{

	private	List<String>	measureData;
	private	Context	mContext;
	private	int[]	measureIconList;
	private	List<String>	measureNameData;
	
	/**测量数值标准*/
	private List<float[]>	measureStanValuedData;
	

	/**测量数值标准单位*/
	private List<String>	measureStandUnitValueList;
	private List<String>	measureStanData;
	private	List<Integer>	measureStandJiantouList;
	private	List<Integer>	measureStandColorList;
	
	private LayoutInflater father_Inflater = null;
	public FatAdapter(	Context	mContext	)
	{
		this.mContext = mContext;
		// The inflater is fetched once here, so getView can inflate rows without a service lookup
		// each time.
		father_Inflater = (LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	/**
	 * Only the references are kept, so changes the caller later makes to these lists show up the
	 * next time rows are bound. All eight must line up by index: entry i of each describes the
	 * same item.
	 */
	public void setData(List<String>	measureData,List<String> measureStanData,List<float[]> measureStanValuedData,List<String> measureStandUnitValueList,List<String>	measureNameData,List<Integer>  measureStandJiantouList,int[]	measureIconList,List<Integer>	measureStandColorList){

		this.measureStandColorList = measureStandColorList;
		this.measureData=measureData;
		this.measureStanValuedData = measureStanValuedData;
		this.measureStandUnitValueList = measureStandUnitValueList;
		this.measureStandJiantouList = measureStandJiantouList;
		this.measureStanData = measureStanData;
		this.measureNameData = measureNameData;
		this.measureIconList = measureIconList;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder	mHolder;
		// A null convertView means no recycled row is available. Inflate the layout, attach a new
		// holder as the tag and resolve the six child views. A recycled row instead gets its
		// holder back from the tag.
		if(convertView==null)
		{
			mHolder = new ViewHolder();
			convertView = father_Inflater.inflate(R.layout.adapter_measure_layout, null);
			convertView.setTag(mHolder);
			mHolder.iv_measureStandJiantou = (ImageView)	convertView.findViewById(R.id.iv_measureStandJiantou);
			mHolder.iv_measureIcon = (ImageView)	convertView.findViewById(R.id.iv_measureIcon);
			mHolder.tv_measureName = (TextView)	convertView.findViewById(R.id.tv_measureName);
			mHolder.tv_measureStand = (TextView)	convertView.findViewById(R.id.tv_measureStand);
			mHolder.tv_measureValue = (TextView)	convertView.findViewById(R.id.tv_measureValue);
			mHolder.tv_measureStandValue = (TextView)	convertView.findViewById(R.id.tv_measureStandValue);
		}
		else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.iv_measureIcon.setBackgroundResource(measureIconList[position]);
		mHolder.tv_measureName.setText(measureNameData.get(position));
			// Only item 4 formats its range bounds through TextUtils.giveNum. The others
			// concatenate the raw floats, so a range {18.5f, 24.0f} with an empty unit shows as
			// "18.5~24.0".
			if (position==4) {
				mHolder.tv_measureStand.setText(TextUtils.giveNum(""+measureStanValuedData.get(position)[0]) +measureStandUnitValueList.get(position)+"~"+ TextUtils.giveNum(""+measureStanValuedData.get(position)[1]) + measureStandUnitValueList.get(position));
			}else {
				mHolder.tv_measureStand.setText(measureStanValuedData.get(position)[0]+measureStandUnitValueList.get(position)+"~"+measureStanValuedData.get(position)[1] + measureStandUnitValueList.get(position));
			}
	
		mHolder.tv_measureValue.setText(""+measureData.get(position));
		mHolder.tv_measureStandValue.setText(measureStanData.get(position));
		// setTextColor takes a color int, so measureStandColorList must hold resolved colors. The
		// arrow list is used with setBackgroundResource and must hold drawable resource ids.
		mHolder.tv_measureStandValue.setTextColor(measureStandColorList.get(position));
		mHolder.iv_measureStandJiantou.setBackgroundResource(measureStandJiantouList.get(position));
	
		return convertView;
	}
	/**
	 * Caches a row's child views so a reused row skips findViewById.
	 */
	class	ViewHolder
	{
		TextView tv_measureName,tv_measureStand,tv_measureValue,tv_measureStandValue;
		ImageView	iv_measureStandJiantou,iv_measureIcon;
	}
}
